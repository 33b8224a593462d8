/*
 * Stand-in for the song recognition service (com.obdenix.shazamkit.ShazamKit.SERVICE_URL): a
 * server on 127.0.0.1 that takes a clip as WAV (8- or 16-bit mono PCM), computes its fingerprint
 * (the pitch of its tone, from the zero crossings) and answers the song of YouTubeMusicStandIn's
 * catalogue whose stream has the nearest fingerprint, or no match.
 * Point the app at it with -Dobdenix.recognition.url=<url>.
 */
package com.obdenix.stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class RecognitionStandIn private constructor(private val catalogue: YouTubeMusicStandIn, private val server: HttpServer) {
    val url = "http://127.0.0.1:${server.address.port}/v1/match"

    /** Each song's fingerprint, computed from the stream the catalogue serves. */
    private val fingerprints = catalogue.songs.filter { !it.video }.associateWith { fingerprint(catalogue.wav(it)) }

    fun stop() = server.stop(0)

    private fun answer(clip: ByteArray): String {
        val print = fingerprint(clip)
        val match = fingerprints.entries.minByOrNull { abs(it.value - print) }?.takeIf { abs(it.value - print) < 1.5 }?.key
        return buildJsonObject {
            put("matches", buildJsonArray {
                if (match != null) add(buildJsonObject {
                    put("track", buildJsonObject {
                        put("id", "rec-${match.id}")
                        put("title", match.title)
                        put("artist", match.artists.joinToString(" & ") { it.name })
                        put("album", match.album?.title)
                        put("coverArtUrl", "${catalogue.origin}/thumb/${match.id}.png")
                        put("youtubeVideoId", match.id)
                    })
                })
            })
        }.toString()
    }

    companion object {
        /** The tone's pitch in Hz: half the zero crossings of the mean-free signal per second. */
        fun fingerprint(wav: ByteArray): Double {
            val header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN)
            val rate = header.getInt(24)
            val bits = header.getShort(34).toInt()
            val data = ByteBuffer.wrap(wav, 44, wav.size - 44).order(ByteOrder.LITTLE_ENDIAN)
            val samples = if (bits == 8) DoubleArray(wav.size - 44) { (data.get().toInt() and 0xff) - 128.0 }
            else DoubleArray((wav.size - 44) / 2) { data.getShort().toDouble() }
            val mean = samples.average()
            var crossings = 0
            for (i in 1 until samples.size) if ((samples[i - 1] - mean < 0) != (samples[i] - mean < 0)) crossings++
            return crossings / 2.0 / (samples.size.toDouble() / rate)
        }

        fun start(catalogue: YouTubeMusicStandIn): RecognitionStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val standIn = RecognitionStandIn(catalogue, server)
            server.createContext("/v1/match") { ex ->
                val body = standIn.answer(ex.requestBody.readBytes()).toByteArray()
                ex.responseHeaders.add("Content-Type", "application/json")
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            server.start()
            return standIn
        }
    }
}
