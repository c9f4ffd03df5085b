/*
 * Restricts and checks the text of one JavaFX TextField. Registered as a change listener, it
 * undoes each edit whose non-empty result the current filter rejects. validate later runs the same
 * filter plus a validator over the whole text and can show a toast with the given message. Both
 * checks live in two listener fields that the builders returned by filters and validators replace
 * or combine.
 */
package com.brinevex.component

import javafx.scene.control.TextField
import javafx.beans.value.ChangeListener
import javafx.beans.value.ObservableValue
import com.brinevex.component.validator.Validator
import com.brinevex.component.validator.Filter
import com.brinevex.component.validator.OrFilter
import com.brinevex.component.validator.OrValidator
import com.brinevex.component.validator.AndFilter
import com.brinevex.component.validator.AndValidator
import com.brinevex.component.validator.MaxLength
import com.brinevex.component.validator.MaxValue
import com.brinevex.component.validator.MinValue
import com.brinevex.component.validator.IntFilter
import com.brinevex.component.validator.DoubleFilter
import com.brinevex.component.validator.LengthValidator
import com.brinevex.component.validator.MinLengthValidator
import com.brinevex.component.validator.NonEmptyValidator
import com.brinevex.activity.Toasts

class TextFieldListener(textField: TextField, errorMsg: String) extends ChangeListener[String] {
  /**
   * Unset means every text passes; the filter is consulted on each edit and again in validate.
   */
  private var filter: Option[Filter] = None
  private var validator: Option[Validator] = None

  // Reverts to the previous text when the new non-empty value is rejected by the filter
  override def changed(change: ObservableValue[_ <: String], oldValue: String, newValue: String): Unit = {
    // Empty text is always accepted so the field can be cleared, and with no filter set any text
    // is kept.
    if (newValue != "" && !filter.map { _ filter newValue }.getOrElse(true)) {
      println("postavio staru vrednost")
      textField.setText(oldValue)
    }
  }

  def validate: Boolean = validate(true)

  def validate(showMessage: Boolean): Boolean = {
    // Each part counts as true when unset, so a listener with nothing configured accepts any text;
    // the validator only runs if the filter passes.
    val result = filter.map { _ filter textField.getText }.getOrElse(true) && validator.map { _ validate textField.getText }.getOrElse(true);

    // Passing false skips the toast, letting callers check silently.
    if (!result && showMessage)
      Toasts.showToast(errorMsg, 2000)

    result
  }

  /**
   * Each call gives a builder with cleared and/or flags, but every builder writes to the same
   * filter field.
   */
  def filters: FilterBuilder = new FilterBuilder

  class FilterBuilder {
    private var addAnd: Boolean = false
    private var addOr: Boolean = false

    /**
     * Without a pending and/or, the new filter replaces the current one; with one, it is joined to
     * the current filter and the flag is reset. Example: filters.int.and.maxValue(100) yields
     * AndFilter(IntFilter, MaxValue(100)).
     */
    private def addFilter(v: Filter) {
      if (addAnd) {
        filter = filter.map { new AndFilter(_, v) }
        addAnd = false
      }
      else if (addOr) {
        filter = filter.map { new OrFilter(_, v) }
        addOr = false
      }
      else filter = Option(v)
    }

    def maxLength(size: Int): FilterBuilder = {
      addFilter(new MaxLength(size))
      this
    }

    def maxValue(value: Double): FilterBuilder = {
      addFilter(new MaxValue(value))
      this
    }

    def minValue(value: Double): FilterBuilder = {
      addFilter(new MinValue(value))
      this
    }

    def int: FilterBuilder = {
      addFilter(new IntFilter)
      this
    }

    def double(size: Int): FilterBuilder = {
      addFilter(new DoubleFilter(size))
      this
    }

    /**
     * Only marks the next added filter to be combined by AND; on its own it changes nothing.
     */
    def and: FilterBuilder = {
      addAnd = true
      this
    }

    def or: FilterBuilder = {
      addOr = true
      this
    }
  }

  def validators: ValidatorBuilder = new ValidatorBuilder

  class ValidatorBuilder {
    private var addAnd: Boolean = false
    private var addOr: Boolean = false

    /**
     * Uses the same replace-or-combine rule as addFilter, acting on the validator field.
     */
    private def addValidator(v: Validator) {
      if (addAnd) {
        validator = validator.map { new AndValidator(_, v) }
        addAnd = false
      }
      else if (addOr) {
        validator = validator.map { new OrValidator(_, v) }
        addOr = false
      }
      else validator = Option(v)
    }

    def length(size: Int): ValidatorBuilder = {
      addValidator(new LengthValidator(size))
      this
    }

    def minLength(size: Int): ValidatorBuilder = {
      addValidator(new MinLengthValidator(size))
      this
    }

    def nonEmpty: ValidatorBuilder = {
      addValidator(new NonEmptyValidator)
      this
    }

    def and: ValidatorBuilder = {
      addAnd = true
      this
    }

    def or: ValidatorBuilder = {
      addOr = true
      this
    }

  }

}
