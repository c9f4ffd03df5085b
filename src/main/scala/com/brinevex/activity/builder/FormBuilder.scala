/*
 * Collects form entries through chainable calls, each of which appends a Property to the held
 * Form. Each entry is tagged with the ctype that ComponentBuilder dispatches on, and radio and
 * combo entries get an empty ftype.
 */
package com.brinevex.activity.builder

class FormBuilder {

  val form: Form = new Form()

  def field(name: String, label: String, ftype: String, msg: String): FormBuilder = {
    form.addField(Property(name, label, ftype, "field", msg))
    return this
  }

  def radio(name: String, label: String, msg: String): FormBuilder = {
    form.addField(Property(name, label, "", "radio", msg))
    return this
  }

  def combo(name: String, label: String, msg: String, items: List[String]): FormBuilder = {
    form.addField(Property(name, label, "", "combo", msg, items))
    return this
  }
}

class Form() {
  var fields: List[Property] = Nil

  def addField(field: Property) {
    // Appending keeps the calls' order, which becomes the row order of the built pane.
    fields = fields :+ field
  }

}

case class Property(name: String, label: String, ftype: String, ctype: String, msg: String = "", items: List[String] = Nil)
