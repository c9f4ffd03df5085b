/*
 * Guards a string ComboBox's selection. As a listener on selection-model values, it puts back the
 * old item whenever the filter rejects the new one. validate checks the current item against both
 * the filter and the validator, and shows a toast with errorMsg when the check fails. The fluent
 * builders returned by filters and validators write into this listener's private fields, and with
 * neither field set every item passes.
 */
package com.brinevex.component

import javafx.beans.value.{ObservableValue, ChangeListener}
import javafx.scene.control.{SingleSelectionModel, ComboBox}
import com.brinevex.activity.Toasts
import com.brinevex.component.validator._

object ComboBoxListener {
  type ModelType = SingleSelectionModel[String]
}

import ComboBoxListener._
class ComboBoxListener(comboBox : ComboBox[String], errorMsg: String) extends ChangeListener[ModelType]{
  
  private var filter : Option[Filter] = None
  private var validator : Option[Validator] = None
  
  /**
   * The observed values are whole selection models, not items, so each item is read through
   * getSelectedItem.
   */
  override def changed(change: ObservableValue[_ <: ModelType], oldValue: ModelType,
                        newValue: ModelType) : Unit =
  {
    // With no filter, every item passes; a rejected item is replaced by the item selected in
    // oldValue.
    if(newValue != null && !filter.map(f => f.filter(newValue.getSelectedItem)).getOrElse(true)) {
      println("postavio staru vrednost")
      comboBox.getSelectionModel.select(oldValue.getSelectedItem)
    }
  }

  def validate : Boolean = 
    validate(true)

  /**
   * Both checks read the currently selected item, and && skips the validator once the filter
   * fails.
   */
  def validate(showMessage : Boolean) : Boolean = {
    val result = 
        filter.map(f => f.filter(comboBox.getSelectionModel.getSelectedItem)).getOrElse(true) &&
        validator.map(v => v.validate(comboBox.getSelectionModel.getSelectedItem)).getOrElse(true)

    if(!result && showMessage) {
      Toasts.showToast(errorMsg, 1000)
    }

    result
  }

  def filters = new FilterBuilder

  def validators = new ValidatorBuilder
  
  /**
   * Each and/or flag applies only to the next added filter. For example,
   * filters.int.and.maxValue(100) gives AndFilter(IntFilter, MaxValue(100)), while a call without
   * and/or replaces the whole filter.
   */
  class FilterBuilder {
    private def addFilter(v: Filter): Unit = {
      if(addAnd) {
        addAnd = false
        // If no filter is set yet, map keeps None, so v is not stored.
        filter = filter.map(x => new AndFilter(x, v))
      } else if(addOr) {
        addOr = false
        filter = filter.map(x => new OrFilter(x, v))
      }else{
        filter = Option(v)  
      }
    }

    private var addAnd : Boolean = false
    private var addOr  : Boolean = false
    
    def maxLength(size : Int): FilterBuilder  = {
      addFilter(new MaxLength(size))
      this
    }
    
    def maxValue(value : Double)  : FilterBuilder = {
      addFilter(new MaxValue(value))
      this
    }

    def minValue(value : Double) : FilterBuilder = {
      addFilter(new MinValue(value))
      this
    }

    def int : FilterBuilder = {
      addFilter(new IntFilter)
      this
    }

    def double(size : Int) : FilterBuilder = {
      addFilter(new DoubleFilter(size))
      this
    }

    def and : FilterBuilder = {
      addAnd = true
      this
    }

    def or : FilterBuilder = {
      addOr = true
      this
    }
  }

  /**
   * Works like FilterBuilder on the validator field; validators.nonEmpty.or.length(3) gives
   * OrValidator(NonEmptyValidator, LengthValidator(3)).
   */
  class ValidatorBuilder {
    private def addValidator(v: Validator): Unit = {
      if(addAnd) {
        addAnd = false
        validator = validator.map(x => new AndValidator(x, v))
      } else if(addOr) {
        addOr = false
        validator = validator.map(x => new OrValidator(x, v))
      }else{
        validator = Option(v)  
      }
    }

    private var addAnd : Boolean = false
    private var addOr  : Boolean = false

    def length(size : Int) : ValidatorBuilder = {
      addValidator(new LengthValidator(size))
      this
    }

    def minLength(size : Int) : ValidatorBuilder = {
      addValidator(new MinLengthValidator(size))
      this
    }

    def nonEmpty : ValidatorBuilder = {
      addValidator(new NonEmptyValidator)
      this
    }

    def and : ValidatorBuilder = {
      addAnd = true
      this
    }

    def or : ValidatorBuilder = {
      addOr = true
      this
    }

  }
}
