/*
 * Sign-in screen with a password field, an OK button and a settings button. Login, from OK or
 * Enter, rejects an empty password and keeps it in the memory store, where server requests later
 * read it as pass. Only when registration succeeds does it make the home screen the new home and
 * start two services by class name.
 */
package com.brinevex.activity

import com.brinevex.component.{AButton, CPasswordField}
import com.brinevex.content.Intent
import com.brinevex.scala.ScalaFX.focusPropertyFunction
import com.brinevex.validator.Validators
import com.galredor.register.RegisterApp
import javafx.geometry.{Insets, Pos}
import javafx.scene.control.Label
import javafx.scene.layout.{HBox, StackPane, VBox}

/**
 * Sign-in: the password goes into the memory store, the terminal registers once, then the home
 * screen opens.
 */
class LoginActivity extends StackPane with Activity {
  title = "Prijava"

  val passwordField = new CPasswordField
  val okButton = new AButton("OK")
  val settingsButton = new AButton("Podešavanja")

  override def onCreate(): Unit = {
    okButton.getStyleClass.add("ok-button")
    okButton.setOnAction(e => login())
    settingsButton.setOnAction(e => {
      val intent = new Intent
      intent.activityName = classOf[SettingsActivity].getName
      context.startActivity(intent)
    })

    val buttons = new HBox(10, settingsButton, okButton)
    buttons.setAlignment(Pos.CENTER_RIGHT)
    val vbox = new VBox(10, new Label("Lozinka:"), passwordField, buttons)
    vbox.setPadding(new Insets(10, 10, 10, 10))
    // Any change in the box's focus, gained or lost, asks for focus on the password field, so
    // typing lands there.
    vbox.focusedProperty.addListener(focusPropertyFunction((o, was, is) => passwordField.requestFocus()))
    setView(vbox)
  }

  /**
   * Errors from Enter, such as the empty-password check, become a toast, whereas the OK button
   * calls login without this catch.
   */
  override def onEnter(): Unit = try login() catch {
    case e: Exception => Toasts.showToast(e.getMessage)
  }

  def login(): Unit = {
    Validators.noEmpty(passwordField.getText, "Unesite lozinku!")
    context.getMemoryStore.putString("pass", passwordField.getText)
    // A false result leaves the user on this screen, and this method shows nothing.
    if (new RegisterApp(context).register()) {
      val home = new Intent
      home.activityName = classOf[HomeActivity].getName
      context.replaceHome(home)

      val activeAppService = new Intent
      activeAppService.putString("showVersion", "true")
      activeAppService.name = "com.galredor.service.ActiveAppService"
      context.startService(activeAppService)

      val loadAppIntent = new Intent()
      loadAppIntent.name = "com.brinevex.system.component.LoadApplicationsService"
      context.startService(loadAppIntent)
    }
  }
}
