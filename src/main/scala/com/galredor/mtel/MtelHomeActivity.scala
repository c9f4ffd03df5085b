/*
 * Builds a home screen holding a one-entry menu that opens this operator's top-up screen.
 */
package com.galredor.mtel

import com.brinevex.activity.Activity
import com.brinevex.component.menu.{MenuPane, MenuItem}
import com.brinevex.content.Intent
import javafx.scene.layout.StackPane

class MtelHomeActivity extends StackPane with Activity {

  val menuPane = new MenuPane
  
  def onCreate() {

    val topup = new MenuItem("TopUp")
    // The intent names its target by fully qualified class name and is handed to the context's
    // startActivity.
    topup setOnAction(e => {
      val intent = new Intent
      intent.activityName = classOf[MtelTopupActivity].getName
      context.startActivity(intent)
    })
    menuPane.addMenu(topup)

    setView(menuPane)

  }
  
}
