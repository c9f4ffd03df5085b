/*
 * Base for operator screens that talk to the POS server. It hands out request codes kept in the
 * store and treats socket time-outs as read time-outs. It also reports communication errors by
 * toast and returns home, prints receipts through PrintUtil, and builds the common form layout.
 */
package com.galredor.common

import java.net.SocketTimeoutException

import com.brinevex.activity.{Activity, Toasts}
import com.brinevex.activity.log.ActivityLogging
import com.brinevex.component.TextFieldListener
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.brinevex.system.service.print.javaprint.PrintUtil
import com.brinevex.scala.ScalaFX.{actionEventFunction, focusPropertyFunction}
import javafx.geometry.{Insets, Pos}
import javafx.scene.Node
import javafx.scene.control.{Button, TextField}
import javafx.scene.layout.{BorderPane, HBox, VBox}

trait NtsActivity extends Activity with NtsSupport with ActivityLogging {

  /**
   * The request code grows across requests and restarts.
   */
  def nextRequestCode(): Int = {
    // With nothing stored, the first call returns 1 and stores it, and the next returns 2.
    val rc = context.getStore.getInt("requestCode", 0) + 1
    context.getStore.putInt("requestCode", rc)
    rc
  }

  def isRTO(e: Throwable): Boolean = e.isInstanceOf[SocketTimeoutException]

  def onError(e: Throwable): Unit = {
    Toasts.showToast("Greška u komunikaciji sa serverom: " + e.getMessage)
    context.getActivityManager.home()
  }

  /**
   * serviceName and single are only logged, and every call prints through PrintUtil with the
   * store's printer settings.
   */
  def print(map: Map[String, String], template: PrintTemplate, serviceName: String, single: Boolean = false): Unit = {
    log.info(s"print $serviceName $single")
    PrintUtil.print(context, map, template)
  }

  /**
   * Prints the full receipt first, then the short copy, from the same reply map.
   */
  def printAll(map: Map[String, String], template: PrintTemplate, templateShort: PrintTemplate, serviceName: String): Unit = {
    print(map, template, serviceName)
    print(map, templateShort, serviceName)
  }

  /**
   * The listener is both attached and returned, so callers can set its filters and validators and
   * call validate later.
   */
  def addListener(textField: TextField, msg: String): TextFieldListener = {
    val listener = new TextFieldListener(textField, msg)
    textField.textProperty.addListener(listener)
    listener
  }

  /**
   * The form with an OK button below it on the right; the screen's focus goes to field.
   */
  def setFormView(form: Node, okButton: Button, field: Node)(handleCall: => Unit): Unit = {
    okButton.getStyleClass.add("ok-button")
    okButton.setOnAction(actionEventFunction(e => handleCall))
    val hbox = new HBox(okButton)
    hbox.setPadding(new Insets(10, 10, 10, 10))
    hbox.setAlignment(Pos.CENTER_RIGHT)
    val borderPane = new BorderPane(form)
    borderPane.setBottom(hbox)
    // Activity passes the screen's focus to this pane, and any change of its focus then moves on
    // to field.
    borderPane.focusedProperty.addListener(focusPropertyFunction((o, was, is) => field.requestFocus()))
    setView(borderPane)
  }

  def createVBox(): VBox = {
    val vbox = new VBox()
    vbox.setPadding(new Insets(10, 10, 10, 10))
    vbox.setSpacing(10)
    vbox
  }
}
