/*
 * Holds the text typed on the virtual keyboard in a read-only field, next to a "<" button that
 * deletes the last character and a "<<" button that clears it all. Text is only added through
 * addKey, and the owner reads it back with getText.
 */
package com.brinevex.activity.keyboard

import javafx.scene.Group
import javafx.scene.layout.HBox
import javafx.scene.control.Button
import javafx.event.ActionEvent
import javafx.geometry.Pos
import javafx.scene.control.TextField
import javafx.scene.control.PasswordField

class Display(show:Boolean=true) extends Group {
  import com.brinevex.scala.ScalaFX._
  
  /**
   * PasswordField extends TextField, so show=false masks the characters and the rest of the code
   * stays the same.
   */
  private val textField:TextField = if (show) new TextField else new PasswordField
  
  // Runs in the constructor after textField is set, so init sees a non-null field.
  init()
  
  def getText:String = {
    textField.getText
  }
  
  def init() {
    val hbox = new HBox
    hbox.setSpacing(10)
    
    textField.getStyleClass().add("display-label")
    textField.setEditable(false)
    textField.setAlignment(Pos.CENTER)

    val clearAll = new Button("<<")
    clearAll.getStyleClass().add("keyboard-button")
    clearAll.setOnAction { e:ActionEvent =>
      textField.setText("")
    }

    val clearOne = new Button("<")
    clearOne.getStyleClass().add("keyboard-button")
    clearOne.setOnAction { e:ActionEvent =>
      // Drops the last character; on empty text drop(1) gives empty again, so there is no error.
      val text = textField.getText.reverse.drop(1).reverse
      textField.setText(text)
    }
    
    hbox.getChildren().addAll(textField, clearOne, clearAll)
    
    getChildren().add(hbox)
  }
  
  def addKey(ch:String) {
    // The whole string is rejected when the result would exceed 19 characters: 18 chars plus "5"
    // is accepted, but 18 plus "ab" adds nothing.
    if (textField.getText.length + ch.length <= 19)
      textField.setText(textField.getText + ch)
  }
}
