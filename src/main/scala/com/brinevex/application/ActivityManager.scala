/*
 * Keeps an application's registered activities, services and metadata, plus a navigation stack of
 * activities whose bottom is the home activity and whose top is the current one. startActivity
 * reuses the top entry, resumes a registered activity found by name, or creates a new one by
 * reflection, then pushes and shows it. back and home pop entries and resume what is left on top.
 * Broadcasts reach every registered activity and service through their intent filters, while
 * sendToCurrent reaches only the top activity. The self-type supplies context, showActivity and
 * log.
 */
package com.brinevex.application

import com.brinevex.activity.Activity
import com.brinevex.application.meta.ApplicationMeta
import com.brinevex.content.Intent
import com.brinevex.content.IntentFilterSupport
import com.brinevex.service.Service
import com.brinevex.activity.context.ContextSupport
import com.brinevex.activity.log.ActivityLogging

trait ActivityManager {

    this: ContextSupport with Application with ActivityLogging =>

  /**
   * Registrovane aktivnosti
   */
  private var activities: List[Activity] = List[Activity]()
  
  /**
   * Registrovani servisi
   */
  private var services: List[Service] = List[Service]()
  
  /**
   * Registrovani metapodaci
   */
  private var metas: List[ApplicationMeta] = List[ApplicationMeta]()
  
  /**
   * Navigation order only: index 0 is home and peek is current. Clearing it leaves the activities
   * list intact, so cleared activities can still be resumed by name later.
   */
  private val stackActivity = new java.util.Stack[Activity]
  
  /**
   * Zaustavi aplikaciju
   */
  def stop(): Unit = {
    // Stops every registered activity, including ones no longer on the stack, before stopping the
    // services.
    activities.map(a => a.onStop)
    services.map(s => s.stop)
  }
  
  /**
   * Obrisi tekucu aktivnost
   */
  def removeCurrentActivity() = {
    val current = stackActivity.pop
    // Pop throws on an empty stack. remove then drops one more occurrence of the same instance,
    // which exists when resumeActivity pushed an activity that was already stacked.
    stackActivity.remove(current)
    activities = activities.filter(_ != current)
  }
  
  /**
   * Zameni pocetnu aktivnost i startuj prosledjenu.
   */
  def replaceHome(intent: Intent) = {
    homeActivity.map(_.onStop)
    // Once the stack is empty, startActivity skips its same-top check and resumes or creates the
    // activity as the only entry.
    removeAllActivities
    startActivity(intent)
  }
  
  /**
   * Predji na pocetnu aktivnost.
   */
  def home() = {
    pauseCurrentActivity
    // get(0) throws when the stack is empty. Everything above home is discarded, so the stack [A,
    // B, C] becomes [A].
    val activity = stackActivity.get(0)
    removeAllActivities
    stackActivity add activity
    resumeCurrentActivity(Option(activity))
    showActivity(activity)
  }
  
  /**
   * Predji korak nazad.
   */
  def back(): Unit = {
    // With the stack [A, B], B is paused and popped, then A is resumed and shown. A lone entry is
    // never popped and only regains focus.
    if (stackActivity.size > 1) {
      pauseCurrentActivity
      stackActivity.pop
      val activity = stackActivity.peek
      resumeCurrentActivity(Option(activity))
      showActivity(activity)
    } else {
      currentActivity.map(_.requestFocus)
    }
  }
  
  /**
   * Pauziraj aktuelnu aktivnost.
   */
  private def pauseCurrentActivity(): Unit = 
    currentActivity.map(_.onPause)
  
  /**
   * Obrisi sve aktivnosti.
   */
  def removeAllActivities() = 
    stackActivity removeAllElements
  
  /**
   * Dodaj aktivnost.
   */
  def addActivity(activity:Activity) = 
    activities = activities :+ activity
  
  /**
   * Dodaj servis.
   */
  def addService(service:Service) = 
    services = services :+ service
  
  /**
   * Dodaj metapodatak.
   */
  def addAppMeta(meta:ApplicationMeta) = 
    metas = metas :+ meta
  
