/*
 * Configures the Happy voucher recharge screen on RechargeVoucherActivity with command and check
 * codes, full and short print templates, a fixed amount list and a confirmation prompt.
 */
package com.galredor.happy

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeVoucherActivity
import com.galredor.happy.print.HappyVoucherTemplates

class HappyRechargeVoucherActivity extends RechargeVoucherActivity {
  title = "Happy Voucher Dopuna"
  override def getCommand: String = "rYv"
  override def getCheckCommand: String = "crYv"
  override def getTemplate: PrintTemplate = HappyVoucherTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = HappyVoucherTemplates.RECHARGE_SHORT
  /**
   * A new array is built on each call, so a caller that changes its copy does not change what
   * later calls return.
   */
  override def getAmounts: Array[Int] = Array[Int](1, 2, 5, 10 , 15, 20, 50)
  override def getDialogText: String =
      """
          Ako želite Happy Voucher pritisnite Da
          Ako želite odustati od Happy Voucher pritisnite Ne
      """
  def getServiceName: String = "hapv"
}
