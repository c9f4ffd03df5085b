/*
 * Fills in the shared top-up entry screen for this operator with the last-transaction command and
 * template, the recharge and charge screen class names, and the report-detail command.
 */
package com.galredor.mtel

import com.galredor.common.TopupActivity
import javafx.scene.layout.StackPane
import com.galredor.mtel.print.MtelTopupTemplates

class MtelTopupActivity extends StackPane with TopupActivity {

  title = "Mtel TopUp"

  override def getCommandLast: String = "sMt"
  override def getTemplateLast = MtelTopupTemplates.LAST
  override def getRechargeActivityName: String = classOf[MtelRechargeTopupActivity].getName
  override def getChargeActivityName: String = classOf[MtelChargeTopupActivity].getName
  override def getCommandReportDetail: String = "rdMt"
  /**
   * Returns the current title, so a change to the title also changes the operator name.
   */
  override def getOperaterName: String = title

  def getServiceName: String = "mtel"

}
