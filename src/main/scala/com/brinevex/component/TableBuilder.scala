/*
 * Assembles one JavaFX TableView by adding columns whose cells take values from caller-supplied
 * functions.
 */
package com.brinevex.component

import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn._
import javafx.scene.control.{TableColumn, TableView}
import javafx.util.Callback

class TableBuilder[T] {

  /**
   * Shared by every buildColumn call; getTableView returns this same instance, so later columns
   * still appear in it.
   */
  private val tableView = new TableView[T]()

  def buildColumn[C](name: String, width: Double = 100)(f: CellDataFeatures[T, C] => ObservableValue[C]): TableColumn[T, C] = {
    val column = new TableColumn[T, C](name)
    column.setPrefWidth(width)

    // Each row's cell value comes from f.
    column.setCellValueFactory(new Callback[CellDataFeatures[T, C], ObservableValue[C]]() {
      override def call(cdf: CellDataFeatures[T, C]): ObservableValue[C] = f(cdf)
    })

    // Columns appear in the order buildColumn is called.
    tableView.getColumns.add(column)

    // Returned already attached, so callers can tweak it further.
    column
  }

  def getTableView: TableView[T] = tableView
}
