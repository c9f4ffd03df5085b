/*
 * Binds a text field to a model of type T through a converter, with a listener on the text gating
 * validate and toModel. Only valid text is converted and stored, while fromModel renders the model
 * value back as text.
 */
package com.brinevex.component

import scala.util.Try
import com.brinevex.component.model.Model
import com.brinevex.component.converter.Converter
import com.brinevex.scala._
import ScalaFX._

class ATextField[T] extends CTextField with AComponent[T] {

    var converter: Converter[T] = null
    var model: Model[T] = null
    var errorMsg = ""

    val listener = new TextFieldListener(this, errorMsg)
    textProperty().addListener( listener)
    
    def validate = {
      if (listener.validate) {
        (true, "")
      }
      else {
        (false, errorMsg)
      }
    }

    def toModel: Try[Boolean] = {
      if (listener.validate) {
        Try {
          getText()
        }.flatMap{ text =>
          converter.convert(text).map { converted =>
            model.putValue(converted)
            true
          }    
        }  
      }
      else {
        // Invalid text yields Success(false) rather than a Failure, so callers must check the
        // value.
        Try {
          false
        }
      }  
    }  

    def fromModel: Try[Boolean] = Try {
        model.getValue
    }.flatMap{ value =>
        converter.convertToString(value).map{ text =>
          setText(text)
          true    
        }    
    }
}
