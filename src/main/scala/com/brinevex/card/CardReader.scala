/*
 * Contract for turning key events into card reads within a Context.
 */
package com.brinevex.card

import javafx.scene.input.KeyEvent

import com.brinevex.activity.context.Context

trait CardReader {
  
  def handle(e: KeyEvent, context: Context): Unit
  
}
