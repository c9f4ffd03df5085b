/*
 * Boots the point-of-sale window. It first makes sure only one JVM of the application is running,
 * then reads two properties files, copies the settings into the context's stores, and starts the
 * home activity and two services. The single-instance check uses the local jvmstat host: a
 * listener redoes the count whenever a JVM starts or stops. The pos file must be loaded before the
 * app file, because the serial number uses the Sifra code from the pos file. Later calls reload a
 * file only when it was modified after its last read.
 */
package com.brinevex.application

import java.awt.{MouseInfo, Robot}
import java.io._
import java.nio.channels.FileChannel
import java.util.Properties
import java.lang.Integer

import com.brinevex.activity.HomeActivity
import com.brinevex.activity.context.Context
import com.brinevex.content.Intent
import javafx.application.Platform
import javafx.stage.Stage
import sun.jvmstat.monitor.event.{VmStatusChangeEvent, HostEvent, HostListener}
import sun.jvmstat.monitor.{MonitoredHost, MonitoredVm, MonitoredVmUtil, VmIdentifier}

import scala.collection.JavaConverters._

class SportPlusApplicationContext(val context: Context, val stage: Stage, val posPath: String, val appPath: String)
  extends ApplicationContext{

  /**
   * Read time in milliseconds; if the file's lastModified is later than this, it is reloaded.
   */
  private var lastPosReadTime = System.currentTimeMillis()
  private var posProperties: Properties = null

  private var lastAppReadTime = System.currentTimeMillis()
  private var appProperties: Properties = null

  /**
   * Set once this JVM has seen exactly one instance; it decides whether a later count above one
   * raises the window or exits.
   */
  var activeApp = false

  val host = MonitoredHost.getMonitoredHost("localhost")

  override def boot = {
    stage setTitle "NTS"

    // Runs before any file is read, so a duplicate exits before starting activities or services.
    checkInstance

    loadPosProperties

    val appProperties = new Properties()
    val appResource = Thread.currentThread().getContextClassLoader.getResourceAsStream("app.properties")
    try appProperties.load(appResource) finally appResource.close()

    // Needs posProperties to be loaded already, because it reads Sifra.
    loadAppProperties

    val intent = new Intent
    intent.putValue("showSettings", "false")
    intent.activityName = classOf[HomeActivity].getName
    context.startActivity(intent)

    val activeAppService = new Intent
    activeAppService.putString("showVersion", "false")
    activeAppService.name = "com.galredor.service.ActiveAppService"
    context.startService(activeAppService)

    val loadAppIntent = new Intent()
    loadAppIntent.name = "com.brinevex.system.component.LoadApplicationsService"
    context.startService(loadAppIntent)

  }

  private def loadAppProperties = {
    appProperties = new Properties()
    val appFile = new FileInputStream(new File(appPath))
    try appProperties.load(appFile) finally appFile.close()
    lastAppReadTime = System.currentTimeMillis()

    val prefix = appProperties getProperty "prefix"
    val code = posProperties getProperty "Sifra"
    // zero padding so that the code part has at least four characters
    val zeroPadding = 1 to (4 - code.length) map {x => "0"}

    // Example: prefix "T" with Sifra "12" gives the range 1 to 2, so the result is "T0012". A code
    // of four or more characters gives an empty range and no padding.
    context.getStore.putString("terminalSerialNumber", prefix + zeroPadding.mkString + code)
    context.getStore.putString("serverIp", appProperties getProperty "server")
    // If port, pageWidth or pageScale is not numeric, toInt or toFloat throws and stops the load
    // partway.
    context.getStore.putInt("serverPort", (appProperties getProperty "port").toInt)

    context.getStore.putString("useFiscal", appProperties getProperty "useFiscal")
    context.getStore.putString("useSerial", appProperties getProperty "useSerial")
    context.getStore.putString("printerName", appProperties getProperty "printerName")

    context.getMemoryStore.putString("pass", appProperties getProperty "password")

    context.getStore.putInt("pageWidth", (appProperties getProperty "pageWidth").toInt)
    context.getStore.putFloat("pageScale", (appProperties getProperty "pageScale").toFloat)
  }

  private def checkInstance()={
    // Counts the current JVMs, then recounts from the listener's active set each time a JVM's
    // status changes.
    checkActive(host.activeVms().asScala)
    host.addHostListener(new HostListener {
      override def vmStatusChanged(event: VmStatusChangeEvent): Unit = {
        checkActive(event.getActive.asScala)
      }
      override def disconnected(hostEvent: HostEvent): Unit = {}
    })
  }

  // Counts the running JVMs of this application; a second instance exits, the first one is brought to front
  private def checkActive(activeApps: collection.mutable.Set[Integer])={
    var numberOfActiveInstances = 0
    var vm: MonitoredVm = null
    var vmClass: String = null
    var vmCmdLine: String = null
    for (activeVMPid <- activeApps) {
      try {
        vm = host.getMonitoredVm(new VmIdentifier("//" + activeVMPid))
        vmCmdLine = MonitoredVmUtil.commandLine(vm)
        vmClass = MonitoredVmUtil.mainClass(vm, true)
        host.detach(vm)
        if (vmClass.contains("com.brinevex.boot.Main") || vmCmdLine.contains("com.brinevex.boot.Main")) {
          numberOfActiveInstances += 1
        }
      }
      catch {
        // A JVM that can't be read is skipped; the others are still counted.
        case e: Exception => e.printStackTrace()
      }
    }

    // Zero matches change nothing. On a second launch, the first instance counts 2 and calls
    // requestFocus. The newcomer never counted 1, so it sleeps 230 ms and exits with -1.
    if(numberOfActiveInstances == 1){
      activeApp = true
    }
    else if(numberOfActiveInstances > 1 && activeApp) {
      requestFocus
    }
    else if(numberOfActiveInstances > 1 && !activeApp) {
      try {
        Thread.sleep(230)
        System.exit(- 1)
      }
      catch {
        case e: InterruptedException =>
          e.printStackTrace()
      }
    }
  }

  private def requestFocus()={
    // Stage calls are queued onto the JavaFX application thread.
    Platform.runLater(new Runnable() {
      def run {
        try {
          stage setIconified false
          stage requestFocus()
          stage toFront()
          stage setAlwaysOnTop true
          val originalPosition = MouseInfo.getPointerInfo.getLocation
          // clicks next to the message component so the window really gets the focus
          val robot: Robot = new Robot
          val local = context.getMessageComponent.getBoundsInLocal
          val xy = context.getMessageComponent.localToScreen(local)
          // Clicks 50 pixels left of the message component's top-left corner, in screen
          // coordinates.
          robot.mouseMove(xy.getMinX.asInstanceOf[Int] - 50, xy.getMinY.asInstanceOf[Int])
          robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK)
          robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK)
        }
        catch {
          case e: Exception =>
            e.printStackTrace()
        }
        // Reached even if the click threw, so always-on-top is always cleared again.
        if (stage isAlwaysOnTop) {
          stage requestFocus()
          stage toFront()
          stage setAlwaysOnTop false
        }
      }
    })
  }

  private def lockApp()={
    val file = new File("app.lock")
    if (!file.exists) {
      val out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file)))
      out.println("lock")
      out.close
    }
    val channel: FileChannel = new RandomAccessFile(file, "rw").getChannel
    // tryLock returns null when another process holds the lock, and then this JVM exits with
    // status 0.
    val lock = channel.tryLock
    if (lock == null) {
      System.exit(0)
    }
  }

  private def loadPosProperties = {
    posProperties = new Properties()
    val posFile = new FileInputStream(new File(posPath))
    try posProperties.load(posFile) finally posFile.close()
    lastPosReadTime = System.currentTimeMillis()
  }

  override def getWorkerId: Option[String]={
    if(new File(posPath).getAbsoluteFile.lastModified() > lastPosReadTime){
      loadPosProperties
    }
    // Option turns a missing Sifra key into None.
    Option(posProperties getProperty "Sifra")
  }

  override def refreshAppProperties = {
    // The reload rebuilds the serial number from the current posProperties, which changes only
    // through getWorkerId.
    if(new File(appPath).getAbsoluteFile.lastModified() > lastAppReadTime){
      loadAppProperties
    }
  }

}
