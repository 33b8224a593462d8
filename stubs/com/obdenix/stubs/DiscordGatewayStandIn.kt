/*
 * Stand-in for Discord's gateway (wss://gateway.discord.gg): a WebSocket server on 127.0.0.1 that
 * says hello with a heartbeat interval, answers heartbeats, accepts an identify whose token it
 * knows with READY, and holds each connected session's presence from its presence updates (op 3);
 * a closed connection drops its presence. [presences] reports what it holds.
 * Point the app at it with -Dobdenix.discord.gateway=<url>.
 */
package com.obdenix.stubs

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class DiscordGatewayStandIn private constructor(private val tokens: Map<String, String>) {
    /** Per connection: the user it identified as (null before), and its activities' details. */
    private class Session(var user: String? = null, var details: List<String> = emptyList(), var seq: Int = 0)

    private val sessions = ConcurrentHashMap<MiniWebSocketServer.Peer, Session>()
    private val server = MiniWebSocketServer(::onOpen, ::onText, { sessions.remove(it) })
    val url get() = server.url

    fun stop() = server.stop()

    /** The presences held, user name to the details (song titles) of their activities. */
    fun presences(): Map<String, List<String>> =
        sessions.values.filter { it.user != null && it.details.isNotEmpty() }.associate { it.user!! to it.details }

    private fun onOpen(peer: MiniWebSocketServer.Peer) {
        sessions[peer] = Session()
        peer.send(frame(10, buildJsonObject { put("heartbeat_interval", 41250) }))
    }

    private fun onText(peer: MiniWebSocketServer.Peer, text: String) {
        val session = sessions[peer] ?: return
        val payload = Json.parseToJsonElement(text).jsonObject
        val data = payload["d"] as? JsonObject
        when (payload.getValue("op").jsonPrimitive.int) {
            1 -> peer.send(frame(11, null))
            2 -> {
                val user = tokens[data?.get("token")?.jsonPrimitive?.content]
                if (user == null) {
                    peer.send(frame(9, null))
                    peer.close()
                } else {
                    session.user = user
                    peer.send(frame(0, buildJsonObject { put("v", 10); put("user", buildJsonObject { put("username", user) }) }, "READY", ++session.seq))
                }
            }
            3 -> if (session.user != null) {
                session.details = data?.get("activities")?.jsonArray.orEmpty()
                    .mapNotNull { it.jsonObject["details"]?.jsonPrimitive?.content }
            }
        }
    }

    private fun frame(op: Int, d: JsonObject?, t: String? = null, s: Int? = null) = buildJsonObject {
        put("op", op)
        put("d", d ?: kotlinx.serialization.json.JsonNull)
        put("t", t)
        put("s", s)
    }.toString()

    companion object {
        /** Starts the stand-in, knowing [tokens] (token to user name). */
        fun start(tokens: Map<String, String>) = DiscordGatewayStandIn(tokens).also { it.server.start() }

        @JvmStatic
        fun main(args: Array<String>) = println(start(mapOf("standin-token" to "listener")).url)
    }
}
