package com.brinevex.activity.effect

import javafx.scene.effect.Glow
import javafx.scene.effect.DropShadow
import javafx.scene.Node
import javafx.scene.input.MouseEvent
import com.brinevex.scala.ScalaFX

/**
 * Standard effects
 */
object Effects {

  /** 
   *  Add a glow and scale effect when the mouse is over the node. 
   */
  def addButtonEffect(node:Node) {
    import ScalaFX._
    
    /* Highlight the button by using a glow effect when the mouse enters and exits the button */
    node.setOnMouseEntered({ e:MouseEvent => 
      // Scales by 1.2 on every axis while hovered; the exit handler restores all three to 1.
      node.setScaleX(1.2)
      node.setScaleY(1.2)
      node.setScaleZ(1.2)
      node.setEffect(createButtonEffects)
    })
    node.setOnMouseExited({ e:MouseEvent => 
      node.setScaleX(1)
      node.setScaleY(1)
      node.setScaleZ(1)
      // Clearing the effect removes the glow too, since the glow is only the shadow's input.
      node.setEffect(null)
    })
  }

  /** Creates the Glow and Shadow Effect that will be applied to the associated mouse events */
  private def createButtonEffects:DropShadow = {
    val glow = new Glow(0.8)

    val shadow = new DropShadow
    // The glow is chained as the shadow's input, so both render from one effect.
    shadow.setInput(glow)
    shadow
  }
  
}
