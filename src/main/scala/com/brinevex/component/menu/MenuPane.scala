package com.brinevex.component.menu

import javafx.geometry.Insets
import javafx.scene.input.{KeyCode, KeyEvent}
import javafx.scene.layout.FlowPane

/**
 * Menu items in a row that wraps; digit keys 1-9 fire the matching item, arrows move the focus.
 */
class MenuPane extends FlowPane {
  setPadding(new Insets(10, 10, 10, 10))
  setHgap(20)
  setVgap(20)

  private var items = List[MenuItem]()

  def addMenu(item: MenuItem): Unit = {
    items = items :+ item
    getChildren.add(item)
  }

  def onKeyReleased(e: KeyEvent): Unit = {
    val focused = items.indexWhere(_.isFocused)
    e.getCode match {
      case KeyCode.RIGHT | KeyCode.DOWN => items.lift(focused + 1).foreach(_.requestFocus())
      case KeyCode.LEFT | KeyCode.UP => items.lift(focused - 1).foreach(_.requestFocus())
      case code if code.isDigitKey => items.lift(code.getName.last.asDigit - 1).foreach(_.fire())
      case _ =>
    }
  }
}
