/*
 * Shows a styled label in a popup over the first showing stage, centred across and two thirds
 * down. It hides the label after the delay through one shared timer, and all UI work is posted to
 * the FX thread.
 */
package com.brinevex.activity

import java.util.{Timer, TimerTask}

import com.brinevex.system.Implicits._
import javafx.application.Platform
import javafx.scene.control.Label
import javafx.stage.{Popup, Stage, Window}

import scala.collection.JavaConverters._

/**
 * Short messages over the main window that go away by themselves.
 */
object Toasts {

  /**
   * As a daemon timer it never holds the JVM open, and being lazy it starts with the first toast.
   */
  private lazy val timer = new Timer("toasts", true)

  def showToast(msg: String): Unit = showToast(msg, 2000)

  def showToast(msg: String, millis: Int): Unit = {
    println("toast " + msg)
    Platform.runLater {
      // With no stage showing, the message is only printed.
      Window.getWindows.asScala.find(w => w.isInstanceOf[Stage] && w.isShowing).foreach { owner =>
        val label = new Label(msg)
        label.getStyleClass.add("toast")
        label.getStylesheets.add("theme3.css")
        val popup = new Popup
        popup.getContent.add(label)
        popup.show(owner)
        // Placed after show, once the popup has a measured width.
        popup.setX(owner.getX + (owner.getWidth - popup.getWidth) / 2)
        popup.setY(owner.getY + owner.getHeight * 2 / 3)
        timer.schedule(new TimerTask {
          override def run(): Unit = Platform.runLater(popup.hide())
        }, millis)
      }
    }
  }

  def shutdown(): Unit = timer.cancel()
}
