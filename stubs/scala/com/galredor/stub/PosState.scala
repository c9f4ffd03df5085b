// Part of the stand-in for the POS server, a host this project can't have: the in-memory state and the rules.
package com.galredor.stub

import java.time.format.DateTimeFormatter
import java.time.{LocalDate, LocalDateTime, YearMonth}
import java.util.Properties

import scala.collection.JavaConverters._
import scala.collection.immutable.ListMap
import scala.collection.mutable
import scala.math.BigDecimal.RoundingMode
import scala.util.matching.Regex
import scala.util.{Random, Try}

/** A transaction: keys are its reply without err; undo reverses its effect for a storno (Some(code) refuses it). */
private[stub] final class Tx(val service: Service, val terminal: String, val id: String, val at: LocalDateTime,
                             val amount: BigDecimal, val code: String, val keys: ListMap[String, String],
                             val card: Option[String], val undo: () => Option[String]) {
  var stornoed = false
  def failed: Boolean = code != "30"
  def hourMinute: Int = at.getHour * 100 + at.getMinute
}

private[stub] final class Product(val code: String, val name: String, val price: BigDecimal, var stock: BigDecimal)

private[stub] object PosState {
  type Reply = ListMap[String, String]
  val DTS: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
  val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
  val HM: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
  val FD: DateTimeFormatter = DateTimeFormatter.ofPattern("ddMMyy")
  val MTR: DateTimeFormatter = DateTimeFormatter.ofPattern("MMyy")

  def reply(code: String, keys: (String, String)*): Reply = ListMap("err" -> code) ++ keys
  def money(a: BigDecimal): String = a.setScale(2, RoundingMode.HALF_UP).bigDecimal.toPlainString
  def plain(a: BigDecimal): String = a.bigDecimal.stripTrailingZeros.toPlainString
  def total(txs: Seq[Tx]): BigDecimal = txs.map(_.amount).sum
  /** A positive number ("5", "2.50", "2,50"), else None. */
  def positive(s: String): Option[BigDecimal] =
    Some(s.trim.replace(',', '.')).filter(_.matches("\\d+(\\.\\d+)?")).map(BigDecimal(_)).filter(_ > 0)
  /** Report rows: i<n>.<m> = the m-th column of the n-th row, both from 1. */
  def rows(items: Seq[Seq[String]]): Seq[(String, String)] =
    items.zipWithIndex.flatMap { case (cols, i) => cols.zipWithIndex.map { case (v, j) => s"i${i + 1}.${j + 1}" -> v } }
}

