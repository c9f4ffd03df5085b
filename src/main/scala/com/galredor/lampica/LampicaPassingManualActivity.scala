/*
 * A JavaFX screen for entering a nine-digit serial number and an amount, which it sends through
 * the socket host as an "rL" request. The serial is sent with a check digit and suffix appended,
 * as built by getCardNumber. The Enter key moves focus from the serial field to the amount field,
 * then submits once the amount validates. If the reply's error is "210" or the request times out,
 * a "crL" request is sent with the same request code. Replies are dispatched on their "err" code,
 * and every outcome returns to the home activity.
 */
package com.galredor.lampica

import javafx.beans.value.ObservableValue
import javafx.event.ActionEvent
import javafx.geometry.{Insets, Pos}
import javafx.scene.control.{Label, Button}
import javafx.scene.layout.{VBox, HBox, BorderPane, StackPane}

import com.brinevex.activity.Toasts
import com.brinevex.component.{TextFieldListener, CTextField}
import com.brinevex.scala.ScalaFX._
import com.galredor.common.NtsActivity
import com.galredor.lampica.Luhn._
import com.galredor.lampica.print.LampicaTemplates._
import com.galredor.network.Observer

class LampicaPassingManualActivity extends StackPane with NtsActivity{

  title = "Lampica unos serijskog  broja"

  def getServiceName: String = "lamp"

  val okButton = new Button("OK")

  val serialNumberText = new CTextField
  val serialNumberListener = new TextFieldListener(serialNumberText,"Serijski broj kartice treba da se sastoji od brojeva!")
  serialNumberText.textProperty().addListener(serialNumberListener)

  val amountText = new CTextField
  val amountListener = new TextFieldListener(amountText,"Iznos treba da se sastoji od brojeva!")
  amountText.textProperty().addListener(amountListener)

  def onCreate():Unit = {

    val vbox = new VBox()
    vbox.setPadding(new Insets(10, 10, 10, 10))
    vbox.setSpacing(10);

    val serialNumberLabel = new Label("Serijski broj:")
    serialNumberText.getStyleClass.add("def-text-field")
    // Typing is limited to at most nine integer characters, but validation needs exactly nine, so
    // onEnter keeps focus here until all nine are entered.
    serialNumberListener.filters.int.and.maxLength(9)
    serialNumberListener.validators.nonEmpty.and.length(9)

    vbox.getChildren().addAll(serialNumberLabel, serialNumberText)

    val amountLabel = new Label("Iznos:")
    amountText.getStyleClass.add("def-text-field")
    amountListener.filters.double(2)
    // The amount only has to be non-empty to validate.
    amountListener.validators.nonEmpty

    vbox.getChildren().addAll(amountLabel, amountText)

    val borderPane = new BorderPane()
    borderPane.setCenter(vbox)

    okButton.getStyleClass.add("ok-button")

    val hbox = new HBox()
    hbox.setPadding(new Insets(10, 10, 10, 10))
    hbox.setSpacing(10);
    hbox.setAlignment(Pos.CENTER_RIGHT)
    hbox.getChildren.add(okButton)

    // The OK button calls handleCall without running either validator, unlike onEnter.
    okButton.setOnAction((event: ActionEvent) => {
      handleCall()
    })

    borderPane.setBottom(hbox)

    // Any focus change on the pane, gained or lost, sends focus to the serial field.
    borderPane.focusedProperty().addListener((change: ObservableValue[_ <: java.lang.Boolean], oldValue: java.lang.Boolean, newValue: java.lang.Boolean) => {
      serialNumberText.requestFocus()
    })

    setView(borderPane)
  }

  override def onResume(): Unit = {
    // Both fields are cleared on every resume, so earlier entries never carry over.
    serialNumberText.setText("")
    amountText.setText("")
  }

  override def onEnter(): Unit = {
    // Because && short-circuits, only the focused field's validator runs.
    if (serialNumberText.focusedProperty().getValue && serialNumberListener.validate) {
      amountText.requestFocus()
    } else if (amountText.focusedProperty().getValue && amountListener.validate) {
      handleCall()
    }
  }

  def getAmount: String = amountText.getText()

  // serial number followed by its Luhn check digit and a "00" suffix
  def getCardNumber: String = serialNumberText.getText +
    calculateCheckSum(serialNumberText.getText) + "00"

  def handleCall(): Unit = {

    // The request code is taken once so that the "crL" request reuses it.
    val rc = nextRequestCode

    getSocketHost.put("com", "rL").put("amt", getAmount)
      .put("rc", rc.toString).put("snL", getCardNumber).flatMap((data:Map[String, String]) => {
        // error "210": follow up with a "crL" request for the same request code
        if (data.get("err").contains("210"))
          // flatMap swaps the reply for the "crL" result; any other reply is wrapped unchanged, so
          // handleResponse always receives one map.
          getSocketHost.put("rc", rc.toString).put("com", "crL")
        else
          Observer.just[Map[String, String]](data)
    }).subscribe(handleResponse _, (e:Throwable) => {
      // on timeout, follow up with a "crL" request for the same request code
      if (isRTO(e)) {
        // Errors from this second request go straight to onError, with no further retry.
        getSocketHost.put("rc", rc.toString).put("com", "crL")
          .subscribe(handleResponse _, onError _)
      } else {
        onError(e)
      }
    })
  }

  private def handleResponse(map:Map[String, String]):Unit = {

    println(map)

    // A reply with no "err" key defaults to "1022" and falls into the generic branch, which shows
    // the translated code.
    map.get("err").getOrElse("1022") match {
      case "30" =>
        Toasts.showToast("Uspiješan unos!")
        printAll(map, RECHARGE(map), RECHARGE_SHORT(), getServiceName)
        context.getActivityManager.home()
      case "65" =>
        print(map, PRINT_65(), getServiceName, true)
        context.getActivityManager.home()
      case x =>
        Toasts.showToast(context.getTranslate.translate(x))
        context.getActivityManager.home()
    }

  }
}
