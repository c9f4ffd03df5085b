/*
 * Drives the Lampica loyalty-card screens of a running PosApp: passings by swipe and by typed
 * serial, points, vouchers, copies, cancellation and reports, plus card-reader key handling and
 * the check digit. Tests reach a screen through home and the Lampica menu and type swipes as key
 * events. Outcomes are checked by toasts and by asking the server for a card's points; the server
 * is also used to set transactions up beforehand.
 */
package com.galredor

import com.brinevex.activity.{Activity, HomeActivity, LoginActivity}
import com.galredor.Fx._
import com.galredor.common.component.LampicaReportPane
import com.galredor.lampica._
import com.galredor.lampica.voucher._
import javafx.scene.input.KeyCode
import javafx.stage.Stage
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{AfterEach, Test}

import scala.collection.JavaConverters._
import scala.reflect.ClassTag

/** The Lampica loyalty card; a swiped card is typed into the scene as the keyboard card reader types it. */
class LampicaTest {

  var pos: PosApp = _

  @AfterEach def close(): Unit = if (pos != null) pos.close()

  /** As the reader reads them: "567" and the card's snL. SWIPED has 0 points, MANUAL (serial 000123456) 60. */
  val SWIPED = "567123456789012"
  /**
   * Both values are "567" followed by a 12-digit card number. MANUAL's number is serial 000123456,
   * then its check digit 6, then "00".
   */
  val MANUAL = "567000123456600"

  private def home(): Unit = {
    // There is one PosApp per test, started and logged in on first use; later calls only wait for
    // home.
    if (pos == null) { pos = new PosApp().start(); pos.screen[LoginActivity]; pos.login() }
    pos.screen[HomeActivity]
  }

  /** Home → Lampica → item; returns the screen that opens. */
  private def lampica[T <: Activity: ClassTag](item: String): T = {
    home()
    pos.click("Lampica")
    pos.screen[LampicaHomeActivity]
    pos.click(item)
    pos.screen[T]
  }

  /** The start (";"), the digits ("-" and "/" as a reader may type them), "?" (shift + slash), Enter. */
  private def swipe(card: String, start: String = ";"): Unit = {
    pos.key(start, if (start == ";") KeyCode.SEMICOLON else KeyCode.UNDEFINED)
    card.foreach {
      case '-' => pos.key("-", KeyCode.MINUS)
      case '/' => pos.key("/", KeyCode.SLASH)
      // Every other character goes through KeyCode.valueOf("DIGIT" + d). A card string may
      // therefore hold only digits, "-" and "/"; a letter would throw.
      case d => pos.key(d.toString, KeyCode.valueOf("DIGIT" + d))
    }
    pos.key("?", KeyCode.SLASH, shift = true)
    pos.key("\r", KeyCode.ENTER)
  }

  /** Printing's toast where there is no printer (no printerName, no default one); a printer prints quietly. */
  val NoPrinter = "Printer nije pronađen!"

  /** The toasts of a finished job (NoPrinter: a receipt went to printing), then the home screen. */
  private def done(messages: String*): Unit = {
    // NoPrinter marks a receipt sent to printing and is checked through pos.printed(), because
    // with a printer present no toast appears.
    messages.foreach(m => if (m == NoPrinter) pos.printed() else pos.toast(m))
    pos.screen[HomeActivity]
  }

  /** Through the stand-in server as this terminal: sets transactions up, reads points. */
  private def points(card: String): String = pos.ask("rc" -> "9999", "com" -> "bL", "snL" -> card.drop(3))("bL")

  private def pass(card: String, com: String, amt: String) = pos.ask("rc" -> "9999", "com" -> com, "snL" -> card.drop(3), "amt" -> amt)

  @Test def provuciSwipeOpensTheAmountScreenAndThePassingEarnsPoints(): Unit = {
    lampica[LampicaPassingAutoActivity]("Provuci")
    swipe(SWIPED)
    val amount = pos.screen[LampicaAutoAmountActivity]
    waitFor("the amount field focused")(amount.amountText.isFocused) // typed keys go there
    pos.fill("12.50")
    pos.click("OK")
    // 12.50 KM earns 12 points on a card that had 0.
    done("Uspiješan unos!", NoPrinter)
    assertEquals("12", points(SWIPED))
  }

