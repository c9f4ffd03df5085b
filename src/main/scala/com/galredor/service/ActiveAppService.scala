package com.galredor.service

import com.brinevex.service.Service

/**
 * With showVersion "true", shows the installed version in the message line.
 */
class ActiveAppService extends Service {

  override def start(): Unit = {
    if (intent.getString("showVersion", "false") == "true") {
      context.showMessage("Verzija " + context.getStore.getString("appVer", "1.0"))
    }
  }

  override def stop(): Unit = {}
}
