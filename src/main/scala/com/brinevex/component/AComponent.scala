package com.brinevex.component

import javafx.scene.Node
import com.brinevex.component.model.Model
import com.brinevex.component.converter.Converter
import scala.util.Try

/**
  * Trait for two way binding with Model.
  */
trait ModelSupport {
    /**
      * Validation of component state.
      * @return tuple (Boolean,String) - if false, then String contains error to display.
      */
    def validate : (Boolean,String);
    /**
      * Write to model.
      * @return true if success.
      */
    def toModel : Try[Boolean];
    /**
      * Read from model.
      * @return true if success.
      */
    def fromModel : Try[Boolean];
}

/**
  * Basic trait for all components
  * @tparam T type of view's value.
  */
trait AComponent[T] extends Node with ModelSupport {
    /**
      * Converter to convert from String to Object and Object to String
      */
    var converter : Converter[T] ;
    /**
      * Model to read from write to.
      */
    var model : Model[T];
    /**
      * Error message when validation fails.
      */
    var errorMsg : String;
}
