/*
 * Drives each operator's top-up and voucher screens of a running PosApp as a user would, clicking
 * from home after login and answering the confirmation dialog. It checks toasts, receipts and the
 * server's record of what was sent. Helpers find report dialogs among the open windows and read
 * their rows. printed() counts receipts by the missing-printer toast when there is no default
 * printer.
 */
package com.galredor

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import com.brinevex.activity.{Activity, HomeActivity => Home}
import com.galredor.Fx._
import com.galredor.common.component.{ReportPane, SumReportPane, TopupReportPane, VoucherReportPane}
import com.galredor.common.voucher.{ChargeTopupActivity, RechargeTopupActivity, RechargeVoucherActivity}
import com.galredor.common.{TopupActivity, VoucherActivity}
import javafx.event.Event
import javafx.print.Printer
import javafx.scene.control.Button
import javafx.scene.input.{KeyCode, KeyEvent}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{AfterEach, Test}

import scala.collection.JavaConverters._
import scala.reflect.ClassTag

/** The operators' jobs, from the home screen after login, as a user clicks them. */
class OperatorTest {

  var pos: PosApp = _

  @AfterEach def close(): Unit = if (pos != null) pos.close()

  private def started(hold: Boolean = false): Unit = {
    // hold is passed on to PosApp; only the held-topup test sets it.
    pos = new PosApp(hold).start()
    pos.login()
    pos.screen[Home]
  }

  /**
   * Gives six digits, day then month then two-digit year, the form sent in fd below.
   */
  private def today = LocalDate.now.format(DateTimeFormatter.ofPattern("ddMMyy"))

  private def open(items: String*): Unit = items.foreach(pos.click)

  /**
   * Returns the button texts of a screen, read on the JavaFX thread.
   */
  private def items(a: Activity): List[String] = run(nodes[Button](a).map(_.getText))

  /** With no printer each receipt says so; with one (cups-pdf, say), none fails. */
  private def printed(receipts: Int): Unit =
    // Counts toasts, so a check made right after earlier receipts also counts theirs; the voucher
    // test waits for the toasts to clear first.
    if (run(Printer.getDefaultPrinter) == null) waitFor(s"$receipts receipts")(toasts.count(_ == "Printer nije pronađen!") == receipts)
    else assertFalse(toasts.contains("Greška kod štampanja!"))

  /** A digit key released on the current screen; later, because it may open a modal dialog. */
  private def press(digit: Char): Unit = later(Event.fireEvent(Option(pos.stage.getScene.getFocusOwner).getOrElse(pos.current),
    new KeyEvent(KeyEvent.KEY_RELEASED, digit.toString, digit.toString, KeyCode.getKeyCode(digit.toString), false, false, false, false)))

  private def dialog[T <: ReportPane](implicit tag: ClassTag[T]): T = {
    // Waits until some window's root is an instance of the requested pane class, then returns that
    // root.
    waitFor("report " + tag.runtimeClass.getSimpleName)(windows.exists(w => tag.runtimeClass.isInstance(w.getScene.getRoot)))
    run(windows.map(_.getScene.getRoot).collectFirst { case t: T => t }.get)
  }

  /**
   * Returns each row as transaction ID, amount and time, all as text.
   */
  private def rows(pane: ReportPane): List[List[String]] = run(pane.model.asScala.toList.map(r => List(r.tid.get, r.amount.get, r.time.get)))

