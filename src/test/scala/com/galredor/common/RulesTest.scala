/*
 * Checks rules on their own rather than through the menus. The first is the retry after a read
 * time-out, which keeps the same request code, checked through a relay socket that forwards
 * requests but withholds the first reply. The others are the amount and phone input filters of
 * each operator's top-up screen, and the print templates and report readers that stop at the first
 * missing row key. The time-out test changes the server port only after login, so only top-up
 * traffic passes through the relay.
 */
package com.galredor
package common

import java.io.{BufferedReader, InputStreamReader}
import java.net.{InetAddress, ServerSocket, Socket}
import java.util.concurrent.CopyOnWriteArrayList

import com.brinevex.activity.{HomeActivity => Home}
import com.brinevex.content.Intent
import com.brinevex.crypt.SimpleCrypt
import com.brinevex.system.service.print.javaprint.JavaFXPrintVisitor
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.Fx._
import com.galredor.common.component.{ReportPane, SumReportPane, TopupReportPane}
import com.galredor.common.print.ReportTemplates
import com.galredor.common.voucher.RechargeTopupActivity
import com.galredor.network.SocketHost
import javafx.scene.control.{Label, TextField}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import scala.collection.JavaConverters._
import scala.util.Try

/** A BHT top-up whose first request gives up after a short read time-out. */
class ImpatientBhtRechargeTopupActivity extends bht.BhtRechargeTopupActivity {
  /**
   * Only the first socket host gets a 500 ms read time-out, so the top-up request gives up quickly
   * while the following check request waits the normal time.
   */
  private var first = true
  override def getSocketHost(): SocketHost = {
    val socket = super.getSocketHost()
    if (first) socket.readTimeout = 500
    first = false
    socket
  }
}

class RulesTest {

  /** Types the text into the field a character at a time, as its listener sees it. */
  private def typed(field: TextField, text: String): String = run {
    field.setText("")
    text.foreach(c => field.setText(field.getText + c))
    field.getText
  }

  @Test def readTimeOutAsksAgainWithTheSameRcKeptInTheStore(): Unit = {
    val pos = new PosApp()
    try {
      // The stored request code starts at 41, so the next request must use 42, as the asserts at
      // the end expect.
      pos.store.putInt("requestCode", 41) // left by an earlier run
      pos.start().login()
      pos.screen[Home]
      // between the program and the stand-in: the first request reaches the stand-in, its reply never comes back
      val relay = new ServerSocket(0, 5, InetAddress.getLoopbackAddress)
      val requests = new CopyOnWriteArrayList[String]
      // Try wraps the loop so the exception from accept after relay.close ends the thread quietly.
      val thread = new Thread(() => Try(while (true) {
        val client = relay.accept()
        val request = new BufferedReader(new InputStreamReader(client.getInputStream)).readLine()
        // The decrypted form is kept so the keys can be asserted.
        requests.add(SimpleCrypt.invert(request))
        val server = new Socket("127.0.0.1", pos.server.port)
        server.getOutputStream.write((request + "\n").getBytes)
        val reply = server.getInputStream.readAllBytes()
        server.close()
        if (requests.size > 1) { client.getOutputStream.write(reply); client.close() } // the first one never hears back
      }))
      thread.setDaemon(true)
      thread.start()
      // The port is switched after login, so only requests from the top-up screen go through the
      // relay.
      pos.store.putInt("serverPort", relay.getLocalPort)
      // This subclass has no menu entry, so it is started by an intent from the current activity's
      // context.
      run {
        val intent = new Intent
        intent.activityName = classOf[ImpatientBhtRechargeTopupActivity].getName
        pos.current.context.startActivity(intent)
      }
      pos.screen[ImpatientBhtRechargeTopupActivity]
      pos.fill("061777888", "9.5")
      pos.click("OK")
      pos.answer(yes = true)
      pos.toast("Uspiješna dopuna!")
      pos.screen[Home]
      relay.close()
      assertEquals(42, pos.store.getInt("requestCode", 0))
      // cs and pass are dropped before comparing: pass is fixed and cs depends on the rest of the
      // line. Sets are compared because key order is not fixed.
      val sent = requests.asScala.toList.map(_.split("&").filterNot(k => k.startsWith("cs=") || k.startsWith("pass=")).toSet)
      // First the top-up rB, then the check crB, both with rc 42.
      assertEquals(List(Set("com=rB", "rc=42", "phN=061777888", "amt=9.5", "tsN=NTS0001"), Set("com=crB", "rc=42", "tsN=NTS0001")), sent)
    } finally pos.close()
  }

