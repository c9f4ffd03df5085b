/*
 * Starts the JavaFX desktop shell. start wraps the stage in a BrinevexApplication, builds a themed
 * scene and shows the window, then creates the application context, stores it in
 * ApplicationContext.context and boots it.
 */
package com.brinevex.boot

import javafx.application.Application

import javafx.event.EventHandler

import com.brinevex.application.ApplicationContextFactory
import com.brinevex.application.ApplicationContext

import com.brinevex.application.BrinevexApplication

import javafx.scene.{Scene}
import javafx.stage.WindowEvent
import javafx.stage.Stage

class Main extends Application {
  var scene: Scene = _

  override def start(stage: Stage): Unit = {

    val application = new BrinevexApplication(stage)

    stage.setOnCloseRequest(new EventHandler[WindowEvent]() {
      def handle(e: WindowEvent) = application.exit
    })

    scene = new Scene(application, 450, 510)
    // The stylesheet name is read from the application's store under theme-name, with theme3.css
    // passed as the default.
    val themeName = application.getStore.getString("theme-name", "theme3.css")
    println("theme name " + themeName)
    scene.getStylesheets.addAll(themeName)
    application.setScene(scene)

    stage.setScene(scene)
    stage.show

    // The context is created only after stage.show, and it is assigned to the shared field before
    // boot is called.
    val applicationContext = ApplicationContextFactory.createApplicationContext(application, stage)

    ApplicationContext.context = applicationContext

    applicationContext.boot
  }

}

object Main {
  def main(args: Array[String]): Unit = {
    Application.launch(classOf[Main], null)
  }
}
