package com.galredor

import java.util.concurrent.{CompletableFuture, TimeUnit}

import com.brinevex.activity.Activity
import com.brinevex.application.BrinevexApplication
import com.brinevex.boot.Main
import com.brinevex.system.store.PrefStore
import com.galredor.network.Observer
import com.galredor.stub.PosServer
import javafx.application.Platform
import javafx.print.Printer
import javafx.scene.control.{ButtonBase, Label, TextInputControl}
import javafx.scene.input.{KeyCode, KeyEvent}
import javafx.scene.{Node, Parent}
import javafx.stage.{Popup, Stage, Window}
import org.junit.jupiter.api.Assertions.fail

import scala.collection.JavaConverters._
import scala.reflect.ClassTag

/**
 * The JavaFX thread for tests: run a block on it and wait, or poll until a condition holds there.
 */
object Fx {
  private lazy val started: Unit = {
    Platform.startup(new Runnable { def run(): Unit = () })
    Platform.setImplicitExit(false)
  }

  def run[T](f: => T): T = {
    started
    if (Platform.isFxApplicationThread) f
    else {
      val result = new CompletableFuture[T]
      Platform.runLater(new Runnable {
        def run(): Unit = try result.complete(f) catch { case e: Throwable => result.completeExceptionally(e) }
      })
      result.get(60, TimeUnit.SECONDS)
    }
  }

  /** Starts a block that may open a modal dialog, without waiting for it. */
  def later(f: => Unit): Unit = {
    started
    Platform.runLater(new Runnable { def run(): Unit = f })
  }

  def waitFor(what: String, seconds: Int = 20)(condition: => Boolean): Unit = {
    val end = System.currentTimeMillis + seconds * 1000
    while (!run(condition)) {
      if (System.currentTimeMillis > end) fail("timed out waiting for " + what)
      Thread.sleep(50)
    }
  }

  def windows: List[Window] = run(Window.getWindows.asScala.toList.filter(_.isShowing))

  def nodes[T <: Node](root: Parent)(implicit tag: ClassTag[T]): List[T] = root.getChildrenUnmodifiable.asScala.toList.flatMap {
    case t: T => t :: (t match { case p: Parent => nodes[T](p); case _ => Nil })
    case p: Parent => nodes[T](p)
    case _ => Nil
  }

  def toasts: List[String] = windows.collect { case p: Popup => p.getContent.asScala.collect { case l: Label => l.getText } }.flatten
}

/**
 * The program as Main starts it, on a terminal whose settings point at an in-process stand-in server.
 */
class PosApp(hold: Boolean = false, serial: String = "USER1") {
  import Fx._

  val server: PosServer = PosServer.start(0, hold)
  val store = new PrefStore
  store.preferences.clear()
  store.putString("serverIp", "127.0.0.1")
  store.putInt("serverPort", server.port)
  store.putString("userSerialNumber", serial)

  var stage: Stage = _

  def start(): PosApp = {
    stage = run {
      val s = new Stage
      new Main().start(s)
      s
    }
    this
  }

  def app: BrinevexApplication = run(stage.getScene.getRoot.asInstanceOf[BrinevexApplication])

  def current: Activity = run(app.getCenter.asInstanceOf[Activity])

  def screen[T <: Activity](implicit tag: ClassTag[T]): T = {
    waitFor("screen " + tag.runtimeClass.getSimpleName)(tag.runtimeClass.isInstance(app.getCenter))
    current.asInstanceOf[T]
  }

  /** Clicks the button with that text in the newest window that has one; the click may open a modal dialog. */
  def click(text: String): Unit = {
    waitFor("button " + text)(button(text).isDefined)
    val b = run(button(text).get)
    later(b.fire())
  }

  def button(text: String): Option[ButtonBase] = windows.reverse.flatMap(w => nodes[ButtonBase](w.getScene.getRoot)).find(_.getText == text)

  def fields: List[TextInputControl] = run(nodes[TextInputControl](current))

  def fill(values: String*): Unit = run(fields.zip(values).foreach { case (f, v) => f.setText(v) })

  /** Answers the Da/Ne dialog. */
  def answer(yes: Boolean): Unit = {
    waitFor("Da/Ne dialog")(windows.exists(_.getScene.getRoot.isInstanceOf[javafx.scene.control.DialogPane]))
    click(if (yes) "Da" else "Ne")
  }

  def toast(text: String): Unit = waitFor("toast " + text)(toasts.exists(_.contains(text)))

  /** A released key as the keyboard card reader types it, through the scene's key filter. */
  def key(text: String, code: KeyCode, shift: Boolean = false): Unit = run {
    val target = Option(stage.getScene.getFocusOwner).getOrElse(stage.getScene.getRoot)
    javafx.event.Event.fireEvent(target, new KeyEvent(KeyEvent.KEY_RELEASED, text, text, code, shift, false, false, false))
  }

  /** One request straight to the stand-in, as the terminal: its reply. */
  def ask(keys: (String, String)*): Map[String, String] = {
    var reply = Map[String, String]()
    val socket = Observer.socket("127.0.0.1", server.port).put("tsN", "NTS0001").put("pass", "1234")
    keys.foreach { case (k, v) => socket.put(k, v) }
    socket.subscribe(m => reply = m, e => fail(e))
    reply
  }

  /** The receipt: with no printer the program says so; where the machine has one, the receipt goes there. */
  def printed(): Unit = if (run(Printer.getDefaultPrinter) == null) toast("Printer nije pronađen!")

  def login(password: String = "1234"): Unit = {
    fill(password)
    click("OK")
  }

  def close(): Unit = {
    run(windows.foreach { case s: Stage => s.close(); case w => w.hide() })
    server.stop()
  }
}
