/*
 * Button subclass with an empty-text constructor and a setOnAction overload that takes a Scala
 * function.
 */
package com.brinevex.component

import com.brinevex.scala.ScalaFX._
import javafx.scene.control.Button
import javafx.event.ActionEvent


/**
  * AButton simple wrapper for Button
  */
class AButton(text : String) extends Button(text) {

    def this() {
        this("");
    }

    /**
     * The function is wrapped by actionEventFunction before it is registered.
     */
    def setOnAction(f : (ActionEvent) => Unit ) {
        super.setOnAction(actionEventFunction(f));
    }
}
