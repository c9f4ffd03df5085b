/*
 * Sets up the Happy top-up storno screen on ChargeTopupActivity by overriding its command code and
 * print template with fixed values.
 */
package com.galredor.happy

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.voucher.ChargeTopupActivity
import com.galredor.happy.print.HappyTopupTemplates

class HappyChargeTopupActivity extends ChargeTopupActivity {
  title = "Happy TopUp Storno"

  override def getCommand: String = "cYh"
  override def getTemplate: PrintTemplate = HappyTopupTemplates.CHARGE
  def getServiceName: String = "haptu"
}
