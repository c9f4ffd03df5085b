/*
 * Waits for a card read, asks the socket host for that card's point balance and opens
 * LampicaStatusBodeActivity to show it. onCreate registers a receiver for "CARD_READ" intents.
 * Each card number goes to handleCall, which sends a "bL" request with a fresh request code. The
 * reply reaches handleResponse. Only an err of "30" opens the balance screen; any other err, or a
 * failed call, shows a toast and returns home.
 */
package com.galredor.lampica.voucher

import com.brinevex.scala.ScalaFX._
import com.galredor.lampica.LampicaAnimationActivity
import com.brinevex.content.IntentFilter
import com.brinevex.content.Intent
import com.brinevex.activity.Toasts
import javafx.scene.layout.StackPane

class LampicaStatusActivity extends StackPane with LampicaAnimationActivity {
  title = "Lampica stanje bodova"
  
  def onCreate() {
    var intentFilter = new IntentFilter()
    intentFilter.addAction("CARD_READ")
     
    // A read without a cardNumber extra falls back to "000", which reaches the request as an empty
    // snL.
    registerReceiver(intentFilter, (intent: Intent) => cardRead(intent.getString("cardNumber", "000")))
    setView(createContent)
  }
  
  private def cardRead(card: String) {
    handleCall(card)
    
  }
  
  def handleCall(cardSerialNumber: String) {
    getSocketHost()
     .put("com", "bL")
     .put("rc", nextRequestCode().toString)
     .put("snL", cardSerialNumber.substring(3))
     .subscribe((map: Map[String, String]) => handleResponse(map, cardSerialNumber), (e: Throwable) => {e.printStackTrace; Toasts.showToast(e.getMessage); context.getActivityManager.home})
  }
  
  private def handleResponse(map: Map[String, String], card: String) {
    println(map)
    // A reply without err uses a fallback text that never equals "30". That text is then passed to
    // translate.
    val err = map.get("err").getOrElse("Genericka greska")
    if (err == "30") {
      println(map)
      // A missing bL gives 0 points; a non-numeric bL throws NumberFormatException.
      val points = map.get("bL").map(_.toLong).getOrElse(0L)
      
      val intent = new Intent
      intent.putLong("points", points)
      intent.putString("cardNumber", card)
      // cut three characters off both ends and group the rest by three
      val cardShort = card.drop(3).dropRight(3).sliding(3,3).mkString(" ")
      intent.putString("username", cardShort)
      intent.activityName = classOf[LampicaStatusBodeActivity].getName
      context.startActivity(intent)
    } else {
      Toasts.showToast(context.getTranslate.translate(err))
      context.getActivityManager.home
    }
  }
  
}
