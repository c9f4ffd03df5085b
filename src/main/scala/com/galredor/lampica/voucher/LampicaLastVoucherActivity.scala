/*
 * Listens for card-read broadcasts, sends the card serial as an "sLv" socket request, and on an
 * "err" of "30" prints two voucher templates and returns home; any other code shows a translated
 * toast.
 */
package com.galredor.lampica.voucher

import com.brinevex.activity.Toasts
import com.brinevex.content.IntentFilter
import com.galredor.lampica.LampicaAnimationActivity
import com.galredor.lampica.print.LampicaVoucherTemplates
import javafx.scene.layout.StackPane

class LampicaLastVoucherActivity extends StackPane with LampicaAnimationActivity {
  title = "Lampica kopija poslednjeg kupona"

  def getServiceName = "lamp"

  def onCreate(): Unit = {
    val intentFilter = new IntentFilter()
    intentFilter.addAction("CARD_READ")
    registerReceiver(intentFilter, intent => {
      // With the "000" default, the substring in handleCall leaves an empty serial.
      cardRead(intent.getString("cardNumber", "000"))
    })

    setView(createContent())
  }

  private def cardRead(card: String): Unit = {
    handleCall(card)
  }

  def handleCall(cardSerialNumber: String): Unit = {
    getSocketHost()
      .put("com", "sLv")
      .put("rc", nextRequestCode.toString)
      .put("snL", cardSerialNumber.substring(3))
      .subscribe(map => handleResponse(map), e => {
        e.printStackTrace()
        Toasts.showToast(e.getMessage)
        context.getActivityManager.home()
      })
  }

  private def handleResponse(map: Map[String, String]): Unit = {
    println(map)

    // A missing "err" key goes to the default case, which translates "Genericka greska".
    map.get("err").getOrElse("Genericka greska") match {
      case "30" => {
        Toasts.showToast("Radim printanje!")
        // Both templates print before home() leaves the screen.
        print(map, LampicaVoucherTemplates.LAST, getServiceName)
        print(map, LampicaVoucherTemplates.RECHARGE_SHORT, getServiceName)
        context.getActivityManager.home()
      }
      case e => {
        Toasts.showToast(context.getTranslate.translate(e))
      }
    }
  }
}
