/*
 * Check box that copies its selection to and from a Boolean model. toModel turns isSelected into
 * text, converts it and stores the result, and fromModel reads the value and sets the selection.
 * If converter or model is unset, the result is a Failure because both calls run inside Try.
 */
package com.brinevex.component

import com.brinevex.component.model.Model
import com.brinevex.component.converter.Converter
import javafx.scene.control.CheckBox
import scala.util.Try

/**
  * ACheckBox simple wrapper for CheckBox
  */
class ACheckBox extends CheckBox with AComponent[Boolean]  {
    var converter: Converter[Boolean] = null;
    var model : Model[Boolean] = null;
    var errorMsg = ""

    def validate : (Boolean,String) = {
        (true,"")
    }

    def toModel : Try[Boolean] = {
        Try(isSelected.toString) flatMap {
            text =>
                converter.convert(text) map {
                    converted =>
                        model.putValue(converted)
                        true
                }
        }
    }

    def fromModel : Try[Boolean] = {
        Try(model.getValue) flatMap {
            value =>
                // The returned text is unused, so only a conversion failure affects the result.
                converter.convertToString(value) map {
                    text =>
                        setSelected(value)
                        true
                }
        }
    }
}
