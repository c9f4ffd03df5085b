/*
 * Service started after login. For each listed title and class, it records an application entry
 * with the activity manager and broadcasts it as APPLICATION_ADDED, which the home screen turns
 * into menu items. It then records and starts the card service and broadcasts a REGISTER_CARD_APP
 * intent. Stopping does nothing.
 */
package com.brinevex.system.component

import com.brinevex.application.meta.{ApplicationMeta, Type}
import com.brinevex.content.Intent
import com.brinevex.service.Service
import com.brinevex.system.service.card.CardService

/**
 * Registers the applications, hands each to the home screen and starts the card service.
 */
class LoadApplicationsService extends Service {

  /**
   * List order is broadcast order, so also the home menu order: digit key 1 fires the first entry
   * and 9 the ninth.
   */
  val applications = List(
    "BHT" -> "com.galredor.bht.BhtHomeActivity",
    "Eronet" -> "com.galredor.eronet.EronetHomeActivity",
    "Haloo" -> "com.galredor.haloo.HalooHomeActivity",
    "Happy" -> "com.galredor.happy.HappyHomeActivity",
    "Mtel" -> "com.galredor.mtel.MtelHomeActivity",
    "Izi" -> "com.galredor.izi.IziHomeActivity",
    "xBon" -> "com.galredor.xbon.sms.XBonVoucherActivity",
    "Prodaja" -> "com.galredor.sale.SaleHomeActivity",
    "Lampica" -> "com.galredor.lampica.LampicaHomeActivity")

  override def start(): Unit = {
    for ((title, fqnClass) <- applications) {
      val meta = new ApplicationMeta(title, fqnClass, Type.APPLICATION)
      context.getActivityManager.addAppMeta(meta)
      // The intent names only an action, with no activity; the meta travels in value.
      val intent = new Intent(LoadApplicationsService.APPLICATION_ADDED, null)
      intent.value = meta
      context.sendBroadcast(intent)
    }

    val cardService = classOf[CardService].getName
    context.getActivityManager.addAppMeta(new ApplicationMeta("Kartice", cardService, Type.SERVICE))
    context.startService(new Intent(null, cardService))

    // Sent after the card service has been started, carrying two string values.
    val lampica = new Intent("REGISTER_CARD_APP", null)
    lampica.putValue("startCardNumber", "567")
    lampica.putValue("appName", "com.galredor.lampica.LampicaAutoAmountActivity")
    context.sendBroadcast(lampica)
  }

  override def stop(): Unit = {}
}

object LoadApplicationsService {
  val APPLICATION_ADDED = "APPLICATION_ADDED"
}
