/*
 * Builds a lower-case letter keyboard from three centred rows stacked in a left-aligned VBox,
 * passing each row's labels to the inherited row helper.
 */
package com.brinevex.activity.keyboard

import javafx.geometry.Pos
import javafx.scene.Node
import javafx.scene.layout.VBox

class ABCLayoutLower(keyboard: Keyboard) extends Layout(keyboard) {
  
  override def createContent: Node = {
    
    val content = new VBox()
    content.setAlignment(Pos.CENTER_LEFT)
    
    content.getChildren.add(row(Array("q", "w", "e", "r", "t", "y", "u", "i", "o", "p"), Pos.CENTER))
    content.getChildren.add(row(Array("a", "s", "d", "f", "g", "h", "j", "k", "l"), Pos.CENTER))
    // The bottom row mixes letters with ".", "123" and "ABC" labels.
    content.getChildren.add(row(Array("z", "x", "c", "v", "b", "n", "m", ".", "123", "ABC"), Pos.CENTER))
    
    content
  }
}
