/*
 * Adapts the inherited recharge topup activity to izi with its title, recharge and check commands,
 * full and short print templates, confirmation dialog text and service name.
 */
package com.galredor.izi

import com.galredor.common.voucher.RechargeTopupActivity
import com.galredor.izi.print.IziTopupTemplates
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate

class IziRechargeTopupActivity extends RechargeTopupActivity {
  title = "Izi TopUp Dopuna"
  
   override def getCommand: String = "rI"
   override def getCheckCommand: String = "crI"
   override def getTemplate: PrintTemplate = IziTopupTemplates.RECHARGE
   override def getTemplateShort: PrintTemplate = IziTopupTemplates.RECHARGE_SHORT
   // No stripMargin is applied, so the line breaks and leading indentation are kept exactly as
   // written.
   override def getDialogText: String = """
          Ako želite IziMobil TopUp pritisnite Da
          Ako želite odustati od IziMobil TopUp pritisnite Ne
      """
   def getServiceName: String = "izi"
}
