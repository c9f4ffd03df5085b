/*
 * Chooses the startup context by checking whether the POS configuration file exists. If it does,
 * the sport plus context is built with that file and the properties path. Otherwise the default
 * context is used.
 */
package com.brinevex.application

import com.brinevex.activity.context.Context
import javafx.stage.Stage
import java.io.File

object ApplicationContextFactory{
  
  val POS_PATH = "c:/kladionica/poslovnica/poslovnica.ini"
  val APP_PATH = "c:/kladionica/poslovnica/app.properties"
  def createApplicationContext(context:Context,stage:Stage):ApplicationContext = {
     val file = new File(POS_PATH)
     //an existing POS configuration selects the sport plus context
     if(file.exists()){
       println("sport plus configuration")
       new SportPlusApplicationContext(context,stage,POS_PATH,APP_PATH)
     }else{
       println("default configuration")
       new DefaultApplicationContext(context,stage)
     }

  }
}
