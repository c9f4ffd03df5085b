// Part of the stand-in for the POS server, a host this project can't have: the table of services and their commands.
package com.galredor.stub

/** What a kind of transaction shares: the key its storno names it by, the storno's code and reply keys, the key shown
  * as a detail report's first column, and whether the sum report (rsA) counts it. */
private[stub] final case class Family(name: String, stornoKey: String, stornoCode: String, stornoReply: List[String],
                                      rowKey: String, inSum: Boolean)

private[stub] object Family {
  private val receipt = List("dts", "mn", "pa", "dn")
  val TopUp = Family("topup", "tid", "50", "tid" :: "phN" :: "amt" :: receipt, "tid", inSum = true)
  val Voucher = Family("voucher", "", "", Nil, "vsn", inSum = true)
  val Sale = Family("sale", "tid", "30", "tid" :: "code" :: "pn" :: "qu" :: "amt" :: receipt, "tid", inSum = true)
  val XBon = Family("xbon", "stid", "50", List("stid"), "tid", inSum = true)
  val Lampica = Family("lampica", "ltid", "50", List("ltid", "snL", "amt", "bL"), "ltid", inSum = false)
  val LampicaVoucher: Family = Lampica.copy(name = "lampica voucher")
}

/** One service: its name in the sum report and its commands (request, check, storno, last, detail report; "" = none). */
private[stub] final case class Service(name: String, family: Family, rec: String, check: String, storno: String,
                                       last: String, report: String)

private[stub] object Services {
  import Family._

  val all: List[Service] = List(
    Service("BHT TopUp", TopUp, "rB", "crB", "cBh", "sBh", "rdBh"),
    Service("Eronet TopUp", TopUp, "rEt", "crEt", "cEt", "sEt", "rdEt"),
    Service("Haloo TopUp", TopUp, "rHt", "crHt", "cHt", "sHt", "rdHt"),
    Service("Happy TopUp", TopUp, "rY", "crY", "cYh", "sYh", "rdYh"),
    Service("Mtel TopUp", TopUp, "rM", "crM", "cMt", "sMt", "rdMt"),
    Service("Izi TopUp", TopUp, "rI", "crI", "cI", "sI", "rdI"),
    Service("BHT Voucher", Voucher, "rBv", "crBv", "", "bvs", "rdBv"),
    Service("Eronet Voucher", Voucher, "rE", "crE", "", "sEr", "rdEr"),
    Service("Haloo Voucher", Voucher, "rHv", "crHv", "", "sHv", "rdHv"),
    Service("Happy Voucher", Voucher, "rYv", "crYv", "", "Yvs", "rdYv"),
    Service("xBon", XBon, "sNv", "crNv", "cXb", "lNv", "rdNv"),
    Service("Prodaja", Sale, "psellSell", "psellCheck", "psellStorno", "psellLast", "rdPSell"),
    Service("Lampica", Lampica, "rL", "crL", "cL", "sL", ""),
    Service("Lampica Voucher", LampicaVoucher, "rLv", "crLv", "cL", "sLv", ""))

  /** command -> (its action, the services it acts on); cL, the Lampica storno, acts on passings and vouchers alike. */
  val commands: Map[String, (String, List[Service])] = all
    .flatMap(s => List("rec" -> s.rec, "check" -> s.check, "storno" -> s.storno, "last" -> s.last, "report" -> s.report)
      .collect { case (action, com) if com.nonEmpty => (com, action, s) })
    .groupBy(_._1)
    .map { case (com, uses) => com -> (uses.head._2, uses.map(_._3)) }
}
