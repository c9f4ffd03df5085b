/*
 * Runs the whole POS application through PosApp and checks startup, login and registration, the
 * settings form, the on-screen keyboard, the upgrade screen and configuration read from files.
 * Each test starts its own PosApp, with its server and store, and close() shuts it afterwards.
 */
package com.brinevex

import java.io.{File, PrintWriter}

import com.brinevex.activity.keyboard.Keyboard
import com.brinevex.activity.{HomeActivity, LoginActivity, SettingsActivity, UpgradeActivity}
import com.brinevex.component.CPasswordField
import com.galredor.Fx._
import com.galredor.PosApp
import javafx.scene.input.{MouseButton, MouseEvent}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{AfterEach, Test}

class StartTest {

  var pos: PosApp = _

  @AfterEach def close(): Unit = if (pos != null) pos.close()

  /**
   * Collects the texts of every Button on the home screen, read on the JavaFX thread.
   */
  private def homeItems(home: HomeActivity) = run(nodes[javafx.scene.control.Button](home).map(_.getText))

  @Test def startShowsLoginWithThemeAndMenus(): Unit = {
    pos = new PosApp().start()
    pos.screen[LoginActivity]
    assertEquals("NTS POS  v1.0", run(pos.stage.getTitle))
    assertTrue(run(pos.stage.getScene.getStylesheets.contains("theme3.css")))
    assertTrue(pos.button("Početna").isDefined && pos.button("Nazad").isDefined && pos.button("Izlaz").isDefined)
  }

  @Test def loginRefusesEmptyAndWrongPasswordThenRegistersOnce(): Unit = {
    pos = new PosApp().start()
    pos.screen[LoginActivity]
    pos.login("")
    pos.toast("Unesite lozinku!")
    pos.login("9999")
    pos.toast("Pogrešan terminal ili lozinka!")
    // The first accepted login stores the terminal's serial number, NTS0001.
    pos.login("1234")
    val home = pos.screen[HomeActivity]
    assertEquals("NTS0001", pos.store.getString("terminalSerialNumber", ""))
    waitFor("nine applications")(homeItems(home).size == 10)
    // The ten buttons are nine entries plus Podešavanja.
    assertEquals(List("BHT", "Eronet", "Haloo", "Happy", "Mtel", "Izi", "xBon", "Prodaja", "Lampica", "Podešavanja"), homeItems(home))
    waitFor("version")(pos.app.message.getText == "Verzija 1.0")

    // the next start logs in without registering again: the server is not asked
    pos.server.stop()
    run(pos.stage.close())
    pos.start().screen[LoginActivity]
    pos.login("1234")
    pos.screen[HomeActivity]
  }

  @Test def settingsRefuseLettersInThePortAndKeepSavedValues(): Unit = {
    pos = new PosApp().start()
    pos.screen[LoginActivity]
    pos.click("Podešavanja")
    val settings = pos.screen[SettingsActivity]
    // Letters in the port keep the settings screen open and show the field's message as a toast.
    run(settings.form.field("serverPort").setText("70a"))
    pos.click("Sačuvaj")
    pos.toast("Port treba da se sastoji od brojeva!")
    run {
      settings.form.field("serverPort").setText("7123")
      settings.form.field("pageScale").setText("0.5")
      settings.form.radio("useKeyboard").setSelected(true)
    }
    // A valid save returns to login and writes each field with its type: the port as an int, the
    // scale as a float and the radio as a boolean. The untouched server IP keeps 127.0.0.1.
    pos.click("Sačuvaj")
    pos.screen[LoginActivity]
    assertEquals(7123, pos.store.getInt("serverPort", 0))
    assertEquals(0.5f, pos.store.getFloat("pageScale", 0f))
    assertTrue(pos.store.getBoolean("useKeyboard", false))
    assertEquals("127.0.0.1", run(settings.form.field("serverIp").getText))
  }

  @Test def onScreenKeyboardWritesIntoTheFieldOnOkOnly(): Unit = {
    pos = new PosApp()
    pos.store.putBoolean("useKeyboard", true)
    pos.start().screen[LoginActivity]
    val field = run(nodes[CPasswordField](pos.current).head)
    // A primary single click on the password field opens the on-screen keyboard.
    def clickField(): Unit = later(javafx.event.Event.fireEvent(field, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0,
      MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, false, false, false, null)))
    clickField()
    // ABC and 123 switch between the letter and digit layouts, so Q and 7 come from different
    // pages. OK writes "Q7" into the field and closes the keyboard.
    pos.click("ABC")
    pos.click("Q")
    pos.click("123")
    pos.click("7")
    pos.click("OK")
    waitFor("keyboard closed")(!windows.exists(w => w.getScene.getRoot.isInstanceOf[Keyboard]))
    assertEquals("Q7", run(field.getText))
    clickField()
    pos.click("5")
    // The 5 typed on the second opening is dropped: "<-" closes the keyboard without writing,
    // leaving "Q7".
    pos.click("<-")
    waitFor("keyboard closed")(!windows.exists(w => w.getScene.getRoot.isInstanceOf[Keyboard]))
    assertEquals("Q7", run(field.getText))
  }

  @Test def aNewVersionShowsTheUpgradeScreen(): Unit = {
    pos = new PosApp()
    // A stored newAppVer of 1.1, with the app showing version 1.0, opens UpgradeActivity at start.
    pos.store.putString("newAppVer", "1.1")
    pos.start().screen[UpgradeActivity]
  }

  @Test def sportPlusConfigurationOpensHomeWithoutSettings(): Unit = {
    val dir = new File("c:/kladionica/poslovnica")
    dir.mkdirs()
    def write(name: String, text: String): Unit = { val w = new PrintWriter(new File(dir, name)); w.print(text); w.close() }
    try {
      pos = new PosApp(serial = "SP0042")
      write("poslovnica.ini", "Sifra=42\n")
      write("app.properties", s"prefix=SP\nserver=127.0.0.1\nport=${pos.server.port}\nuseFiscal=false\nuseSerial=false\n" +
        "printerName=\npassword=1234\npageWidth=180\npageScale=1.0\n")
      pos.start()
      val home = pos.screen[HomeActivity]
      // The serial comes from the PosApp argument and pageWidth from app.properties. The worker id
      // comes from Sifra in poslovnica.ini.
      assertEquals("SP0042", pos.store.getString("terminalSerialNumber", ""))
      assertEquals(180, pos.store.getInt("pageWidth", 0))
      assertEquals(Some("42"), com.brinevex.application.ApplicationContext.context.getWorkerId)
      // This configuration opens home without a login and hides Podešavanja, leaving nine buttons.
      waitFor("applications")(homeItems(home).size == 9)
      assertFalse(homeItems(home).contains("Podešavanja"))
    } finally {
      // The files and folders are removed even when an assertion fails.
      new File(dir, "poslovnica.ini").delete()
      new File(dir, "app.properties").delete()
      new File("c:/kladionica/poslovnica").delete(); new File("c:/kladionica").delete(); new File("c:").delete()
    }
  }
}
