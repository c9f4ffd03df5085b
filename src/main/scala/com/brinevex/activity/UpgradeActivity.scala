package com.brinevex.activity

import javafx.geometry.Insets
import javafx.scene.control.Label
import javafx.scene.layout.{StackPane, VBox}

/**
 * Shown when a new version waits to be installed; it installs nothing.
 */
class UpgradeActivity extends StackPane with Activity {
  title = "Nova verzija"

  override def onCreate(): Unit = {
    val store = context.getStore
    val vbox = new VBox(10,
      new Label("Instalirana verzija: " + store.getString("appVer", "1.0")),
      new Label("Nova verzija za instalaciju: " + store.getString("newAppVer", "")))
    vbox.setPadding(new Insets(10, 10, 10, 10))
    setView(vbox)
  }
}
