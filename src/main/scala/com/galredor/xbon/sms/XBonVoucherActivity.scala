/*
 * Builds the xBon voucher menu screen by giving the shared voucher screen its last-voucher
 * command, print template and report-detail command. Recharge opens a separate activity through an
 * Intent, while Storno opens in a dialog.
 */
package com.galredor.xbon.sms

import com.galredor.common.VoucherActivity
import com.galredor.xbon.standard.print.XBonVoucherTemplates
import com.brinevex.system.service.print.javaprint.JavaPrint
import com.brinevex.component.menu.MenuItem
import javafx.event.ActionEvent
import javafx.scene.layout.StackPane
import com.brinevex.activity.Dialog
import com.brinevex.content.Intent

class XBonVoucherActivity extends StackPane with VoucherActivity {
  
  title = "xBon Voucher"
  def getServiceName:String = "xBon"

  override def getCommandLast:String = "lNv"
  override def getTemplateLast:JavaPrint.PrintTemplate = XBonVoucherTemplates.LAST
  override def getCommandReportDetail:String = "rdNv"
  
  recharge.setOnAction((e:ActionEvent)=>{
    val intent = new Intent()
    intent.activityName = classOf[XBonRechargeVoucherActivity].getName()
    context.startActivity(intent)
  })
  
  val charge = new MenuItem("Storno")
  // Storno builds its activity directly and shows it in a 650 by 400 dialog, so no Intent is
  // involved.
  charge.setOnAction((e:ActionEvent)=>{
    val content = new XBonChargeVoucherActivity()
    content.onCreate()
    content.context = context
    content.setPrefSize(650,400)
    Dialog.showDialog(content)
  })
  
  override def onCreate() {
    // The menu shows items in the order they are added, and setView comes only after the pane is
    // filled.
    menuPane.addMenu(recharge);
    menuPane.addMenu(charge);
    menuPane.addMenu(sumReport);
    menuPane.addMenu(detailReport);
    setView(menuPane);
  }
}
