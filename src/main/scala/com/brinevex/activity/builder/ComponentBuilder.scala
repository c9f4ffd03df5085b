/*
 * Turns a Form's list of Property entries into a FormPane, one row per entry, with each input
 * control bound to the shared Store under the entry's name. form dispatches on each entry's ctype
 * to label, field, radio or combo, and each of these pairs a fresh control with a converter and a
 * store-backed model. field also chooses int, float or string typing from ftype. Labelled entries
 * put the label in column 0 and the control in column 1, while a radio takes column 0 alone.
 */
package com.brinevex.activity.builder

import com.brinevex.component.converter.{BooleanConverter, FloatConverter, IntConverter, StringConverter}
import com.brinevex.component.model.{StoreModelBoolean, StoreModelFloat, StoreModelInt, StoreModelString}
import com.brinevex.component.{AComboBox, ALabel, ARadioButton, ATextField, FormPane}
import com.brinevex.system.store.Store

class ComponentBuilder(store: Store) {

  def form(form: Form): FormPane = {

    val result: FormPane = new FormPane
    var row: Int = 0
    var column: Int = 0

    for (item <- form.fields) {
      if (item.ctype == "field") {
        result.add("none", label(item.label), column, row)
        column += 1
        result.add(item.name, field(item.name, item.ftype, item.msg), column, row)
      }
      else if (item.ctype == "radio") {
        result.add(item.name, radio(item.name, item.ftype, item.label), column, row)
      }
      else if (item.ctype == "combo") {
        result.add("none", label(item.label), column, row)
        column += 1
        result.add(item.name, combo(item.name, item.msg, item.items), column, row)
      }
      // The row advances for every entry, so an entry whose ctype matches none of the three
      // branches leaves an empty row.
      row += 1
      column = 0
    }
    return result
  }

  def label(text: String): ALabel = {
    return new ALabel(text)
  }

  /**
   * ftype is ignored here; a radio always uses a boolean converter and model.
   */
  def radio(name: String, ftype: String, text: String): ARadioButton = {
    // Without arguments this resolves to the private overload, so each call creates a new button.
    val result: ARadioButton = radio
    result.setText(text)
    result.converter = new BooleanConverter("")
    result.model = new StoreModelBoolean(name, store)
    return result
  }

  def field(name: String, ftype: String, msg: String): ATextField[_] = {

    // Any ftype other than "int" or "float", including an empty one, gives a string field.
    ftype match {
      case "int" =>
        val result = fieldInt
        result.errorMsg = msg
        result.converter = new IntConverter(msg)
        result.model = new StoreModelInt(name, store)
        result
      case "float" =>
        val result = fieldFloat
        result.errorMsg = msg
        result.converter = new FloatConverter(msg)
        result.model = new StoreModelFloat(name, store)
        result
      case _ =>
        val result: ATextField[String] = field
        result.errorMsg = msg
        result.converter = new StringConverter
        result.model = new StoreModelString(name, store)
        result
    }
  }

  def combo(name: String, msg: String, items: List[String]): AComboBox = {
    val result: AComboBox = combo
    result.converter = new StringConverter
    result.errorMsg = msg
    result.model = new StoreModelString(name, store)

    import collection.JavaConversions._

    // The Scala list is passed as a Java collection through the JavaConversions implicit imported
    // just above.
    result.getItems.addAll(items)
    return result
  }

  private def combo: AComboBox = {
    return new AComboBox
  }

  private def radio: ARadioButton = {
    return new ARadioButton
  }

  private def field: ATextField[String] = {
    return new ATextField[String]
  }

  private def fieldInt: ATextField[Int] = {
    return new ATextField[Int]
  }

  private def fieldFloat: ATextField[Float] = {
    return new ATextField[Float]
  }
}
