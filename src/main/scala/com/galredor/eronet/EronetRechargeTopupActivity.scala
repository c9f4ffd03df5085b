/*
 * Eronet top-up recharge. It supplies RechargeTopupActivity with commands, full and short receipt
 * templates, confirmation text, decimal length and service code.
 */
package com.galredor.eronet

import com.galredor.common.voucher._
import com.galredor.eronet.print.EronetTopupTemplates

class EronetRechargeTopupActivity extends RechargeTopupActivity {
  
  override def getCommand = "rEt"
  override def getCheckCommand = "crEt"
  override def getTemplate = EronetTopupTemplates.RECHARGE
  override def getTemplateShort = EronetTopupTemplates.RECHARGE_SHORT
  /**
   * The triple-quoted text keeps its line breaks and leading spaces exactly as written.
   */
  override def getDialogText = """
          Ako želite Eronet Topup pritisnite Da
          Ako želite odustati od Eronet Topup pritisnite Ne
      """
  override def getDecimalLength = 0
  def getServiceName = "erot"
  this.title = "Eronet TopUp Dopuna"
}
