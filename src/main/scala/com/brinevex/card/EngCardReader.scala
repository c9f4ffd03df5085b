/*
 * Captures card numbers typed by a keyboard-emulating reader. A start character switches capture
 * on, and the key releases that follow are buffered. ENTER strips separators and broadcasts a
 * SHOW_CARD_APP intent carrying the number. The consumeEvent flag persists between calls and
 * controls both capture and swallowing.
 */
package com.brinevex.card

import javafx.scene.input.KeyCode
import javafx.scene.input.KeyEvent

import org.apache.logging.log4j.LogManager

import com.brinevex.activity.context.Context
import com.brinevex.content.Intent

class EngCardReader extends CardReader { 

  val log = LogManager.getLogger(this.getClass)     
  private var buffer = new StringBuilder
  private var consumeEvent = false
  
  /**
   * Start characters are compared as whole strings, so a multi-character getText never matches.
   */
  def isCardRead(char: String) : Boolean = {
    if ( ";" == char || 
         "è" == char || 
         "č" == char || 
         "ч" == char ) {
      return true 
    }
    return false
  }

  def handle(e: KeyEvent, context: Context) : Unit = {

    // While capturing, events of every type are consumed, before the KEY_RELEASED filter below.
    if (consumeEvent) e.consume()

    // Ignore if not released.
    if (e.getEventType != KeyEvent.KEY_RELEASED) return
   
    log.info("procitao " + e.getText)
    log.info("procitao code" + e.getText)
    
    if ( isCardRead(e.getText) ) {
      consumeEvent = true
      e.consume()
    } else if (e.getCode == KeyCode.ENTER && consumeEvent ) {
      
      e.consume()
      
      consumeEvent = false
        log.info("procitao " + buffer.toString)
      // Example: releases of ;, 1, 2, -, 3 and then ENTER buffer 12-3, which becomes 123. The
      // start character itself is never buffered.
      val value = buffer.toString.replace(";", "").replace("/","").replace("-", "")
      try {
        
        val intent = new Intent()
        intent.action = "SHOW_CARD_APP"
        intent.putValue("cardNumber", value)
        context.sendBroadcast(intent)
        
      } catch {
          case e: Exception => {
            log.error(e)
            context.showToast(context.getTranslate.translate("Greška kod čitanja kartice!"))
          }
      }
           
      buffer = new StringBuilder
    } else if (consumeEvent) {
      if (!(e.getCode == KeyCode.SLASH && e.isShiftDown)) { //ignore ?
        buffer append(e.getText)
      }
    }
     
   
  }

}
