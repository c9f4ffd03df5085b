/*
 * Routes card reads to apps registered per card-number prefix. start registers two receivers:
 * REGISTER_CARD_APP fills the apps map, and SHOW_CARD_APP looks a card's first three characters up
 * in it. It then forwards a CARD_READ intent to that app.
 */
package com.brinevex.system.service.card

import com.brinevex.content.{Intent, IntentFilter}
import com.brinevex.service.Service

class CardService extends Service{
  /**
   * Maps a registered startCardNumber to an app name; a repeated registration replaces the earlier
   * app.
   */
  private var apps:Map[String, String] = Map()
  override def start() {
    registerForShowCardApp()
    registerForCardApp()
  }

  override def stop() {}

  def registerForShowCardApp():Unit = {
    val filter = new IntentFilter()
    filter.addAction("SHOW_CARD_APP")
    registerReceiver(filter, (intent:Intent) => {
      sendIntent(intent)
    })
  }

  def sendIntent(intent:Intent):Unit = {
    val value = intent.getValue("cardNumber", "nonenone").asInstanceOf[String]

    // Only three-character keys can match; values shorter than three characters throw here, and a
    // missing cardNumber yields "non".
    val startCardNumber = value.substring(0, 3)
    if (!apps.contains(startCardNumber)) return

    val appName = apps(startCardNumber)
    val appIntent = new Intent
    appIntent.action = "CARD_READ"
    appIntent.activityName = appName
    appIntent.putString("cardNumber", value)

    // If the current activity does not accept the intent, the app's activity is started with it.
    val result:Boolean = context.sendToCurrent(appIntent)

    if(!result)
      context.startActivity(appIntent)
  }

  def registerForCardApp():Unit = {

    val filter = new IntentFilter
    filter.addAction("REGISTER_CARD_APP")

    registerReceiver(filter, (intent:Intent) => {
      val cardNumberStart = intent.getValue("startCardNumber", "none").asInstanceOf[String]
      val appName = intent.getValue("appName", "none").asInstanceOf[String]
      apps += (cardNumberStart -> appName)
    })

  }
}
