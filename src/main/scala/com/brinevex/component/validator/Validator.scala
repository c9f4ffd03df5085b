/*
 * Validators answer whether a String passes a check. The length and non-empty classes test one
 * rule each, and the AND and OR classes combine two validators with short-circuiting.
 */
package com.brinevex.component.validator

trait Validator {
  
  def validate(s: String):Boolean
}

class NonEmptyValidator() extends Validator {
    
  override def validate(s: String):Boolean = {
    // A null value passes; only the empty string fails.
    if(s == null) true else s != ""
  }
}

class LengthValidator(size: Int) extends Validator {
  override def validate(s: String):Boolean = {
    // Requires an exact length, so with size 3 "abc" passes while "ab" and "abcd" fail; null
    // fails.
    if(s == null) false else s.length == size
  }
}

class MinLengthValidator(size: Int) extends Validator {
  override def validate(s: String):Boolean = {
    if(s == null) false else s.length >= size
  }
}

/**
 * Logic AND of two validators
 */
class AndValidator(val1: Validator, val2: Validator) extends Validator {

  override def validate(s: String):Boolean = {
    val1.validate(s) && val2.validate(s)
  }
}

/**
 * Logic OR of two validators
 */
class OrValidator(val1: Validator, val2: Validator) extends Validator {

  override def validate(s: String):Boolean = {
    val1.validate(s) || val2.validate(s)
  }
}
