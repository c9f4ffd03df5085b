/*
 * Happy home screen, naming its top-up and voucher screens by class name and short code.
 */
package com.galredor.happy

import javafx.scene.layout.StackPane

import com.galredor.common.HomeActivity

class HappyHomeActivity extends StackPane with HomeActivity {
  title = "Happy"
  def getTopUpActivityName: String = classOf[HappyTopupActivity].getName
  def getVoucherActivityName: String = classOf[HappyVoucherActivity].getName
  /**
   * Same string as getServiceName in the Happy top-up activities.
   */
  def getTopupShortName: String = "haptu"
  def getVoucherShortName: String = "hapv"
}
