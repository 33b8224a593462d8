/*
 * Not a stand-in of its own: the small WebSocket server (RFC 6455 handshake and text frames) on
 * 127.0.0.1 that ListenTogetherStandIn and DiscordGatewayStandIn run on.
 */
package com.obdenix.stubs

import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import kotlin.concurrent.thread

class MiniWebSocketServer(
    private val onOpen: (Peer) -> Unit,
    private val onText: (Peer, String) -> Unit,
    private val onClose: (Peer) -> Unit,
) {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    val url = "ws://127.0.0.1:${server.localPort}/"

    class Peer(private val socket: Socket) {
        private val out = socket.getOutputStream()

        fun send(text: String) = synchronized(out) {
            val bytes = text.toByteArray()
            out.write(0x81)
            when {
                bytes.size < 126 -> out.write(bytes.size)
                bytes.size < 65536 -> { out.write(126); out.write(bytes.size shr 8); out.write(bytes.size and 0xff) }
                else -> { out.write(127); for (i in 7 downTo 0) out.write(((bytes.size.toLong() shr (8 * i)) and 0xff).toInt()) }
            }
            out.write(bytes)
            out.flush()
        }

        fun close() = runCatching { socket.close() }
    }

    fun start(): MiniWebSocketServer {
        thread(isDaemon = true) {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { serve(socket) }
            }
        }
        return this
    }

    fun stop() = server.close()

    private fun serve(socket: Socket) {
        val input = DataInputStream(BufferedInputStream(socket.getInputStream()))
        val headers = generateSequence { readLine(input) }.takeWhile { it.isNotEmpty() }.toList()
        val key = headers.firstOrNull { it.startsWith("Sec-WebSocket-Key:", ignoreCase = true) }?.substringAfter(':')?.trim()
            ?: return run { socket.close() }
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
            .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        socket.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\n" +
            "Connection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
        val peer = Peer(socket)
        onOpen(peer)
        try {
            while (true) {
                val first = input.readUnsignedByte()
                val second = input.readUnsignedByte()
                val length = when (val n = second and 0x7f) { 126 -> input.readUnsignedShort(); 127 -> input.readLong().toInt(); else -> n }
                val mask = if (second and 0x80 != 0) ByteArray(4).also(input::readFully) else null
                val data = ByteArray(length).also(input::readFully)
                if (mask != null) for (i in data.indices) data[i] = (data[i].toInt() xor mask[i % 4].toInt()).toByte()
                // Only text and close opcodes are acted on, so ping frames get no pong and
                // continuation frames are dropped; RFC 6455 requires a pong for each ping and the
                // reassembly of fragments.
                when (first and 0x0f) {
                    1 -> onText(peer, data.decodeToString())
                    // The loop ends without sending a close frame back, whereas RFC 6455 has the
                    // endpoint answer with its own close frame.
                    8 -> break
                }
            }
        } catch (_: IOException) {
        } finally {
            peer.close()
            onClose(peer)
        }
    }

    private fun readLine(input: DataInputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return null
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }
}
