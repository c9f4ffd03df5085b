/*
 * Lets the user pick a time of day from two combo boxes side by side, one for hours and one for
 * minutes in five-minute steps. The selected labels are joined into a string such as "0930", or
 * "09:30" with a separator.
 */
package com.brinevex.component

import javafx.scene.layout.HBox
import javafx.scene.control.ComboBox
import javafx.collections.FXCollections
import collection.JavaConverters._

class TimePicker extends HBox {
  // Two-digit labels: hours 00-23, minutes in steps of 5
  val hours = (0 to 23).map{ _.toString }.map { item => if(item.length == 1) "0"+item else item }
  val minutes = (0 to 59 by 5).map{ _.toString }.map { item => if(item.length == 1) "0"+item else item }

  private val hourList = FXCollections.observableArrayList((hours).asJava)
  /**
   * The extra "59" makes selectLast pick 23:59 rather than 23:55.
   */
  private val minuteList = FXCollections.observableArrayList((minutes :+ "59").asJava)
  private val hourCombo = new ComboBox(hourList)
  private val minuteCombo = new ComboBox(minuteList)

  // Runs during construction, after both combo boxes exist, so they are shown as soon as the
  // picker is created.
  init()

  def init() {
    getChildren.add(hourCombo);
    getChildren.add(minuteCombo);
  }

  def selectFirst() {
    hourCombo.selectionModelProperty.get.selectFirst
    minuteCombo.selectionModelProperty.get.selectFirst
  }

  def selectLast() {
    hourCombo.selectionModelProperty.get.selectLast
    minuteCombo.selectionModelProperty.get.selectLast
  }

  def getSelectedTime: String = {
    hourCombo.getSelectionModel.getSelectedItem+minuteCombo.getSelectionModel.getSelectedItem
  }

  def getSelectedTime(separator: String): String = {
    hourCombo.getSelectionModel.getSelectedItem+separator+minuteCombo.getSelectionModel.getSelectedItem
  }
}
