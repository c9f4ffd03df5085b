/*
 * Converts between text and typed values, wrapping each result in Try so a bad input yields a
 * Failure instead of a thrown exception. The Int, Float and Boolean converters swap any parse
 * error for an Exception carrying their constructor message, and convertToString just calls
 * toString.
 */
package com.brinevex.component.converter

import scala.util.Try

trait Converter[T] {
  def convert(s: String): Try[T]
  def convertToString(t: T): Try[String]
}

class StringConverter extends Converter[String] {
  override def convert(s: String): Try[String] = Try(s)

  override def convertToString(t: String): Try[String] = Try(t)
}

class IntConverter(msg: String) extends Converter[Int] {
  /**
   * Integer.parseInt("12a") throws NumberFormatException, and recover rethrows it as
   * Exception(msg), which Try turns into Failure(Exception(msg)).
   */
  override def convert(s: String): Try[Int] = Try(Integer.parseInt(s)).recover { case _ => throw new Exception(msg)}
  override def convertToString(t: Int): Try[String] = Try(t.toString)
}

class FloatConverter(msg: String) extends Converter[Float] {
  override def convert(s: String): Try[Float] = Try(java.lang.Float.parseFloat(s)).recover { case _ => throw new Exception(msg) }
  override def convertToString(t: Float): Try[String] = Try(t.toString)
}

class BooleanConverter(msg: String) extends Converter[Boolean] {
  /**
   * parseBoolean gives true only for "true" in any letter case, so "yes" yields Success(false).
   */
  override def convert(s: String): Try[Boolean] = Try(java.lang.Boolean.parseBoolean(s)).recover { case _ => throw new Exception(msg) }
  override def convertToString(t: Boolean): Try[String] = Try(t.toString)
}
