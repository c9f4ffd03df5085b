/*
 * Shows the stored xBon transactions in a table, each row with a button that reverses that
 * voucher. The table is built once in onCreate, and its items are reloaded from the shared
 * transaction store on resume and after a reversal. A click asks for yes/no confirmation, then
 * sends command "cXb" with the transaction id through the socket host. handleResponse reads the
 * reply: on code "50" it deletes the matching transaction from the store, saves it and refreshes
 * the table; any other code is only shown as a translated toast.
 */
package com.galredor.xbon.sms

import java.text.SimpleDateFormat

import com.brinevex.activity.{Toasts, Dialog}
import com.galredor.common.NtsActivity
import com.brinevex.component.TableBuilder
import com.brinevex.scala.ScalaFX._
import com.brinevex.system.store.ObjectStore
import javafx.beans.property.{ReadOnlyObjectWrapper, SimpleStringProperty}
import javafx.collections.FXCollections
import javafx.event.ActionEvent
import javafx.scene.control.TableColumn.CellDataFeatures
import javafx.scene.control.{Button, TableCell, TableColumn, TableView}
import javafx.scene.layout.StackPane
import javafx.util.Callback
import scala.collection.JavaConverters._

class XBonChargeVoucherActivity extends StackPane with NtsActivity {

  title = "xBon Voucher Storniranje"

  /**
   * Formats each transaction's inserted time as day.month.year hour:minute for the sale date
   * column.
   */
  val dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm")
  val transactionStore: ObjectStore[Transaction] = XBonStore.getStore()

  var tableView: TableView[Transaction] = _

  override def onCreate(): Unit = {
    init()
  }

  def init(): Unit = {
    tableView = buildTable
    tableView.setStyle("table-row-cell")
    tableView.setId("my-table")
    // The table gets a new list built from the store's current data, so later store changes appear
    // only after refreshTableView sets the items again.
    tableView.setItems(FXCollections.observableList(transactionStore.getData.asJava))
    setView(tableView)
  }

  def buildTable: TableView[Transaction] = {
    val tableBuilder = new TableBuilder[Transaction]

    tableBuilder.buildColumn("Broj telefona", 140)((cdf: CellDataFeatures[Transaction, String]) => new SimpleStringProperty(cdf.getValue.phoneNumber))
    tableBuilder.buildColumn("Iznos")((cdf: CellDataFeatures[Transaction, String]) => new SimpleStringProperty(cdf.getValue.amount))
    tableBuilder.buildColumn("ID transakcije", 140)((cdf: CellDataFeatures[Transaction, String]) => new SimpleStringProperty(cdf.getValue.transactionId))
    tableBuilder.buildColumn("Datum prodaje", 140)((cdf: CellDataFeatures[Transaction, String]) => new SimpleStringProperty(dateFormat.format(cdf.getValue.inserted)))

    // This column's value is the whole Transaction, so the button cell can pass it straight to
    // handleCall.
    val actionColumn = tableBuilder.buildColumn("Storno")((cdf: CellDataFeatures[Transaction, Transaction]) => new ReadOnlyObjectWrapper(cdf.getValue))

    actionColumn.setCellFactory(new Callback[TableColumn[Transaction, Transaction], TableCell[Transaction, Transaction]] {
      override def call(param: TableColumn[Transaction, Transaction]): TableCell[Transaction, Transaction] = {
        new TableCell[Transaction, Transaction]() {
          // Each cell keeps one button and reuses it as the cell is moved to other rows.
          private val deleteButton = new Button("Storn")
          deleteButton.getStyleClass.add("ok-button")

          override def updateItem(t: Transaction, empty: Boolean): Unit = {
            super.updateItem(t, empty)

            // Empty or cleared rows show no button.
            if (t == null) {
              setGraphic(null)
              return
            }
            setGraphic(deleteButton)

            // The handler is set again on every update, so the button acts on the transaction the
            // cell shows now.
            deleteButton.setOnAction((e: ActionEvent) => {
              try {
                handleCall(t)
              } catch {
                // A failure while starting the request is shown as a toast rather than thrown out
                // of the click handler.
                case ex: Throwable => {
                  ex.printStackTrace()
                  Toasts.showToast(ex.getMessage)
                }
              }
            }: Unit)
          }
        }
      }
    })

    tableBuilder.getTableView
  }

  override def onResume(): Unit = {
    refreshTableView()
  }

  private def refreshTableView(): Unit = {
    tableView.setItems(FXCollections.observableList(transactionStore.getData.asJava))
  }

  private def handleCall(transaction: Transaction): Unit = {
    val text = "Da li ste sigurni da želite stornirati voucher za broj telfona " + transaction.phoneNumber

    // Nothing is sent unless the user answers yes.
    if (Dialog.showYesNoDialog(text)) {

      getSocketHost
          .put("com", "cXb")
          .put("stid", transaction.transactionId)
          .subscribe(handleResponse, (e: Throwable) => {
        e.printStackTrace()
        onError(e)
      })
    }
  }

  private def handleResponse(map: Map[String, String]): Unit = {
    log.info("voucher handle response")
    // A reply without "err" goes to the default branch with the generic text.
    val err = map.getOrElse("err", "Genericka greska")
    println("err je " + err)
    err match {
      case "50" => {
        try {
          Toasts.showToast(context.getTranslate.translate(err))
          // The id to remove comes from the reply's "stid", not from the clicked row.
          val tid = map.getOrElse("stid", "")
          println("izbacujem " + tid)
          // Removes every stored transaction with that id, then persists the store before
          // reloading the table.
          transactionStore.remove((x: Transaction) => {
            x.transactionId == tid
          })
          transactionStore.save()
          refreshTableView()
        } catch {
          case e: Exception => log.error("pst " + e.getStackTrace.mkString("\n"))
            log.error(e)
            e.printStackTrace()
            Toasts.showToast("greska " + e.getMessage)
        }
      }
      case _ => {
        println("er")
        Toasts.showToast(context.getTranslate.translate(err))
      }
    }
  }
}