  @Test def rucnoRefusesEightDigitsPrints65ForAnUnknownCardAndAddsTheCheckDigit(): Unit = {
    val manual = lampica[LampicaPassingManualActivity]("Ručno")
    // Eight digits are refused with a toast; Enter is pressed on the serial field so the form
    // checks that field.
    pos.fill("00012345", "10")
    run(manual.serialNumberText.requestFocus())
    pos.key("\r", KeyCode.ENTER)
    pos.toast("Serijski broj kartice treba da se sastoji od brojeva!")
    // A nine-digit serial the server doesn't know gets the PRINT_65 slip instead of a passing.
    pos.fill("000999999", "10")
    pos.click("OK")
    done(NoPrinter) // the PRINT_65 slip

    lampica[LampicaPassingManualActivity]("Ručno")
    pos.fill("000123456", "10")
    pos.click("OK")
    done("Uspiješan unos!")
    assertEquals("70", points(MANUAL))
  }

  @Test def bodoviShowsTheCardsPointsAndShortNumber(): Unit = {
    lampica[LampicaStatusActivity]("Bodovi")
    swipe(MANUAL)
    val status = pos.screen[LampicaStatusBodeActivity]
    assertEquals("Bodovi: 60", run(status.bodeLabel.getText))
    assertEquals("Korisnik: 000 123 456", run(status.userLabel.getText))
    pos.click("OK")
    done()
  }

  @Test def kuponOffersWhatThePointsAllowAndSpendsThem(): Unit = {
    lampica[LampicaVoucherActivity]("Kupon")
    swipe(MANUAL)
    val amounts = pos.screen[LampicaVoucherAmountActivity]
    // With 60 points all three amounts are offered; picking 20 KM leaves 40.
    assertEquals(List("10 KM", "20 KM", "50 KM"), run(amounts.buttons.map(_.getText).toList))
    pos.click("20 KM")
    pos.click("OK")
    done("Uspijesna dopuna. Radim printanje!", NoPrinter)
    assertEquals("40", points(MANUAL))

    lampica[LampicaVoucherActivity]("Kupon")
    swipe(SWIPED)
    done("Ne postoji dovoljan broj bodova za izdavanje vaučera!")
  }

  @Test def kopijePrintTheCardsLastPassingAndVoucherAgain(): Unit = {
    home()
    // Sets up a passing and a voucher for the card, so both copies have something to print.
    pass(SWIPED, "rL", "15")
    pass(SWIPED, "rLv", "10")
    lampica[LampicaLastActivity]("Kopije")
    pos.click("Iznos")
    pos.screen[LampicaLastPassingActivity]
    swipe(SWIPED)
    done("Uspiješan poslednji unos!", NoPrinter)

    lampica[LampicaLastActivity]("Kopije")
    pos.click("Kupon")
    pos.screen[LampicaLastVoucherActivity]
    swipe(SWIPED)
    done("Radim printanje!")
  }

  @Test def stornoCancelsThePassingOfTheSwipedCard(): Unit = {
    home()
    // The ltid of this 7 KM passing is typed on the storno screen; cancelling it takes the card's
    // points from 7 back to 0.
    val ltid = pass(SWIPED, "rL", "7")("ltid")
    lampica[LampicaChargeActivity]("Storno")
    swipe(SWIPED)
    pos.screen[LampicaChargeTransActivity]
    pos.fill(ltid)
    pos.click("OK")
    done("Uspiješan storno!", NoPrinter)
    assertEquals("0", points(SWIPED))
  }

