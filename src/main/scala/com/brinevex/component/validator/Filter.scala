package com.brinevex.component.validator

import scala.util.Try

/**
 * Filters accept or reject String values
 */
trait Filter {
  def filter(s: String):Boolean
}

class EmptyStringFilter() extends Filter {
  override def filter(s: String):Boolean = {
    if(s == null) false else (s == "")
  }
}

/**
 * Returns true if String is not longer than provided size param 
 */
class MaxLength(size: Int) extends Filter {
  override def filter(s: String):Boolean = {
    if(s == null) false else (s.length <= size)
  }
}

/**
 * Returns true if String represents a Number<= value param
 */
class MaxValue(value: Double) extends Filter {
  override def filter(s: String):Boolean = {
    if(s == null) false else Try(s.toDouble).map(_ <= value).getOrElse(false)
  }
}

/**
 * Returns true if String represents a Number >= value param
 */
class MinValue(value: Double) extends Filter {
  override def filter(s: String):Boolean = {
    if(s == null) false else Try(s.toDouble).map(_ >= value).getOrElse(false)
  }
}

/**
 * Returns true if String represents an Int
 */
class IntFilter() extends Filter {
  override def filter(s: String):Boolean = {
    try {
      // An empty string passes, a sign or dot fails, and null reaches the catch and yields false.
      s.forall(Character.isDigit)
    } catch {
        case e: Exception => false 
    }
  }
}

/**
 * Returns true if String represents a Number and number of decimal digits is at most decSize
 */
class DoubleFilter(decSize: Int) extends Filter {
  override def filter(s: String):Boolean = {
    try {
      // Parsed only so that non-numeric or null input reaches the catch and yields false; the
      // parsed value is unused. The parser also takes a type suffix such as "5d", so letters are
      // refused too.
      s.toDouble
      if (s.exists(_.isLetter)) throw new Exception("not a number")
      if(s.contains(".")) {
        val dec = s.split("\\.")
        // Counts the digits after the first dot: "1.234" with decSize 2 fails, while "1." passes
        // because split drops the trailing empty part.
        if(dec.length > 1 && dec(1).length > decSize) {
          throw new Exception("decSize max is " + decSize)
        }
      }
      true
    } catch {
      case e: Exception => false
    }
  }
}

/**
 * Logic AND of two filters
 */
class AndFilter(val1: Filter, val2: Filter) extends Filter {

  override def filter(s: String):Boolean = {
    val1.filter(s) && val2.filter(s)
  }
}

/**
 * Logic OR of two filters
 */
class OrFilter(val1: Filter, val2: Filter) extends Filter {

  override def filter(s: String):Boolean = {
    val1.filter(s) || val2.filter(s)
  }
}
