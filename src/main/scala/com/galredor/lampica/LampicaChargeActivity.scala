/*
 * Waits for a CARD_READ broadcast and, for each one, starts LampicaChargeTransActivity by class
 * name. The view from createContent is set after the receiver is registered.
 */
package com.galredor.lampica

import com.brinevex.content.Intent
import javafx.scene.layout.StackPane
import com.brinevex.content.IntentFilter

class LampicaChargeActivity extends StackPane with LampicaAnimationActivity {

  title = "Lampica storno"

  def onCreate(): Unit = {
    val intentFilter = new IntentFilter
    intentFilter.addAction("CARD_READ")
    
    // a read card opens the transaction screen with its number
    registerReceiver(intentFilter, (i : Intent)=>{
        val intent = new Intent
        intent.activityName = classOf[LampicaChargeTransActivity].getName
        // A missing card number is forwarded as an empty string.
        intent.putString("cardNumber", i.getString("cardNumber", ""))
        context.startActivity(intent)
      })   
    
      setView(createContent)  
  }

}
