/*
 * Waits for a card-read broadcast and then sends an "sL" request through the socket host for that
 * card. The card value sent is the card number with its first three characters dropped. If the
 * reply carries error code "30", it prints the last-amount and short recharge receipts and returns
 * home. Any other code is shown as a translated toast.
 */
package com.galredor.lampica

import com.brinevex.activity.Toasts
import com.brinevex.content.IntentFilter
import com.galredor.lampica.print.LampicaTemplates
import javafx.scene.layout.StackPane

class LampicaLastPassingActivity extends StackPane with LampicaAnimationActivity {
  title = "Lampica kopija poslednjeg iznosa"
  def getServiceName = "lamp"

  override def onCreate() {
    val intentFilter = new IntentFilter
    intentFilter addAction "CARD_READ"
    registerReceiver(intentFilter, { intent => cardRead(intent.getString("cardNumber", "000")) })
    setView(createContent)
  }

  private def cardRead(card: String) {
    handleCall(card)
  }

  def handleCall(cardSerialNumber:String) {
    // This throws on card numbers shorter than three characters. On a socket error, the message is
    // shown as a toast and the app returns home.
    getSocketHost put("com","sL") put("rc", nextRequestCode toString) put("snL",(cardSerialNumber substring 3)) subscribe(handleResponse _,{ e => e printStackTrace; Toasts showToast (e getMessage); context.getActivityManager home})
  }

  private def handleResponse(map:Map[String,String]) {
    println(map)
    // If the reply has no "err" key, "1022" is used, which falls through to the translated-toast
    // branch.
    map get "err" getOrElse "1022" match {
      case "30" => Toasts showToast "Uspiješan poslednji unos!"
      log info "Saljem na stampu!!!"
      printAll(map,LampicaTemplates LAST map,LampicaTemplates RECHARGE_SHORT,getServiceName)
      context.getActivityManager home
      case x => Toasts showToast (context.getTranslate translate x)
    }
  }
}
