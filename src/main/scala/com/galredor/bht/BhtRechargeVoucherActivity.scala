/*
 * Configures the shared recharge voucher screen for BHT by supplying its commands, print
 * templates, selectable amounts, dialog text and service name. The title is set when the class is
 * constructed.
 */
package com.galredor.bht

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.bht.print.BhtVoucherTemplates
import com.galredor.common.voucher.RechargeVoucherActivity

class BhtRechargeVoucherActivity extends RechargeVoucherActivity {

  override def getCommand = "rBv"
  override def getCheckCommand = "crBv"
  override def getTemplate: PrintTemplate =  BhtVoucherTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate =  BhtVoucherTemplates.RECHARGE_SHORT

  /**
   * A fixed list of four amounts, returned in ascending order.
   */
  override def getAmounts: Array[Int]=Array(5,10,20,50)
  override def getDialogText:String="""
          Ako želite BHT Voucher pritisnite Da
          Ako želite odustati od BHT Voucher pritisnite Ne
      """


  /**
   * Matches the voucher short name given in BhtHomeActivity.
   */
  def getServiceName: String = "bhtv"

  title = "Bht Voucher Dopuna"

}
