/*
 * Sets up the Haloo home screen, pointing it by fully qualified class name to the top-up and
 * voucher screens, with the short names "halt" and "haloo".
 */
package com.galredor.haloo

import com.galredor.common.HomeActivity

import javafx.scene.layout.StackPane

class HalooHomeActivity extends StackPane with HomeActivity {
  title = "Haloo"

  def getTopUpActivityName: String = classOf[HalooTopupActivity].getName
  def getTopupShortName: String = "halt"
  def getVoucherActivityName: String = classOf[HalooVoucherActivity].getName
  def getVoucherShortName: String = "haloo"
}
