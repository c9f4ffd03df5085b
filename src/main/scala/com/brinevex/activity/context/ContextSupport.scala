package com.brinevex.activity.context

/**
 * Used by some components to inject a context
 */
trait ContextSupport {

  /**
   * Starts null and stays null until the owning code assigns a context.
   */
  var context:Context = _
  
}
