/*
 * Supplies BHT voucher settings to the shared VoucherActivity trait on a JavaFX StackPane: the
 * title, command codes, template, operator and service names. Unlike the top-up screen, it names
 * only a recharge screen and no charge screen.
 */
package com.galredor.bht

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.bht.print.BhtVoucherTemplates
import com.galredor.common.VoucherActivity
import javafx.scene.layout.StackPane

class BhtVoucherActivity extends StackPane with VoucherActivity {
  title = "BHT Voucher"
  
  override def getRechargeActivityName : String = classOf[BhtRechargeVoucherActivity].getName
  override def getCommandLast : String = "bvs"
  override def getTemplateLast : PrintTemplate = {
    BhtVoucherTemplates.LAST
  }
  override def getCommandReportDetail : String = "rdBv"
  override def getOperaterName : String = "BHT Voucher"
  def getServiceName : String = "bhtv"
}
