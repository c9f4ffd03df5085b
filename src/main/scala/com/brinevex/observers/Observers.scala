/*
 * Declares a string map alias and a subscribe-with-callbacks interface.
 */
package com.brinevex.observers

object Observers {
   type SocketStructure = Map[String, String]
 }

trait Observable[T] {

  def subscribe(onNext: T => Unit, onError: T => Unit): Unit
}
