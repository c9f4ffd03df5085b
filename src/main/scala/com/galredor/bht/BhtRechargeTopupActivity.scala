/*
 * Configures the shared recharge top-up screen for BHT by providing its command, its check
 * command, full and short print templates, a confirmation dialog text, a decimal length and a
 * service name. The title is set in the constructor.
 */
package com.galredor.bht

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.bht.print.BhtTopupTemplates
import com.galredor.common.voucher.RechargeTopupActivity

class BhtRechargeTopupActivity extends RechargeTopupActivity {

  override def getCommand = "rB"
  override def getCheckCommand = "crB"

  override def getTemplate: PrintTemplate = BhtTopupTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = BhtTopupTemplates.RECHARGE_SHORT

  /**
   * stripMargin is not applied, so the string keeps its leading newline and indentation.
   */
  override def getDialogText:String="""
          Ako želite BHT TopUp pritisnite Da
          Ako želite odustati od BHT TopUp pritisnite Ne
      """

  override def getDecimalLength = 1

  /**
   * Shares "bhttu" with BhtChargeTopupActivity and with the top-up short name in BhtHomeActivity.
   */
  def getServiceName: String = "bhttu"

  title = "Bht TopUp Dopuna"

}
