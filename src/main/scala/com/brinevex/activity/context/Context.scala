package com.brinevex.activity.context

import com.brinevex.system.store.Store
import com.brinevex.content.Intent
import com.brinevex.activity.Translate
import com.brinevex.application.ActivityManager
import javafx.scene.control.Label

/**
 * In various places, a context is required as parameter.
 * The exact context depends on the location, this way each sub-instance can choose to only expose what makes sense.
 */
trait Context {
  /**
   * A Label, useful to display messages
   */
  def getMessageComponent:Label
  
  /**
   * Helper to set a message in the message component
   */
  def showMessage(msg:String)
  
  /**
   * The default persistent store.
   */
  def getStore:Store
  
  /**
   * A memory-only (temporary) store.
   */
  def getMemoryStore:Store
  
  /**
   * Translate a string based on the current language
   */
  def getTranslate():Translate
  
  /**
   * A reference to the ActivityManager
   */
  def getActivityManager():ActivityManager
  
  /**
   * Send a broadcast intent to all registered activity.
   */
  def sendBroadcast(intent:Intent)
  
  /**
   * Send the intent to the current activity.
   */
  def sendToCurrent(intent:Intent):Boolean
  
  /**
   * Start an activity in a stack-like fashion.
   * The activity currently in the foreground is paused, then the new activity is created.
   * When the new activity terminates (calling removeCurrentActivity), the stacking activity 
   * is brought back to the front.
   */
  def startActivity(intent:Intent)
  
  /**
   * Replace the content of all visible activity. Useful to come back to a particular point (main screen).
   */
  def replaceHome(intent:Intent)
  
  /**
   * Destroy the current activity. 
   * If there is a stacking activity (activity started from another one), that other activity is brought to the front.
   */
  def removeCurrentActivity()
  
  /**
   * Start a new service.
   */
  def startService(intent:Intent)
  
  /**
   * Set the theme to apply to the entire engine.
   */
  def setTheme(theme:String)
  
  /**
   * Shows a short notification message.
   */
  def showToast(message:String)
}
