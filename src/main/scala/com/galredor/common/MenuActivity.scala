package com.galredor.common

import com.brinevex.component.menu.MenuPane
import javafx.scene.input.KeyEvent

trait MenuActivity extends NtsActivity {

  val menuPane = new MenuPane

  /**
   * Off where the digit keys go to a text field.
   */
  def enableKeyboardShortcut: Boolean = true

  override def onKeyReleased(e: KeyEvent): Unit = if (enableKeyboardShortcut) menuPane.onKeyReleased(e)
}
