/*
 * Prints prefix plus code left-padded with zeros to four digits. For 1953 the range 1 to 0 is
 * empty, giving 6666661953.
 */
package com.brinevex.boot

object MainTest {

  def main(args: Array[String]):Unit = {
    
       println("test")
    
       val prefix = "666666"
       val code = "1953"
       val zeroPadding =  (1 to  (4 - code.length)).map( x=> "0")
   
         
        
        println(prefix + zeroPadding.mkString + code)
    
  }
  
}
