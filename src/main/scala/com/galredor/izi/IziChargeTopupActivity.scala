/*
 * Adapts the inherited charge topup activity to izi by supplying its title, command code, print
 * template and service name.
 */
package com.galredor.izi

import com.galredor.common.voucher.ChargeTopupActivity
import com.galredor.izi.print.IziTopupTemplates
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate

class IziChargeTopupActivity extends ChargeTopupActivity {
  title = "Izi TopUp Storno"
  
  override def getCommand: String = "cI"
  override def getTemplate: PrintTemplate = IziTopupTemplates.CHARGE
  def getServiceName: String = "izi"
}
