/*
 * A password field whose click handler, set up at construction, shows the on-screen keyboard only
 * when the useKeyboard preference is true, which defaults to false.
 */
package com.brinevex.component

import com.brinevex.scala._
import ScalaFX._
import com.brinevex.system.store.PrefStore
import com.brinevex.activity.keyboard.Keyboard

class CPasswordField extends javafx.scene.control.PasswordField {

  private var store:PrefStore = _  
  
  def init(): Unit = {
    store = new PrefStore()
    setOnMouseClicked(mouseEventFunction(e => {
      if (store.getBoolean("useKeyboard", false)) {
        Keyboard.showKeyboard(this, false)
      }
    })) 
  }
  
  init()
}
