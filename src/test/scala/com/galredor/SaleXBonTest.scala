package com.galredor

import java.io.File
import java.sql.Timestamp

import com.brinevex.activity.HomeActivity
import com.brinevex.system.store.ObjectStore
import com.galredor.Fx._
import com.galredor.common.component.ReportPane
import com.galredor.sale.{SaleActivity, SaleChargeActivity}
import com.galredor.xbon.sms.{Transaction, XBonChargeVoucherActivity, XBonRechargeVoucherActivity, XBonStore}
import javafx.scene.control.{Button, DialogPane, TableCell}
import javafx.stage.Stage
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{AfterEach, BeforeEach, Test}

import scala.collection.JavaConverters._

class SaleXBonTest {

  var pos: PosApp = _

  /**
   * Deleting the file alone would leave XBonStore serving its cached data; setting objectStore to
   * null makes the next getStore create the store again, which the ten-minute test relies on.
   * delete simply returns false when there is no file.
   */
  private def resetStore(): Unit = { new File("xbonTransactions").delete(); XBonStore.objectStore = null }

  @BeforeEach def start(): Unit = {
    resetStore()
    // start returns the same PosApp, so it can be chained and kept; login fills the first field
    // with 1234 and clicks OK.
    pos = new PosApp().start()
    pos.login()
    pos.screen[HomeActivity]
  }

  /**
   * pos is null here when the constructor threw, so only a started program is closed; the store is
   * reset again so no file carries over to the next test.
   */
  @AfterEach def close(): Unit = { if (pos != null) pos.close(); resetStore() }

  /**
   * A dialog is taken to be open when any showing window has a DialogPane as its root, which is
   * how the Da/Ne confirmation appears.
   */
  private def dialogOpen = windows.exists(_.getScene.getRoot.isInstanceOf[DialogPane])

  /** From wherever the program is: closes dialogs and toasts, Početna, then the app's item and the item on its screen. */
  private def open(app: String, item: String): Unit = {
    // Every window except the main stage is shut first, whether a dialog, a report window or a
    // toast popup, so that a leftover one cannot own the next button found by text; stages are
    // closed and popups hidden.
    run(windows.filter(_ ne pos.stage).foreach { case s: Stage => s.close(); case w => w.hide() })
    pos.click("Početna")
    // Waiting for HomeActivity is needed because clicking Početna does not wait for the screen to
    // change.
    pos.screen[HomeActivity]
    pos.click(app)
    pos.click(item)
  }

  /** Prodaja → Prodaja, code and quantity, OK, Da; returns the sale screen. */
  private def sell(code: String, qty: String): SaleActivity = {
    open("Prodaja", "Prodaja")
    val sale = pos.screen[SaleActivity]
    pos.fill(code, qty)
    pos.click("OK")
    pos.answer(true)
    sale
  }

  /**
   * The expected end of a successful sale is the success toast, then the receipt or the no-printer
   * toast, then the home screen.
   */
  private def sold(): Unit = { pos.toast("Uspiješna prodaja!"); pos.printed(); pos.screen[HomeActivity] }

  /** Opens a report of the app, Prikaži; its title and rows, the window left open. */
  private def report(app: String, item: String): (String, List[List[String]]) = {
    open(app, item)
    // Reports open in their own window rather than on the center screen, so the wait is on a
    // ReportPane window and not on screen.
    waitFor("report " + item)(panes.nonEmpty)
    pos.click("Prikaži")
    // Each row is read as the tid, amount and time columns; for the stock report the first two
    // hold name and stock, which is why the callers take(2).
    run((panes.head.titleText.getText, panes.head.model.asScala.toList.map(r => List(r.tid.get, r.amount.get, r.time.get))))
  }

  private def panes = windows.map(_.getScene.getRoot).collect { case p: ReportPane => p }

  private def recharge(phone: String, item: String): Unit = {
    open("xBon", "Dopuna")
    pos.screen[XBonRechargeVoucherActivity]
    pos.fill(phone)
    pos.click(item)
  }

  private def stored = XBonStore.getStore().getData

