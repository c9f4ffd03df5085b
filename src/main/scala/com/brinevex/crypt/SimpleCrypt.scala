/*
 * Reverses a string's byte order and XORs each byte in 32..127 with INVERT_BYTE, so a second
 * invert restores plain ASCII text.
 */
package com.brinevex.crypt

object SimpleCrypt {

  val INVERT_BYTE:Byte = 7

  def invert(value: String): String = {
    val bytes: Array[Byte] = value.getBytes

    val newBytes: Array[Byte] = new Array[Byte](bytes.length)

    for (i <- 0 to bytes.length - 1){
      // Bytes outside 32..127 are copied as they are; XOR with 7 keeps 32..127 in range.
      if(bytes(i) < 32 || bytes(i) > 127){
        newBytes(bytes.length - 1 - i) = bytes(i)
      }
      else {
        // For "xy", 120 and 121 become 127 and 126, then are stored reversed.
        newBytes(bytes.length - 1 - i) = (bytes(i) ^ INVERT_BYTE).toByte
      }
    }

    new String(newBytes)
  }

  def main(args:Array[String]) = {
    val text = "xy"
    val inverted = invert(text)
    println("inverted = " + inverted)
    println("inverted again = " + invert(inverted))
  }
}
