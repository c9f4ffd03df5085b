/*
 * Configures CommonSaleActivity for product sales with the "psell" service. It supplies the sell
 * and check commands, the full and short receipt templates, and the Da/Ne confirmation text, and
 * it sets the title.
 */
package com.galredor.sale

import com.galredor.sale.print.SaleTopupTemplates
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate

class SaleActivity extends CommonSaleActivity {
	
	override def getCommand: String = "psellSell"
	override def getCheckCommand: String = "psellCheck"
	override def getTemplate: PrintTemplate = SaleTopupTemplates.RECHARGE
	override def getTemplateShort: PrintTemplate = SaleTopupTemplates.RECHARGE_SHORT
	override def getDialogText: String = """
          Ako želite prodati proizvod pritisnite Da
          Ako želite odustati od prodaje pritisnite Ne
      """
  
  	def getServiceName: String = "psell"
  	
  	title = "Prodaja proizvoda"
}
