/*
 * Operator voucher menu with four items. Dopuna starts the recharge activity, Kopija asks the
 * server for the last transaction and prints it, and the two report items open a dialog pane.
 * Handlers are set when the trait is constructed, and the items are added in onCreate.
 */
package com.galredor.common

import com.brinevex.activity.{Dialog, Toasts}
import com.brinevex.component.menu.MenuItem
import com.brinevex.content.Intent
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.component.{SumReportPane, VoucherReportPane}

/**
 * An operator's voucher menu: Dopuna, Kopija and the reports.
 */
trait VoucherActivity extends MenuActivity {

  val recharge = new MenuItem("Dopuna")
  val last = new MenuItem("Kopija")
  val sumReport = new MenuItem("Sumarni")
  val detailReport = new MenuItem("Detaljni")

  def getRechargeActivityName: String = null
  def getCommandLast: String
  def getTemplateLast: PrintTemplate
  def getCommandReportDetail: String
  def getOperaterName: String = title
  def getServiceName: String

  recharge.setOnAction(e => {
    val intent = new Intent
    intent.activityName = getRechargeActivityName
    context.startActivity(intent)
  })
  // Only err 30 succeeds, printing the copy and going home; any other code, or a missing one read
  // as Genericka greska, is translated and toasted.
  last.setOnAction(e => getSocketHost().put("com", getCommandLast).subscribe(map => {
    val err = map.getOrElse("err", "Genericka greska")
    if (err == "30") {
      print(map, getTemplateLast, getServiceName, true)
      context.getActivityManager.home()
    } else Toasts.showToast(context.getTranslate.translate(err))
  }, e => Toasts.showToast(e.getMessage)))
  // The summary always sends rsA and no operator name.
  sumReport.setOnAction(e => Dialog.showDialog(new SumReportPane(context, "rsA", "Sumarni izvještaj", null)))
  detailReport.setOnAction(e => Dialog.showDialog(new VoucherReportPane(context, getCommandReportDetail, "Detaljni izvještaj", getOperaterName)))

  override def onCreate(): Unit = {
    menuPane.addMenu(recharge)
    menuPane.addMenu(last)
    menuPane.addMenu(sumReport)
    menuPane.addMenu(detailReport)
    setView(menuPane)
  }
}