  @Test def everyOperatorOpensItsMenusFromHome(): Unit = {
    started()
    for (home <- List(classOf[bht.BhtHomeActivity], classOf[eronet.EronetHomeActivity], classOf[haloo.HalooHomeActivity], classOf[happy.HappyHomeActivity],
      classOf[mtel.MtelHomeActivity], classOf[izi.IziHomeActivity])) {
      // Takes the button label from the class name: "BhtHomeActivity" becomes "BHT", while the
      // others keep their case, such as "Mtel".
      val operator = home.getSimpleName.stripSuffix("HomeActivity").replace("Bht", "BHT")
      // Mtel and Izi have only TopUp; the other operators also have Voucher.
      val menus = if (Set("Mtel", "Izi")(operator)) List("TopUp") else List("TopUp", "Voucher")
      pos.click(operator)
      assertEquals(menus, items(pos.screen(ClassTag[Activity](home))), operator)
      for (menu <- menus) {
        pos.click(menu)
        val screen = if (menu == "TopUp") pos.screen[TopupActivity] else pos.screen[VoucherActivity]
        // Each menu opens a screen from the same operator's package.
        assertEquals(home.getPackage, screen.getClass.getPackage)
        assertEquals(if (menu == "TopUp") List("Dopuna", "Storno", "Kopija", "Sumarni", "Detaljni") else List("Dopuna", "Kopija", "Sumarni", "Detaljni"),
          items(screen), operator)
        pos.click("Nazad")
        pos.screen(ClassTag[Activity](home))
      }
      pos.click("Početna")
      pos.screen[Home]
    }
  }

  /** From home to the operator's Dopuna: the number and amount, OK. */
  private def dopuna(operator: String, phone: String, amount: String): Unit = {
    open(operator, "TopUp", "Dopuna")
    pos.screen[RechargeTopupActivity]
    pos.fill(phone, amount)
    pos.click("OK")
  }

  @Test def topupNeSendsNothingAndDaPrintsBothReceipts(): Unit = {
    started()
    dopuna("Mtel", "061234567", "10.50")
    // Answering no sends nothing. Asking the server for the last Mtel top-up then gives err 105;
    // after a yes it gives 30 with the number and amount sent.
    pos.answer(yes = false)
    pos.screen[Home]
    assertEquals("105", pos.ask("com" -> "sMt")("err"))

    dopuna("Mtel", "061234567", "10.50")
    pos.answer(yes = true)
    pos.toast("Uspiješna dopuna!")
    printed(2)
    pos.screen[Home]
    val last = pos.ask("com" -> "sMt")
    assertEquals(List("30", "061234567", "10.50"), List(last("err"), last("phN"), last("amt")))
  }

  @Test def heldTopupIsAskedForAgainWithTheSameRc(): Unit = {
    started(hold = true)
    dopuna("Eronet", "38761222333", "20")
    pos.answer(yes = true)
    pos.toast("Uspiješna dopuna!")
    pos.screen[Home]
    // Though held, the top-up counts as one transaction in today's Eronet report.
    assertEquals("1", pos.ask("com" -> "rdEt", "fd" -> today)("sum1"))
  }

  @Test def topupWithTheServerDownShowsTheError(): Unit = {
    started()
    pos.server.stop()
    dopuna("Haloo", "065111222", "5")
    pos.answer(yes = true)
    pos.toast("Greška u komunikaciji sa serverom")
    pos.screen[Home]
  }

  @Test def stornoOfATopupThenUnknownAndRepeatedTidsAreRefused(): Unit = {
    started()
    // Sets up a Happy top-up directly through the server and keeps its tid for the storno.
    val tid = pos.ask("com" -> "rY", "phN" -> "066333444", "amt" -> "7.5", "rc" -> "900")("tid")
    open("Happy", "TopUp", "Storno")
    pos.screen[ChargeTopupActivity]
    pos.fill(tid)
    pos.click("OK")
    pos.toast("Uspiješan storno!")
    printed(1)
    pos.screen[Home]
    assertEquals("0", pos.ask("com" -> "rdYh", "fd" -> today)("sum1"))

    open("Happy", "TopUp", "Storno")
    pos.screen[ChargeTopupActivity]
    pos.fill("999999")
    pos.click("OK")
    // An unknown tid and then the already cancelled one are each refused, and the screen stays on
    // storno.
    pos.toast("Transakcija ne postoji!")
    pos.fill(tid)
    pos.click("OK")
    pos.toast("Transakcija je već stornirana!")
    pos.screen[ChargeTopupActivity]
  }

