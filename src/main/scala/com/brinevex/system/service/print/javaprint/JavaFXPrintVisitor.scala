/*
 * Renders a receipt template as a white VBox of small monospace wrapped labels, taking values from
 * params.
 */
package com.brinevex.system.service.print.javaprint

import com.brinevex.system.service.print.javaprint.JavaPrint.PrintVisitor
import javafx.scene.control.Label
import javafx.scene.layout.VBox

/**
 * Renders a template with the values of params into node, one label a line.
 */
class JavaFXPrintVisitor(params: Map[String, String]) extends PrintVisitor {

  val node = new VBox()
  node.setStyle("-fx-background-color: white;")

  private def line(text: String): Unit = {
    val label = new Label(text)
    label.setWrapText(true)
    label.setStyle("-fx-text-fill: black; -fx-font-family: monospace; -fx-font-size: 9px;")
    node.getChildren.add(label)
  }

  override def text(text: String): Unit = line(text)

  /**
   * A missing key prints as empty: Field("Iznos KM:", "amt") without amt gives "Iznos KM: ".
   */
  override def field(label: String, key: String): Unit = line((if (label.isEmpty) "" else label + " ") + params.getOrElse(key, ""))

  override def separator(): Unit = line("--------------------------------")

  /**
   * For keys 1 and 2 it prints i1.1 and i1.2, then i2.1 and i2.2, and stops at the first n missing
   * any key.
   */
  override def rows(keys: Seq[String]): Unit = Stream.from(1)
    .map(n => keys.map(k => params.get(s"i$n.$k")))
    .takeWhile(_.forall(_.isDefined))
    .foreach(values => line(values.flatten.mkString("  ")))
}
