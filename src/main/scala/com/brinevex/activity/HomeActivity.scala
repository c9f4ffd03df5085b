/*
 * Home screen built in onCreate. It subscribes to application-added broadcasts, and each
 * ApplicationMeta they carry becomes a menu item that starts that class by name. A settings item
 * is added unless the intent disables it, and released keys go to the menu pane for arrows and
 * digits.
 */
package com.brinevex.activity

import com.brinevex.application.meta.ApplicationMeta
import com.brinevex.component.menu.{MenuItem, MenuPane}
import com.brinevex.content.{Intent, IntentFilter}
import com.brinevex.system.component.LoadApplicationsService
import javafx.scene.input.KeyEvent
import javafx.scene.layout.{StackPane, VBox}

/**
 * The home screen: one item per application that LoadApplicationsService hands on, and unless
 * showSettings is "false", the settings.
 */
class HomeActivity extends StackPane with Activity {
  title = "Početna"

  val menuPane = new MenuPane

  override def onCreate(): Unit = {
    val filter = new IntentFilter
    filter.addAction(LoadApplicationsService.APPLICATION_ADDED)
    registerReceiver(filter, (i: Intent) => {
      // The cast fails if a broadcast with this action carries any value other than an
      // ApplicationMeta.
      val meta = i.value.asInstanceOf[ApplicationMeta]
      val item = new MenuItem(meta.title)
      item.setOnAction(e => start(meta.fqnClass))
      menuPane.addMenu(item)
    })

    val view = new VBox(menuPane)
    // Only the exact string false hides settings; a missing key defaults to true and keeps the
    // item.
    if (intent.getValue("showSettings", "true") != "false") {
      val settings = new MenuItem("Podešavanja")
      settings.setOnAction(e => start(classOf[SettingsActivity].getName))
      view.getChildren.add(settings)
    }
    setView(view)
  }

  private def start(activityName: String): Unit = {
    val intent = new Intent
    intent.activityName = activityName
    context.startActivity(intent)
  }

  override def onKeyReleased(e: KeyEvent): Unit = menuPane.onKeyReleased(e)
}
