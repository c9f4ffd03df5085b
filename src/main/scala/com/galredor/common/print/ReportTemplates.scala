/*
 * Report print layouts: stock, summary, detailed and weekly. Each has a title, an optional period,
 * a table of numbered rows and totals.
 */
package com.galredor.common.print

import com.brinevex.system.service.print.javaprint.JavaPrint._

object ReportTemplates {

  private val period = List(Field("Od:", "fromTime"), Field("Do:", "toTime"), Separator)

  val SALE_REPORT_SUM: PrintTemplate = template(Text("Stanje zaliha"), Separator, Rows("1", "2"), Separator,
    Field("Broj proizvoda:", "sum2"), Field("Vrijednost KM:", "sum3"))

  val REPORT_SUM: PrintTemplate = template(Text("Sumarni izvještaj") :: period ++ List(Rows("1", "2", "3"), Separator,
    Field("Broj transakcija:", "sum2"), Field("Ukupan iznos KM:", "sum3")): _*)

  val REPORT_DETAIL_TOPUP: PrintTemplate = template(Text("Detaljni izvještaj") :: period ++ List(Rows("1", "2", "3"), Separator,
    Field("Broj transakcija:", "sum1"), Field("Ukupan iznos KM:", "sum2")): _*)

  /**
   * The detailed voucher report prints exactly like the top-up one.
   */
  val REPORT_DETAIL_VOUCHER: PrintTemplate = REPORT_DETAIL_TOPUP

  /**
   * The weekly period comes from f and t, not from fromTime and toTime.
   */
  val REPORT_WEEK: PrintTemplate = template(Text("Sedmični izvještaj"), Field("Od", "f"), Field("Do", "t"), Separator,
    Rows("1", "2"), Separator, Field("Ukupan iznos KM:", "sum2"))
}
