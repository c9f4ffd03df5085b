/*
 * Configures a JavaFX StackPane as a VoucherActivity for Eronet vouchers by returning fixed
 * command strings, the LAST print template, a service name and the recharge screen's class name.
 */
package com.galredor.eronet

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.VoucherActivity
import com.galredor.eronet.print.EronetVoucherTemplates
import javafx.scene.layout.StackPane

class EronetVoucherActivity extends StackPane with VoucherActivity {
  title = "Eronet Voucher"

  override def getRechargeActivityName: String = classOf[EronetRechargeVoucherActivity].getName

  override def getCommandLast: String = "sEr"

  override def getTemplateLast: PrintTemplate = EronetVoucherTemplates.LAST

  override def getCommandReportDetail: String = "rdEr"

  /**
   * Reuses the title, so the operator name is "Eronet Voucher".
   */
  override def getOperaterName: String = title

  def getServiceName: String = "ero"
}
