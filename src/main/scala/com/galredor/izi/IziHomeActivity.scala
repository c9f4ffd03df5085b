/*
 * Builds a one-item menu whose TopUp entry opens the izi topup screen. The pane stays empty until
 * onCreate adds the item and installs it as the view.
 */
package com.galredor.izi

import com.brinevex.activity.Activity
import javafx.scene.layout.StackPane
import com.brinevex.component.menu.{MenuPane, MenuItem}
import com.brinevex.content.Intent
import javafx.event.ActionEvent

class IziHomeActivity extends StackPane with Activity {
  
  val menuPane = new MenuPane()
  
  def onCreate(): Unit = {
    
    val topup = new MenuItem("TopUp")
    topup.setOnAction { (e: ActionEvent) =>
      val intent = new Intent
      // The target is given as a runtime class name, so renaming or moving IziTopupActivity keeps
      // this reference correct.
      intent.activityName = classOf[IziTopupActivity].getName
      context.startActivity(intent)
    }
    
    menuPane.addMenu(topup)
    
    setView(menuPane)
  }
  
}
