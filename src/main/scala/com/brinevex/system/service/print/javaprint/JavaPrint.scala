package com.brinevex.system.service.print.javaprint

/**
 * A receipt template: a list of lines that a visitor renders.
 */
object JavaPrint {

  trait PrintVisitor {
    def text(text: String): Unit
    def field(label: String, key: String): Unit
    def separator(): Unit
    def rows(keys: Seq[String]): Unit
  }

  trait Line {
    def accept(visitor: PrintVisitor): Unit
  }

  /** Fixed text. */
  case class Text(text: String) extends Line {
    def accept(visitor: PrintVisitor): Unit = visitor.text(text)
  }

  /** A label with the value of the reply map's key. */
  case class Field(label: String, key: String) extends Line {
    def accept(visitor: PrintVisitor): Unit = visitor.field(label, key)
  }

  case object Separator extends Line {
    def accept(visitor: PrintVisitor): Unit = visitor.separator()
  }

  /** The rows i1.k, i2.k, ... of a report reply, one line each, up to the first row that lacks a key. */
  case class Rows(keys: String*) extends Line {
    def accept(visitor: PrintVisitor): Unit = visitor.rows(keys)
  }

  class PrintTemplate(val lines: List[Line]) {
    def accept(visitor: PrintVisitor): Unit = lines.foreach(_.accept(visitor))
  }

  def template(lines: Line*): PrintTemplate = new PrintTemplate(lines.toList)
}
