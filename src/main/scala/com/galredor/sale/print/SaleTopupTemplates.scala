/*
 * Builds the sale receipt layouts. The sale, its cancellation and the reprint wrap one shared body
 * in OperatorTemplates' HEADER and FOOTER; that body holds date, transaction, code, product,
 * quantity and amount. The short copy has only its title and the body.
 */
package com.galredor.sale.print

import com.brinevex.system.service.print.javaprint.JavaPrint._
import com.galredor.common.print.OperatorTemplates._

object SaleTopupTemplates {

  private val body = List(Field("Datum:", "dts"), Field("ID transakcije:", "tid"), Field("Šifra:", "code"), Field("Proizvod:", "pn"),
    Field("Količina:", "qu"), Field("Iznos KM:", "amt"))

  val RECHARGE: PrintTemplate = template(HEADER ++ (Text("Prodaja") :: body) ++ FOOTER: _*)
  val RECHARGE_SHORT: PrintTemplate = template(Text("Prodaja - kopija za trgovca") :: body: _*)
  val CHARGE: PrintTemplate = template(HEADER ++ (Text("Storno prodaje") :: body) ++ FOOTER: _*)
  val LAST: PrintTemplate = template(HEADER ++ (Text("Prodaja - KOPIJA") :: body) ++ FOOTER: _*)
}
