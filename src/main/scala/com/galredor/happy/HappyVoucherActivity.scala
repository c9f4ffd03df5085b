/*
 * Configures a StackPane voucher screen for the Happy operator, giving the VoucherActivity trait
 * its command codes, last-receipt template and the recharge screen's class name.
 */
package com.galredor.happy

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.happy.print.HappyVoucherTemplates
import com.galredor.common.VoucherActivity

import javafx.scene.layout.StackPane

class HappyVoucherActivity extends StackPane with VoucherActivity{
  title = "Happy Voucher"

   override def getRechargeActivityName: String = classOf[HappyRechargeVoucherActivity].getName

   override def getCommandLast : String = "Yvs"

   override def getTemplateLast : PrintTemplate = return HappyVoucherTemplates.LAST

   override def getCommandReportDetail : String ="rdYv"

   // Reuses title, so the operator name follows whatever title holds.
   override def getOperaterName : String = title

   def getServiceName = "hapv"
}