  /**
   * The flow is Kopija before any sale, then three sales, the stock report, and Kopija again. Kafa
   * goes from 20 to 18 after code 12 with quantity 2; 20 is the level the storno test sees
   * restored.
   */
  @Test def saleSellsByTwoFourAndTwentyDigitCodesLowersTheStockAndCopiesTheLast(): Unit = {
    open("Prodaja", "Kopija")
    // With no sale made yet, the copy finds nothing to print.
    pos.toast("Transakcija ne postoji!")
    for ((code, qty) <- List("12" -> "2", "1234" -> "1", "38700000000000000017" -> "1")) {
      sell(code, qty)
      sold()
    }
    val (title, stock) = report("Prodaja", "Stanje")
    assertEquals("Prodaja-Stanje zaliha", title)
    assertEquals(List(List("Kafa", "18"), List("Sok 0.33", "9"), List("Punjac USB", "2")), stock.map(_.take(2)))
    pos.click("Štampaj")
    pos.toast("Radim printanje!")
    open("Prodaja", "Kopija")
    pos.toast("Uspiješna poslednja prodaja!")
    pos.printed()
    pos.screen[HomeActivity]
  }

  @Test def saleRefusesAnUnknownCodeMoreThanTheStockAndCodesOfOtherLengths(): Unit = {
    sell("99", "1")
    pos.toast("Proizvod ne postoji!")
    sell("38700000000000000017", "4")
    pos.toast("Nema dovoljno proizvoda na stanju!")
    pos.screen[HomeActivity]

    open("Prodaja", "Prodaja")
    val sale = pos.screen[SaleActivity]
    // A 3-digit code is stopped by the screen itself, before any dialog or request.
    pos.fill("123", "1")
    pos.click("OK")
    pos.toast("Šifra proizvoda treba da se sastoji od 2, 4 ili 20 cifara!")
    assertFalse(dialogOpen, "a 3-digit code must not reach the Da/Ne dialog")
    // Lengths 1 to 21 are all tried in one FX call straight against the listener; only 2, 4 and 20
    // digits validate.
    val accepted = run((1 to 21).filter { n =>
      sale.codeText.setText("")
      sale.codeText.setText("1" * n)
      sale.codeTextListener.validate(false)
    })
    assertEquals(List(2, 4, 20), accepted.toList)
  }

  @Test def stornoOfTheSalesTidRestoresTheStockAndLeavesTheReports(): Unit = {
    sell("12", "2")
    sold()
    // The pattern needs exactly one detail row, so an extra or missing row fails as a match error.
    // Its amount 3.00 is quantity 2 at 1.50 each.
    val (detailTitle, List(List(tid, amount, _))) = report("Prodaja", "Detaljni")
    assertEquals(("Prodaja-Detaljni izvještaj", "3.00"), (detailTitle, amount))
    // A summary row holds the service, the transaction count and the total.
    assertEquals(("Sumarni izvještaj", List(List("Prodaja", "1", "3.00"))), report("Prodaja", "Sumarni"))

    open("Prodaja", "Storno")
    pos.screen[SaleChargeActivity]
    // The tid taken from the detail report is the key the storno screen asks for.
    pos.fill(tid)
    pos.click("OK")
    pos.toast("Uspiješan storno!")
    pos.printed()
    pos.screen[HomeActivity]
    assertEquals(List("Kafa", "20"), report("Prodaja", "Stanje")._2.head.take(2), "the storno gives the stock back")
    // A stornoed sale no longer appears in the detail report.
    assertEquals(Nil, report("Prodaja", "Detaljni")._2)
  }

  @Test def okCannotStartASecondSaleBeforeTheScreenIsShownAgain(): Unit = {
    val sale = sell("12", "1")
    sold()
    // The same screen object is filled directly and its OK is fired without waiting, as if clicked
    // after the sale ended; the 500 ms pause gives any dialog time to appear.
    run { sale.codeText.setText("12"); sale.amountText.setText("1") }
    later(sale.okButton.fire())
    Thread.sleep(500)
    assertFalse(dialogOpen, "OK of the finished sale screen started another sale")

    open("Prodaja", "Prodaja")
    // Reopening Prodaja shows the same SaleActivity instance again, with its fields emptied.
    assertSame(sale, pos.screen[SaleActivity])
    assertEquals(List("", ""), run(pos.fields.map(_.getText)))
    pos.fill("12", "1")
    pos.click("OK")
    // Answering Ne cancels the sale, so stock 19 reflects only the first sale of 1.
    pos.answer(false)
    pos.screen[HomeActivity]
    assertEquals(List("Kafa", "19"), report("Prodaja", "Stanje")._2.head.take(2))
  }

