/*
 * Builds a report pane for top-up details from three table columns (Tid, Iznos, Vrijeme) and a
 * reader that fills them from a flat string map. The pane passes the top-up detail template to
 * ReportPane. The reader first writes the two summary values into the pane's text fields. It then
 * walks numbered keys to build rows and replaces the table model with them in one call.
 */
package com.galredor.common.component

import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback
import com.brinevex.activity.context.Context
import com.galredor.common.print.ReportTemplates

class TopupReportPane(ctx: Context, command: String, title: String, operaterName: String) extends ReportPane(ctx, command, title, operaterName, ReportTemplates.REPORT_DETAIL_TOPUP) {

  /**
   * Each cell value factory returns the matching property of the row, so a cell shows whatever
   * that property holds. Amount and time are right-aligned, while tid only gets a minimum width.
   */
  override def getTableColumns: List[TableColumn[Row, String]] = {
    val tid = new TableColumn[Row, String]("Tid")
    tid.setMinWidth(150)
    tid.setCellValueFactory(new Callback[TableColumn.CellDataFeatures[Row, String], ObservableValue[String]] {
      override def call(d: TableColumn.CellDataFeatures[Row, String]): ObservableValue[String] = d.getValue().tid
    })

    val amount = new TableColumn[Row, String]("Iznos")
    amount.setStyle("-fx-alignment: CENTER-RIGHT;")
    amount.setCellValueFactory(new Callback[TableColumn.CellDataFeatures[Row, String], ObservableValue[String]] {
      override def call(d: TableColumn.CellDataFeatures[Row, String]): ObservableValue[String] = d.getValue().amount
    })

    val time = new TableColumn[Row, String]("Vrijeme")
    time.setStyle("-fx-alignment: CENTER-RIGHT;")
    time.setCellValueFactory(new Callback[TableColumn.CellDataFeatures[Row, String], ObservableValue[String]] {
      override def call(d: TableColumn.CellDataFeatures[Row, String]): ObservableValue[String] = d.getValue().time
    })

    List(tid, amount, time)
  }

  override def getDataReader = new TopupReader()

  class TopupReader extends DataReader {
    override def read(report: ReportPane, map: Map[String, String]): Unit = {
      
      // Rows are appended in key order, so the table order matches the row numbers in the map.
      var result = List[Row]()
      var read = true

      // Result set summary
      val count = map.getOrElse("sum1", "")
      // A missing count becomes an empty string, but a missing amount stays null so that the KM
      // suffix is added only when a value exists; for example, sum2 = 50 shows "50 KM".
      val amount = map.getOrElse("sum2", null)
      
      tidNumberText.setText(count)
      tidAmountText.setText(if (amount == null) "" else s"${amount} KM")

      // Result set rows
      var row = 1
      // Row numbers start at 1, and the loop stops at the first number where any of the i{n}.1, .2
      // or .3 keys is absent. With full keys for rows 1 and 2 and no i3.2, two rows are built and
      // any later rows are ignored.
      while (read) {
        val tid = map.getOrElse(s"i${row}.1", null)
        val amount = map.getOrElse(s"i${row}.2", null)
        val time = map.getOrElse(s"i${row}.3", null)
        println(s"tid ${tid}")
        println(s"amount ${amount}")
        println(s"time ${time}")
        if (tid == null || amount == null || time == null) {
          read = false
        }
        if (read) {
          result :+= new Row(tid, amount, time)
        }
        row = row + 1
      }
      import scala.collection.JavaConversions._
      // setAll replaces the whole model content rather than adding to it. The JavaConversions
      // import lets the Scala list be converted implicitly for this Java-side call.
      report.model.setAll(result)
    }
  }
  
}
