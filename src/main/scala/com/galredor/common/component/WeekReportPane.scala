/*
 * Shows a weekly report as a two-column table with summary labels above it. The parent ReportPane
 * gets the REPORT_WEEK constant and fixed flags. getTableColumns defines the columns, and both
 * columns read their values straight from Row fields. getDataReader hands out a WeekReader. Its
 * read method fills the header labels from a flat string map and then rebuilds the table model
 * from numbered row keys.
 */
package com.galredor.common.component

import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.scene.control.TableColumn.CellDataFeatures
import javafx.util.Callback

import scala.collection.JavaConversions._

import com.brinevex.activity.context.Context
import com.brinevex.activity.context.ContextSupport
import com.galredor.common.print.ReportTemplates._

import com.galredor.common.NtsSupport

class WeekReportPane(ctx: Context, command: String, title: String, operaterName: String) extends ReportPane(ctx, command, title, operaterName, REPORT_WEEK, false, true, false, true, true, true) with ContextSupport with NtsSupport {

  override def getTableColumns: List[TableColumn[Row, String]] = {
    val tid = new TableColumn[Row, String]("Servis");
    tid.setStyle( "-fx-alignment: CENTER_RIGHT;");
    tid.setCellValueFactory(new Callback[CellDataFeatures[Row, String], ObservableValue[String]]() {
      def call(cdf:CellDataFeatures[Row, String]) = cdf.getValue().tid  
    })

    val amount = new TableColumn[Row, String]("Iznos");
    amount.setMinWidth(150);
    amount.setStyle( "-fx-alignment: CENTER-RIGHT;");
    amount.setCellValueFactory(new Callback[CellDataFeatures[Row, String], ObservableValue[String]]() {
      def call(cdf:CellDataFeatures[Row, String]) = cdf.getValue().amount
    })   
    
    List(tid, amount)
  }

  override def getDataReader: WeekReader = new WeekReader()

  /**
   * Reads a string-keyed map. Missing label keys become empty text, so stale values from an
   * earlier report are cleared.
   */
  class WeekReader extends DataReader {
    override def read(report: ReportPane, map: Map[String, String]): Unit = {
      var result = List[Row]()
      var read = true
      
      val amount = map.getOrElse("sum2", null)

      bn1.setText(map.getOrElse("bn1", ""))
      ba1.setText(map.getOrElse("ba1", ""))
      bn2.setText(map.getOrElse("bn2", ""))
      ba2.setText(map.getOrElse("ba2", ""))
      bn3.setText(map.getOrElse("bn3", ""))
      ba3.setText(map.getOrElse("ba3", ""))
      bn4.setText(map.getOrElse("bn4", ""))
      ba4.setText(map.getOrElse("ba4", ""))
      // When "sum2" is absent the label is blanked instead of showing "null KM".
      tidAmountText.setText(if (amount == null) "" else amount + " KM")
      
      fromLabel.setText("Od " + map.getOrElse("f", ""))
      toLabel.setText("Do " + map.getOrElse("t", ""))

      // rows arrive as keys i<n>.1 / i<n>.2 until the first missing one
      var row = 1
      // Rows are taken in order only until the first gap. For keys i1.1, i1.2, i2.1 and i3.1,
      // i3.2, row 1 is added, row 2 lacks its .2 key and stops the loop, and row 3 is never read.
      while(read)  {
        val tid = map.getOrElse("i" + row + ".1", null)
        val amount = map.getOrElse("i" + row + ".2", null)
        println("tid " + tid)
        println("amount " + amount)
        // A row needs both keys. A half-present row is dropped and also ends reading.
        if(tid == null || amount == null) read = false
        
        if(read) {
          result = result :+ new Row(tid, amount, "")
        }
        
        row = row + 1          
      }
      println("postavljanje sadrzaja " + result.mkString)
      // setAll replaces everything in the model. An empty map therefore leaves the table empty.
      report.model.setAll(result)
    }
  }
}
