/*
 * Tests the framework core through a BrinevexApplication: the activity stack and its lifecycle
 * calls, broadcasts, the preference and object stores, binding a form to a store, and the socket
 * request format. CountingActivity counts each lifecycle call, so a test can tell a newly created
 * screen from a resumed one.
 */
package com.brinevex

import java.io.{BufferedReader, InputStreamReader}
import java.net.ServerSocket

import com.brinevex.activity.Activity
import com.brinevex.activity.builder.{ComponentBuilder, FormBuilder}
import com.brinevex.application.BrinevexApplication
import com.brinevex.content.{Intent, IntentFilter}
import com.brinevex.crypt.SimpleCrypt
import com.brinevex.service.Service
import com.brinevex.system.store.{ObjectStore, PrefStore}
import com.galredor.Fx.run
import com.galredor.network.Observer
import javafx.scene.layout.StackPane
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class CountingActivity extends StackPane with Activity {
  var created, resumed, paused, stopped = 0
  def onCreate(): Unit = created += 1
  override def onResume(): Unit = resumed += 1
  override def onPause(): Unit = paused += 1
  override def onStop(): Unit = stopped += 1
}
class FirstActivity extends CountingActivity
class SecondActivity extends CountingActivity {
  // The receiver is registered in the constructor, so it exists from creation. A PING broadcast
  // copies its text into the activity's title, which the broadcast test then reads.
  registerReceiver({ val f = new IntentFilter; f.addAction("PING"); f }, (i: Intent) => { title = i.getString("text", "") })
}
class EchoService extends Service {
  var received = List[String]()
  def start(): Unit = registerReceiver({ val f = new IntentFilter; f.addAction("PING"); f }, (i: Intent) => received :+= i.getString("text", ""))
  def stop(): Unit = {}
}

class FrameworkTest {

  private def intent(c: Class[_]): Intent = { val i = new Intent; i.activityName = c.getName; i }

  private def shown(app: BrinevexApplication) = app.getCenter.asInstanceOf[CountingActivity]

  @Test def activityStackStartsResumesAndGoesBack(): Unit = run {
    val app = new BrinevexApplication(null)
    app.startActivity(intent(classOf[FirstActivity]))
    val first = shown(app)
    app.startActivity(intent(classOf[SecondActivity]))
    val second = shown(app)
    // Starting a second activity pauses the first, which by then had been created and resumed
    // exactly once.
    assertEquals((1, 1, 1), (first.created, first.resumed, first.paused))

    val again = intent(classOf[SecondActivity])
    app.startActivity(again)
    assertSame(second, shown(app))
    assertSame(again, second.intent) // the activity on top takes the new intent

    // back leaves FirstActivity shown but keeps SecondActivity: the next start of its class brings
    // back the same instance, with created still 1.
    app.back()
    assertSame(first, shown(app))
    app.startActivity(intent(classOf[SecondActivity]))
    assertSame(second, shown(app)) // a started activity is resumed, not created again
    assertEquals(1, second.created)

    app.home()
    assertSame(first, shown(app))
    app.back()
    assertSame(first, shown(app))
  }

  @Test def replaceHomeAndRemoveCurrentActivity(): Unit = run {
    val app = new BrinevexApplication(null)
    app.startActivity(intent(classOf[FirstActivity]))
    val first = shown(app)
    // replaceHome stops the previous root (stopped is 1) and makes SecondActivity the root, so
    // back from it keeps it shown.
    app.replaceHome(intent(classOf[SecondActivity]))
    val second = shown(app)
    assertEquals(1, first.stopped)
    app.back()
    assertSame(second, shown(app))

    app.startActivity(intent(classOf[FirstActivity]))
    // Removing the FirstActivity that was started above the root leaves home landing on
    // SecondActivity.
    app.removeCurrentActivity()
    app.home()
    assertSame(second, shown(app))
  }

