/*
 * Fills in the shared charge top-up screen for this operator with its title, its command code and
 * the print template for its receipt.
 */
package com.galredor.mtel

import com.galredor.common.voucher.ChargeTopupActivity
import com.galredor.mtel.print.MtelTopupTemplates
import com.brinevex.system.service.print.javaprint.JavaPrint

class MtelChargeTopupActivity extends ChargeTopupActivity {

  title = "Mtel TopUp Storno"

  override def getCommand: String = "cMt"
  override def getTemplate: JavaPrint.PrintTemplate = MtelTopupTemplates.CHARGE

  def getServiceName: String = "mtel"

}
