/*
 * Startup contract for a context, plus a global mutable slot that starts as null.
 */
package com.brinevex.application

trait ApplicationContext{

 def boot:Unit

 def getWorkerId:Option[String]

 def refreshAppProperties:Unit
}


object  ApplicationContext{
 var context:ApplicationContext = null

}
