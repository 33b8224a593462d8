/*
 * Keeps one WebSocket session with Discord's gateway to show what the user is listening to.
 * connect opens the socket, and each text frame goes through handleFrame. handleFrame records the
 * last sequence number, answers hello by scheduling heartbeats and identifying, and on the READY
 * dispatch marks the session ready and sends the latest presence. updatePresence always stores its
 * payload and sends it only once ready, so a presence set earlier goes out at READY. Failure,
 * remote close, close(), and reconnect or invalid-session frames all end in closed(), which stops
 * the heartbeat and reports a lost ready state once.
 */
package com.obdenix.music.discord

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import timber.log.Timber

/**
 * A client of Discord's gateway for the user's presence: it identifies with the user's token when
 * the gateway says hello, keeps the heartbeat the gateway asks for, and sends presence updates
 * (op 3) once the gateway is ready. [onStateChanged] hears when it becomes ready or is closed.
 */
class DiscordGateway(private val token: String, private val onStateChanged: (Boolean) -> Unit = {}) {
    @Volatile var isReady = false
        private set
    @Volatile private var socket: WebSocket? = null
    // The last "s" seen in any frame; heartbeats carry it, and it stays null until a numbered
    // frame arrives.
    private var sequence: Long? = null
    // A second hello cancels this before scheduling, so at most one heartbeat task runs per
    // gateway.
    private var heartbeat: ScheduledFuture<*>? = null
    // The latest presence, kept so the READY dispatch can send what was set before the session was
    // ready.
    @Volatile private var pendingPresence: JsonObject? = null

    fun connect() {
        socket = http.newWebSocket(Request.Builder().url(gatewayUrl()).build(), object : WebSocketListener() {
            // The hello can come before newWebSocket has returned: the answers go out on this socket.
            override fun onOpen(webSocket: WebSocket, response: Response) {
                socket = webSocket
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    handleFrame(text)
                } catch (e: Exception) {
                    Timber.tag("DiscordSvc").e(e, "Failed to handle gateway frame")
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Timber.tag("DiscordSvc").w(t, "Gateway failed")
                closed()
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = closed()
        })
    }

    /** One frame from the gateway: hello, ready, heartbeat request or acknowledgement. */
    fun handleFrame(frame: String) {
        val payload = Json.parseToJsonElement(frame).jsonObject
        payload["s"]?.jsonPrimitive?.longOrNull?.let { sequence = it }
        // getValue throws when "op" is missing; onMessage then logs the frame and drops it.
        when (payload.getValue("op").jsonPrimitive.int) {
            OP_HELLO -> {
                // The interval is in milliseconds: for example, 41250 sends the first heartbeat
                // 41.25 s after hello and then one every 41.25 s.
                val interval = payload.getValue("d").jsonObject.getValue("heartbeat_interval").jsonPrimitive.int.toLong()
                heartbeat?.cancel(false)
                heartbeat = timer.scheduleAtFixedRate(::sendHeartbeat, interval, interval, TimeUnit.MILLISECONDS)
                send(OP_IDENTIFY, buildJsonObject {
                    put("token", token)
                    put("properties", buildJsonObject { put("os", "Android"); put("browser", "Auralyst"); put("device", "Auralyst") })
                })
            }
            OP_HEARTBEAT -> sendHeartbeat()
            // Only READY is acted on; other dispatches only update the sequence.
            OP_DISPATCH -> if (payload["t"]?.jsonPrimitive?.content == "READY") {
                isReady = true
                pendingPresence?.let { send(OP_PRESENCE_UPDATE, it) }
                onStateChanged(true)
            }
            // The session is closed, not resumed; this gateway never reconnects by itself.
            OP_RECONNECT, OP_INVALID_SESSION -> close()
        }
    }

    /** Shows "Listening to [title]" with [artist]; null clears the activity. */
    fun updatePresence(title: String?, artist: String?, startedAt: Long?) {
        val presence = buildJsonObject {
            put("since", JsonNull)
            put("activities", buildJsonArray {
                // A null title leaves the activities array empty, which clears the shown activity.
                if (title != null) add(buildJsonObject {
                    put("name", "Auralyst")
                    put("type", 2)
                    put("details", title)
                    put("state", artist)
                    // startedAt is the epoch millisecond when the song began, which lets elapsed
                    // time be shown.
                    if (startedAt != null) put("timestamps", buildJsonObject { put("start", startedAt) })
                })
            })
            put("status", "online")
            put("afk", false)
        }
        pendingPresence = presence
        if (isReady) send(OP_PRESENCE_UPDATE, presence)
    }

    fun close() {
        // closed() runs at once; the later onClosed finds isReady already false and doesn't notify
        // again.
        socket?.close(1000, null)
        closed()
    }

    private fun closed() {
        heartbeat?.cancel(false)
        socket = null
        // Several paths call closed(), but this check makes onStateChanged(false) fire only once
        // per ready session.
        if (isReady) {
            isReady = false
            onStateChanged(false)
        }
    }

    private fun sendHeartbeat() = send(OP_HEARTBEAT, sequence?.let { kotlinx.serialization.json.JsonPrimitive(it) } ?: JsonNull)

    private fun send(op: Int, data: JsonElement) {
        // While socket is null, before onOpen or after close, the frame is dropped without notice.
        socket?.send(buildJsonObject { put("op", op); put("d", data) }.toString())
    }

    companion object {
        const val GATEWAY_URL = "wss://gateway.discord.gg/?v=10&encoding=json"

        /** Sends the gateway connection elsewhere (the stand-in); unset, [GATEWAY_URL] is used. */
        const val GATEWAY_PROPERTY = "obdenix.discord.gateway"

        const val OP_DISPATCH = 0
        const val OP_HEARTBEAT = 1
        const val OP_IDENTIFY = 2
        const val OP_PRESENCE_UPDATE = 3
        const val OP_RECONNECT = 7
        const val OP_INVALID_SESSION = 9
        const val OP_HELLO = 10
        const val OP_HEARTBEAT_ACK = 11

        private val http = OkHttpClient()
        /**
         * One daemon thread is shared by every gateway, so pending heartbeats never keep the
         * process alive.
         */
        private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "discord-heartbeat").apply { isDaemon = true } }

        /**
         * A set system property replaces the default URL.
         */
        fun gatewayUrl(): String = System.getProperty(GATEWAY_PROPERTY) ?: GATEWAY_URL
    }
}
