/*
 * Takes a transaction ID for the card number carried by the incoming intent and sends it over the
 * socket host as a cL request when OK or Enter is pressed. onCreate builds the form, onResume
 * empties the field, handleCall sends the request and handleResponse reads the reply map. After a
 * reply or a failure the activity manager returns home.
 */
package com.galredor.lampica

import com.brinevex.activity.Toasts
import javafx.scene.control.Label
import javafx.geometry.Insets
import javafx.scene.layout.HBox
import com.brinevex.scala.ScalaFX._
import javafx.scene.layout.VBox
import com.brinevex.component.CTextField
import com.brinevex.component.TextFieldListener
import javafx.geometry.Pos
import javafx.scene.control.Button
import javafx.scene.layout.BorderPane
import javafx.scene.layout.StackPane
import com.galredor.lampica.print.LampicaTemplates
import com.galredor.common.NtsActivity
import javafx.event.ActionEvent
import javafx.beans.value.ObservableValue

class LampicaChargeTransActivity extends StackPane with NtsActivity {

  title = "Lampica storno"

  val okButton = new Button("OK")
  val transactionIdText = new CTextField
  
  def getDialogText : String  = {
    return null
  }
 
  def getServiceName: String = "lamp"
  
  
  def onCreate(): Unit = {
    val vbox = new VBox
    vbox.setPadding(new Insets(10, 10, 10, 10));
    vbox.setSpacing(10);
    val transactionIdLabel = new Label("Lampica transaction ID:")

    transactionIdText.getStyleClass().add("def-text-field")
    // The listener keeps an int filter and a nonEmpty validator on the field, with this message
    // for bad input.
    val listener = new TextFieldListener(transactionIdText, "Id transakcije treba da se sastoji od brojeva!")
    listener.filters.int
    listener.validators.nonEmpty
    transactionIdText.textProperty().addListener(listener)
    vbox.getChildren().addAll(transactionIdLabel, transactionIdText)

    val borderPane = new BorderPane
    borderPane.setCenter(vbox)

    okButton.getStyleClass().add("ok-button")
    okButton.setOnAction((e: ActionEvent) => {
      handleCall
    });

    val hbox = new HBox
    hbox.setPadding(new Insets(10, 10, 10, 10));
    hbox.setSpacing(10);
    hbox.setAlignment(Pos.CENTER_RIGHT);
    hbox.getChildren().add(okButton)

    borderPane.setBottom(hbox)
    
    // Any focus change on the pane hands focus to the ID field.
    borderPane.focusedProperty().addListener((change: ObservableValue[_ <: java.lang.Boolean], oldValue: java.lang.Boolean, newValue: java.lang.Boolean) => {
      transactionIdText.requestFocus
    })

    setView(borderPane)
  }
  
  override def onResume(): Unit = {
    // Clears the ID left from an earlier visit.
    transactionIdText.setText("")
  }

  override def onEnter(): Unit = {
        handleCall()
  }
 
 
  def handleCall(): Unit = {
    // The card number loses its first three characters, so 4001234 is sent as 1234; the request
    // code is nextRequestCode turned into a string.
    getSocketHost.put("com", "cL").put("rc", nextRequestCode + "").put("snL", intent.getString("cardNumber", "123").substring(3)).put("ltid", transactionIdText.getText).subscribe(map => {
      handleResponse(map)
      context.getActivityManager.home
    },
      e => {
        // On failure the stack trace is printed and the error message is toasted before going
        // home.
        e.printStackTrace()
        Toasts.showToast(e.getMessage)
        context.getActivityManager.home
      })

  }

  private def handleResponse(map: Map[String, String]): Unit = {
    println(map)

    // A reply without err counts as 1022, so it takes the translated error branch.
    val err = map.get("err").getOrElse("1022")
    // "50" is the success code, anything else is shown translated
    err match {
      case "50" => {
        Toasts.showToast("Uspiješan storno!")
        print(map, LampicaTemplates.CHARGE,getServiceName, true)
        context.getActivityManager.home    
        }
      case _ => {
        Toasts.showToast(context.getTranslate.translate(err))
      }
    }

  }
}
