/*
 * Configures a StackPane top-up screen for the Happy operator, giving the TopupActivity trait its
 * command codes, last-receipt template and linked recharge and charge screen class names.
 */
package com.galredor.happy

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.happy.print.HappyTopupTemplates
import com.galredor.common.TopupActivity

import javafx.scene.layout.StackPane

class HappyTopupActivity extends StackPane with TopupActivity {
  title = "Happy TopUp"

  override def getCommandLast : String = return "sYh"

  override def getTemplateLast : PrintTemplate = return HappyTopupTemplates.LAST

  override def getRechargeActivityName: String = classOf[HappyRechargeTopupActivity].getName

  override def getChargeActivityName: String = classOf[HappyChargeTopupActivity].getName

  override def getCommandReportDetail: String = "rdYh"

  /**
   * Reuses title, so changing the title also changes the operator name.
   */
  override def getOperaterName: String = return title

  def getServiceName = "haptu"

}
