/*
 * Configures the generic charge top-up screen for the Haloo "halt" service, supplying its title,
 * the "cHt" command and the CHARGE print template.
 */
package com.galredor.haloo

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.ChargeTopupActivity
import com.galredor.haloo.print.HalooTopupTemplates

class HalooChargeTopupActivity extends ChargeTopupActivity {
  title = "Haloo TopUp Storno"

  override def getCommand: String = "cHt"
  override def getTemplate: PrintTemplate = HalooTopupTemplates.CHARGE
  def getServiceName: String = "halt"
}
