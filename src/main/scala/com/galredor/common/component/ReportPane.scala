/*
 * Abstract JavaFX pane that requests a report over a socket command for a picked date and optional
 * time range, shows it in a table and prints the last response. Subclasses supply the table
 * columns and a DataReader. The constructor creates the widgets, then init lays them out, with the
 * boolean flags choosing which parts appear. The show button calls showReport, whose reply goes
 * through handleResponse, which stores it and passes it to the reader. The print button works only
 * once a reply has been stored.
 */
package com.galredor.common.component

import java.util.ArrayList
import scala.collection.JavaConversions._
import com.brinevex.activity.Toasts
import com.brinevex.activity.context.Context
import com.brinevex.activity.context.ContextSupport
import com.brinevex.component.TimePicker
import com.brinevex.scala.ScalaFX.actionEventFunction
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.brinevex.system.service.print.javaprint.PrintUtil
import com.galredor.common.NtsSupport
import javafx.collections.FXCollections
import javafx.event.ActionEvent
import javafx.geometry.Insets
import javafx.geometry.Pos
import javafx.scene.control.Button
import javafx.scene.control.DatePicker
import javafx.scene.control.Label
import javafx.scene.control.TableColumn
import javafx.scene.control.TableView
import javafx.scene.layout.BorderPane
import javafx.scene.layout.HBox
import javafx.scene.layout.VBox
import javafx.scene.paint.Paint
import javafx.scene.text.Text
import java.time.LocalDate
import java.time.format.DateTimeFormatter