/** Everything the server knows; handle is the one entry point and holds the lock. */
private[stub] final class PosState(props: Properties, hold: Boolean) {
  import PosState._

  private def prop(key: String) = Option(props.getProperty(key)).map(_.trim).filter(_.nonEmpty)
  private def ids(pattern: Regex) = props.stringPropertyNames.asScala.toList.collect { case pattern(id) => id }.distinct

  private val passwords = ids("""terminal\.([^.]+)\.pass""".r).map(t => t -> prop(s"terminal.$t.pass").getOrElse("")).toMap
  private val products = ids("""product\.(\d+)\.name""".r).map { c =>
    def num(k: String) = BigDecimal(prop(s"product.$c.$k").getOrElse("0"))
    c -> new Product(c, prop(s"product.$c.name").get, num("price"), num("stock"))
  }.toMap
  private val points = mutable.Map(ids("""card\.(\d+)""".r).map(c => c -> prop(s"card.$c").fold(0L)(_.toLong)): _*)
  private val voucherDays = prop("voucher.rp").fold(90)(_.toInt)
  private val xbonMax = prop("xbon.maxAmount").fold(BigDecimal(50))(BigDecimal(_))
  private def merchant(ts: String, keys: String*) =
    keys.map(k => k -> prop(s"terminal.$ts.$k").orElse(prop(s"merchant.$k")).getOrElse(""))

  private val txs = mutable.ArrayBuffer[Tx]()
  private val replies = mutable.Map[(String, String, String), Reply]() // (terminal, check command, rc) -> reply
  private val random = new Random()
  private var lastId = 100000L
  private def newId() = { lastId += 1; lastId.toString }
  private def digits(n: Int) = Seq.fill(n)(random.nextInt(10)).mkString

  def handle(q: Map[String, String]): Reply = synchronized {
    val ts = q.getOrElse("tsN", "")
    if (!passwords.get(ts).exists(p => q.get("pass").contains(p))) reply("101")
    else dispatch(ts, q.getOrElse("com", ""), q, LocalDateTime.now)
  }

  private def dispatch(ts: String, com: String, q: Map[String, String], now: LocalDateTime): Reply = com match {
    case "rA" => prop(s"terminal.$ts.nSn").fold(reply("101"))(n => reply("116", "nSn" -> n))
    case "generateTID" => reply("30", "tid" -> newId())
    case "bL" => withCard(q)(c => reply("30", "bL" -> points(c).toString, "amtL" -> points(c).toString))
    case "rsA" => inPeriod(ts, q, Services.all.filter(_.family.inSum)) { found =>
      val groups = Services.all.map(s => s -> found.filter(_.service == s)).filter(_._2.nonEmpty)
      reply("30", "sum2" -> found.size.toString, "sum3" -> money(total(found))) ++
        rows(groups.map { case (s, g) => Seq(s.name, g.size.toString, money(total(g))) })
    }
    case "rdPSellStock" =>
      val all = products.values.toList.sortBy(p => BigInt(p.code))
      reply("30", "sum2" -> all.size.toString, "sum3" -> money(all.map(p => p.price * p.stock).sum)) ++
        rows(all.map(p => Seq(p.name, plain(p.stock))))
    case "rdL" => lampicaSums(ts, parse(q, "fd")(LocalDate.parse(_, FD)).map(d => (x: LocalDate) => x == d), "amdr", "amdv")
    case "mdL" => lampicaSums(ts, parse(q, "mtr")(YearMonth.parse(_, MTR)).map(m => (x: LocalDate) => YearMonth.from(x) == m), "ammr", "ammv")
    case _ => Services.commands.get(com) match {
      case Some(("rec", s :: _)) => create(ts, s, q, now)
      case Some(("check", _)) => replies.getOrElse((ts, com, q.getOrElse("rc", "")), reply("105"))
      case Some(("storno", ss)) => storno(ts, ss, q, now)
      case Some(("last", ss)) => scoped(ss, q) { ok =>
        txs.reverseIterator.find(t => ss.contains(t.service) && t.terminal == ts && !t.failed && ok(t))
          .fold(reply("105"))(t => reply("30") ++ t.keys)
      }
      case Some(("report", s :: _)) => inPeriod(ts, q, Seq(s)) { found =>
        reply("30", "sum1" -> found.size.toString, "sum2" -> money(total(found))) ++
          rows(found.map(t => Seq(t.keys(s.family.rowKey), money(t.amount), t.at.format(HM))))
      }
      case _ => reply("102")
    }
  }

  private def withCard(q: Map[String, String])(f: String => Reply): Reply =
    q.get("snL").filter(points.contains).fold(reply("65"))(f)

  /** Runs f with the filter these services' commands need: a Lampica command names a known card (else 65). */
  private def scoped(ss: List[Service], q: Map[String, String])(f: (Tx => Boolean) => Reply): Reply =
    if (Set(Family.Lampica, Family.LampicaVoucher)(ss.head.family)) withCard(q)(c => f(_.card.contains(c))) else f(_ => true)

  /** Carries a request out; its reply is kept under terminal + check command + rc, and held back (210) on hold. */
  private def create(ts: String, s: Service, q: Map[String, String], now: LocalDateTime): Reply = {
    val rc = q.get("rc")
    def keep(r: Reply) = { rc.foreach(c => replies((ts, s.check, c)) = r); r }
    build(ts, s, q, now) match {
      case Left(code) => keep(reply(code))
      case Right(t) =>
        txs += t
        val r = keep(reply(t.code) ++ t.keys)
        if (hold && rc.isDefined) reply("210") else r
    }
  }

  private def build(ts: String, s: Service, q: Map[String, String], now: LocalDateTime): Either[String, Tx] = {
    def tx(id: String, amount: BigDecimal, keys: Seq[(String, String)], code: String = "30",
           card: Option[String] = None, undo: () => Option[String] = () => None) =
      new Tx(s, ts, id, now, amount, code, ListMap(keys: _*), card, undo)
    val dts = "dts" -> now.format(DTS)
    val receipt = dts +: merchant(ts, "mn", "pa", "dn")
    val phone = q.get("phN").filter(_.matches("\\d{5,15}")).toRight("104")
    val amt = q.get("amt").flatMap(positive).toRight("104")
    s.family match {
      case Family.TopUp => for (p <- phone; a <- amt) yield {
        val id = newId()
        tx(id, a, Seq("tid" -> id, "phN" -> p, "amt" -> money(a)) ++ receipt)
      }
      case Family.Voucher => for (a <- amt) yield {
        val id = newId()
        tx(id, a, Seq("tid" -> id, "amt" -> money(a), "vc" -> digits(14), "vsn" -> digits(12),
          "edt" -> now.toLocalDate.plusDays(voucherDays).format(DATE), "rp" -> voucherDays.toString) ++ receipt)
      }
      case Family.Sale => for {
        p <- q.get("code").flatMap(products.get).toRight("108")
        n <- q.get("qu").flatMap(positive).toRight("104")
        _ <- Either.cond(n <= p.stock, (), "109")
      } yield {
        p.stock -= n
        val id = newId()
        tx(id, p.price * n, Seq("tid" -> id, "code" -> p.code, "pn" -> p.name, "qu" -> plain(n),
          "amt" -> money(p.price * n)) ++ receipt, undo = () => { p.stock += n; None })
      }
      case Family.XBon => for {
        id <- q.get("tid").filter(i => i.matches("\\d+") && !txs.exists(t => t.service == s && t.id == i)).toRight("104")
        p <- phone
        a <- amt
      } yield {
        val ok = a <= xbonMax
        tx(id, a, Seq("tid" -> id, "phN" -> p, "amt" -> money(a)) ++ (if (ok) Seq("vc" -> digits(14)) else Nil) ++ receipt,
          if (ok) "30" else "32")
      }
      case f => for { // Lampica: a passing earns floor(amt) points, a voucher spends ceil(amt)
        c <- q.get("snL").filter(points.contains).toRight("65")
        a <- amt
        delta = if (f == Family.Lampica) a.setScale(0, RoundingMode.FLOOR).toLong else -a.setScale(0, RoundingMode.CEILING).toLong
        _ <- Either.cond(points(c) + delta >= 0, (), "107")
      } yield {
        points(c) += delta
        val id = newId()
        tx(id, a, Seq("ltid" -> id, "snL" -> c, "amt" -> money(a)) ++ (if (delta < 0) Seq("vc" -> digits(14)) else Nil) ++
          Seq("bL" -> points(c).toString, dts) ++ merchant(ts, "mn"), card = Some(c),
          undo = () => if (points(c) < delta) Some("107") else { points(c) -= delta; None })
      }
    }
  }

  private def storno(ts: String, ss: List[Service], q: Map[String, String], now: LocalDateTime): Reply = scoped(ss, q) { ok =>
    val f = ss.head.family
    val id = q.getOrElse(f.stornoKey, "")
    txs.find(t => ss.contains(t.service) && t.terminal == ts && t.id == id && !t.failed && ok(t)) match {
      case None => reply("105")
      case Some(t) if t.stornoed => reply("106")
      case Some(t) => t.undo().fold {
        t.stornoed = true
        val known = t.keys ++ Seq("stid" -> t.id, "dts" -> now.format(DTS)) ++ t.card.map(c => "bL" -> points(c).toString)
        reply(f.stornoCode) ++ f.stornoReply.flatMap(k => known.get(k).map(k -> _))
      }(reply(_))
    }
  }

  private def parse[T](q: Map[String, String], key: String)(f: String => T): Option[T] =
    q.get(key).flatMap(v => Try(f(v)).toOption)

  private def hhmm(q: Map[String, String], key: String, default: Int): Option[Int] =
    q.get(key).fold(Option(default))(v => Some(v.replace(":", "")).filter(_.matches("\\d{3,4}")).map(_.toInt))

  /** The terminal's live (not failed, not stornoed) transactions of ss on day fd from fromTime to toTime; 104 if unreadable. */
  private def inPeriod(ts: String, q: Map[String, String], ss: Seq[Service])(f: Seq[Tx] => Reply): Reply = (for {
    day <- parse(q, "fd")(LocalDate.parse(_, FD))
    from <- hhmm(q, "fromTime", 0)
    to <- hhmm(q, "toTime", 2359)
  } yield f(txs.filter(t => ss.contains(t.service) && t.terminal == ts && !t.failed && !t.stornoed &&
    t.at.toLocalDate == day && t.hourMinute >= from && t.hourMinute <= to))).getOrElse(reply("104"))

  private def lampicaSums(ts: String, when: Option[LocalDate => Boolean], passKey: String, voucherKey: String): Reply =
    when.fold(reply("104")) { in =>
      def sum(f: Family) = money(total(txs.filter(t => t.service.family == f && t.terminal == ts && !t.stornoed && in(t.at.toLocalDate))))
      reply("30", passKey -> sum(Family.Lampica), voucherKey -> sum(Family.LampicaVoucher))
    }
}
