/*
 * Puts an icon in the system tray whose menu calls showStage or exit on the JavaFX thread; without
 * tray support it only logs. The self-type means it must be mixed into a BrinevexApplication with
 * ActivityLogging.
 */
package com.brinevex.application

import java.awt.{MenuItem, PopupMenu, SystemTray, TrayIcon}
import java.awt.image.BufferedImage

import com.brinevex.activity.log.ActivityLogging
import com.brinevex.system.Implicits._
import javafx.application.Platform

/**
 * A tray icon whose menu brings the window back or ends the program.
 */
trait SystemTraySupport {

  this: BrinevexApplication with ActivityLogging =>

  def addAppToTray(): Unit = {
    if (!SystemTray.isSupported) {
      log.info("system tray is not supported")
    } else {
      val show = new MenuItem("Prikaži")
      // AWT calls listeners on its own thread, so the JavaFX calls go through Platform.runLater.
      show.addActionListener(_ => Platform.runLater(showStage()))
      val exitItem = new MenuItem("Izlaz")
      exitItem.addActionListener(_ => Platform.runLater(exit()))
      val menu = new PopupMenu()
      menu.add(show)
      menu.add(exitItem)
      val icon = new TrayIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "NTS POS", menu)
      icon.setImageAutoSize(true)
      SystemTray.getSystemTray.add(icon)
    }
  }
}