  @Test def xBonRechargeKeepsTheTransactionAndARefusalRemovesIt(): Unit = {
    // A 4-digit phone number is refused on the screen, with no dialog.
    recharge("1234", "(5 KM)")
    pos.toast("Tefonski broj se treba da se sastoji od brojeva!")
    assertFalse(dialogOpen, "a phone number under 5 digits must not reach the Da/Ne dialog")

    recharge("061123456", "(10 KM)")
    pos.answer(true)
    pos.toast("Uspiješna dopuna!")
    pos.screen[HomeActivity]
    val List(kept) = stored
    // The amount is compared with the comma replaced by a dot, so either decimal separator passes.
    assertEquals(("061123456", "10.00 KM"), (kept.phoneNumber, kept.amount.replace(',', '.')))
    // A new store built from the file proves the transaction was saved, not only held in memory.
    assertEquals(List(kept), ObjectStore.createStore[Transaction]("xbonTransactions").getData, "saved to the file")

    recharge("061123456", "(100 KM)")
    pos.answer(true)
    pos.toast("xBon dopuna je odbijena.")
    pos.screen[HomeActivity]
    assertEquals(List(kept), stored, "the refused (32) recharge is removed again")
    assertEquals(List(kept), ObjectStore.createStore[Transaction]("xbonTransactions").getData)

    // Only the kept 10 KM recharge is counted; the refused one reaches neither report.
    val (title, List(List(tid, amount, _))) = report("xBon", "Detaljni")
    assertEquals(("xBon Voucher-Detaljni izvještaj", kept.transactionId, "10.00"), (title, tid, amount))
    assertEquals(List(List("xBon", "1", "10.00")), report("xBon", "Sumarni")._2)
  }

  @Test def xBonStornoListsTheLastTenMinutesAndRemovesTheStornoedRow(): Unit = {
    val minute = 60 * 1000L
    // The transactions are 11 and 9 minutes old, on either side of the ten-minute limit.
    val old = Transaction("1", "061000001", "5.00 KM", new Timestamp(System.currentTimeMillis - 11 * minute))
    val recent = Transaction("2", "061000002", "5.00 KM", new Timestamp(System.currentTimeMillis - 9 * minute))
    XBonStore.getStore().add(old)
    XBonStore.getStore().add(recent)
    XBonStore.getStore().save()
    // Dropping the cache forces a reload from the file, where the 11-minute-old row is filtered
    // out.
    XBonStore.objectStore = null
    assertEquals(List(recent), stored, "the ten-minute filter on load")

    recharge("061123456", "(5 KM)")
    pos.answer(true)
    pos.toast("Uspiješna dopuna!")
    // New transactions come first in the store, as the table order below also shows.
    val fresh = stored.head

    open("xBon", "Storno")
    // The storno list opens as its own window whose root is the activity.
    waitFor("storno table")(windows.exists(_.getScene.getRoot.isInstanceOf[XBonChargeVoucherActivity]))
    val table = run(windows.map(_.getScene.getRoot).collect { case c: XBonChargeVoucherActivity => c.tableView }.head)
    def rows = run(table.getItems.asScala.toList)
    assertEquals(List(fresh, recent), rows)
    // Cells render asynchronously; the wait is for a cell of the fresh row that carries its Storn
    // button as graphic.
    waitFor("Storn buttons")(nodes[TableCell[_, _]](table).exists(c => c.getItem == fresh && c.getGraphic != null))
    val storn = run(nodes[TableCell[_, _]](table).find(c => c.getItem == fresh && c.getGraphic != null).get.getGraphic)
    // fire is run later because it opens a modal dialog that would otherwise block this thread.
    later(storn.asInstanceOf[Button].fire())
    pos.answer(true)
    pos.toast("Storno je uspješno izvršen.")
    // The stornoed row is gone from the table, the in-memory store and the file alike.
    assertEquals(List(recent), rows)
    assertEquals(List(recent), stored)
    assertEquals(List(recent), ObjectStore.createStore[Transaction]("xbonTransactions").getData)
  }
}
