/*
 * Shows a one-item menu whose "Provlačenje" entry starts LampicaPassingAutoActivity through the
 * context.
 */
package com.galredor.lampica

import com.brinevex.activity.Activity
import com.brinevex.component.menu.MenuItem
import com.brinevex.component.menu.MenuPane
import com.brinevex.content.Intent
import javafx.scene.layout.StackPane

class LampicaPassingCardActivity extends StackPane with Activity {
  title = "Lampica unos iznosa"

  val menuPane = new MenuPane
  override def onCreate() {
    val auto = new MenuItem("Provlačenje")
    auto setOnAction { e=>
      val intent = new Intent
      // The target is set by fully qualified class name, so moving or renaming that class updates
      // the intent automatically.
      intent.activityName = classOf[LampicaPassingAutoActivity] getName()
      context startActivity(intent)  
    }
    menuPane addMenu(auto)
    setView(menuPane)
  }

}
