/*
 * Holds action names in the order they were added, duplicates kept, and answers membership by
 * equality.
 */
package com.brinevex.content

class IntentFilter {

  private var actions = List[String]()
  
  def addAction(action: String) {
    actions = actions :+ action
  }
  
  def isEmpty:Boolean = {
    actions.isEmpty
  }
  
  def hasAction(action: String):Boolean = {
    actions.contains(action)
  }
}
