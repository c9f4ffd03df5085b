package com.galredor.common

import com.galredor.sale.CommonSaleHomeActivity

/**
 * An operator's top-up menu: the sale menu without the stock report.
 */
trait TopupActivity extends CommonSaleHomeActivity {

  recharge.setText("Dopuna")

  override def onCreate(): Unit = {
    menuPane.addMenu(recharge)
    menuPane.addMenu(charge)
    menuPane.addMenu(last)
    menuPane.addMenu(sumReport)
    menuPane.addMenu(detailReport)
    setView(menuPane)
  }
}