  /**
   * Posalji globalnu poruku.
   */
  def sendBroadcast(intent:Intent) = {
    // Each call has its own try block, so a failure among the activities does not stop delivery to
    // the services.
    broadcast(intent, activities)
    broadcast(intent, services)
  }
  
  /**
   * Vrati aktuelnu aktivnost.
   */
  private def currentActivity:Option[Activity] = {
    // peek throws on an empty stack, so emptiness is checked first and becomes None.
    val activity = if (stackActivity.isEmpty) null else stackActivity.peek
    Option(activity)
  }
  
  /**
   * Vrati pocetnu aktivnost.
   */
  private def homeActivity:Option[Activity] = {
    val activity = if (stackActivity.isEmpty) null else stackActivity.get(0)
    Option(activity)
  }
  
  /**
   * Posalji poruku aktivnosti koja je trenutno aktivna
   * true - ako postoji aktivnost koja moze da primi poruku, false u suprotnom.
   */
  def sendToCurrent(intent:Intent):Boolean = {
    currentActivity.map(activity => {
      // Each filter is a pair whose second element is the handler. The result is true when at
      // least one filter matches the action.
      val filters = activity getIntentFilters intent.action
      if (!filters.isEmpty) {
        filters.foreach(f => f._2(intent))
        true
      } else {
        false
      }
    }).getOrElse(false)
  }
  
  /**
   * Posalji poruku svim prosledjenim primaocima.
   */
  def broadcast(intent:Intent, filterSupports:List[IntentFilterSupport]): Unit = 
    // An exception from one handler skips the remaining receivers in this list. It is logged, not
    // rethrown.
    try{
      // saljem poruku svim zainteresovanim
      filterSupports.flatMap {filterSupport => 
        val filters = filterSupport getIntentFilters intent.action
        filters.map(f => f._2(intent))
      }
    } catch {
      case e:java.lang.Exception => log error e
    }
  
  /**
   * Startuj servis.
   */
  def startService(intent:Intent) = 
    // Services are unique by name. The class named by intent.name needs a public no-argument
    // constructor. Context and intent are set before start.
    if (!services.exists(s => s.name == intent.name)) {
      val service = Class.forName(intent.name).newInstance.asInstanceOf[Service]
      service.context = context
      service.intent = intent
      services = services :+ service
      service.start
      println("pokrenuo servis " + intent.name)
    }
  
  /**
   * Startuj aktivnost.
   */
  def startActivity(intent:Intent): Unit = {
    val name = intent.activityName
    println("activity size " + stackActivity.size)
    if (!stackActivity.empty) {
      // When the same class is already on top, it takes the new intent and is resumed.
      if (stackActivity.empty || stackActivity.peek.getClass.getName == name) {
        stackActivity.peek.intent = intent
        resumeCurrentActivity()
        return
      }
    }
    
    pauseCurrentActivity
    println("pokrecem activity " + name)
    // A registered activity is pushed again even if it is already lower in the stack.
    activities.find(a => a.name == name).map(activity => {
      resumeActivity(activity, intent)
    }).getOrElse {
      startNewActivity(intent)
    }
  }
  
  /**
   * Nastavi pauziranu aktivnost.
   */
  private def resumeActivity(activity:Activity, intent:Intent) = {
    activity.intent = intent
    activity.requestFocus
    activity.onResume
    stackActivity.push(activity)
    showActivity(activity)
  }
  
  /**
   * Startuj novu aktivnost.
   */
  private def startNewActivity(intent:Intent) = {
    val activity = Class.forName(intent.activityName).newInstance.asInstanceOf[Activity]
    activity.intent = intent
    activity.context = context
    // Pushing before onCreate lets resumeCurrentActivity peek this instance. addActivity makes it
    // a broadcast receiver.
    stackActivity push activity
    addActivity(activity)
    activity.onCreate
    resumeCurrentActivity()
    showActivity(activity)
  }
  
  private def resumeCurrentActivity(activity:Option[Activity]): Unit = 
    activity.map {a => a.onResume}
  
  private def resumeCurrentActivity():Unit = 
    // peek throws on an empty stack. Callers reach this only after a push or a non-empty check.
    resumeCurrentActivity(Option(stackActivity.peek))
}
