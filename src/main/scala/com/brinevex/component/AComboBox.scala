/*
 * Combo box of strings bound to a String model. toModel writes the selected item through the
 * converter only when the listener approves, and otherwise gives Success(false). fromModel
 * converts the model value to text and selects it.
 */
package com.brinevex.component

import com.brinevex.component.model.Model
import com.brinevex.component.converter.Converter
import javafx.scene.control.ComboBox
import scala.collection.JavaConversions._
import scala.util.Try

/**
  * Combo box with String items.
  */
class AComboBox extends ComboBox[String] with AComponent[String] {

    var converter : Converter[String] = null;
    var model : Model[String] = null;
    var errorMsg : String = ""
    /**
     * The listener gets the value errorMsg has right now, which is empty, so later assignments to
     * errorMsg do not reach it.
     */
    val listener = new ComboBoxListener(this,errorMsg)
    // This property holds the selection model object, so the listener is told when that object is
    // replaced, not when the selected item changes.
    this.selectionModelProperty.addListener(listener)

    def validate : (Boolean,String) = {
        if (this.getSelectionModel.getSelectedItem == null || this.getSelectionModel.getSelectedItem == "") {
            (false,errorMsg)
        } else {
            (true,"")
        }
    }

    def toModel : Try[Boolean] = {
        // This check uses the listener, not validate.
        if (listener.validate) {
            Try(this.getSelectionModel.getSelectedItem) flatMap {
                text =>
                    converter.convert(text) map {
                        converted =>
                            model.putValue(converted)
                            true
                    }
            }
        } else {
            Try(false)
        }
    }

    def fromModel : Try[Boolean] = {
        Try(model.getValue) flatMap {
            value =>
                converter.convertToString(value) map {
                    text =>
                        this.getSelectionModel.select(text)
                        true
                }
        }
    }

}
