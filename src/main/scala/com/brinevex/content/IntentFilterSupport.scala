/*
 * Registers receivers that take an Intent, each paired with its filter and kept in order, and
 * finds them by action.
 */
package com.brinevex.content

trait IntentFilterSupport {

  private var intentFilters = List[(IntentFilter, Intent=>Any)]()
  
  type BroadcastReceiver = Intent=>Any
  
  def registerReceiver(filter: IntentFilter, receiver: BroadcastReceiver) {
    if(filter.isEmpty) {
      // A filter with no actions could never match any action.
      throw new Exception("IntentFilter can not be empty!")
    } else
      intentFilters = intentFilters :+ (filter -> receiver)
  }
  
  def hasIntentFilter(action: String):Boolean = {
    intentFilters.exists(_._1.hasAction(action))
  }
  
  def getIntentFilters(action: String):List[(IntentFilter, Intent=>Any)] = {
    // Yields matching pairs in registration order.
    intentFilters.filter(_._1.hasAction(action))
  }
}
