/*
 * Receipt layouts built from template lines. A shared header of three fields and a separator, and
 * a thank-you footer, frame the per-operator top-up and voucher receipts, whose titles begin with
 * the operator name.
 */
package com.galredor.common.print

import com.brinevex.system.service.print.javaprint.JavaPrint._

/**
 * The receipt lines that every operator's receipts share.
 */
object OperatorTemplates {

  val HEADER: List[Line] = List(Field("", "mn"), Field("", "pa"), Field("Distributer:", "dn"), Separator)

  val FOOTER: List[Line] = List(Separator, Text("Hvala na povjerenju!"))
}

/**
 * Top-up receipts: the customer's, the merchant's short copy, the storno and the copy of the last one.
 */
class TopupTemplates(operator: String) {
  import OperatorTemplates._

  /**
   * Reply keys dts, tid, phN and amt; any that are absent print empty after their label.
   */
  private val body = List(Field("Datum:", "dts"), Field("ID transakcije:", "tid"), Field("Broj telefona:", "phN"), Field("Iznos KM:", "amt"))

  /**
   * The title line, the operator followed by dopuna, sits between HEADER and the body.
   */
  val RECHARGE: PrintTemplate = template(HEADER ++ (Text(operator + " dopuna") :: body) ++ FOOTER: _*)
  /**
   * The merchant's copy has only the title and the body, with no header or footer.
   */
  val RECHARGE_SHORT: PrintTemplate = template(Text(operator + " dopuna - kopija za trgovca") :: body: _*)
  val CHARGE: PrintTemplate = template(HEADER ++ (Text(operator + " storno dopune") :: body) ++ FOOTER: _*)
  val LAST: PrintTemplate = template(HEADER ++ (Text(operator + " dopuna - KOPIJA") :: body) ++ FOOTER: _*)
}

/**
 * Voucher receipts: the code with its serial and validity.
 */
class VoucherTemplates(operator: String) {
  import OperatorTemplates._

  private val body = List(Field("Datum:", "dts"), Field("ID transakcije:", "tid"), Field("Iznos KM:", "amt"), Separator,
    Field("Kod:", "vc"), Field("Serijski broj:", "vsn"), Field("Važi do:", "edt"), Field("Broj dana važenja:", "rp"))

  val RECHARGE: PrintTemplate = template(HEADER ++ (Text(operator + " vaučer") :: body) ++ FOOTER: _*)
  /**
   * The short copy leaves out the code, the expiry date and the days of validity, but keeps the
   * serial number.
   */
  val RECHARGE_SHORT: PrintTemplate = template(Text(operator + " vaučer - kopija za trgovca") :: Field("Datum:", "dts") ::
    Field("ID transakcije:", "tid") :: Field("Iznos KM:", "amt") :: Field("Serijski broj:", "vsn") :: Nil: _*)
  val LAST: PrintTemplate = template(HEADER ++ (Text(operator + " vaučer - KOPIJA") :: body) ++ FOOTER: _*)
}
