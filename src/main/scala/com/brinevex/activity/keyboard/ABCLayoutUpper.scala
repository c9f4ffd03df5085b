/*
 * Builds an upper-case letter keyboard from three centred rows stacked in a left-aligned VBox,
 * passing each row's labels to the inherited row helper.
 */
package com.brinevex.activity.keyboard

import javafx.geometry.Pos
import javafx.scene.Node
import javafx.scene.layout.VBox

class ABCLayoutUpper(keyboard: Keyboard) extends Layout(keyboard) {
  
  override def createContent: Node = {
    
    val content = new VBox()
    content.setAlignment(Pos.CENTER_LEFT)
    
    content.getChildren.add(row(Array("Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"), Pos.CENTER))
    content.getChildren.add(row(Array("A", "S", "D", "F", "G", "H", "J", "K", "L"), Pos.CENTER))
    // The bottom row mixes letters with ".", "123" and "abc" labels.
    content.getChildren.add(row(Array("Z", "X", "C", "V", "B", "N", "M", ".", "123", "abc"), Pos.CENTER))
    
    content
  }
}