  @Test def broadcastsReachActivitiesAndServicesByAction(): Unit = run {
    val app = new BrinevexApplication(null)
    app.startActivity(intent(classOf[SecondActivity]))
    val second = shown(app)
    app.startService(new Intent(null, classOf[EchoService].getName))
    app.startService(new Intent(null, classOf[EchoService].getName))

    val ping = new Intent("PING", null)
    ping.putString("text", "hello")
    app.sendBroadcast(ping)
    assertEquals("hello", second.title)
    // sendToCurrent returns false when the shown activity has no receiver for the action. It
    // returns true, after delivering, when it has one.
    assertFalse(app.sendToCurrent(new Intent("OTHER", null)))
    ping.putString("text", "again")
    assertTrue(app.sendToCurrent(ping))
    assertEquals("again", second.title)
    assertThrows(classOf[Exception], () => second.registerReceiver(new IntentFilter, (i: Intent) => ()))
  }

  @Test def storesKeepValues(): Unit = {
    new PrefStore().putInt("storeTest", 42)
    assertEquals(42, new PrefStore().getInt("storeTest", 0))

    val file = "target/objectStoreTest"
    new java.io.File(file).delete()
    val store = ObjectStore.createStore[String](file, (s: String) => s != "hidden")
    store.add("kept")
    store.add("hidden")
    store.save()
    // Both items are saved, newest first. The filter given to createStore applies when data are
    // read rather than when they are saved, so a store opened without it also sees "hidden".
    assertEquals(List("hidden", "kept"), ObjectStore.createStore[String](file).getData)
    assertEquals(List("kept"), ObjectStore.createStore[String](file, (s: String) => s != "hidden").getData)
  }

  @Test def settingsFormValidatesAndBindsToTheStore(): Unit = run {
    val store = new PrefStore
    store.putInt("formPort", 7000)
    store.putString("formUse", "false")
    val form = new ComponentBuilder(store).form(new FormBuilder()
      .field("formPort", "Port", "int", "Port treba da se sastoji od brojeva!")
      .radio("formUse", "Tastatura", "").form)
    form.fromModel
    assertEquals("7000", form.field("formPort").getText)

    form.field("formPort").setText("70a")
    // toModel fails on letters in an int field, and the failure carries the message given to
    // field.
    assertEquals("Port treba da se sastoji od brojeva!", form.toModel.failed.get.getMessage)
    form.field("formPort").setText("7123")
    form.radio("formUse").setSelected(true)
    assertTrue(form.toModel.get)
    assertEquals(7123, store.getInt("formPort", 0))
    assertTrue(store.getBoolean("formUse", false))
  }

  @Test def requestCarriesChecksumAndReplyEndsAtNewlineReturn(): Unit = {
    val server = new ServerSocket(0)
    var request = ""
    val thread = new Thread(new Runnable {
      def run(): Unit = {
        val socket = server.accept()
        request = SimpleCrypt.invert(new BufferedReader(new InputStreamReader(socket.getInputStream)).readLine())
        val out = socket.getOutputStream
        // The reply ends with "\n\r", while its txt value itself holds a "\n". A bare newline
        // therefore must not end the reply.
        out.write((SimpleCrypt.invert("err=30&txt=a\nb") + "\n\r").getBytes)
        out.flush()
        // The server keeps the socket open for 3 seconds, so a client that waited for the close
        // would exceed the 2.5 seconds allowed below.
        Thread.sleep(3000)
        socket.close()
      }
    })
    thread.start()
    var reply = Map[String, String]()
    val started = System.currentTimeMillis
    val log = new java.io.ByteArrayOutputStream
    Console.withOut(log)(Observer.socket("127.0.0.1", server.getLocalPort).put("com", "rA").put("pass", "1234").subscribe(reply = _, e => fail(e)))
    assertTrue(System.currentTimeMillis - started < 2500) // the reply ends at "\n\r", not when the server closes
    thread.join()
    server.close()

    assertFalse(log.toString.contains("1234")) // the password is not logged
    val line = "com=rA&pass=1234"
    // The checksum sums each byte times its 1-based position: "com" alone gives 1*99 + 2*111 +
    // 3*109 = 648. The request must be the line plus "&cs=" and this sum.
    val sum = line.getBytes.zipWithIndex.map { case (b, i) => (i + 1) * (b & 0xff) }.sum
    assertEquals(line + "&cs=" + sum, request)
    assertEquals(Map("err" -> "30", "txt" -> "a\nb"), reply)
  }
}
