/*
 * Lets the user pick a voucher amount and sends a recharge request for a card over the socket
 * host. onCreate builds one radio button per value in the intent's "amounts" list, and getAmount
 * maps the selected button's index back into that list, so onCreate must run before handleCall.
 * Error 210 or a timeout triggers a "crLv" follow-up under the same request code. Error "30" means
 * success and prints two receipts, and both outcomes return home.
 */
package com.galredor.lampica.voucher

import com.brinevex.activity.Toasts
import com.brinevex.activity.log.ActivityLogging
import com.brinevex.scala.ScalaFX._
import com.galredor.common.NtsActivity
import com.galredor.lampica.print.LampicaVoucherTemplates
import com.galredor.network.Observer
import javafx.event.ActionEvent
import javafx.geometry.{Insets, Pos}
import javafx.scene.control._
import javafx.scene.layout._

class LampicaVoucherAmountActivity extends StackPane with NtsActivity with ActivityLogging {
  var buttons:Array[RadioButton] = _
  val group = new ToggleGroup
  val okButton = new Button("OK")

  title = "Lampica kupon"

  okButton.setOnAction((e: ActionEvent) => handleCall())

  def getServiceName: String = "lamp"

  override def onEnter():Unit = handleCall()

  /**
   * Rebuilds the buttons and view, so any earlier selection resets to the first amount.
   */
  override def onResume():Unit = onCreate()

  private def handleCall(): Unit = {

    // The same code is reused by any "crLv" follow-up.
    val rc = nextRequestCode()
    getSocketHost.put("com", "rLv")
      .put("amt", getAmount.toString)
      .put("snL", getCardNumber.substring(3))
      .put("rc", rc.toString)
      // error code 210 or a timeout: follow up with a "crLv" request for the same request code
      .flatMap(data => if (data.get("err").contains("210")) getSocketHost.put("rc", rc.toString).put("com", "crLv") else Observer.just(data))
      .subscribe(map => handleResponse(map), e => {
        // Only timeouts get the follow-up; other failures, and failures of the follow-up itself,
        // go to onError.
        if (isRTO(e)) {
          getSocketHost.put("rc", rc.toString)
            .put("com", "crLv")
            .subscribe(map => handleResponse(map), e => onError(e))
        } else onError(e)
      }
      )
  }

  private def handleResponse(map:Map[String, String]): Unit = {
    log.info("voucher handle response")
    // A missing code becomes generic text, which never equals "30", so it takes the error branch.
    val err = map.get("err").getOrElse("Genericka greska")
    if (err == "30") {
      try {

        Toasts.showToast("Uspijesna dopuna. Radim printanje!")
        print(map, LampicaVoucherTemplates.RECHARGE, getServiceName)
        print(map, LampicaVoucherTemplates.RECHARGE_SHORT, getServiceName)
        context.getActivityManager.home()
      } catch {
        case e:Exception =>
          log.error("pst " + e.getStackTrace.mkString("\n"))
          log.error(e)
          e.printStackTrace()
          Toasts.showToast("greska " + e.getMessage)
      }
    } else {
      Toasts.showToast(context.getTranslate.translate(err))
      context.getActivityManager.home()
    }
  }

  def onCreate(): Unit = {
    buttons = getAmounts.map(amount => {
      // For example, 5 gives "5  KM" with two spaces, while 20 gives "20 KM".
      val text = if (amount < 10) s"${amount}  KM" else s"$amount KM"
      val result = new RadioButton(text)
      result.setToggleGroup(group)
      result
    }).toArray

    val vbox = new VBox()
    vbox.setPadding(new Insets(10, 10, 10, 10))
    vbox.setSpacing(10)
    vbox.setAlignment(Pos.CENTER)

    val label = new Label("Iznos:")
    vbox.getChildren.add(label)

    buttons.foreach(button => vbox.getChildren.add(button))
    // Throws when the amounts list is empty.
    buttons(0).setSelected(true)

    val borderPane = new BorderPane
    borderPane.setCenter(vbox)

    okButton.getStyleClass.add("ok-button")

    val hbox = new HBox()
    hbox.setPadding(new Insets(10, 10, 10, 10))
    hbox.setSpacing(10)
    hbox.setAlignment(Pos.CENTER_RIGHT)
    hbox.getChildren.add(okButton)

    borderPane.setBottom(hbox)

    setView(borderPane)
  }

  def getAmount:Int = {
    val amounts = getAmounts
    val selected = buttons.indices.find(i => buttons(i).isSelected)

    // Indices line up because both buttons and amounts come from the same intent list.
    amounts(selected.getOrElse(0))
  }

  private def getAmounts:List[Int] = {
    intent.getValue("amounts", Nil).asInstanceOf[List[Int]]
  }

  private def getCardNumber:String = intent.getString("cardNumber", "")
}
