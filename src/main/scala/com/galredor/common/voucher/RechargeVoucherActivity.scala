package com.galredor.common.voucher

import com.brinevex.activity.{Dialog, Toasts}
import com.brinevex.component.menu.MenuItem
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.MenuActivity
import javafx.scene.layout.StackPane

/**
 * A voucher: one item per amount, Da/Ne, the request and both receipts.
 */
abstract class RechargeVoucherActivity extends StackPane with MenuActivity {

  def getCommand: String
  def getCheckCommand: String
  def getTemplate: PrintTemplate
  def getTemplateShort: PrintTemplate
  def getDialogText: String
  def getAmounts: Array[Int]
  def getServiceName: String

  def onCreate(): Unit = {
    getAmounts.foreach(amount => {
      val item = new MenuItem("(" + amount + " KM)")
      item.setOnAction(e => handleCall(amount))
      menuPane.addMenu(item)
    })
    setView(menuPane)
  }

  private def handleCall(amount: Int): Unit = {
    if (Dialog.showYesNoDialog(getDialogText)) {
      val request = getSocketHost().put("com", getCommand).put("amt", String.valueOf(amount))
      sendWithCheck(request, getCheckCommand, nextRequestCode())(handleResponse)
    } else {
      context.getActivityManager.home()
    }
  }

  private def handleResponse(map: Map[String, String]): Unit = {
    val err = map.getOrElse("err", "1022")
    if (err == "30") {
      Toasts.showToast("Uspiješna dopuna!")
      printAll(map, getTemplate, getTemplateShort, getServiceName)
    } else {
      Toasts.showToast(context.getTranslate.translate(err))
    }
    context.getActivityManager.home()
  }
}
