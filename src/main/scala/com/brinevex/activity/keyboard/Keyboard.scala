/*
 * showKeyboard opens a borderless, always-on-top window holding a Keyboard pane and blocks until
 * that window closes. The pane shows a Display on top, a key layout in the center and OK/cancel
 * buttons below. Layout buttons call onKey, which either swaps the layout and resizes the window
 * or appends the key to the Display. Only OK copies the Display text back into the caller's field.
 */
package com.brinevex.activity.keyboard

import javafx.stage.Stage
import javafx.scene.Node
import javafx.scene.layout.BorderPane
import javafx.geometry.Insets
import javafx.scene.layout.HBox
import javafx.scene.control.Button
import javafx.scene.control.TextField
import javafx.event.ActionEvent
import com.brinevex.system.store.PrefStore
import javafx.scene.Scene
import javafx.stage.StageStyle

/**
 * Keyboard.
 * Displays a virtual keyboard.
 */
object Keyboard {

  /**
   * Show a virtual keyboard, allowing entering text.
   * On cancel, does not set the content of the field.
   */
  def showKeyboard(textField:TextField, show:Boolean = true) {
    val dialog = new Stage(StageStyle.UNDECORATED)
    
    dialog.setWidth(720)
    dialog.setHeight(580)
    
    val pane = new Keyboard(textField, dialog, show)
    val scene = new Scene(pane)
    // The stored theme name is used as the stylesheet; when the preference is unset the lookup
    // returns null and "theme3.css" is used.
    val themeName = new PrefStore().getString("theme-name", null)
    scene.getStylesheets().addAll(if (themeName == null) "theme3.css" else themeName)
    dialog.setScene(scene)
    
    dialog.setAlwaysOnTop(true)
    // Blocks the caller until OK or cancel closes the stage, so the field is already updated when
    // this returns.
    dialog.showAndWait()
  }
  
}

class Keyboard(textField:TextField, stage:Stage, show:Boolean) extends BorderPane {
  import com.brinevex.scala.ScalaFX._
  
  val display = new Display(show)
  
  /**
   * Each layout is built once and reused whenever onKey switches between them.
   */
  val numberLayout = new NumberLayout(this)
  val upperCaseLayout = new ABCLayoutUpper(this)
  val lowerCaseLayout = new ABCLayoutLower(this)
  
  init()
  
  def init() {
    // Seeds the display with the field's current text, subject to the Display's 19-character
    // limit.
    display.addKey(textField.getText)
    
    setPadding(new Insets(5, 5, 5, 5))
    
    setTop(display)
    setCenter(numberLayout)
    setBottom(createBottom)
  }
  
  def createBottom:Node = {
    val okButton = new Button("OK")
    okButton.getStyleClass().add("keyboard-button")
    okButton.setOnAction {e:ActionEvent => 
      textField.setText(display.getText)
      stage.close()
    }

    val cancelButton = new Button("<-")
    cancelButton.getStyleClass().add("keyboard-button")
    // Closes without writing back, so the field keeps its old text.
    cancelButton.setOnAction {e:ActionEvent => 
      stage.close()
    }

    val result = new HBox()
    result.setSpacing(10)
    result.getChildren().addAll(okButton, cancelButton)
    result
  }
  
  def onKey(ch:String) {
    // These labels switch modes and are never typed. The letter layouts get a 950x500 window and
    // "123" restores the initial 720x580.
    if ("ABC".equals(ch)) {
      setCenter(upperCaseLayout)
      stage.setWidth(950)
      stage.setHeight(500)
    } else if ("abc".equals(ch)) {
      setCenter(lowerCaseLayout)
      stage.setWidth(950)
      stage.setHeight(500)
    } else if ("123".equals(ch)) {
      setCenter(numberLayout)
      stage.setWidth(720)
      stage.setHeight(580)
    } else {
      display.addKey(ch)
    }
  }
}
