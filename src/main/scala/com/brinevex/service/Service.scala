package com.brinevex.service

import com.brinevex.activity.context.ContextSupport
import com.brinevex.content.{Intent, IntentFilterSupport}
/**
 * Service is a class that handles requests in background. For example
 * listen for socket connection or for nfc card.
 */
trait Service extends IntentFilterSupport with ContextSupport {

  /**
   * Starts the service.
   */
  def start()

  /**
   * Stops the service.
   */
  def stop()

  var intent:Intent = _

  /**
   * The name of this service, taken from its class name.
   */
  val name:String = this.getClass.getName
}
