/*
 * A minimal push-style observable stores one pair of callbacks, and map and flatMap wrap a source
 * so its values are transformed before reaching the subscriber. Subscribing stores the callbacks
 * and then calls request, which for just emits its value at once and for SocketHost makes one
 * blocking network round trip. SocketHost joins its pairs as key=value with '&', adds a positional
 * checksum, passes the line through SimpleCrypt.invert and sends it. It then reads one reply line,
 * inverts it back and parses it into a map for onNext.
 */
package com.galredor.network

import java.io.PrintWriter

import com.brinevex.crypt.SimpleCrypt
import java.io.InputStream
import java.net._
import scala.collection.mutable.ListBuffer

trait Observable[T] {
  self =>
  /**
   * Both callbacks stay null until subscribe runs, so onNext or onError must not fire before it.
   */
  private var onNextSub: (T => Any) = _
  private var onErrorSub: (Throwable => Any) = _
  def onNext(t: T):Unit = {
    onNextSub(t)
  }
  def onError(t: Throwable):Unit = {
    onErrorSub(t)
  }
  def subscribe(onNext: (T => Any), onError: (Throwable => Any)):Unit = {
    self.onNextSub = onNext
    self.onErrorSub = onError
    request()
  }

  def request(): Unit = {}

  def map[U](f: T => U): Observable[U] = {
    new Observable[U] {
      // Only subscribe is overridden, so the source's own request still does the emitting, and
      // each value is passed through f first.
      override def subscribe(onNext: U => Any, onError: Throwable => Any): Unit =
        self.subscribe((t:T) => onNext(f(t)), onError)
    }
  }

  def flatMap[U](f: T => Observable[U]):Observable[U] = {
    new Observable[U]{
      override def subscribe(onNext: U => Any, onError: Throwable => Any): Unit =
        // Each upstream value builds a fresh inner observable subscribed with the downstream
        // callbacks; in Main, "Hello" maps to 5, then the inner just emits "Mika".
        self.subscribe( (t:T) => f(t).subscribe(onNext, onError), onError)
    }
  }
}

object Observer {
  def just[T](t: T) = new Observable[T] {
    override def request():Unit = {
      onNext(t)
    }
  }
  def socket(host: String, port: Int) = new SocketHost(host, port)
}

object Main {
  def main(args: Array[String]) = {
    Observer.just("Hello").map(x => x.length).flatMap(x => Observer.just("Mika")).subscribe(println(_), println(_))
  }
}

class SocketHost(host: String, port: Int) extends Observable[Map[String, String]] {
  private var data = Map[String,String]()
  /**
   * Applies to reads in milliseconds, while connect uses its own fixed 60000 ms limit.
   */
  var readTimeout = 60000
  def put(key: String, value: String):SocketHost = {
    data = data + (key -> value)
    this
  }

  override def request():Unit = {
    var socket:Socket = null
    try {
      val line = mapToLine
      val checkSum = calculate(line.getBytes)
      val checkSumLine = line + "&cs=" + checkSum
      println("request " + data.getOrElse("com", ""))
      val cryptedLine = SimpleCrypt.invert(checkSumLine)

      socket = new Socket()
      socket.setSoTimeout(readTimeout)

      val address = InetAddress.getByName(host)

      socket.connect(new InetSocketAddress(address, port), 60000)
      val printWriter = new PrintWriter(socket.getOutputStream)
      val lineReader = new LineReader(socket.getInputStream)

      printWriter.println(cryptedLine)
      printWriter.flush()

      val response = lineReader.readln

      val decryptedResponse = SimpleCrypt.invert(response)
      println("response " + decryptedResponse)

      val responseMap = lineToMap(decryptedResponse)

      // Proslij dalje
      onNext(responseMap)
    } catch {
      // The catch also takes exceptions thrown inside the subscriber's onNext, sending them to
      // onError.
      case e: Throwable =>
        e.printStackTrace()
        onError(e)
    } finally {
      scala.util.Try {
        if (socket != null) socket.close()
      }
    }
  }

  /**
   * A piece without '=' maps to an empty value, and a repeated key keeps its last value: "a=1&b"
   * gives a->1 and b->"".
   */
  private def lineToMap(line: String) = {
    var result = Map[String,String]()
    line.split("&").map {
      item =>
        val kv = item.split("=")
        if (kv.length > 1) result = result + (kv(0) -> kv(1))
        else result = result + (kv(0) -> "")
    }
    result
  }

  private def mapToLine = {
    data.foldLeft("") {
      (line, item) => {
        // Pairs a->1 and b->2 give "a=1&b=2", in the map's iteration order.
        line + (if (line != "") "&" else "") + item._1 + "=" + item._2
      }
    }
  }

  // Checksum: sum of the unsigned bytes, each weighted by its 1-based position
  def calculate(value: Array[Byte]): Long = {
    var result: Long = 0
    for (i <- 0 to value.length -1) {
      // The bytes of "ab" (97, 98) give 1*97 + 2*98 = 293.
      result += (i + 1) * (0xff & value(i))
    }
    result
  }

  private class LineReader(val is: InputStream) {
    // A '\n' is held back: followed by '\r' it ends the read, otherwise it is
    // written out before the next byte
    def readln: String = {
      val data = ListBuffer[Byte]()

      val buffer = new Array[Byte](512)
      var readByteNumber = -1
      var newLine = false
      var read = true
      var continue = true

      // Chunks are read until end of stream or until a '\n' followed by '\r' clears read, and a
      // '\n' still held back at end of stream is dropped.
      while (read && ({readByteNumber = is.read(buffer); readByteNumber} != -1)) {
        continue = true
        for (i <- 0 to readByteNumber - 1) {
          continue = true
          val item = buffer(i)

          if (item == '\n') {
            newLine = true
            continue = false
          }

          if (continue) {
            if (item == '\r' && newLine) read = false
            else {
              if (newLine) data += '\n'.toByte
              newLine = false
            }

            if (read) data += item
          }
        }
      }

      // The bytes are decoded with the platform default charset.
      new String(data.toArray)
    }
  }
}
