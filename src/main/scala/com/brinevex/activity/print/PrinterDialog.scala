/*
 * Shows a modal dialog listing every printer and returns the chosen one, or None if the dialog
 * closes without a result. The entry whose name matches the argument is preselected, otherwise the
 * system default.
 */
package com.brinevex.activity.print

import javafx.print.Printer

import scala.collection.JavaConverters._

object PrinterDialog {

  def choosePrinter(defaultPrinterName:String):Option[Printer] = {

    val allPrinters  = Printer.getAllPrinters()
    // Names must match exactly; the default is used when nothing matches.
    val defaultPrinter = allPrinters.asScala.toList.find(_.getName() == defaultPrinterName).getOrElse(Printer.getDefaultPrinter())
    val dialog = new javafx.scene.control.ChoiceDialog[Printer](defaultPrinter, allPrinters);

    dialog.setHeaderText("Izaberite printer!");
    dialog.setContentText("Izaberite printer iz liste printera");
    dialog.setTitle("Izbor printera");
    // Blocks the caller until the dialog closes.
    val result = dialog.showAndWait();
    if(result.isPresent()) Some(result.get()) else None

  }

}
