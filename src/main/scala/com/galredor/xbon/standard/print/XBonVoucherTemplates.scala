/*
 * Builds the xBon voucher receipts. The full receipt and its reprint wrap the shared body in
 * OperatorTemplates' HEADER and FOOTER, while the short copy is just its title and the body.
 */
package com.galredor.xbon.standard.print

import com.brinevex.system.service.print.javaprint.JavaPrint._
import com.galredor.common.print.OperatorTemplates._

object XBonVoucherTemplates {

  private val body = List(Field("Datum:", "dts"), Field("ID transakcije:", "tid"), Field("Broj telefona:", "phN"),
    Field("Iznos:", "amt"), Field("Kod:", "vc"))

  val RECHARGE: PrintTemplate = template(HEADER ++ (Text("xBon vaučer") :: body) ++ FOOTER: _*)
  val RECHARGE_SHORT: PrintTemplate = template(Text("xBon vaučer - kopija za trgovca") :: body: _*)
  val LAST: PrintTemplate = template(HEADER ++ (Text("xBon vaučer - KOPIJA") :: body) ++ FOOTER: _*)
}
