/*
 * Builds the Lampica voucher receipts. All three share one body: date, transaction ID, card,
 * amount, voucher code and points. The short copy drops the "mn" line and the separator that
 * follow the title.
 */
package com.galredor.lampica.print

import com.brinevex.system.service.print.javaprint.JavaPrint._

object LampicaVoucherTemplates {

  private val body = List(Field("Datum:", "dts"), Field("ID transakcije:", "ltid"), Field("Kartica:", "snL"),
    Field("Iznos KM:", "amt"), Field("Kod kupona:", "vc"), Field("Stanje bodova:", "bL"))

  val RECHARGE: PrintTemplate = template(Text("Lampica kupon") :: Field("", "mn") :: Separator :: body: _*)
  val RECHARGE_SHORT: PrintTemplate = template(Text("Lampica kupon - kopija za trgovca") :: body: _*)
  val LAST: PrintTemplate = template(Text("Lampica kupon - KOPIJA") :: Field("", "mn") :: Separator :: body: _*)
}
