/*
 * Gives the shared topup screen, here a JavaFX stack pane, the service name xBon.
 */
package com.galredor.xbon.sms

import com.galredor.common.TopupActivity 
import javafx.scene.layout.StackPane

class XBonTopupActivity extends StackPane with TopupActivity {
  def getServiceName:String = "xBon"
}
