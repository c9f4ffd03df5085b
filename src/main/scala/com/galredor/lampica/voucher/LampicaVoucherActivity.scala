/*
 * Turns a card-read broadcast into a socket request with command "bL" and routes the reply. Only
 * an "err" of "30" continues: the balance "amtL" decides which of 10, 20 and 50 go to the amount
 * activity, with the full card number.
 */
package com.galredor.lampica.voucher

import com.brinevex.activity.Toasts
import com.brinevex.content.{Intent, IntentFilter}
import com.galredor.lampica.LampicaAnimationActivity
import javafx.scene.layout.StackPane

class LampicaVoucherActivity extends StackPane with LampicaAnimationActivity {

  title = "Lampica kupon"

  def onCreate(): Unit = {
    val intentFilter = new IntentFilter()
    intentFilter.addAction("CARD_READ")
    // A missing "cardNumber" falls back to "000".
    registerReceiver(intentFilter, intent => cardRead(intent.getString("cardNumber", "000")))
    setView(createContent())
  }

  private def cardRead(card: String): Unit = {
    handleCall(card)
  }

  def handleCall(cardSerialNumber: String): Unit = {
    // "snL" drops the first three characters, so a card string shorter than three makes substring
    // throw.
    getSocketHost.put("com", "bL")
      .put("rc", nextRequestCode.toString)
      .put("snL", cardSerialNumber.substring(3))
      .subscribe(
        map => handleResponse(map, cardSerialNumber),
        throwable => {
          throwable.printStackTrace()
          Toasts showToast throwable.getMessage
          context.getActivityManager home()
        })
  }

  private def handleResponse(map: Map[String, String], card: String): Unit = {
    println(map)
    if (map.get("err").getOrElse("Genericka greska") == "30") {
      val amt = map.get("amtL").map(_.toDouble).getOrElse(0d)
      var amounts: List[Int] = Nil
      // Thresholds are checked in rising order, so the list stays sorted; amtL "35" gives List(10,
      // 20).
      if (amt >= 10) {
        amounts = amounts :+ 10
      }
      if (amt >= 20) {
        amounts = amounts :+ 20
      }
      if (amt >= 50) {
        amounts = amounts :+ 50
      }
      // Below 10, or no amtL (taken as 0), nothing can be issued.
      if (amounts.isEmpty) {
        Toasts.showToast("Ne postoji dovoljan broj bodova za izdavanje vaučera!")
        context.getActivityManager.home()
      } else {
        val intent = new Intent()
        intent.putValue("amounts", amounts)
        intent.putString("cardNumber", card)
        intent.activityName = classOf[LampicaVoucherAmountActivity].getName
        context.startActivity(intent)
      }
    } else {
      // Other codes are translated and shown, and the screen stays open.
      Toasts.showToast(context.getTranslate.translate(map.get("err").getOrElse("Genericka greska")))
    }
  }

}
