/*
 * Shows a phone top-up form. onCreate sets filters and validators on a phone field and an amount
 * field, and onResume empties both. Enter or OK validates the two fields and passes recharge a
 * request made of getCommand, the phone number and the amount as typed. Subclasses supply
 * getCommand and may change the amount's decimals and range.
 */
package com.galredor.common.voucher

import com.brinevex.component.CTextField
import javafx.scene.control.{Button, Label}
import javafx.scene.layout.StackPane

/**
 * A top-up: phone number and amount.
 */
abstract class RechargeTopupActivity extends StackPane with RechargeActivity {

  def getCommand: String
  /**
   * A value of 0 selects the whole-number amount filter in onCreate; any other value is the number
   * of decimals the amount may have.
   */
  def getDecimalLength: Int = 2
  def getMinAmount: Double = 1.0
  def getMaxAmount: Double = 100.0

  val okButton = new Button("OK")
  val phoneText = new CTextField
  val phoneTextListener = addListener(phoneText, "Broj telefona treba da se sastoji od brojeva!")
  val amountText = new CTextField
  /**
   * This message is built while the class is constructed. An override of getMinAmount or
   * getMaxAmount that reads a subclass val therefore still sees that val unset here.
   */
  val amountTextListener = addListener(amountText, "Iznos treba da bude broj od " + getMinAmount + " do " + getMaxAmount + "!")

  def onCreate(): Unit = {
    val vbox = createVBox()
    phoneText.getStyleClass.add("def-text-field")
    phoneTextListener.filters.int.and.maxLength(15)
    phoneTextListener.validators.nonEmpty.and.minLength(6)
    amountText.getStyleClass.add("def-text-field")
    if (getDecimalLength != 0) {
      amountTextListener.filters.double(getDecimalLength).and.minValue(getMinAmount).and.maxValue(getMaxAmount)
    } else {
      amountTextListener.filters.int.and.minValue(getMinAmount).and.maxValue(getMaxAmount)
    }
    amountTextListener.validators.nonEmpty
    vbox.getChildren.addAll(new Label("Broj telefona:"), phoneText, new Label("Iznos:"), amountText)
    setFormView(vbox, okButton, phoneText)(handleCall())
  }

  override def onResume(): Unit = {
    phoneText.setText("")
    amountText.setText("")
  }

  override def onEnter(): Unit = {
    // Enter on a phone field that fails validation keeps focus there and sends nothing; Enter on
    // the amount field submits through handleCall.
    if (phoneText.isFocused && phoneTextListener.validate) {
      amountText.requestFocus()
    } else if (amountText.isFocused) {
      handleCall()
    }
  }

  def handleCall(): Unit = {
    if (phoneTextListener.validate && amountTextListener.validate) {
      recharge(getSocketHost().put("com", getCommand).put("phN", phoneText.getText).put("amt", amountText.getText))
    }
  }
}
