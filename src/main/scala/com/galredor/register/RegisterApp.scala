/*
 * Registers the terminal with a server once. When the store's "registered" flag is already set, it
 * returns true without any request. Otherwise it sends the stored serial number and the in-memory
 * pass over a socket request. On an "err" of "116", it saves the returned "nSn" as
 * "terminalSerialNumber" and sets the flag.
 */
package com.galredor.register

import com.brinevex.activity.Toasts
import com.brinevex.activity.context.Context
import com.galredor.network.Observer

class RegisterApp(context: Context) {

  def register(): Boolean = {
    val registered = context.getStore getBoolean("registered", false)
    // Once handleResponse has stored the flag, every later call returns here without touching the
    // network.
    if (registered) return true
    val serverIp = context.getStore getString("serverIp", "")
    val serverPort = context.getStore getInt("serverPort", 0)
    val tsn = context.getStore getString("userSerialNumber", "")
    var result = false
    Observer
      .socket(serverIp, serverPort)
      .put("tsN", tsn)
      .put("pass", context.getMemoryStore getString("pass", ""))
      .put("com", "rA")
      .subscribe(
        map => {
          result = handleResponse(map)
        }, e => {
          e.printStackTrace()
          println("Greska " + e)
        })
    result
  }

  private def handleResponse(map: Map[String, String]): Boolean = {
    println(map)
    // A reply with no "err" key falls back to "1022", which then goes through translate and the
    // toast like any other failing code.
    val err = map get "err" getOrElse "1022"
    if (err == "116") {
      val newSerialNumber = map get "nSn" getOrElse null
      context.getStore putString("terminalSerialNumber", newSerialNumber)
      context.getStore putBoolean("registered", true)
      true
    } else {
      Toasts.showToast(context.getTranslate translate err, 1500)
      false
    }
  }

}
