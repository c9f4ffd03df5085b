/*
 * Sets the window title from the stored version and then starts either the upgrade activity or the
 * login activity. It has no worker id, and refreshing properties does nothing.
 */
package com.brinevex.application

import com.brinevex.activity.context.Context
import javafx.stage.Stage
import com.brinevex.activity.UpgradeActivity
import com.brinevex.activity.LoginActivity
import com.brinevex.content.Intent

class DefaultApplicationContext(context:Context,stage:Stage) extends ApplicationContext{

 override def boot:Unit = { 
       // A missing appVer counts as 1.0.
       val appVersion = context.getStore.getString("appVer","1.0")
	      stage.setTitle("NTS POS "+" v"+appVersion)
	    val newAppVersion = context.getStore.getString("newAppVer","")
	    // For example, appVer 1.0 and newAppVer 1.1 leads to the upgrade. A newAppVer that is
	    // empty or equal to 1.0 leads to login.
	    if(newAppVersion !=  appVersion && newAppVersion != ""){
	    	  val intent = new Intent()
	    	  intent.activityName = classOf[UpgradeActivity].getName
	    	  context.startActivity(intent)
	    }else{
	       val intent = new Intent()
	       intent.activityName = classOf[LoginActivity].getName
    	   context.startActivity(intent)
	    }
  }

 override def getWorkerId:None.type = {
   None
 }
override def refreshAppProperties:Unit ={
   			
}

}
