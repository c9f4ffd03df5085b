/*
 * Checks input strings and throws a plain Exception carrying the caller's message when a check
 * fails.
 */
package com.brinevex.validator

object Validators {

  def validateInt(str:String,msg:String):Unit={

    try {
      // A value such as "12a" or "" fails to parse, and the original exception is replaced.
      str.toInt
    }catch {
      case e:Exception=>
        throw new Exception(msg)

    }

  }

  def noEmpty(str:String,msg:String):Unit={
    if (str == null || str == "") throw new Exception(msg)
  }

}
