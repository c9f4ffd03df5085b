package com.galredor.common

import com.brinevex.activity.context.ContextSupport
import com.brinevex.application.ApplicationContext
import com.galredor.network.{Observer, SocketHost}

/**
 * A request to the POS server that already carries the terminal, its password and the worker.
 */
trait NtsSupport {

  this: ContextSupport =>

  def getSocketHost(): SocketHost = {
    ApplicationContext.context.refreshAppProperties
    val store = context.getStore
    val socket = Observer.socket(store.getString("serverIp", ""), store.getInt("serverPort", 0))
      .put("tsN", store.getString("terminalSerialNumber", ""))
      .put("pass", context.getMemoryStore.getString("pass", ""))
    ApplicationContext.context.getWorkerId.foreach(socket.put("wId", _))
    socket
  }
}
