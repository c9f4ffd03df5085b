/*
 * Configures ChargeTopupActivity to reverse sales: it sends "psellStorno", prints with the CHARGE
 * template under "psell", and accepts reply code "30" as success.
 */
package com.galredor.sale

import com.galredor.common.voucher.ChargeTopupActivity
import com.galredor.sale.print.SaleTopupTemplates
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate

class SaleChargeActivity extends ChargeTopupActivity {
	
	override def getCommand: String = "psellStorno"
	override def getTemplate: PrintTemplate = SaleTopupTemplates.CHARGE
	def getServiceName: String = "psell"
	
	override def getSuccessCode: String = "30"
  
  	title = "Storno prodaje"
}
