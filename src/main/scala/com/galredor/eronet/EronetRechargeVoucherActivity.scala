/*
 * Eronet voucher recharge. It supplies RechargeVoucherActivity with commands, receipt templates,
 * fixed amounts, confirmation text and service code.
 */
package com.galredor.eronet

import com.galredor.common.voucher._
import com.galredor.eronet.print.EronetVoucherTemplates

class EronetRechargeVoucherActivity extends RechargeVoucherActivity {
  
  override def getCommand = "rE"
  override def getCheckCommand = "crE"
  override def getTemplate = EronetVoucherTemplates.RECHARGE
  override def getTemplateShort = EronetVoucherTemplates.RECHARGE_SHORT
  /**
   * Denominations are handed to the parent in this order. The top-up activity overrides no
   * amounts.
   */
  override def getAmounts = Array[Int](2, 5, 10, 20, 50)
  override def getDialogText = """
          Ako želite Eronet Voucher pritisnite Da
          Ako želite odustati od Eronet Voucher pritisnite Ne
      """
  def getServiceName = "ero"
  this.title = "Eronet Voucher Dopuna"
}
