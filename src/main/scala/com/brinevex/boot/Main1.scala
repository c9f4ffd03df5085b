/*
 * Standalone JavaFX entry point that renders EronetVoucherTemplates.RECHARGE. A JavaFXPrintVisitor
 * is built from a fixed map of literal values, and the template accepts it. The visitor's
 * resulting node then becomes the root of a narrow window.
 */
package com.brinevex.boot

import javafx.application.Application

import javafx.scene.Scene
import javafx.scene.layout.StackPane
import javafx.stage.Stage

import com.brinevex.system.service.print.javaprint.JavaFXPrintVisitor

import com.galredor.eronet.print.EronetVoucherTemplates

class Holder extends StackPane {
}

class Main1 extends Application {
  
  var scene: Scene = _
  
  override def start(stage: Stage) : Unit = {
    
    val eronetTemplate = EronetVoucherTemplates.RECHARGE
    // The map is immutable, so each += rebinds params to a new map. The keys are passed to the
    // visitor as written.
    var params:Map[String, String] = Map[String, String]()
    params += "dts" -> "11.11.1111" 
    params += "edt" -> "11.11.1111" 
    params += "mn" -> "Tets trgovac"
    params += "pa" -> "Test adresa 11"
    params += "dn" -> "Test distributer"
    params += "amt" -> "10.00"
    params += "vc" -> "12345678901234"
    params += "vsn" -> "123412341234"
    params += "rp" -> "90"
   
   
    val visitor = new JavaFXPrintVisitor(params)
    eronetTemplate.accept(visitor)
    
    
    // A preferred and maximum width of 58 matches the scene width below, so the node is not laid
    // out wider than the window.
    visitor.node.setPrefWidth(58)
    visitor.node.setMaxWidth(58)
    
    scene = new Scene(visitor.node, 58, 400)
    
    stage.setScene(scene)
    stage.show
    
    scene.getRoot.requestFocus
    
  }                                                        
  
}

object Main1 {
  def main(args: Array[String]) : Unit = {
    Application.launch(classOf[Main1], null)
  }
}
