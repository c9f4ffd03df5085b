/*
 * Holds one report table row as three observable string properties, which the column cell
 * factories bind to directly.
 */
package com.galredor.common.component

import javafx.beans.property.SimpleStringProperty

class Row(pTid: String, pAmount: String, pTime: String) {
  var tid = new SimpleStringProperty(pTid)
  var amount = new SimpleStringProperty(pAmount)
  var time = new SimpleStringProperty(pTime)
}
