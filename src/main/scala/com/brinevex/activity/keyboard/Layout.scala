/*
 * A Group whose constructor fills itself with the node that the subclass's createContent returns.
 * The row helper builds one line of styled buttons, each passing its own label to keyboard.onKey.
 */
package com.brinevex.activity.keyboard

import javafx.scene.control.Button
import javafx.scene.Group
import javafx.scene.layout.HBox
import javafx.scene.Node
import javafx.event.ActionEvent
import javafx.geometry.Insets
import javafx.geometry.Pos

abstract class Layout(keyboard:Keyboard) extends Group {
  import com.brinevex.scala.ScalaFX._

  // Runs inside the Layout constructor before subclass fields are set, so createContent must not
  // read subclass vals.
  init()

  def init() {
    val node = createContent
    getChildren().add(node)
  }

  def createContent:Node

  def row(content:Array[String], alignment:Pos):HBox = {
    val result = new HBox
    result.setAlignment(alignment)
    result.setPadding(new Insets(10, 10, 10, 10))
    result.setSpacing(10)
    
    for(i <- content) {
      val button = new Button(i)
      button.setOnAction { e:ActionEvent =>
        // The button label itself is the key, so mode labels like "ABC" reach onKey unchanged.
        keyboard.onKey(i)
      }
      button.getStyleClass().add("keyboard-button")
      result.getChildren().add(button)
    }
    result
  }
}
