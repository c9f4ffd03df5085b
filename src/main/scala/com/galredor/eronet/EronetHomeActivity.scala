/*
 * Eronet home screen. It names the top-up and voucher activity classes and their short service
 * codes for HomeActivity, and sets the title.
 */
package com.galredor.eronet

import com.galredor.common.HomeActivity
import javafx.scene.layout.StackPane

class EronetHomeActivity extends StackPane with HomeActivity {
  
  def getTopUpActivityName = classOf[EronetTopupActivity].getName()
  def getVoucherActivityName = classOf[EronetVoucherActivity].getName()
  
  def getTopupShortName = "erot"
  def getVoucherShortName = "ero"
  
  title = "Eronet"
}
