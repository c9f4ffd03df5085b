/*
 * A button styled as a menu entry, with the shared button effect.
 */
package com.brinevex.component.menu

import com.brinevex.activity.effect.Effects
import com.brinevex.component.AButton

class MenuItem(text: String) extends AButton(text) {
  getStyleClass.add("menu-item")
  Effects.addButtonEffect(this)
}