  @Test def dailyAndMonthlyReportsShowPassingsAndVouchersAndPrint(): Unit = {
    home()
    pass(SWIPED, "rL", "12.5")
    pass(MANUAL, "rLv", "20")
    // Opening "Dnevni" shows the daily report dialog; the loop then opens "Mjesečni" from the same
    // menu for its second pass.
    lampica[LampicaHomeActivity]("Dnevni")
    for (item <- List("Dnevni", "Mjesečni")) {
      if (item == "Mjesečni") pos.click(item)
      waitFor("report " + item)(windows.exists(_.getScene.getRoot.isInstanceOf[LampicaReportPane]))
      val dialog = windows.collectFirst { case s: Stage if s.getScene.getRoot.isInstanceOf[LampicaReportPane] => s }.get
      val pane = dialog.getScene.getRoot.asInstanceOf[LampicaReportPane]
      pos.click("Štampaj")
      pos.toast("Kliknite prvo na Prikaži!")
      pos.click("Prikaži")
      waitFor("rows")(!pane.model.isEmpty)
      // Here the rows' tid and time columns hold a label and a total: 12.5 KM of passings shows as
      // "12.50" and the 20 KM voucher as "20.00".
      assertEquals(List("Lampica provlačenja" -> "12.50", "Lampica kuponi" -> "20.00"),
        run(pane.model.asScala.toList.map(r => r.tid.get -> r.time.get)))
      pos.click("Štampaj")
      pos.toast("Radim printanje!")
      pos.printed()
      run(dialog.close())
      // Waiting for the toasts to clear stops the second pass from matching toasts left by the
      // first.
      waitFor("toasts to go")(toasts.isEmpty)
    }
  }

  @Test def cardReaderTakesAnyStartDropsSeparatorsAndLetsKeysThroughAfterTheEnd(): Unit = {
    home()
    val unknown = new com.brinevex.content.Intent("SHOW_CARD_APP", null)
    unknown.putValue("cardNumber", "123456789")
    // The card is sent straight to CardService. No app is registered for prefix "123", so nothing
    // opens and home stays.
    new com.brinevex.system.service.card.CardService().sendIntent(unknown) // no app registered for "123": passed over
    pos.key("4", KeyCode.DIGIT4) // before the start: no part of the card
    // The start key is "č" instead of ";", and the separators "-" and "/" are dropped. The digits
    // read are MANUAL's, so its Lampica passing opens; MANUAL then goes from 60 to 65 points.
    swipe("567-000/123456600", start = "č") // home takes no CARD_READ: the app registered for "567" starts
    val amount = pos.screen[LampicaAutoAmountActivity]
    pos.fill("5")
    run(amount.amountText.requestFocus())
    pos.key("\r", KeyCode.ENTER) // after the end, Enter reaches the screen again
    done("Uspiješan unos!")
    assertEquals("65", points(MANUAL))
  }

  @Test def theManualSerialGetsItsLuhnDigitAnd00(): Unit = {
    val manual = run(new LampicaPassingManualActivity)
    for ((serial, card) <- List("000123456" -> "000123456600", "799273987" -> "799273987500",
      "000000019" -> "000000019000", "123456789" -> "123456789700")) {
      run(manual.serialNumberText.setText(serial))
      assertEquals(card, run(manual.getCardNumber))
    }
  }

  @Test def aSecondCardSwipedOnTheAmountScreenReplacesTheFirst(): Unit = {
    lampica[LampicaPassingAutoActivity]("Provuci")
    swipe(SWIPED)
    pos.screen[LampicaAutoAmountActivity]
    swipe(MANUAL)
    pos.fill("5")
    pos.click("OK")
    done("Uspiješan unos!")
    // Only the second card, MANUAL, gets the 5 KM: SWIPED stays at 0 and MANUAL goes from 60 to
    // 65.
    assertEquals(("0", "65"), (points(SWIPED), points(MANUAL)))
  }

  @Test def aLaterVoucherOffersOnlyWhatThePointsThenAllow(): Unit = {
    for (pick <- List("20 KM", "10 KM")) { // 60 points: 10/20/50; then 40: 10/20
      lampica[LampicaVoucherActivity]("Kupon")
      swipe(MANUAL)
      val amounts = pos.screen[LampicaVoucherAmountActivity]
      if (pick == "10 KM") assertEquals(List("10 KM", "20 KM"), run(amounts.buttons.map(_.getText).toList))
      pos.click(pick)
      pos.click("OK")
      done()
    }
  }
}
