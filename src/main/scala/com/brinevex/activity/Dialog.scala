/*
 * Modal windows: a yes/no confirmation that blocks until answered and returns the choice, and a
 * window that shows any node with the theme stylesheet and returns at once.
 */
package com.brinevex.activity

import javafx.scene.control.{Alert, ButtonType}
import javafx.scene.control.Alert.AlertType
import javafx.scene.control.ButtonBar.ButtonData
import javafx.scene.{Parent, Scene}
import javafx.stage.{Modality, Stage}

object Dialog {

  def showYesNoDialog(text: String): Boolean = {
    val yes = new ButtonType("Da", ButtonData.YES)
    val no = new ButtonType("Ne", ButtonData.NO)
    val alert = new Alert(AlertType.CONFIRMATION, text, yes, no)
    alert.setHeaderText(null)
    // Closing the alert without choosing counts as no, so only the yes button returns true.
    alert.showAndWait().orElse(no) == yes
  }

  def showDialog(node: Parent): Unit = {
    val stage = new Stage()
    stage.initModality(Modality.APPLICATION_MODAL)
    val scene = new Scene(node)
    scene.getStylesheets.add("theme3.css")
    stage.setScene(scene)
    stage.show()
  }
}
