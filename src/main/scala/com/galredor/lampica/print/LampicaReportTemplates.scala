/*
 * Day and month Lampica report slips: a title, a separator, then the KM totals of passings and of
 * vouchers, taken from the reply.
 */
package com.galredor.lampica.print

import com.brinevex.system.service.print.javaprint.JavaPrint._

object LampicaReportTemplates {

  val DAY_REPORT: PrintTemplate = template(Text("Lampica dnevni izvještaj"), Separator,
    Field("Provlačenja KM:", "amdr"), Field("Kuponi KM:", "amdv"))

  val MONTH_REPORT: PrintTemplate = template(Text("Lampica mjesečni izvještaj"), Separator,
    Field("Provlačenja KM:", "ammr"), Field("Kuponi KM:", "ammv"))
}
