/*
 * Turns a by-name block into a Runnable that evaluates it on run.
 */
package com.brinevex.system

object Implicits {

  implicit def blockToRunnable(block: => Unit): Runnable = new Runnable {
    override def run(): Unit = block
  }
}
