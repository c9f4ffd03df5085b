/*
 * Configures the generic recharge top-up screen for the Haloo "halt" service: the "rHt" command
 * and "crHt" check command, the full and short RECHARGE templates, a yes/no dialog text and the
 * amount limits.
 */
package com.galredor.haloo

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeTopupActivity
import com.galredor.haloo.print.HalooTopupTemplates

class HalooRechargeTopupActivity extends RechargeTopupActivity {
  title = "Haloo TopUp Dopuna"

  override def getCommand: String = "rHt"
  override def getCheckCommand: String = "crHt"
  override def getTemplate: PrintTemplate = HalooTopupTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = HalooTopupTemplates.RECHARGE_SHORT
  /**
   * The triple-quoted string keeps its line breaks and leading spaces as written, so the dialog
   * text starts and ends with a newline.
   */
  override def getDialogText: String = {"""
          Ako želite Haloo TopUp pritisnite Da
          Ako želite odustati od Haloo TopUp pritisnite Ne
      """}
  /**
   * No decimal places, together with the 1.0 minimum below, sets the amount rules that the base
   * class applies.
   */
  override def getDecimalLength: Int = 0
  override def getMinAmount: Double = 1.0
  def getServiceName: String = "halt"
}
