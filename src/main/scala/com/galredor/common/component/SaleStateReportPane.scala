/*
 * Builds a product sales report pane with a product-name column and a quantity column. It also
 * shows the item count and total sum in the summary fields inherited from ReportPane. The
 * StockReader returned by getDataReader fills both summary fields from the reply map. It then
 * collects numbered item entries until one is incomplete and replaces the table model with them.
 */
package com.galredor.common.component

import com.brinevex.activity.context.Context
import com.galredor.common.print.ReportTemplates
import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback

class SaleStateReportPane(ctx: Context, command: String, title: String, operaterName: String) extends ReportPane(ctx,
                                                                                                      command,
                                                                                                      title,
                                                                                                      operaterName,
                                                                                                      ReportTemplates.SALE_REPORT_SUM,
                                                                                                      false,
                                                                                                      true) {
  import scala.collection.JavaConversions._

  /**
   * "Naziv proizvoda" reads Row.tid and "Količina" reads Row.amount, and the reader leaves
   * Row.time empty because no column shows it.
   */
  override def getTableColumns: List[TableColumn[Row, String]] = {
    val name = new TableColumn[Row, String]("Naziv proizvoda")
    name.setMinWidth(200.0)
    name.setStyle("-fx-alignment: CENTER_RIGHT;")
    name.setCellValueFactory(new Callback[TableColumn.CellDataFeatures[Row, String], ObservableValue[String]]() {
      def call(cdf: TableColumn.CellDataFeatures[Row, String]): ObservableValue[String] = {
        return cdf.getValue.tid
      }
    })

    val amount = new TableColumn[Row, String]("Količina")
    amount.setMinWidth(150.0)
    amount.setStyle("-fx-alignment: CENTER-RIGHT;")
    amount.setCellValueFactory(new Callback[TableColumn.CellDataFeatures[Row, String], ObservableValue[String]]() {
      def call(cdf: TableColumn.CellDataFeatures[Row, String]): ObservableValue[String] = {
        return cdf.getValue.amount
      }
    })

    return List(name, amount)
  }

  override def getDataReader: StockReader = return new StockReader

  class StockReader extends DataReader() {

    override def read(report: ReportPane, map: Map[String, String]) {
      var result = List[Row]()

      var row: Row = null

      var count = 0
      var read: Boolean = true

      // The count falls back to an empty string, but the sum falls back to null so the line below
      // can blank the field. For example, sum3 = "12.50" shows "12.50 KM", while a missing sum3
      // shows nothing instead of a bare " KM".
      val cnt = map.getOrElse("sum2", "")
      val iznos = map.getOrElse("sum3", null)

      tidNumberText.setText(cnt)
      tidAmountText.setText(if (iznos == null) "" else iznos+" KM")

      // items are keyed i<n>.1 / i<n>.2; stop at the first missing one
      do {
        count += 1

        val name = map.getOrElse("i" + count + ".1", null)
        val amount = map.getOrElse("i" + count + ".2", null)

        // Both parts of an item must exist. For example, with i1.1, i1.2 and i2.1 present but i2.2
        // absent, one row is built, and any later index such as i3 is never looked at.
        if (name == null || amount == null) {
          read = false
        }

        if (read) {
          row = new Row(name, amount, "")
          result :+= row
        }
      } while(read)

      // An empty map still clears the table, since the loop then adds no rows before setAll
      // replaces the model.
      report.model.setAll(result)
    }
  }
}
