/*
 * Shows the points and card label carried by the starting intent, with an OK button that returns
 * home. onCreate builds the layout once around the two label fields. onResume rewrites their text
 * from the current intent, so the values are refreshed each time the activity resumes.
 */
package com.galredor.lampica.voucher

import com.brinevex.scala.ScalaFX._
import javafx.scene.layout._
import javafx.scene.control.Label
import javafx.geometry.Insets
import javafx.geometry.Pos
import com.galredor.common.NtsActivity
import javafx.scene.control.Button
import javafx.event.ActionEvent

class LampicaStatusBodeActivity extends StackPane with NtsActivity {
  title = "Lampica stanje bodova"

  def getServiceName = "lamp"

  val okButton = new Button("OK")
  val bodeLabel = new Label("Bodovi: ")
  val userLabel = new Label("Korisnik: ")

  def onCreate() {
    val vbox = new VBox()
    vbox.setPadding(new Insets(10, 10, 10, 10))
    vbox.setSpacing(10)
    vbox.getChildren().addAll(bodeLabel, userLabel)

    val borderPane = new BorderPane()
    borderPane.setCenter(vbox)

    okButton.getStyleClass.add("ok-button")

    val hbox = new HBox()
    hbox.setPadding(new Insets(10, 10, 10, 10))
    hbox.setSpacing(10)
    hbox.setAlignment(Pos.CENTER_RIGHT)
    hbox.getChildren.add(okButton)

    // Pressing OK returns to the home activity.
    okButton.setOnAction((e: ActionEvent) => {
      context.getActivityManager.home()
    })

    borderPane.setBottom(hbox)

    setView(borderPane)
  }

  override def onResume() {
    // Missing extras fall back to 0 and "", giving "Bodovi: 0" and "Korisnik: ".
    val points = intent.getLong("points", 0)
    val username = intent.getString("username", "")
    bodeLabel.setText("Bodovi: " + points)
    userLabel.setText("Korisnik: " + username)
  }

}
