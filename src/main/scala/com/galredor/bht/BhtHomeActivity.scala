/*
 * Home screen for BHT that hands the shared home logic the class names and short names of its
 * top-up and voucher screens.
 */
package com.galredor.bht

import com.galredor.common.HomeActivity
import javafx.scene.layout.StackPane

class BhtHomeActivity extends StackPane with HomeActivity{

  /**
   * Fully qualified class names are returned as strings rather than as instances.
   */
  def getTopUpActivityName:String = classOf[BhtTopupActivity].getName
  def getVoucherActivityName:String = classOf[BhtVoucherActivity].getName

  def getTopupShortName:String = "bhttu"
  def getVoucherShortName:String = "bhtv"

  title = "BHT"

}
