/*
 * Configures the Haloo top-up screen for the "halt" service: it names its recharge and charge
 * screens by class name and supplies the "sHt" command with the LAST template, the "rdHt"
 * report-detail command and the operator label.
 */
package com.galredor.haloo

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.TopupActivity
import com.galredor.haloo.print.HalooTopupTemplates

import javafx.scene.layout.StackPane

class HalooTopupActivity extends StackPane with TopupActivity {
  title = "Haloo TopUp"

  def getServiceName: String = "halt"
  override def getCommandLast: String = "sHt"
  override def getTemplateLast: PrintTemplate = HalooTopupTemplates.LAST
  /**
   * These values are fully qualified class-name strings, so moving or renaming those classes
   * changes them.
   */
  override def getRechargeActivityName: String = classOf[HalooRechargeTopupActivity].getName
  override def getChargeActivityName: String = classOf[HalooChargeTopupActivity].getName
  override def getCommandReportDetail: String = "rdHt"
  override def getOperaterName: String = "Haloo Topup"
}