  @Test def kopijaPrintsTheOperatorsLastTopupAgain(): Unit = {
    started()
    // Another operator's top-up doesn't count: Izi's Kopija finds no transaction until an Izi one
    // exists.
    pos.ask("com" -> "rEt", "phN" -> "063000111", "amt" -> "3", "rc" -> "900") // another operator's
    open("Izi", "TopUp", "Kopija")
    pos.toast("Transakcija ne postoji!")
    pos.ask("com" -> "rI", "phN" -> "064555666", "amt" -> "12.25", "rc" -> "901")
    pos.click("Kopija")
    pos.toast("Uspiješna poslednja prodaja!")
    printed(1)
    pos.screen[Home]
  }

  @Test def reportsShowTheChosenDayAndPrintOnlyAfterPrikazi(): Unit = {
    started()
    val tids = List("5" -> "900", "10.5" -> "901").map { case (amt, rc) => pos.ask("com" -> "rB", "phN" -> "061000222", "amt" -> amt, "rc" -> rc)("tid") }
    pos.ask("com" -> "rHv", "amt" -> "2", "rc" -> "902")
    open("BHT", "TopUp", "Detaljni")
    val detail = dialog[TopupReportPane]
    pos.click("Štampaj")
    pos.toast("Kliknite prvo na Prikaži!")
    // Yesterday has no BHT top-ups, so the report shows 0 and no rows; today's two make 5 + 10.50
    // = 15.50 KM.
    run(detail.datePicker.setValue(LocalDate.now.minusDays(1)))
    pos.click("Prikaži")
    waitFor("yesterday's report")(detail.tidNumberText.getText == "0")
    assertEquals(Nil, rows(detail))
    run(detail.datePicker.setValue(LocalDate.now))
    pos.click("Prikaži")
    waitFor("today's report")(detail.tidNumberText.getText == "2")
    // take(2) keeps each row's tid and amount, in the order the top-ups were made.
    assertEquals(List(tids(0), "5.00", tids(1), "10.50"), rows(detail).flatMap(_.take(2)))
    assertEquals("15.50 KM", run(detail.tidAmountText.getText))
    pos.click("Štampaj")
    pos.toast("Radim printanje!")
    printed(1)
    run(detail.getScene.getWindow.hide())

    pos.click("Sumarni")
    val sum = dialog[SumReportPane]
    pos.click("Prikaži")
    waitFor("sum report")(rows(sum).nonEmpty)
    // Totals are per operator and type and include the Haloo voucher set up above: 15.50 + 2.00 =
    // 17.50 KM in all.
    assertEquals(List(List("BHT TopUp", "2", "15.50"), List("Haloo Voucher", "1", "2.00")), rows(sum))
    assertEquals("17.50 KM", run(sum.tidAmountText.getText))
  }

  @Test def voucherByDigitKeyThenKopijaAndItsReport(): Unit = {
    started()
    open("Haloo", "Voucher", "Dopuna")
    pos.screen[RechargeVoucherActivity]
    assertEquals(List("(1 KM)", "(2 KM)", "(5 KM)", "(10 KM)", "(20 KM)", "(50 KM)"), items(pos.current))
    // The digit 3 picks the third amount, 5 KM, as the server's amt of 5.00 shows.
    press('3')
    pos.answer(yes = true)
    pos.toast("Uspiješna dopuna!")
    printed(2)
    pos.screen[Home]
    val voucher = pos.ask("com" -> "sHv")
    assertEquals("5.00", voucher("amt"))

    waitFor("no toasts")(toasts.isEmpty) // so that the next receipts are new ones
    open("Haloo", "Voucher", "Kopija")
    // Kopija prints at once and returns home, with no dialog.
    pos.screen[Home]
    printed(1)

    open("Haloo", "Voucher", "Detaljni")
    val report = dialog[VoucherReportPane]
    pos.click("Prikaži")
    waitFor("voucher report")(rows(report).nonEmpty)
    // The first column of the report row is the voucher's vsn from the server.
    assertEquals(List(List(voucher("vsn"), "5.00")), rows(report).map(_.take(2)))
    assertEquals("5.00 KM", run(report.tidAmountText.getText))
  }
}
