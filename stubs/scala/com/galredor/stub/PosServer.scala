// A stand-in for the POS server, a host this project can't have: SocketHost's line protocol on 127.0.0.1, state in memory.
package com.galredor.stub

import java.io.{BufferedInputStream, ByteArrayOutputStream, FileInputStream, InputStream}
import java.net.{InetAddress, InetSocketAddress, ServerSocket, Socket}
import java.util.Properties

import scala.annotation.tailrec
import scala.util.{Failure, Success, Try}

import com.brinevex.crypt.SimpleCrypt
import com.galredor.network.SocketHost

/** A running server: one request per connection, each on its own daemon thread; stop() closes the listening socket. */
final class PosServer private (state: PosState, listener: ServerSocket, verbose: Boolean) {
  def port: Int = listener.getLocalPort

  /** Closes the listening socket and waits for the accepting thread, so the port is free when this returns. */
  def stop(): Unit = {
    Try(listener.close())
    if (Thread.currentThread ne acceptor) acceptor.join(5000)
  }

  private val acceptor = PosServer.daemon(s"PosServer-$port") {
    while (!listener.isClosed) Try(listener.accept()) match {
      case Success(socket) => PosServer.daemon(s"PosServer-$port-conn")(serve(socket)).start()
      case Failure(_) =>
    }
  }
  acceptor.start()

  /** Blocks until the server stops. */
  private[stub] def await(): Unit = acceptor.join()

  private def serve(socket: Socket): Unit = try {
    socket.setSoTimeout(30000)
    val request = PosServer.readLine(new BufferedInputStream(socket.getInputStream))
    val (line, answer) = PosServer.answer(state, request)
    if (verbose) println(s"request $line\nreply   $answer")
    val out = socket.getOutputStream
    out.write((SimpleCrypt.invert(answer) + "\n\r").getBytes)
    out.flush()
  } catch {
    case e: Exception => if (verbose) println(s"connection failed: $e")
  } finally Try(socket.close())
}

object PosServer {
  private val DefaultProperties = "stubs/pos.properties"
  private val checksum = new SocketHost("", 0) // only for its calculate

  /** Binds 127.0.0.1:port (0 = a free port) and serves on a daemon thread; each start has fresh state. With hold, every
    * request that makes a transaction is carried out and kept, but answered with 210 (the check command then finds it). */
  def start(port: Int = 0, hold: Boolean = false, propertiesFile: String = DefaultProperties): PosServer =
    launch(port, hold, propertiesFile, verbose = false)

  /** Args: [--port N] [--hold] [--properties FILE]; the port defaults to 7000. Blocks. */
  def main(args: Array[String]): Unit = {
    @tailrec def options(rest: List[String], port: Int, hold: Boolean, file: String): (Int, Boolean, String) = rest match {
      case Nil => (port, hold, file)
      case "--port" :: n :: more if n.matches("\\d+") => options(more, n.toInt, hold, file)
      case "--hold" :: more => options(more, port, hold = true, file)
      case "--properties" :: f :: more => options(more, port, hold, f)
      case other => sys.error(s"PosServer: can't read ${other.mkString(" ")}; use [--port N] [--hold] [--properties FILE]")
    }
    val (port, hold, file) = options(args.toList, 7000, false, DefaultProperties)
    val server = launch(port, hold, file, verbose = true)
    println(s"PosServer listening on 127.0.0.1:${server.port}")
    if (hold) println("Holding: requests that make a transaction are answered with 210; their check command gets the reply.")
    server.await()
  }

  private def launch(port: Int, hold: Boolean, propertiesFile: String, verbose: Boolean): PosServer = {
    val props = new Properties()
    val in = Try(new FileInputStream(propertiesFile)).getOrElse(
      throw new IllegalArgumentException(s"PosServer: no properties file $propertiesFile (relative to ${new java.io.File(".").getAbsoluteFile.getParent})"))
    try props.load(in) finally in.close()
    val state = new PosState(props, hold)
    val listener = new ServerSocket()
    listener.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port))
    new PosServer(state, listener, verbose)
  }

  private def daemon(name: String)(body: => Unit): Thread = {
    val thread = new Thread(new Runnable { def run(): Unit = body }, name)
    thread.setDaemon(true)
    thread
  }

  /** The request line as sent: up to '\n' (a '\r' before it dropped) or the end of the stream. */
  private def readLine(in: InputStream): String = {
    val bytes = new ByteArrayOutputStream()
    var b = in.read()
    while (b != -1 && b != '\n') { bytes.write(b); b = in.read() }
    new String(bytes.toByteArray).stripSuffix("\r")
  }

  /** The decrypted request line and the reply line (before SimpleCrypt): checksum (else 103), then the state's answer. */
  private[stub] def answer(state: PosState, request: String): (String, String) = {
    val line = SimpleCrypt.invert(request)
    val at = line.lastIndexOf("&cs=")
    val body = if (at < 0) line else line.substring(0, at)
    val reply =
      if (at < 0 || !Try(line.substring(at + 4).trim.toLong).toOption.contains(checksum.calculate(body.getBytes))) PosState.reply("103")
      else state.handle(body.split("&").filter(_.nonEmpty).map { kv =>
        kv.indexOf('=') match { case -1 => kv -> ""; case i => kv.substring(0, i) -> kv.substring(i + 1) }
      }.toMap)
    (line, reply.map { case (k, v) => k + "=" + v.filterNot(c => c == '&' || c == '=' || c < ' ') }.mkString("&"))
  }
}
