/*
 * Builds the main window content. The top holds a status message, an exit button and a title
 * label, the current activity goes in the centre, and the application menu sits at the bottom. The
 * class also acts as the app's context, activity manager, translator and store provider.
 * Construction creates the fields, turns implicit exit off, schedules the tray icon on the Swing
 * thread, and then lays out the panes. setScene has to be called before setTheme, and it sends
 * every key event to the card reader.
 */
package com.brinevex.application

import javafx.application.Platform
import javafx.event.{ActionEvent}
import javafx.geometry.{Insets, Pos}
import javafx.scene.control.{Button, Label}
import javafx.scene.input.KeyEvent
import com.brinevex.activity._
import com.brinevex.activity.context.{ContextSupport}
import javafx.scene.Scene
import javafx.scene.layout.{BorderPane, HBox,  VBox}
import javafx.stage.{Stage}
import com.brinevex.system.component.{ApplicationMenu}
import javax.swing.SwingUtilities
import com.brinevex.card.CardReader
import com.brinevex.card.EngCardReader
import com.brinevex.activity.context.Context
import com.brinevex.system.store.{PrefStore, MemoryStore}
import com.brinevex.scala.ScalaFX._
import com.brinevex.activity.log.ActivityLogging

class BrinevexApplication(stage:Stage) extends BorderPane with Application with ActivityManager with
 ContextSupport with SystemTraySupport with ActivityLogging with Context {

 // Runs before the menu and key handlers are created, so they see this instance as the context.
 context = this //export this context
 private val store = new PrefStore()
 private val memoryStore = new MemoryStore()


 private val applicationMenu:ApplicationMenu = new ApplicationMenu(this,this)
 private val label:Label = new Label()
 val message:Label = new Label()
 message.getStyleClass().add("info-label")
 private val exitButton:Button = new Button("Izlaz")
 private var scene:Scene= _

 private var cardreader:CardReader = new EngCardReader()
 private val translate:Translate = new Translate("lang_sr.properties")

 // Closing or hiding the window no longer ends the JavaFX runtime; the app stops only through
 // exit().
 Platform.setImplicitExit(false)
 // The tray is created on the Swing event thread, not the JavaFX one.
 SwingUtilities.invokeLater(new Runnable(){
   def run() {addAppToTray()}
 })
 init()

 override def getMessageComponent: Label = message

 def setScene(scene:Scene): Unit = {
   this.scene = scene
   // An event filter sees keys before the focused control does, so the reader gets input wherever
   // focus is.
   scene.addEventFilter(KeyEvent.ANY,new javafx.event.EventHandler[KeyEvent](){
     override def handle(e:KeyEvent) =  cardreader.handle(e,context)
   });

}

def init() : Unit = {
  exitButton.getStyleClass().add("exit-button")
  exitButton.setOnAction((e:ActionEvent) => exit())
  val vbox = new VBox()
  val hbox = new HBox()
  hbox.setPadding(new Insets(10,10,10,10))
  hbox.getStyleClass().add("app-menu")
  hbox.setAlignment(Pos.CENTER_RIGHT)
  message.setAlignment(Pos.CENTER_LEFT);
  hbox.getChildren().addAll(message,exitButton)
  vbox.getChildren().addAll(hbox,label)
  setTop(vbox)
  setBottom(applicationMenu)

}

/**
 * The activity replaces the previous centre node, and its title is copied into the label under the
 * top bar.
 */
override def showActivity(activity: Activity):Unit = {
    setCenter(activity)
    label.setText(activity.title)
    println(s"readi request focus za ${activity.getClass().getName()}")
    activity.requestFocus()
}
override def setTheme(theme:String) :Unit = {
      // Removing every stylesheet first leaves only the new theme active. scene is null until
      // setScene runs.
      scene.getStylesheets().removeAll(scene.getStylesheets())
      scene.getStylesheets().addAll(theme)
}

/**
 * Stops toasts first, then the JavaFX platform, then the JVM.
 */
override def exit():Unit = {
  Toasts.shutdown()
  Platform.exit()
  System.exit(0);

}

override def showToast(message:String): Unit = {
  Toasts.showToast(message)
}

override def getActivityManager : BrinevexApplication = {
  return this;
}

override def showMessage(msg:String){
  message.setText(msg)
}

override def getTranslate : Translate= {
  translate
}

override def getStore :PrefStore = {
   return store;
}

override def getMemoryStore:MemoryStore  = {
  return memoryStore;
}

def showStage(): Unit = {
 // A null stage is simply ignored.
 if(stage != null){
   stage.show();
   stage.toFront();
 }
}
}
