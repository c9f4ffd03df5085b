/*
 * Builds a report pane whose table shows two fixed rows, one per label, each with a value taken
 * from the reply map. The day flag passed to the constructor decides whether getDataReader returns
 * the daily reader or the monthly one, and the two differ only in which two map keys they read.
 * Each reader clears the count and amount text fields inherited from ReportPane, because this
 * report has no totals. It then replaces the whole table model with its two rows.
 */
package com.galredor.common.component

import com.brinevex.activity.context.Context
import javafx.beans.value.ObservableValue
import javafx.scene.control.TableColumn
import javafx.util.Callback
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate

import scala.collection.JavaConversions._

class LampicaReportPane(ctx: Context,
                        command: String,
                        title: String,
                        operaterName: String,
                        template: PrintTemplate,
                        day: Boolean,
                        showTime: Boolean) extends ReportPane(ctx, command,
                                                                              title,
                                                                              operaterName,
                                                                              template,
                                                                              false,
                                                                              false, true,
                                                                              false,
                                                                              false,
                                                                              false,
                                                                              false) {
  /**
   * The "Iznos" column is bound to Row.time, not Row.amount, so the readers below put the value in
   * the third Row argument and leave amount empty.
   */
  override def getTableColumns: List[TableColumn[Row, String]] = {
    val tid = new TableColumn[Row, String]("Servis")
    tid.setStyle("-fx-alignment: CENTER;")
    tid.setMinWidth(200.0)
    tid.setCellValueFactory(new Callback[TableColumn.CellDataFeatures[Row, String], ObservableValue[String]]() {
      def call(cdf: TableColumn.CellDataFeatures[Row, String]): ObservableValue[String] = {
        return cdf.getValue.tid
      }
    })

    val time = new TableColumn[Row, String]("Iznos")
    time.setStyle("-fx-alignment: CENTER-RIGHT;")
    time.setCellValueFactory(new Callback[TableColumn.CellDataFeatures[Row, String], ObservableValue[String]]() {
      def call(cdf: TableColumn.CellDataFeatures[Row, String]): ObservableValue[String] = {
        return cdf.getValue.time
      }
    })

    return List[TableColumn[Row, String]](tid, time)
  }

  override def getDataReader: DataReader = {
    // The flag is read on every call, so day = true gives a reader of amdr/amdv and day = false
    // gives a reader of ammr/ammv.
    return if (day) new DayLampicaReader else new MonthLampicaReader
  }

  class DayLampicaReader extends DataReader {

    override def read(report: ReportPane, map: Map[String, String]) {
      var result = List[Row]()

      // Blanking both summary fields keeps earlier report totals from staying on screen beside
      // this table.
      tidNumberText.setText("")
      tidAmountText.setText("")

      // An absent key gives an empty string rather than dropping the row, so the table always has
      // exactly these two rows.
      var row = new Row("Lampica provlačenja", "", map.get("amdr").getOrElse(""))
      result :+= row

      row = new Row("Lampica kuponi", "", map.get("amdv").getOrElse(""))
      result :+= row

      // setAll replaces any earlier rows, and the JavaConversions import turns the Scala list into
      // the Java collection the model takes.
      report.model.setAll(result)
    }
  }

  class MonthLampicaReader extends DataReader {

    override def read(report: ReportPane, map: Map[String, String]) {
      var result = List[Row]()

      tidNumberText.setText("")
      tidAmountText.setText("")

      // Same two labels as the daily reader, filled from the monthly keys ammr and ammv instead.
      var row = new Row("Lampica provlačenja", "", map.get("ammr").getOrElse(""))
      result :+= row

      row = new Row("Lampica kuponi", "", map.get("ammv").getOrElse(""))
      result :+= row

      report.model.setAll(result)
    }
  }
}
