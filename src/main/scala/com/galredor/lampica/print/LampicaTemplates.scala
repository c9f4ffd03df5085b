/*
 * Builds the receipt layouts for Lampica card passings. The full receipt and its reprint put the
 * header lines, the "mn" field and a separator, before a title and the shared passing body.
 * PRINT_65 and CHARGE build their own lines under the same header. Each Field names the reply key
 * its value is read from.
 */
package com.galredor.lampica.print

import com.brinevex.system.service.print.javaprint.JavaPrint._

object LampicaTemplates {

  private val header = List(Text("Lampica"), Field("", "mn"), Separator)
  private val passing = List(Field("Datum:", "dts"), Field("ID transakcije:", "ltid"), Field("Kartica:", "snL"),
    Field("Iznos KM:", "amt"), Field("Stanje bodova:", "bL"))

  /**
   * The same lines for every reply.
   */
  def RECHARGE(map: Map[String, String]): PrintTemplate = template(header ++ (Text("Unos iznosa") :: passing): _*)

  /**
   * This copy has no header; it starts with its own title and then the passing body.
   */
  def RECHARGE_SHORT(): PrintTemplate = template(Text("Lampica - kopija za trgovca") :: passing: _*)

  def PRINT_65(): PrintTemplate = template(header ++ List(Text("Kartica nije registrovana!"), Field("Kartica:", "snL"),
    Text("Registrujte karticu i pokušajte ponovo.")): _*)

  val CHARGE: PrintTemplate = template(header ++ List(Text("Storno"), Field("ID transakcije:", "ltid"), Field("Kartica:", "snL"),
    Field("Iznos KM:", "amt"), Field("Stanje bodova:", "bL")): _*)

  def LAST(map: Map[String, String]): PrintTemplate = template(header ++ (Text("Unos iznosa - KOPIJA") :: passing): _*)
}
