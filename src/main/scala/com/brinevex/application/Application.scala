/*
 * Declares the two shell operations: showing an activity and exiting.
 */
package com.brinevex.application

import com.brinevex.activity.{Activity}

trait Application  {

 def showActivity(activity:Activity):Unit

 def exit():Unit

}
