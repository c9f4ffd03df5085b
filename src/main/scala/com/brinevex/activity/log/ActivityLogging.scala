/*
 * Gives each class that mixes it in a Log4j logger named after its runtime class.
 */
package com.brinevex.activity.log

import org.apache.logging.log4j.{LogManager, Logger}

trait ActivityLogging {
  val log: Logger = LogManager.getLogger(this.getClass)
}
