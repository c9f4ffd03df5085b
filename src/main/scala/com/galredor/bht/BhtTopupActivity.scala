/*
 * Supplies BHT top-up settings to the shared TopupActivity trait on a JavaFX StackPane: the title,
 * command codes, the last-transaction print template, the operator and service names, and the
 * recharge and charge screen names.
 */
package com.galredor.bht

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.bht.print.BhtTopupTemplates
import com.galredor.common.TopupActivity
import javafx.scene.layout.StackPane

class BhtTopupActivity extends StackPane with TopupActivity {
  title = "BHT TopUp"
  
  override def getCommandLast : String = {
    "sBh"
  }
  
  override def getTemplateLast : PrintTemplate = {
    BhtTopupTemplates.LAST
  }
  
  /**
   * These screen names come from classOf(...).getName, so renaming either target class keeps the
   * strings in step.
   */
  override def getRechargeActivityName : String = classOf[BhtRechargeTopupActivity].getName
  override def getChargeActivityName : String = classOf[BhtChargeTopupActivity].getName
  
  override def getCommandReportDetail : String = {
    "rdBh"
  }
  
  override def getOperaterName : String = {
    "BHT"
  }
  
  def getServiceName : String = {
    "bhttu"
  }
}
