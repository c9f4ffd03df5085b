/*
 * Adapts the shared charge top-up activity to the Eronet service by supplying its command code,
 * print template, service name and title.
 */
package com.galredor.eronet

import com.galredor.common.voucher._
import com.galredor.eronet.print.EronetTopupTemplates

class EronetChargeTopupActivity extends ChargeTopupActivity {
  
  override def getCommand: String = "cEt"
  override def getTemplate = EronetTopupTemplates.CHARGE
  /**
   * Must equal getTopupShortName in EronetHomeActivity ("erot").
   */
  def getServiceName = "erot"
  // Runs in the constructor body, so the title is set when each instance is created.
  this.title = "Eronet TopUp Storno"
  
}
