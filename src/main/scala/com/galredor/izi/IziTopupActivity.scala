/*
 * Adapts the shared topup activity to izi by naming the recharge and charge screens it opens by
 * class name, plus its "last" command and template and its report-detail command.
 */
package com.galredor.izi

import javafx.scene.layout.StackPane
import com.galredor.common.TopupActivity
import com.galredor.izi.print.IziTopupTemplates
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate

class IziTopupActivity extends StackPane with TopupActivity {
  title = "IziMobil TopUp"
  
  override def getCommandLast: String = "sI"
  override def getTemplateLast: PrintTemplate = IziTopupTemplates.LAST
  override def getRechargeActivityName: String = classOf[IziRechargeTopupActivity].getName
  override def getChargeActivityName: String = classOf[IziChargeTopupActivity].getName
  override def getCommandReportDetail: String = "rdI"
  /**
   * This returns the title at call time, so it follows any later change to the title.
   */
  override def getOperaterName: String = title
  def getServiceName: String = "izi"
}
