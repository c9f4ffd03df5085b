/*
 * Computes and checks Luhn-style check digits over strings of digits, with both public methods
 * using addDigit to read a character and optionally double it.
 */
package com.galredor.lampica

object Luhn{
  private def addDigit(digit:Char, double:Boolean):Int = {
    if (double) {
      val newDigit = (digit - '0') << 1
      // For example, doubling '7' gives 14, which folds to 1 + 4 = 5.
      return if (newDigit < 10) newDigit else newDigit /10 + newDigit % 10
    }
    return digit - '0';
  }

  /**
   * Calculate Luhn checksum
   */
  def calculateCheckSum(card:String):Int  = {
    var sum = 0
    for(i <- 0 to card.length-1) {
      // i counts from the rightmost character and even i are doubled, so "000123456" sums to 24,
      // which gives 6.
      sum += addDigit(card(card.length -i -1), (i&1) == 0)
    }
    sum = sum % 10
    if (sum != 0)
      sum = 10 - sum % 10
    return sum
  }

  /**
   * Validate card number with Luhn algorithm
   */
  def validate(card:String, checkLength:Int = 0):Boolean = {
    val checkLen = if (checkLength == 0) card.length else checkLength
    var sum=0
    // Starting at i = 1 leaves the character at checkLen-1 out of the sum, and odd i are doubled.
    for(i <- 1 to checkLen-1) {
      sum += addDigit(card(checkLen -i -1), (i&1) != 0)
    }
    return sum % 10 == 0;
  }

  def main(arg:Array[String]):Unit = {
    val card="000123456"
    val sum = calculateCheckSum(card)

    println(card + sum + "00")

    println("validate " + validate("000123456600"))
  }
}
