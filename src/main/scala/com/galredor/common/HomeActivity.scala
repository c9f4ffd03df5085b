/*
 * Operator home screen of two menu items, TopUp and Voucher, each starting the activity class the
 * implementation names. Unless shortcuts are off, digit 1 opens TopUp and digit 2 opens Voucher.
 */
package com.galredor.common

import com.brinevex.component.menu.MenuItem
import com.brinevex.content.Intent

/**
 * An operator's home: its TopUp and Voucher.
 */
trait HomeActivity extends MenuActivity {

  def getTopUpActivityName: String
  def getVoucherActivityName: String
  def getTopupShortName: String
  def getVoucherShortName: String

  override def onCreate(): Unit = {
    for ((text, activityName) <- List("TopUp" -> getTopUpActivityName, "Voucher" -> getVoucherActivityName)) {
      val item = new MenuItem(text)
      item.setOnAction(e => {
        val intent = new Intent
        intent.activityName = activityName
        context.startActivity(intent)
      })
      menuPane.addMenu(item)
    }
    setView(menuPane)
  }
}
