/*
 * Settings form. FormBuilder lists each store key with a label, a type check and an error message,
 * and ComponentBuilder turns that into a FormPane bound to the store. A button lets the user pick
 * a printer into the printer field. Every resume reloads the fields from the store, and save
 * validates, writes back, persists and goes back.
 */
package com.brinevex.activity

import com.brinevex.activity.builder.{ComponentBuilder, FormBuilder}
import com.brinevex.activity.print.PrinterDialog
import com.brinevex.component.{AButton, FormPane}
import javafx.geometry.{Insets, Pos}
import javafx.scene.layout.{HBox, StackPane, VBox}

import scala.util.{Failure, Success}

/**
 * The terminal's settings, bound to the store's keys.
 */
class SettingsActivity extends StackPane with Activity {
  title = "Podešavanja"

  var form: FormPane = _

  override def onCreate(): Unit = {
    val builder = new FormBuilder()
      .field("serverIp", "Server", "", "Unesite adresu servera!")
      .field("serverPort", "Port", "int", "Port treba da se sastoji od brojeva!")
      .field("userSerialNumber", "Serijski broj", "", "Unesite serijski broj!")
      .field("printerName", "Printer", "", "")
      .field("pageWidth", "Širina stranice", "int", "Širina stranice treba da se sastoji od brojeva!")
      .field("pageScale", "Razmjera stranice", "float", "Razmjera stranice treba da bude broj!")
      .radio("useKeyboard", "Tastatura na ekranu", "")
    // form is only assigned here, so onResume relies on onCreate having run first.
    form = new ComponentBuilder(context.getStore).form(builder.form)
    form.init()

    val choosePrinter = new AButton("Izaberi printer")
    // The dialog gets the current field text, and only a chosen printer replaces it with its name.
    choosePrinter.setOnAction(e => PrinterDialog.choosePrinter(form.field("printerName").getText)
      .foreach(p => form.field("printerName").setText(p.getName)))
    val save = new AButton("Sačuvaj")
    save.getStyleClass.add("ok-button")
    save.setOnAction(e => this.save())

    val buttons = new HBox(10, choosePrinter, save)
    buttons.setAlignment(Pos.CENTER_RIGHT)
    buttons.setPadding(new Insets(10, 10, 10, 10))
    setView(new VBox(form, buttons))
  }

  override def onResume(): Unit = form.fromModel

  def save(): Unit = {
    val (valid, msg) = form.validate
    if (!valid) Toasts.showToast(msg)
    else form.toModel match {
      case Failure(e) => Toasts.showToast(e.getMessage)
      case Success(_) =>
        context.getStore.save()
        Toasts.showToast("Podešavanja su sačuvana!")
        context.getActivityManager.back()
    }
  }
}
