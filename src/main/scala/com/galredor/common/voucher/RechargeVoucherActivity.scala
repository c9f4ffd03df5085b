/*
 * Shows one menu item per amount from getAmounts, labelled like "(5 KM)" and kept in that order.
 * Choosing an item sends recharge a request with getCommand and that amount as a whole number.
 */
package com.galredor.common.voucher

import com.brinevex.component.menu.MenuItem
import com.galredor.common.MenuActivity
import javafx.scene.layout.StackPane

/**
 * A voucher: one item per amount.
 */
abstract class RechargeVoucherActivity extends StackPane with MenuActivity with RechargeActivity {

  def getCommand: String
  def getAmounts: Array[Int]

  def onCreate(): Unit = {
    getAmounts.foreach(amount => {
      val item = new MenuItem("(" + amount + " KM)")
      item.setOnAction(e => handleCall(amount))
      menuPane.addMenu(item)
    })
    setView(menuPane)
  }

  private def handleCall(amount: Int): Unit = recharge(getSocketHost().put("com", getCommand).put("amt", String.valueOf(amount)))
}
