/*
 * Collects an amount from a validated text field and sends it as an "rL" command over the socket
 * host, together with a fresh request code and the card number from the intent. The OK button and
 * the Enter key both send the request through handleCall. A reply with error 210, or a timeout, is
 * queried again once as "crL" under the same request code. handleResponse turns the reply's err
 * code into a toast, a printout or both, and returns home in every case. onResume clears the field
 * each time the activity resumes.
 */
package com.galredor.lampica

import javafx.scene.control.{Button, Label}
import javafx.scene.layout._
import com.galredor.common.NtsActivity
import javafx.geometry.{Pos, Insets}
import javafx.event.ActionEvent
import javafx.beans.value.ObservableValue
import com.brinevex.component._
import com.galredor.network.Observer
import com.brinevex.scala.ScalaFX._
import com.brinevex.activity.Toasts
import com.galredor.lampica.print.LampicaTemplates._

class LampicaAutoAmountActivity extends StackPane with NtsActivity{
  title = "Lampica iznos"
  val okButton : Button = new Button("OK")
  val amountText: CTextField = new CTextField

  def getDialogText: String = null

  private def getAmount: String = amountText.getText

  def getServiceName = "lamp"

  def onCreate(): Unit = {
    val vbox = new javafx.scene.layout.VBox
    vbox.setPadding(new Insets(10, 10, 10, 10))
    vbox.setSpacing(10)
    val amountLabel: Label = new Label("Iznos:")
    amountText.getStyleClass.add("def-text-field")

    val listener = new TextFieldListener(amountText, "Iznos treba da se sastoji od brojeva!")

    listener.filters.double(2)
    listener.validators.nonEmpty

    amountText.textProperty.addListener(listener)

    vbox.getChildren.addAll(amountLabel, amountText)

    val borderPane = new BorderPane
    borderPane.setCenter(vbox)

    okButton.getStyleClass.add("ok-button")
    okButton.setOnAction((e : ActionEvent) => handleCall())

    val hbox = new HBox
    hbox.setPadding(new Insets(10, 10, 10, 10))
    hbox.setSpacing(10)
    hbox.setAlignment(Pos.CENTER_RIGHT)
    hbox.getChildren.add(okButton)

    borderPane.setBottom(hbox)

    // Whenever the border pane's focus changes, in either direction, focus moves to the amount
    // field.
    borderPane.focusedProperty().addListener((change: ObservableValue[_ <: java.lang.Boolean], oldValue: java.lang.Boolean, newValue: java.lang.Boolean) => amountText.requestFocus )
    setView(borderPane)
  }

  override def onResume() {
    amountText.setText("")
  }

  override def onEnter() {
    handleCall()
  }

  def handleCall()  {
    // Kept in rc so that both follow-up queries reuse the same request code as the first one.
    val rc = nextRequestCode()
    // A missing cardNumber falls back to "123", which substring(3) turns into an empty string; a
    // value shorter than three characters throws.
    getSocketHost.put("com", "rL").put("amt", getAmount).put("rc", rc.toString).put("snL", intent.getString("cardNumber", "123").substring(3))
      .flatMap((data: Map[String, String]) => {
        // error 210: query again under the same request code with "crL"
        if(data.get("err").contains("210")) getSocketHost.put("rc", rc.toString).put("com", "crL") else Observer.just(data)
      })
      .subscribe(
        (map: Map[String, String]) =>   {
          handleResponse(map)
        },
        // on a timeout, query again under the same request code with "crL"
        e => if (isRTO(e)) {
          getSocketHost.put("rc", rc.toString).put("com", "crL").subscribe(handleResponse(_), onError(_))
        } else {
          onError(e)
        }
      )
  }

  private def handleResponse(map: Map[String, String])  {
    println(map)
    // A reply without err is treated as code 1022, which falls to the default case and is shown
    // through the translator.
    val err = map.get("err").getOrElse("1022")
    err match {
      case "30"  =>
        Toasts.showToast("Uspiješan unos!")
        printAll(map, RECHARGE(map), RECHARGE_SHORT, getServiceName)
        context.getActivityManager.home()
      case "65"  =>
        print(map, PRINT_65, getServiceName, true)
        context.getActivityManager.home()
      case _     =>
        Toasts.showToast(context.getTranslate.translate(err))

        context.getActivityManager.home()
    }
  }
}
