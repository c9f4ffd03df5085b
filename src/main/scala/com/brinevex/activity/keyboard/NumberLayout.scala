/*
 * Builds a phone-style numeric pad of four left-aligned rows.
 */
package com.brinevex.activity.keyboard

import javafx.scene.layout.VBox
import javafx.geometry.Pos
import javafx.scene.Node

class NumberLayout(keyboard:Keyboard) extends Layout(keyboard) {

  override def createContent:Node = {
    val content = new VBox
    content.setAlignment(Pos.CENTER_LEFT);
    
    content.getChildren().add(row(Array("7", "8", "9"), Pos.CENTER_LEFT))
    content.getChildren().add(row(Array("4", "5", "6"), Pos.CENTER_LEFT))
    content.getChildren().add(row(Array("1", "2", "3"), Pos.CENTER_LEFT))
    // "0" and "." are typed; onKey intercepts "ABC" and "abc" to switch to the letter layouts.
    content.getChildren().add(row(Array("0", ".", "ABC", "abc"), Pos.CENTER_LEFT))
    
    content
  }
}
