/*
 * A text field that checks the useKeyboard preference on each click, treating it as false if
 * unset, and shows the on-screen keyboard when it is true.
 */
package com.brinevex.component

import com.brinevex.scala._
import ScalaFX._
import com.brinevex.system.store.PrefStore
import com.brinevex.activity.keyboard.Keyboard

class CTextField extends javafx.scene.control.TextField {
   private var store:PrefStore = _  
  
  def init(): Unit = {
    store = new PrefStore()
    setOnMouseClicked(mouseEventFunction(e => {
      if (store.getBoolean("useKeyboard", false)) {
        Keyboard.showKeyboard(this)
      }
    })) 
  }
  
  init()
}
