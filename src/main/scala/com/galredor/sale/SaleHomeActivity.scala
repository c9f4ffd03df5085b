/*
 * Fills the mixed-in sale home trait's hooks with fixed values: command strings, a
 * last-transaction print template, and the class names of the recharge and charge activities.
 */
package com.galredor.sale

import javafx.scene.layout.StackPane
import com.brinevex.system.service.print.javaprint.JavaPrint
import com.galredor.sale.print.SaleTopupTemplates

class SaleHomeActivity extends StackPane with CommonSaleHomeActivity{
  title = "Prodaja"
  override def getCommandLast: String = "psellLast"

  override def getTemplateLast: JavaPrint.PrintTemplate = SaleTopupTemplates.LAST
  
  override def getRechargeActivityName: String = classOf[SaleActivity].getName
  
  override def getChargeActivityName: String = classOf[SaleChargeActivity].getName
    
  override def getCommandReportDetail: String = "rdPSell";
  
  /**
   * Returns whatever title holds when called, which is the value assigned above.
   */
  override def getOperaterName: String = title  
  
  def getServiceName: String = "psell"   
  
}
