/*
 * Implicit conversions that let Scala functions be passed where JavaFX expects an EventHandler or
 * ChangeListener. Each conversion wraps the function in an anonymous listener that forwards the
 * callback arguments. Only the action-event wrapper adds behaviour: it shows failures as toasts.
 */
package com.brinevex.scala

import com.brinevex.activity.Toasts
import javafx.beans.value.{ChangeListener, ObservableValue}
import javafx.event.{ActionEvent, EventHandler}
import javafx.scene.input.{KeyEvent, MouseEvent}

object ScalaFX {

  implicit def mouseEventFunction(fun: MouseEvent => Any): EventHandler[MouseEvent] =
    new EventHandler[MouseEvent] {
      def handle(e: MouseEvent) { fun(e) }
    }

  implicit def keyEventFunction(fun: KeyEvent => Any): EventHandler[KeyEvent] =
    new EventHandler[KeyEvent] {
      def handle(e: KeyEvent) { fun(e) }
    }

  /**
   * Any Exception thrown by the handler is caught, and its message is shown through
   * Toasts.showToast instead of propagating into JavaFX event dispatch.
   */
  implicit def actionEventFunction(fun: ActionEvent => Any): EventHandler[ActionEvent] =
    new EventHandler[ActionEvent] {
      def handle(e: ActionEvent) {
        try{
          fun(e)
        }
        catch {
          case e:Exception => Toasts.showToast(e.getMessage)
        }
      }
    }

  /**
   * Converts a three-argument Boolean listener function, for example one reacting to focus
   * changes.
   */
  implicit def focusPropertyFunction(fun: (javafx.beans.value.ObservableValue[_ <: java.lang.Boolean], java.lang.Boolean, java.lang.Boolean) => Any): ChangeListener[java.lang.Boolean] =
    new ChangeListener[java.lang.Boolean] {
    def changed(change:ObservableValue[_ <: java.lang.Boolean],oldValue:java.lang.Boolean, newValue:java.lang.Boolean): Unit = {
      fun(change, oldValue, newValue)
    }
  }

  /**
   * Converts a one-argument function, so the old and new Boolean values are dropped and only the
   * observable is passed on.
   */
  implicit def changePropertyFunction(fun: (javafx.beans.value.ObservableValue[_ <: java.lang.Boolean]) => Any): ChangeListener[java.lang.Boolean] =
    new ChangeListener[java.lang.Boolean] {
      def changed(change:ObservableValue[_ <: java.lang.Boolean],oldValue:java.lang.Boolean, newValue:java.lang.Boolean): Unit = {
        fun(change)
      }
    }

  /**
   * Generic version for any value type T, forwarding the observable together with its old and new
   * values.
   */
  implicit def propertyFunction[T](fun: (javafx.beans.value.ObservableValue[_ <: T],T, T) => Any): ChangeListener[T] =
    new ChangeListener[T] {
      def changed(change:ObservableValue[_ <: T],oldValue:T, newValue:T): Unit = {
        fun(change, oldValue, newValue)
      }
    }

}
