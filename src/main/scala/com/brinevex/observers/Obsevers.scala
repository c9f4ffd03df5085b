package com.brinevex.observers

object Obsevers {
   type SocketStructure = Map[String, String]
 }

trait Observable[T] {

  def subscribe(onNext: T => Unit, onError: T => Unit): Unit
}
