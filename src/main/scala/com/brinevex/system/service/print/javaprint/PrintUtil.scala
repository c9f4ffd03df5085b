/*
 * Prints a receipt. It finds the configured printer or else the default one, renders the template
 * through JavaFXPrintVisitor, and sizes and scales the node from store settings. It then lays the
 * node out and prints it as one page, with a toast when no printer exists or printing fails.
 */
package com.brinevex.system.service.print.javaprint

import com.brinevex.activity.Toasts
import com.brinevex.activity.context.Context
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import javafx.print.{Printer, PrinterJob}
import javafx.scene.Scene
import javafx.scene.transform.Scale

import scala.collection.JavaConverters._

object PrintUtil {

  /**
   * Prints the template filled with data on the printer named printerName, else the default one.
   */
  def print(context: Context, data: Map[String, String], template: PrintTemplate): Unit = {
    val store = context.getStore
    val printerName = store.getString("printerName", "")
    // An empty or unknown name falls back to the default printer, and Option turns a null default
    // into None.
    Printer.getAllPrinters.asScala.find(_.getName == printerName).orElse(Option(Printer.getDefaultPrinter)) match {
      case None => Toasts.showToast("Printer nije pronađen!")
      case Some(printer) =>
        val visitor = new JavaFXPrintVisitor(data)
        template.accept(visitor)
        // Zero or negative settings fall back: a pageScale of 0 becomes 1, and a pageWidth of -5
        // becomes 200.
        val scale = Some(store.getFloat("pageScale", 1f)).filter(_ > 0).getOrElse(1f)
        val width = Some(store.getInt("pageWidth", 200)).filter(_ > 0).getOrElse(200)
        visitor.node.setPrefWidth(width)
        visitor.node.getTransforms.add(new Scale(scale, scale))
        // Giving the node a scene lets applyCss, autosize and layout size it before printing.
        new Scene(visitor.node)
        visitor.node.applyCss()
        visitor.node.autosize()
        visitor.node.layout()
        val job = PrinterJob.createPrinterJob(printer)
        if (job != null && job.printPage(visitor.node)) job.endJob()
        else Toasts.showToast("Greška kod štampanja!")
    }
  }
}
