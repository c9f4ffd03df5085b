/*
 * Keeps a radio button's selection in step with a Boolean model. toModel turns the selection into
 * text, converts it and stores it, while fromModel copies the model value onto the button, and
 * both report failures as a Try.
 */
package com.brinevex.component

import scala.util.Try
import com.brinevex.component.model.Model
import com.brinevex.component.converter.Converter
import com.brinevex.scala._
import ScalaFX._

class ARadioButton extends javafx.scene.control.RadioButton with AComponent[Boolean] {

    var converter: Converter[Boolean] = null
    var model: Model[Boolean] = null
    var errorMsg = ""

    def validate = (true, "")

    def toModel: Try[Boolean] = Try {
        isSelected().toString()
    }.flatMap{ text =>
        converter.convert(text).map { converted =>
          println(s"postavljam za radio $converted")
          model.putValue(converted)
          true
        }    
    }  

    def fromModel: Try[Boolean] = Try {
        model.getValue
    }.flatMap{ value =>
        // A failed conversion skips setSelected, but the converted text itself is otherwise
        // unused.
        converter.convertToString(value).map{ converted =>
          setSelected(value)
          true    
        }    
    } 
}