  @Test def amountAndPhoneFiltersRefuseWhatTheOperatorDoesNotTake(): Unit = {
    // Each operator is paired with what remains of 0x12d.345: BHT and Happy keep one decimal
    // (12.3), Mtel and Izi two (12.34), Eronet and Haloo none (12).
    val operators = run(List[(RechargeTopupActivity, String)](new bht.BhtRechargeTopupActivity -> "12.3", new eronet.EronetRechargeTopupActivity -> "12",
      new haloo.HalooRechargeTopupActivity -> "12", new happy.HappyRechargeTopupActivity -> "12.3", new mtel.MtelRechargeTopupActivity -> "12.34",
      new izi.IziRechargeTopupActivity -> "12.34"))
    for ((activity, amount) <- operators) {
      val name = activity.getClass.getSimpleName
      run(activity.onCreate())
      // below the minimum, a letter, more decimals than the operator's: each refused as it is typed
      assertEquals(amount, typed(activity.amountText, "0x12d.345"), name)
      // "101" keeps only "10" while "100" is kept whole, so 100 is the highest amount accepted.
      assertEquals("10", typed(activity.amountText, "101"), name)
      assertEquals("100", typed(activity.amountText, "100"), name)
      run(activity.amountText.setText(""))
      assertFalse(run(activity.amountTextListener.validate(false)), name)
      // The letter is dropped and digits stop at 15, giving 061234567890123.
      assertEquals("061234567890123", typed(activity.phoneText, "06a1234567890123456"), name)
      // Five digits can be typed but do not validate.
      typed(activity.phoneText, "06123")
      assertFalse(run(activity.phoneTextListener.validate(false)), name)
    }
  }

  @Test def templatesRenderTheReplyKeysAndReportRowsUpToTheFirstGap(): Unit = {
    // The visitor turns each template line into a Label, so the texts read back are the printed
    // lines in order.
    def render(t: PrintTemplate, data: Map[String, String]) = run {
      val visitor = new JavaFXPrintVisitor(data)
      t.accept(visitor)
      visitor.node.getChildren.asScala.toList.map(_.asInstanceOf[Label].getText)
    }
    val line = "--------------------------------"
    // No dn key is given, so the distributor line keeps only its label.
    assertEquals(List("Kiosk Galeb", "Ferhadija 12", "Distributer: ", line, "BHT dopuna", "Datum: 14.12.2026 10:15",
      "ID transakcije: 100001", "Broj telefona: 061234567", "Iznos KM: 5.00", line, "Hvala na povjerenju!"),
      render(bht.print.BhtTopupTemplates.RECHARGE, Map("mn" -> "Kiosk Galeb", "pa" -> "Ferhadija 12", "dts" -> "14.12.2026 10:15",
        "tid" -> "100001", "phN" -> "061234567", "amt" -> "5.00"))) // no dn
    // Row 3 lacks i3.3, so rows stop after row 2 although row 4 is complete; the totals still come
    // from sum1 and sum2.
    val report = Map("fromTime" -> "00:00", "toTime" -> "23:59", "i1.1" -> "100001", "i1.2" -> "5.00", "i1.3" -> "10:15",
      "i2.1" -> "100002", "i2.2" -> "2.00", "i2.3" -> "10:20", "i3.1" -> "100003", "i3.2" -> "1.00", "i4.1" -> "100004",
      "i4.2" -> "4.00", "i4.3" -> "11:00", "sum1" -> "4", "sum2" -> "12.00")
    assertEquals(List("Detaljni izvještaj", "Od: 00:00", "Do: 23:59", line, "100001  5.00  10:15", "100002  2.00  10:20", line,
      "Broj transakcija: 4", "Ukupan iznos KM: 12.00"), render(ReportTemplates.REPORT_DETAIL_TOPUP, report))
  }

  @Test def reportReadersTakeRowsUpToTheFirstGap(): Unit = {
    def read(pane: ReportPane, data: Map[String, String]) = run {
      pane.getDataReader.read(pane, data)
      (pane.model.asScala.toList.map(r => List(r.tid.get, r.amount.get, r.time.get)), pane.tidNumberText.getText, pane.tidAmountText.getText)
    }
    val gap = Map("i1.1" -> "a", "i1.2" -> "1", "i1.3" -> "x", "i2.1" -> "b", "i2.2" -> "2", "i3.1" -> "c", "i3.2" -> "3", "i3.3" -> "z")
    val topup = run(new TopupReportPane(null, "rdBh", "Detaljni izvještaj", "BHT"))
    // Row 2 lacks i2.3, so only row 1 is read; sum1 is the count, and sum2 is shown with KM.
    assertEquals((List(List("a", "1", "x")), "2", "7.00 KM"), read(topup, gap ++ Map("sum1" -> "2", "sum2" -> "7.00")))
    // A reply with only err and no rows leaves an empty table and empty totals.
    assertEquals((Nil, "", ""), read(topup, Map("err" -> "30")))
    val sum = run(new SumReportPane(null, "rsA", "Sumarni izvještaj", null))
    // The summary pane reads its count from sum2 and its total from sum3, one key later than the
    // top-up pane.
    assertEquals((List(List("a", "1", "x")), "3", "6.00 KM"), read(sum, gap ++ Map("sum2" -> "3", "sum3" -> "6.00")))
  }
}
