/*
 * Supplies the BHT-specific command, print template and service name to the shared charge top-up
 * screen, and sets its title when constructed.
 */
package com.galredor.bht

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.bht.print.BhtTopupTemplates
import com.galredor.common.voucher.ChargeTopupActivity

class BhtChargeTopupActivity extends ChargeTopupActivity {

  override def getCommand: String = "cBh"

  override def getTemplate: PrintTemplate = BhtTopupTemplates.CHARGE

  /**
   * The same service name is used by the BHT recharge top-up activity and matches the top-up short
   * name on the home screen.
   */
  def getServiceName: String = "bhttu"

  title = "Bht TopUp Storno"

}
