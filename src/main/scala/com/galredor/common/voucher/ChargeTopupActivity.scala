/*
 * Storno screen with a numeric transaction-id field. A valid id is sent with the subclass's
 * command and a fresh request code. The success code, 50 by default, toasts, prints and goes home,
 * and any other code is shown translated.
 */
package com.galredor.common.voucher

import com.brinevex.activity.Toasts
import com.brinevex.component.CTextField
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.NtsActivity
import javafx.scene.control.{Button, Label}
import javafx.scene.layout.StackPane

/**
 * A storno by transaction id.
 */
abstract class ChargeTopupActivity extends StackPane with NtsActivity {

  def getCommand: String
  def getTemplate: PrintTemplate
  def getServiceName: String
  def getSuccessCode: String = "50"

  val okButton = new Button("OK")
  val tidText = new CTextField
  /**
   * Built during construction, before onCreate gives it its int filter and non-empty validator.
   */
  val tidTextListener = addListener(tidText, "Id transakcije treba da se sastoji od brojeva!")

  def onCreate(): Unit = {
    val vbox = createVBox()
    tidText.getStyleClass.add("def-text-field")
    tidTextListener.filters.int
    tidTextListener.validators.nonEmpty
    vbox.getChildren.addAll(new Label("ID transakcije:"), tidText)
    setFormView(vbox, okButton, tidText)(handleCall())
  }

  override def onResume(): Unit = {
    // Cleared on each resume so an earlier id is not sent again.
    tidText.setText("")
  }

  override def onEnter(): Unit = handleCall()

  def handleCall(): Unit = {
    if (tidTextListener.validate) {
      getSocketHost().put("com", getCommand).put("tid", tidText.getText).put("rc", String.valueOf(nextRequestCode()))
        .subscribe(handleResponse, onError)
    }
  }

  private def handleResponse(map: Map[String, String]): Unit = {
    // A reply without err is treated as 1022 and shown translated.
    val err = map.getOrElse("err", "1022")
    if (err == getSuccessCode) {
      Toasts.showToast("Uspiješan storno!")
      print(map, getTemplate, getServiceName, true)
      context.getActivityManager.home()
    } else {
      Toasts.showToast(context.getTranslate.translate(err))
    }
  }
}
