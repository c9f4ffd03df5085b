/*
 * Fills the VoucherActivity hooks for Haloo with fixed command codes, a print template and names;
 * as a StackPane it can be added straight to a JavaFX scene.
 */
package com.galredor.haloo

import javafx.scene.layout.StackPane

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.VoucherActivity
import com.galredor.haloo.print.HalooVoucherTemplates

class HalooVoucherActivity extends StackPane with VoucherActivity {
  title = "Haloo Voucher"
  /**
   * Returned as a fully qualified class name, not an instance.
   */
  override def getRechargeActivityName: String = classOf[HalooRechargeVoucherActivity].getName
  override def getCommandLast: String = "sHv"
  override def getTemplateLast: PrintTemplate = HalooVoucherTemplates.LAST
  override def getCommandReportDetail: String = "rdHv"
  override def getOperaterName: String = "Haloo Voucher"
  def getServiceName: String = "haloo"

}
