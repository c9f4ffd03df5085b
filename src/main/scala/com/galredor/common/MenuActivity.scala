package com.galredor.common

import com.brinevex.component.menu.MenuPane
import javafx.scene.input.KeyEvent

trait MenuActivity extends NtsActivity {

  val menuPane = new MenuPane

  /**
   * Off where the digit keys go to a text field.
   */
  def enableKeyBoardShortcut: Boolean = true

  override def onKeyReleased(e: KeyEvent): Unit = if (enableKeyBoardShortcut) menuPane.onKeyReleased(e)
}