abstract class ReportPane(ctx: Context, command: String, title: String, operaterName: String, template: PrintTemplate, 
                          showNumberText: Boolean = true, showAmountText: Boolean = true, showCalendar: Boolean = true, 
                          showBankInfo: Boolean = false, smallTable: Boolean = false, showFromTo: Boolean = false, showTime: Boolean = true) extends BorderPane with ContextSupport with NtsSupport {
  
  /**
   * Called from handleResponse with this pane and the reply map, including any time entries added
   * there.
   */
  trait DataReader {
    def read(report: ReportPane, map: Map[String, String])
  }
  
  /**
   * Called through init while ReportPane is still being constructed, so subclass fields are not
   * yet initialised when it runs.
   */
  def getTableColumns: List[TableColumn[Row, String]]
  def getDataReader: DataReader
      
  // Set before init so that later calls can already reach the context.
  context = ctx
  
  val datePicker = new DatePicker(LocalDate.now())
  val fromTimePicker = new TimePicker
  fromTimePicker.selectFirst()
  val toTimePicker = new TimePicker
  toTimePicker.selectLast()
  
  val showButton = new Button("Prikaži")
  val printButton = new Button("Štampaj")
  
  val tableView = new TableView[Row]
  val model = FXCollections.observableList(new ArrayList[Row]())
  
  /**
   * Last reply map; stays null until the first successful response, which printReport checks for.
   */
  private var data: Map[String, String] = null
  
  /**
   * For example, operaterName "Kasa" and title "Dnevni" give "Kasa-Dnevni"; with a null
   * operaterName only the title is shown.
   */
  val titleText = new Text(if (operaterName == null) title else operaterName + "-" + title)
  val tidNumberText = new Label("")
  val tidAmountText = new Label("")
    
  /**
   * Added to the top in bn/ba order only when showBankInfo is set; nothing in this class sets
   * their text.
   */
  val bn1 = new Label("")
  val ba1 = new Label("")
  val bn2 = new Label("")
  val ba2 = new Label("")
  val bn3 = new Label("")
  val ba3 = new Label("")
  val bn4 = new Label("")
  val ba4 = new Label("")
  
  /**
   * Shown only when showFromTo is set; their text is not set in this class.
   */
  val fromLabel = new Label("")
  val toLabel = new Label("")
  
  val center = new HBox
  
  // Runs in the superclass constructor, so every field it uses must be declared above this line.
  init()
    
  def init(): Unit = {
    tableView.setItems(model)
    
    if (smallTable) {
      // With smallTable the table is capped at 200 pixels high.
      tableView.setMaxHeight(200)
    }
        
    titleText.getStyleClass.add("info-label")
    titleText.setFill(Paint.valueOf("black"))
                                             
    initTable()
                                             
    setCenter(tableView)
        
    // The date can only be chosen from the popup, not typed.
    datePicker.setEditable(false)
    
    showButton.getStyleClass.add("print-button")
    showButton.setOnAction { e: ActionEvent =>
      showReport()
    }
    
    printButton.getStyleClass.add("print-button")
    printButton.setOnAction { e: ActionEvent =>
      printReport()
    }
    
    val date = new HBox
    date.setAlignment(Pos.CENTER_RIGHT)
    date.setPadding(new Insets(10, 10, 10, 10))
    date.setSpacing(10)
    
    // Without showCalendar the picker is hidden, but showReport still sends its initial value,
    // today's date.
    if (showCalendar) {
      val vbox = new VBox
      vbox.setPadding(new Insets(10, 10, 10, 10))
      vbox.setSpacing(10)
      vbox.getChildren.add(datePicker)
      
      val fromTimeBox = new HBox
      fromTimeBox.getChildren.add(new Label("Od"))
      fromTimeBox.getChildren.add(fromTimePicker)
      
      val toTimeBox = new HBox
      toTimeBox.getChildren.add(new Label("Do"))
      toTimeBox.getChildren.add(toTimePicker)
      
      // The time boxes are always built but only added with showTime.
      if (showTime) {
        vbox.getChildren.add(fromTimeBox)
        vbox.getChildren.add(toTimeBox)
      }
      
      date.getChildren.add(vbox)
    }
    
    date.getChildren.add(showButton)
    
    val top = new VBox
    top.getChildren.add(titleText)
    
    if (showFromTo) {
      top.getChildren.add(fromLabel)
      top.getChildren.add(toLabel)
    }
    
    top.getChildren.add(date)
    
    if (showBankInfo) {
      top.getChildren.addAll(bn1, ba1, bn2, ba2, bn3, ba3, bn4, ba4)
    }   
    
    setTop(top)
    
    val bottom = new VBox
    bottom.setAlignment(Pos.CENTER_LEFT)
    bottom.setPadding(new Insets(10, 10, 10, 10))
    bottom.setSpacing(10)
    
    val tidNumberLabel = new Label("Broj transakcija:")
    val tidAmountLabel = new Label("Ukupan iznos:")
    
    val row1 = new HBox
    row1.setSpacing(10)
    
    // With the flag off, the empty row is still added to the bottom.
    if (showNumberText) {
      row1.getChildren.addAll(tidNumberLabel, tidNumberText)
    }
    
    val row2 = new HBox
    row2.setSpacing(10)
    
    if (showAmountText) {
      row2.getChildren.addAll(tidAmountLabel, tidAmountText)
    }
    
    bottom.getChildren.addAll(row1, row2)  
    
    val buttons = new HBox
    buttons.setAlignment(Pos.CENTER_RIGHT)
    buttons.setPadding(new Insets(10, 10, 10, 10))
    
    buttons.setSpacing(10)
    buttons.getChildren.add(printButton)
    
    bottom.getChildren.add(buttons)
    
    setBottom(bottom) 
  }
  
  def initTable(): Unit = {    
    tableView.getColumns.removeAll()
    tableView.getColumns.addAll(getTableColumns)    
  }
  
  def showReport(): Unit = {
    // Sends the command with the date as ddMMyy under "fd" and as MMyy under "mtr".
    var socket = getSocketHost.put("com", command)
                              .put("fd", datePicker.getValue.format(DateTimeFormatter.ofPattern("ddMMyy")))
                              .put("mtr", datePicker.getValue.format(DateTimeFormatter.ofPattern("MMyy")))
                                                          
    if (showTime) {                                
      // Uses the no-argument time form, while handleResponse stores the ":" form.
      socket = socket.put("fromTime", fromTimePicker.getSelectedTime)
                          .put("toTime", toTimePicker.getSelectedTime)
    }
    
    // On failure the error is logged and toasted and data is left unchanged, so the previous
    // report can still be printed.
    socket.subscribe(handleResponse, { e =>
      e.printStackTrace
      Toasts.showToast(e.getMessage)      
    })
  }
  
  def printReport(): Unit = {
    if (data == null) {
      Toasts.showToast("Kliknite prvo na Prikaži!")
    }
    else {
      Toasts.showToast("Radim printanje!")
      // Prints the stored reply, which reflects the last shown report, not the current picker
      // values.
      PrintUtil.print(context, data, template)
    }
  }
  
  // Stores the response, with the selected time range added, for printing and passes it to the reader
  private def handleResponse(map: Map[String, String]): Unit = {
    var newMap = map
    
    if (showTime) {
      // Adding an existing key replaces the server's value for it.
      newMap += ("fromTime" -> fromTimePicker.getSelectedTime(":"))
      newMap += ("toTime" -> toTimePicker.getSelectedTime(":"))        
    }    
    
    println(newMap)
    
    // Stored before the reader runs, so printing still works if the reader throws.
    this.data = newMap
        
    getDataReader.read(this, newMap)
  }
}
