/*
 * Recognises card numbers starting 567 from key releases, using a state machine held in
 * ReadcardContext that persists across handle calls. Read5, Read6 and Read7 each match one prefix
 * digit. ReadLampicaRest then collects twelve digits, checks them with Luhn.validate and
 * broadcasts SHOW_CARD_APP.
 */
package com.brinevex.card

import org.apache.logging.log4j.LogManager
import javafx.scene.input.KeyEvent
import com.galredor.lampica.Luhn
import com.brinevex.content.Intent
import com.brinevex.activity.context.Context

class LampicaCardReader extends CardReader {

  val log = LogManager.getLogger(this.getClass)
  private val readcardContext = new ReadcardContext

  trait ReadcardState {
    def readChar(ctx: Context, reader: ReadcardContext, char: String): Unit
  }

  def handle(e: KeyEvent, context: Context): Unit = {
    // Consumption is decided before the event type is checked, so presses and releases alike are
    // swallowed while the flag is set.
    if (readcardContext.consumeEvent) {
      e.consume
    }
    if (e.getEventType == KeyEvent.KEY_RELEASED) {
      readcardContext.readChar(context, e.getText)
    }
  }

  class ReadcardContext {

    var consumeEvent = false

    private var currentState: ReadcardState = new Read5

    def readChar(ctx: Context, char: String) = currentState.readChar(ctx, this, char)

    def changeState(state: ReadcardState) = currentState = state

  }

  class Read5 extends ReadcardState {
    override def readChar(ctx: Context, reader: ReadcardContext, char: String) = if ("5" == char) reader.changeState(new Read6)
  }

  class Read6 extends ReadcardState {
    /**
     * A mismatch returns to Read5 without re-reading the character. For 5, 5, 6, the second 5 only
     * resets the match and the 6 is then ignored.
     */
    override def readChar(ctx: Context, reader: ReadcardContext, char: String) = if ("6" == char) reader.changeState(new Read7) else reader.changeState(new Read5)
  }

  class Read7 extends ReadcardState {
    override def readChar(ctx: Context, reader: ReadcardContext, char: String) = if ("7" == char) reader.changeState(new ReadLampicaRest) else reader.changeState(new Read5)
  }

  class ReadLampicaRest extends ReadcardState {

    /**
     * Each new ReadLampicaRest starts with an empty buffer, so a reset discards the digits read so
     * far.
     */
    val buffer = new StringBuffer

    override def readChar(ctx: Context, reader: ReadcardContext, char: String) = {
      // a non-digit restarts matching the prefix
      if (char.nonEmpty && Character.isDigit(char.charAt(0))) {
        buffer.append(char)
      } else {
        reader.changeState(new Read5)
      }
      if (buffer.length() == 12) {
        val cardNumberRest = buffer.toString
        // Luhn.validate sees only the twelve digits after the prefix. The broadcast value is 567
        // followed by those digits, fifteen characters in all.
        if (Luhn.validate(cardNumberRest)) {

          val intent = new Intent
          intent.action = "SHOW_CARD_APP"
          intent.putValue("cardNumber", "567" + cardNumberRest)
          ctx.sendBroadcast(intent)

        }
        reader.changeState(new Read5)
      }
    }

  }

}
