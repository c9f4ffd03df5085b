/*
 * Configures the Happy top-up recharge screen on RechargeTopupActivity: command and check codes,
 * full and short print templates, a confirmation prompt, and amount limits.
 */
package com.galredor.happy

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeTopupActivity
import com.galredor.happy.print.HappyTopupTemplates

class HappyRechargeTopupActivity extends RechargeTopupActivity {
  title = "Happy TopUp Dopuna"
  override def getCommand: String = "rY"
  override def getCheckCommand: String = "crY"
  override def getTemplate: PrintTemplate = HappyTopupTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = HappyTopupTemplates.RECHARGE_SHORT
  /**
   * Triple-quoted, so the line breaks and leading spaces are part of the text.
   */
  override def getDialogText: String =
      """
          Ako želite Happy TopUp pritisnite Da
          Ako želite odustati od Happy TopUp pritisnite Ne
      """
  override def getDecimalLength: Int = 1
  override def getMinAmount: Double = 1d
  def getServiceName: String = "haptu"
}
