/*
 * A JavaFX sale screen that takes a product code and a quantity, validates both, asks for
 * confirmation, and sends a sale request over a socket. Subclasses supply the command strings,
 * print templates, dialog text, service name and quantity limits. An "err" of "210", or an error
 * that isRTO accepts, triggers a check request reusing the sale's request code. saleAllowed is
 * cleared before each request and set again only in onResume, which blocks repeat presses of OK.
 */
package com.galredor.sale

import com.brinevex.activity.{ Dialog, Toasts }
import com.brinevex.component.CTextField
import com.brinevex.scala.ScalaFX.{ actionEventFunction, focusPropertyFunction }
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.NtsActivity
import com.galredor.network.Observer
import javafx.geometry.{ Insets, Pos }
import javafx.scene.control.{ Button, Label }
import javafx.scene.layout.{ BorderPane, HBox, StackPane, VBox }

abstract class CommonSaleActivity extends StackPane with NtsActivity {

  def getCommand: String = ""
  def getCheckCommand: String
  def getTemplate: PrintTemplate = null
  def getTemplateShort: PrintTemplate = null
  def getDialogText: String = null
  def getDecimalLength: Int = 2
  def getMinAmount: Double = 1.0
  def getMaxAmount: Double = 100.0
  def getServiceName: String

  private def handleCall(): Unit = {
    if (codeTextListener.validate && amountTextListener.validate) {
      if (Dialog.showYesNoDialog(getDialogText)) {
        saleAllowed = false
        // The same rc is put into the sale and into any follow-up check, so the check carries the
        // request code of the sale it follows.
        val rc = nextRequestCode()
        getSocketHost()
          .put("com", getCommand)
          .put("qu", getAmount)
          .put("code", getCode)
          .put("rc", String valueOf rc)
          .flatMap(data => {
            // Option.contains is true only when "err" exists and equals "210". The reply is then
            // replaced by the check request's result; any other reply passes through unchanged.
            if (data.get("err").contains("210")) {
              getSocketHost()
                .put("rc", String valueOf rc)
                .put("com", getCheckCommand)
            } else {
              Observer just data
            }
          })
          .subscribe(handleResponse(_), e => {
            // Only one check is attempted: its own errors, like every error isRTO rejects, go
            // straight to onError.
            if (isRTO(e)) {
              getSocketHost()
                .put("rc", String valueOf rc)
                .put("com", getCheckCommand)
                .subscribe(handleResponse(_), e => onError(e))
            } else {
              onError(e)
            }
          })
      } else {
        context.getActivityManager home
      }
    }
  }

  private def getAmount = amountText.getText

  private def getCode = codeText.getText

  private def handleResponse(map: Map[String, String]): Unit = {
    val err = map get "err" getOrElse "Generička greška"
    // Both branches return home. Only "30" prints, passing both templates and the service name to
    // printAll. A missing "err" uses the literal fallback, which is then translated.
    if (err == "30") {
      Toasts.showToast("Uspiješna prodaja!")
      printAll(map, getTemplate, getTemplateShort, getServiceName)
      context.getActivityManager home
    } else {
      Toasts.showToast(context.getTranslate translate err)
      context.getActivityManager home
    }
  }

  def onCreate(): Unit = {
    /* VBOX */
    val vbox = new VBox()
    vbox setPadding new Insets(10, 10, 10, 10)
    vbox setSpacing (10)

    val codeLabel = new Label("Šifra proizvoda (2, 4 ili 20 cifara):")
    codeText.getStyleClass add "def-text-field"
    // Input is limited to integers of at most 20 characters. Validation then passes only for
    // lengths 2, 4 or 20, so 3 digits fail.
    codeTextListener.filters.int.and.maxLength(20)
    codeTextListener.validators.length(2).or.length(4).or.length(20)
    vbox.getChildren() addAll (codeLabel, codeText)

    val amountLabel = new Label("Količina:")
    amountText.getStyleClass add "def-text-field"
    // A decimal length of 0 switches to integer input. Either way the value is bounded by
    // getMinAmount and getMaxAmount, which default to 1.0 and 100.0.
    if (getDecimalLength != 0) {
      amountTextListener.filters.double(getDecimalLength).and.minValue(getMinAmount).and.maxValue(getMaxAmount)
    } else {
      amountTextListener.filters.int.and.minValue(getMinAmount).and.maxValue(getMaxAmount)
    }
    amountTextListener.validators.nonEmpty
    vbox.getChildren() addAll (amountLabel, amountText)

    /* BORDER PANE*/
    val borderPane = new BorderPane();
    borderPane setCenter vbox

    /* BUTTONS */
    okButton.getStyleClass add "ok-button"
    val hbox = new HBox()
    hbox setPadding new Insets(10, 10, 10, 10)
    hbox setSpacing (10)
    hbox.setAlignment(Pos.CENTER_RIGHT)
    hbox.getChildren() add okButton
    borderPane setBottom hbox

    borderPane.focusedProperty() addListener focusPropertyFunction { (o, ov, nv) =>
      codeText requestFocus ()
    }

    setView(borderPane)
  }

  override def onEnter(): Unit = {
    // Enter moves focus from a valid code to the quantity, and submits from a valid quantity.
    if (codeText.focusedProperty.getValue && codeTextListener.validate) {
      amountText requestFocus ()
    } else if (amountText.focusedProperty.getValue && amountTextListener.validate) {
      handleCall()
    }
  }

  override def onResume(): Unit = {
    saleAllowed = true
    amountText.setText("")
    codeText.setText("")
    codeText requestFocus ()
  }

  var saleAllowed = true
  val okButton = new Button("OK")
  okButton setOnAction (actionEventFunction(e => {
    e.consume()
    if (saleAllowed) {
      handleCall()
    } else {
      println("Pokusaj nedozvoljene prodaje!!!!!!!")
    }
  }))

  /**
   * Fields and their listeners exist from construction. onCreate later attaches the filters and
   * validators that the validate calls rely on.
   */
  val codeText = new CTextField
  val codeTextListener = addListener(codeText, "Šifra proizvoda treba da se sastoji od 2, 4 ili 20 cifara!")
  val amountText = new CTextField
  val amountTextListener = addListener(amountText, "Količina treba da se sastoji od brojeva!")
}
