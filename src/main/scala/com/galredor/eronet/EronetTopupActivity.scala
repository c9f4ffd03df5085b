/*
 * Configures a JavaFX StackPane as a TopupActivity for Eronet top-ups by returning fixed command
 * strings, the LAST print template, a service name and the class names of its recharge and charge
 * screens.
 */
package com.galredor.eronet

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.TopupActivity
import com.galredor.eronet.print.EronetTopupTemplates
import javafx.scene.layout.StackPane

class EronetTopupActivity extends StackPane with TopupActivity {
  title = "Eronet TopUp"

  override def getCommandLast: String = "sEt"

  override def getTemplateLast: PrintTemplate = EronetTopupTemplates.LAST

  /**
   * Gives the fully qualified class name as a string, not an instance.
   */
  override def getRechargeActivityName: String = classOf[EronetRechargeTopupActivity].getName

  override def getChargeActivityName: String = classOf[EronetChargeTopupActivity].getName

  override def getCommandReportDetail: String = "rdEt"

  override def getOperaterName: String = "ERONET Topup"

  def getServiceName: String = "erot"
}
