/*
 * Label that takes part in model binding without doing anything: validate passes and both
 * transfers return Success(true) without touching the Nothing-typed converter or model.
 */
package com.brinevex.component

import com.brinevex.component.model.Model
import com.brinevex.component.converter.Converter
import javafx.scene.control.Label
import scala.util.Try

/**
  * ALabel simple wrapper for Label
  */
class ALabel(text : String) extends Label(text) with AComponent[Nothing] {

    def this() {
        this("");
    }

    var converter : Converter[Nothing] = null
    var model : Model[Nothing] = null;
    var errorMsg : String = ""

    def validate : (Boolean,String) = {
        (true,"")
    }

    def fromModel : Try[Boolean] = {
        Try(true)
    }
    def toModel : Try[Boolean] = {
        Try(true)
    }
}
