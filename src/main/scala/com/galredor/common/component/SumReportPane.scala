/*
 * Builds a summary report pane with three columns: service, number of transactions and amount. It
 * also shows the overall count and sum in the summary fields inherited from ReportPane. The
 * SumReader from getDataReader sets those fields from sum2 and sum3. It then reads numbered item
 * triples in order until one is incomplete and replaces the table model with the resulting rows.
 */
package com.galredor.common.component

import com.brinevex.activity.context.Context
import com.galredor.common.print.ReportTemplates
import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback

class SumReportPane(ctx: Context, command: String, title: String, operaterName: String) extends ReportPane(ctx,
                                                                                                      command,
                                                                                                      title,
                                                                                                      operaterName,
                                                                                                      ReportTemplates.REPORT_SUM,
                                                                                                      false,
                                                                                                      true) {
  import scala.collection.JavaConversions._

  /**
   * The columns read Row.tid, Row.amount and Row.time in that order, matching the .1, .2 and .3
   * suffixes the reader maps into each Row.
   */
  override def getTableColumns: List[TableColumn[Row, String]] = {
    val tid = new TableColumn[Row, String]("Servis")
    tid.setStyle("-fx-alignment: CENTER_RIGHT;")
    tid.setCellValueFactory(new Callback[TableColumn.CellDataFeatures[Row, String], ObservableValue[String]]() {
      def call(cdf: TableColumn.CellDataFeatures[Row, String]): ObservableValue[String] = {
        return cdf.getValue.tid
      }
    })

    val amount = new TableColumn[Row, String]("Broj transakcija")
    amount.setMinWidth(150.0)
    amount.setStyle("-fx-alignment: CENTER-RIGHT;")
    amount.setCellValueFactory(new Callback[TableColumn.CellDataFeatures[Row, String], ObservableValue[String]]() {
      def call(cdf: TableColumn.CellDataFeatures[Row, String]): ObservableValue[String] = {
        return cdf.getValue.amount
      }
    })

    val time = new TableColumn[Row, String]("Iznos")
    time.setStyle("-fx-alignment: CENTER-RIGHT;")
    time.setCellValueFactory(new Callback[TableColumn.CellDataFeatures[Row, String], ObservableValue[String]]() {
      def call(cdf: TableColumn.CellDataFeatures[Row, String]): ObservableValue[String] = {
        return cdf.getValue.time
      }
    })

    return List[TableColumn[Row, String]](tid, amount, time)
  }

  override def getDataReader: SumReader = {
    return new SumReader
  }

  class SumReader extends DataReader() {

    override def read(report: ReportPane, map: Map[String, String]) {
      var result = List[Row]()
      var row: Row = null
      var count = 0
      var read: Boolean = true

      val cnt = map.getOrElse("sum2", "")
      // As with the count, an absent sum shows an empty field. A present one gets " KM" appended,
      // so sum3 = "40" displays "40 KM".
      val iznos = map.getOrElse("sum3", null)

      tidNumberText.setText(cnt)
      tidAmountText.setText(if (iznos == null) "" else iznos+" KM")

      // items are keyed i<n>.1 / i<n>.2 / i<n>.3; stop at the first missing one
      do {
        // The index starts at 1 on the first pass, so keys i1.1 to i1.3 are the first item. The
        // do-while runs at least once even when the map has no items.
        count += 1
        val tid = map.getOrElse("i" + count + ".1", null)
        val amount = map.getOrElse("i" + count + ".2", null)
        val time = map.getOrElse("i" + count + ".3", null)

        // Each pass prints the three looked-up values to standard output, including the word null
        // for any that are absent. The final, failing pass is printed too.
        println("tid "+tid)
        println("amount "+amount)
        println("time "+time)

        // All three parts are required. For example, i2.1 and i2.2 present with i2.3 missing ends
        // the loop with only item 1 in the table.
        if (tid == null || amount == null || time == null) {
          read = false
        }

        if (read) {
          row = new Row(tid, amount, time)
          result :+= row
        }
      } while(read)

      // The model is replaced rather than appended to, so running the report again never
      // duplicates rows.
      report.model.setAll(result)
    }
  }
}
