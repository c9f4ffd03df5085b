/*
 * A centred horizontal bar of two buttons. Home calls the activity manager's home method, and back
 * calls its back method, each time the button is pressed.
 */
package com.brinevex.system.component

import com.brinevex.activity.context.Context
import com.brinevex.application.ActivityManager
import com.brinevex.component.AButton
import javafx.geometry.{Insets, Pos}
import javafx.scene.layout.HBox

/**
 * The bottom bar: back to the home screen, or one step back.
 */
class ApplicationMenu(context: Context, activityManager: ActivityManager) extends HBox {
  private val home = new AButton("Početna")
  home.setOnAction(e => activityManager.home())
  private val back = new AButton("Nazad")
  back.setOnAction(e => activityManager.back())

  getStyleClass.add("app-menu")
  setPadding(new Insets(10, 10, 10, 10))
  setSpacing(10)
  setAlignment(Pos.CENTER)
  getChildren.addAll(home, back)
}
