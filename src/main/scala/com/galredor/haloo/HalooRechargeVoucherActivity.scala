/*
 * Configures the generic recharge voucher screen for the "haloo" service: the "rHv" command and
 * "crHv" check command, the full and short voucher RECHARGE templates, a fixed list of amounts and
 * a yes/no dialog text.
 */
package com.galredor.haloo

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.RechargeVoucherActivity
import com.galredor.haloo.print.HalooVoucherTemplates

class HalooRechargeVoucherActivity extends RechargeVoucherActivity {
  title = "Haloo Voucher Dopuna"

  def getServiceName: String = "haloo"
  override def getCommand: String = "rHv"
  override def getCheckCommand: String = "crHv"
  override def getTemplate: PrintTemplate = HalooVoucherTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = HalooVoucherTemplates.RECHARGE_SHORT

  /**
   * A new array is built on each call, so a caller that changes it does not affect later calls.
   */
  override def getAmounts: Array[Int] = Array[Int](1, 2, 5 , 10, 20, 50)

  override def getDialogText: String = {"""
          Ako želite Haloo Voucher pritisnite Da
          Ako želite odustati od Haloo Voucher pritisnite Ne
      """}
}
