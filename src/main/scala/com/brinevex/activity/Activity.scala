package com.brinevex.activity

import com.brinevex.activity.context.ContextSupport
import com.brinevex.content.{Intent, IntentFilterSupport}
import com.brinevex.scala.ScalaFX._
import javafx.scene.Node
import javafx.scene.input.{KeyCode, KeyEvent}
import javafx.scene.layout.Pane

import scala.collection.JavaConverters._

/**
 * A screen of the application. ActivityManager creates it by class name, calls onCreate once and
 * onResume / onPause as it comes to the front or leaves it.
 */
trait Activity extends Pane with ContextSupport with IntentFilterSupport {

  var title: String = ""

  var intent: Intent = _

  /**
   * Compared by ActivityManager with the class name of an intent's activity.
   */
  val name: String = getClass.getName

  def onCreate(): Unit

  def onResume(): Unit = {}

  def onPause(): Unit = {}

  def onStop(): Unit = {}

  /**
   * Enter released anywhere on the screen.
   */
  def onEnter(): Unit = {}

  /**
   * Any other released key.
   */
  def onKeyReleased(e: KeyEvent): Unit = {}

  def setView(node: Node): Unit = getChildren.setAll(node)

  setOnKeyReleased((e: KeyEvent) => if (e.getCode == KeyCode.ENTER) onEnter() else onKeyReleased(e))

  // The screen hands its focus to its view, whose own focus listener picks the field to type in.
  focusedProperty.addListener(focusPropertyFunction((o, was, is) => if (is) getChildren.asScala.headOption.foreach(_.requestFocus())))
}
