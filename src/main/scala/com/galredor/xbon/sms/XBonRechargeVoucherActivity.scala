/*
 * Builds a phone-recharge voucher screen: the user types a phone number, picks an amount from a
 * menu, confirms a yes/no dialog, and then a chain of socket requests runs. It first asks for a
 * transaction id, records the transaction locally, then sends the recharge command; a "210" reply
 * or a timeout switches to the check command for the same request code. Every result ends in
 * handleResponse, which shows a toast and returns home. The mutable tid field carries the current
 * transaction id from handleCall to handleResponse.
 */
package com.galredor.xbon.sms

import com.brinevex.component.{CTextField, TextFieldListener}
import com.galredor.common.voucher.RechargeVoucherActivity
import java.text.DecimalFormat
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import javafx.geometry.Insets
import javafx.scene.control.Label
import com.brinevex.component.menu.MenuItem
import java.sql.Timestamp
import javafx.scene.layout.{VBox, BorderPane}
import com.galredor.xbon.standard.print.XBonVoucherTemplates
import com.brinevex.activity.{Dialog, Toasts}
import com.brinevex.scala.ScalaFX
import javafx.beans.value.ObservableValue
import com.brinevex.system.store.ObjectStore
import com.galredor.network.Observer

class XBonRechargeVoucherActivity extends RechargeVoucherActivity {
  title = "xBon Voucher Dopuna"

  override def getTemplate: PrintTemplate = XBonVoucherTemplates.RECHARGE
  override def getTemplateShort: PrintTemplate = XBonVoucherTemplates.RECHARGE_SHORT
  override def getAmounts = Array(5,10,20,50,100)
  override def getDialogText = """
          Ako želite xBon pritisnite Da
          Ako želite odustati od xBon pritisnite Ne
    """
  def getServiceName = "xBon"
  override def enableKeyboardShortcut: Boolean = false

  val phoneNumberText = new CTextField
  val phoneNumberListener: TextFieldListener = addListener(phoneNumberText, "Tefonski broj se treba da se sastoji od brojeva!")
  val numberFormatter = new DecimalFormat("#.00")

  private def getPhoneNumber = phoneNumberText.getText

  override def onCreate(): Unit = {
    val vbox = new VBox
    vbox.setPadding(new Insets(10, 10, 10, 10))
    vbox.setSpacing(10)

    val phoneNumberLabel = new Label("Broj telefona:")
    phoneNumberText.getStyleClass().add("def-text-field")

    // The field accepts only integer input up to 10 characters. Validation needs at least 5
    // characters, and handleCall checks this before it does anything.
    phoneNumberListener.filters.int.and.maxLength(10)
    phoneNumberListener.validators.nonEmpty.and.minLength(5)

    vbox.getChildren().addAll(phoneNumberLabel, phoneNumberText)

    // Each amount becomes a menu entry, e.g. 20 gives "(20 KM)" and calls handleCall(20); the
    // array returned by map is discarded.
    getAmounts.map(amount=> {
      val item = new MenuItem("(" + amount + " KM)")
      item.setOnAction(e => handleCall(amount))
      menuPane.addMenu(item)
    })

   
    val borderPane = new BorderPane
    val topBox = new VBox
    topBox.setPadding(new Insets(10, 10, 10, 10))
    topBox.setSpacing(10)
    topBox.getChildren().addAll(vbox)

    borderPane.setTop(topBox)
    borderPane.setCenter(menuPane)

    // Whenever the pane's focused property changes, focus is pushed back to the phone field.
    borderPane.focusedProperty()
      .addListener(ScalaFX.focusPropertyFunction((observable: ObservableValue[_ <: java.lang.Boolean], oldValue: java.lang.Boolean, newValue: java.lang.Boolean) => {
      phoneNumberText.requestFocus()
    }))

    setView(borderPane)
  }

  /**
   * Set when generateTID replies "30"; handleResponse uses it on code "32" to delete the matching
   * stored transaction, then clears it to null.
   */
  var tid: String = _

  private def handleCall(amount: Int): Unit = {
    if (phoneNumberListener.validate) {
      if(Dialog.showYesNoDialog(getDialogText)) {
        // One request code is reused by the recharge command and by any later check command, so
        // both refer to the same request.
        val rc = nextRequestCode
        getSocketHost().put("com", "generateTID")
          .flatMap(data => {
            // Only "30" continues the chain; any other generateTID reply goes unchanged to
            // handleResponse.
            if(data.get("err").contains("30")) {
              tid = data("tid")
              val phoneNumber = phoneNumberText.getText
              // With the "#.00" pattern, 20 becomes "20.00 KM", using the default locale's decimal
              // separator.
              val amt = "" + numberFormatter.format(amount) + " KM"
              val transaction = new Transaction(tid, phoneNumber, amt, new Timestamp(System.currentTimeMillis()))
              // The transaction is stored and saved before the recharge command is sent, so a
              // record exists even if that call fails.
              transactionStore.add(transaction)
              transactionStore.save()
              getSocketHost().put("com", getCommand)
                .put("amt", String.valueOf(amount))
                .put("phN", getPhoneNumber)
                .put("tid", data("tid"))
                .put("rc",String.valueOf(rc))
                .flatMap(data => {
                  // on 210 the voucher request is queried again with the check command
                  if(data.get("err").contains("210")) {
                    getSocketHost().put("rc",String.valueOf(rc))
                      .put("com", getCheckCommand)
                  } else {
                    Observer.just(data)
                  }
                })
            } else {
              Observer.just(data)
            }
          })
          .subscribe(
            map => handleResponse(map)
            , e => {
              // on a timeout the request state is fetched with the check command
              if (isRTO(e)) {
                getSocketHost().put("rc",String.valueOf(rc))
                  .put("com", getCheckCommand)
                  .subscribe(map => handleResponse(map), e => onError(e))
              } else {
                onError(e)
              }
            })
      } else {
        // Answering no abandons the recharge and returns to the home activity.
        context.getActivityManager().home()
      }
    }
  }

  private def handleResponse(map: Map[String, String]): Unit = {
    import com.brinevex.system.Implicits._
    import scala.concurrent.ExecutionContext.Implicits.global

    log.info("voucher handle response")
    // A reply without "err" is mapped to a generic error text, which falls through to the default
    // case and is passed to translation.
    map.get("err").getOrElse("Genericka greska") match {
      case value if value == "30" =>
        try {
          Toasts.showToast("Uspiješna dopuna!")
          context.getActivityManager().home()
        } catch {
          case e: Exception => log.error("pst " + e.getStackTrace.mkString("\n"))
            log.error(e)
            e.printStackTrace()
            Toasts.showToast(s"greska ${e.getMessage}")
        }
      // Code "32" undoes the local record. A "30" success leaves the stored transaction in place.
      case value if value == "32" =>
        transactionStore.remove(t=> t.transactionId == tid)
        transactionStore.save()
        Toasts.showToast(context.getTranslate().translate(value))
        context.getActivityManager().home()
        tid = null
      case err =>
        Toasts.showToast(context.getTranslate().translate(err))
        context.getActivityManager().home()
    }
  }

  /**
   * Each return to this screen clears the previous phone number and focuses the field.
   */
  override def onResume(): Unit = {
    phoneNumberText.setText("")
    phoneNumberText.requestFocus()
  }

  override def getCommand: String = "sNv"
  override def getCheckCommand: String = "crNv"
  /**
   * Holds the Transaction records that handleCall adds and that handleResponse removes on code
   * "32"; each change is followed by save().
   */
  val transactionStore: ObjectStore[Transaction] = XBonStore.getStore()
}
