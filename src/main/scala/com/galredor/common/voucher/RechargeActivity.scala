/*
 * Recharge flow whose request the subclass supplies. The request and any check carry the same
 * request code, and answering Ne goes home without sending anything.
 */
package com.galredor.common.voucher

import com.brinevex.activity.{Dialog, Toasts}
import com.brinevex.system.service.print.javaprint.JavaPrint.PrintTemplate
import com.galredor.common.NtsActivity
import com.galredor.network.{Observer, SocketHost}

/**
 * A recharge: Da/Ne, the request, on 210 or a read time-out the check command with the same rc, on 30 both receipts.
 */
trait RechargeActivity extends NtsActivity {

  def getCheckCommand: String
  def getTemplate: PrintTemplate
  def getTemplateShort: PrintTemplate
  def getDialogText: String
  def getServiceName: String

  def recharge(request: => SocketHost): Unit = {
    if (Dialog.showYesNoDialog(getDialogText)) {
      val rc = String.valueOf(nextRequestCode())
      // A def, not a val, so each use builds a new socket host with the same rc.
      def check = getSocketHost().put("rc", rc).put("com", getCheckCommand)
      // A 210 reply is replaced by the check's reply, and a read time-out runs the check directly;
      // any other error goes to onError.
      request.put("rc", rc)
        .flatMap(data => if (data.get("err").contains("210")) check else Observer.just(data))
        .subscribe(handleResponse, e => if (isRTO(e)) check.subscribe(handleResponse, onError) else onError(e))
    } else {
      context.getActivityManager.home()
    }
  }

  private def handleResponse(map: Map[String, String]): Unit = {
    val err = map.getOrElse("err", "1022")
    if (err == "30") {
      Toasts.showToast("Uspiješna dopuna!")
      printAll(map, getTemplate, getTemplateShort, getServiceName)
    } else {
      Toasts.showToast(context.getTranslate.translate(err))
    }
    // Home opens after every reply, success or not.
    context.getActivityManager.home()
  }
}
