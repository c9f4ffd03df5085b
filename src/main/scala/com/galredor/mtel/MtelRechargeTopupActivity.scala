/*
 * Fills in the shared recharge top-up screen for this operator with its title, its command and
 * check-command codes, its full and short receipt templates, and its confirmation dialog text.
 */
package com.galredor.mtel

import com.galredor.common.voucher.RechargeTopupActivity
import com.brinevex.system.service.print.javaprint.JavaPrint
import com.galredor.mtel.print.MtelTopupTemplates

class MtelRechargeTopupActivity extends RechargeTopupActivity {

  title = "Mtel TopUp Dopuna"

  override def getCommand: String = "rM"
  override def getCheckCommand: String = "crM"
  override def getTemplate: JavaPrint.PrintTemplate = MtelTopupTemplates.RECHARGE
  override def getTemplateShort: JavaPrint.PrintTemplate = MtelTopupTemplates.RECHARGE_SHORT
  /**
   * The triple-quoted string keeps its line breaks and leading spaces as written.
   */
  override def getDialogText: String = """
          Ako želite Mtel TopUp pritisnite Da
          Ako želite odustati od Mtel TopUp pritisnite Ne
      """

  def getServiceName: String = "mtel"

}
