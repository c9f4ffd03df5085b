package com.brinevex.component.action

/**
  * The trait to implement to build an action
  */
trait IAction {
  /**
   * Takes and returns nothing, so results only come through side effects.
   */
  def run(): Unit
}
