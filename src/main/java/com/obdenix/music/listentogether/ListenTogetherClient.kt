/*
 * Keeps one WebSocket to the Listen Together server and the room state built from its replies.
 * createRoom, joinRoom and tryAutoReconnect all go through connect, which opens a fresh socket and
 * sends the request envelope once it opens. handle then applies each decoded reply to the state
 * flows and passes it on through messages to the player side. A ROOM_JOINED session is written to
 * the data store, and restorePersistedSession reads it back on scope at construction before trying
 * a reconnect. sessionApplyGeneration orders these two paths so that a room flow the user starts
 * wins over a slower restore.
 */
package com.obdenix.music.listentogether

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.obdenix.music.constants.ListenTogetherBlockedUsersKey
import com.obdenix.music.constants.ListenTogetherIsHostKey
import com.obdenix.music.constants.ListenTogetherRoomCodeKey
import com.obdenix.music.constants.ListenTogetherServerUrlKey
import com.obdenix.music.constants.ListenTogetherSessionTimestampKey
import com.obdenix.music.constants.ListenTogetherSessionTokenKey
import com.obdenix.music.constants.ListenTogetherUserIdKey
import com.obdenix.music.listentogether.proto.Listentogether
import com.obdenix.music.listentogether.proto.Listentogether.Envelope
import com.obdenix.music.listentogether.proto.Listentogether.MessageType
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import timber.log.Timber

enum class LogLevel { INFO, WARNING, ERROR }

/**
 * NONE while outside a room; set from isHost on ROOM_JOINED and reset by leaveRoom.
 */
enum class RoomRole { NONE, HOST, LISTENER }

/**
 * The connection to the Listen Together server: one WebSocket, over which it creates or joins a
 * room, and keeps the session (token, room, role) in the settings for ten minutes so a lost
 * connection or a restart can resume it. Incoming messages go out on [messages].
 */
class ListenTogetherClient(val context: Context) {
    /**
     * SupervisorJob keeps one failed launch (persist, clear, restore) from cancelling the others;
     * ListenTogetherManager also collects messages here, so that work runs on the IO pool.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Decodes the blocked-names setting, a JSON array of strings stored as one text value.
     */
    val json = Json { ignoreUnknownKeys = true }

    /** Bumped when the user starts a new room flow, so a slower session restore leaves it alone. */
    val sessionApplyGeneration = AtomicLong()
    /**
     * Set by ROOM_JOINED or by a restore within ten minutes, and nulled by clearPersistedSession;
     * tryAutoReconnect needs both this token and storedRoomCode.
     */
    var sessionToken: String? = null
    var storedRoomCode: String? = null
    /**
     * Only persisted and logged; the live role is role.
     */
    var wasHost = false

    val _userId = MutableStateFlow<String?>(null)
    val userId = _userId.asStateFlow()
    /**
     * Usernames whose USER_JOINED is not added to members; loaded once during the restore.
     */
    val _blockedUsernames = MutableStateFlow<Set<String>>(emptySet())
    val blockedUsernames = _blockedUsernames.asStateFlow()
    private val _roomCode = MutableStateFlow<String?>(null)
    val roomCode = _roomCode.asStateFlow()
    private val _role = MutableStateFlow(RoomRole.NONE)
    val role = _role.asStateFlow()
    /**
     * Other users in the room: added on USER_JOINED, removed by userId on USER_LEFT, cleared by
     * leaveRoom.
     */
    private val _members = MutableStateFlow<List<Listentogether.JoinRequestPayload>>(emptyList())
    val members = _members.asStateFlow()
    private val _logs = MutableStateFlow<List<String>>(emptyList())
    val logs = _logs.asStateFlow()
    /**
     * With no replay, a message emitted while nothing collects is not kept; tryEmit does not
     * suspend, so the socket's reader thread is never held up.
     */
    private val _messages = MutableSharedFlow<Envelope>(extraBufferCapacity = 64)
    val messages = _messages.asSharedFlow()

    private val http = OkHttpClient()
    /**
     * The current socket; listener callbacks null it only while it is still this instance.
     */
    private var socket: WebSocket? = null

    /**
     * The restore runs asynchronously, so the session fields can still be unset right after
     * construction.
     */
    init {
        scope.launch { restorePersistedSession() }
    }

    /**
     * ordinal + 4 gives the android.util.Log priority: INFO 4, WARNING 5, ERROR 6. The in-memory
     * list keeps only the newest 100 lines, such as "ERROR: Connection failed (reason)".
     */
    fun log(level: LogLevel, message: String, detail: String?) {
        Timber.tag("ListenTogether").log(level.ordinal + 4, "$message ${detail.orEmpty()}")
        _logs.update { current -> (current + "${level.name}: $message${detail?.let { " ($it)" }.orEmpty()}").takeLast(100) }
    }

    /** The server to use: the stored one, or -D[SERVER_PROPERTY] when set. */
    fun serverUrl(): String =
        System.getProperty(SERVER_PROPERTY) ?: context.dataStore.get(ListenTogetherServerUrlKey, DEFAULT_SERVER_URL)

    fun createRoom(username: String) = startRoomFlow(Envelope(MessageType.CREATE_ROOM, username = username))

    /**
     * " ab12 " is sent as "AB12".
     */
    fun joinRoom(roomCode: String, username: String) =
        startRoomFlow(Envelope(MessageType.JOIN_ROOM, roomCode = roomCode.trim().uppercase(), username = username))

    /**
     * Bumping first makes a restore that read the older generation skip applying its stored
     * session, so it cannot overwrite the one this flow gets.
     */
    private fun startRoomFlow(request: Envelope) {
        sessionApplyGeneration.incrementAndGet()
        connect(request)
    }

    /** Resumes a persisted session, if one was restored. */
    fun tryAutoReconnect() {
        // Does nothing without a token and a room code, or while a socket is already open or
        // opening.
        val token = sessionToken ?: return
        if (storedRoomCode == null || socket != null) return
        log(LogLevel.INFO, "Reconnecting", "Room: $storedRoomCode")
        connect(Envelope(MessageType.RECONNECT, roomCode = storedRoomCode, sessionToken = token))
    }

    /**
     * A listener's own player events reach this method too and are dropped here, so they are not
     * echoed into the room.
     */
    fun sendPlayback(state: Listentogether.PlaybackState) {
        if (_role.value == RoomRole.HOST) send(Envelope(MessageType.PLAYBACK, roomCode = _roomCode.value, playback = state))
    }

    fun leaveRoom() {
        // LEAVE is queued before close, and OkHttp sends queued messages ahead of the close frame;
        // once socket is null, later sends do nothing.
        send(Envelope(MessageType.LEAVE, roomCode = _roomCode.value))
        socket?.close(1000, null)
        socket = null
        _roomCode.value = null
        _role.value = RoomRole.NONE
        _members.value = emptyList()
        scope.launch { clearPersistedSession() }
    }

    private fun send(envelope: Envelope) {
        socket?.send(Listentogether.encode(envelope))
    }

    /**
     * Closing the old socket first leaves at most one current socket; its later onClosed or
     * onFailure sees a different socket and leaves the field alone.
     */
    private fun connect(first: Envelope) {
        socket?.close(1000, null)
        val url = serverUrl()
        log(LogLevel.INFO, "Connecting", url)
        socket = http.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // The request goes out only after the handshake succeeds; a failed handshake lands
                // in onFailure and the request is not retried.
                webSocket.send(Listentogether.encode(first))
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                // A frame that does not decode is logged and dropped; the socket stays open.
                val message = runCatching { Listentogether.decode(text) }.getOrElse {
                    log(LogLevel.WARNING, "Unreadable message", it.message)
                    return
                }
                handle(message)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                log(LogLevel.ERROR, "Connection failed", t.message)
                // Clearing the field lets tryAutoReconnect open a new socket later.
                if (socket === webSocket) socket = null
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (socket === webSocket) socket = null
            }
        })
    }

    private fun handle(message: Envelope) {
        when (message.type) {
            MessageType.ROOM_JOINED -> {
                sessionToken = message.sessionToken
                storedRoomCode = message.roomCode
                wasHost = message.isHost
                _userId.value = message.userId
                _roomCode.value = message.roomCode
                _role.value = if (message.isHost) RoomRole.HOST else RoomRole.LISTENER
                log(LogLevel.INFO, "Joined room", "Room: ${message.roomCode}, Host: ${message.isHost}")
                // Persisting runs on scope so the socket thread does not wait on the data store.
                scope.launch { persistSession() }
            }
            // The envelope of a blocked user still goes out on messages below.
            MessageType.USER_JOINED -> message.join?.takeIf { it.username !in _blockedUsernames.value }?.let { _members.value = _members.value + it }
            MessageType.USER_LEFT -> message.join?.let { left -> _members.value = _members.value.filter { it.userId != left.userId } }
            MessageType.ERROR -> {
                log(LogLevel.ERROR, "Server error", message.error)
                // With no room yet, the error answers a create, join or reconnect, so the stored
                // session is dropped and no later restore retries it; an error while in a room
                // keeps it.
                if (_roomCode.value == null) scope.launch { clearPersistedSession() }
            }
            else -> Unit
        }
        _messages.tryEmit(message)
    }

    private suspend fun persistSession() {
        context.dataStore.edit {
            // Nulls are stored as empty strings, which the restore reads as absent; the timestamp
            // starts the ten-minute window.
            it[ListenTogetherSessionTokenKey] = sessionToken.orEmpty()
            it[ListenTogetherRoomCodeKey] = storedRoomCode.orEmpty()
            it[ListenTogetherUserIdKey] = _userId.value.orEmpty()
            it[ListenTogetherIsHostKey] = wasHost
            it[ListenTogetherSessionTimestampKey] = System.currentTimeMillis()
        }
    }

    suspend fun clearPersistedSession() {
        // The fields are cleared before the edit, so a tryAutoReconnect during the write already
        // finds no token.
        sessionToken = null
        storedRoomCode = null
        context.dataStore.edit {
            it.remove(ListenTogetherSessionTokenKey)
            it.remove(ListenTogetherRoomCodeKey)
            it.remove(ListenTogetherIsHostKey)
            it.remove(ListenTogetherSessionTimestampKey)
        }
    }

    /**
     * The start-up restore (as coil3/disk/DiskLruCacheLaunchCleanup1 case 9, which stays out of
     * the build for its library internals): a session saved under ten minutes ago is taken back,
     * an older one cleared; the blocked names are loaded; an empty or retired server URL moves to
     * [DEFAULT_SERVER_URL]. Then a reconnect is tried.
     */
    private suspend fun restorePersistedSession() {
        // Read before the data store reads; if startRoomFlow bumps the generation in the meantime,
        // the stored session is not applied, but blocked names and the URL migration still are.
        val generation = sessionApplyGeneration.get()
        val store = context.dataStore
        try {
            val token = store.get(ListenTogetherSessionTokenKey, "")
            val room = store.get(ListenTogetherRoomCodeKey, "")
            // A missing timestamp reads as 0, so any token without one counts as expired.
            val timestamp = store.get(ListenTogetherSessionTimestampKey, 0L)
            if (generation == sessionApplyGeneration.get()) {
                // 600000 ms is ten minutes: a session saved 540000 ms ago is restored and one
                // saved 660000 ms ago is cleared. A token whose room code is empty also ends up in
                // the clearing branch.
                if (token.isNotEmpty() && room.isNotEmpty() && System.currentTimeMillis() - timestamp < 600000L) {
                    sessionToken = token
                    storedRoomCode = room
                    _userId.value = store.get(ListenTogetherUserIdKey, "").ifEmpty { null }
                    wasHost = store.get(ListenTogetherIsHostKey, false)
                    log(LogLevel.INFO, "Loaded persisted session", "Room: $room, Host: $wasHost")
                } else if (token.isNotEmpty()) {
                    log(LogLevel.WARNING, "Session expired", "Age: ${System.currentTimeMillis() - timestamp}ms")
                    clearPersistedSession()
                }
            }
            val blocked = store.get(ListenTogetherBlockedUsersKey, "")
            // Malformed JSON throws into the catch below, which also skips the URL migration.
            _blockedUsernames.value = if (blocked.isNotEmpty()) json.decodeFromString<List<String>>(blocked).toSet() else emptySet()
            val storedUrl = store.get(ListenTogetherServerUrlKey, DEFAULT_SERVER_URL)
            val trimmed = storedUrl.trim()
            // A blank URL or one on the retired host becomes the default; because the stored value
            // is compared untrimmed, a URL with surrounding spaces is rewritten trimmed.
            val url = if (trimmed.isNotEmpty() && !trimmed.contains("legacy-relay.example", ignoreCase = true)) trimmed else DEFAULT_SERVER_URL
            if (url != storedUrl) {
                log(LogLevel.INFO, "Migrating server URL", "Old: $storedUrl -> New: $url")
                store.edit { it[ListenTogetherServerUrlKey] = url }
            }
        } catch (e: Exception) {
            log(LogLevel.ERROR, "Failed to load persisted session", e.message)
        }
        // Runs even after a failure or a skipped restore; it only connects if a session was
        // applied and no socket is open.
        tryAutoReconnect()
    }

    companion object {
        const val DEFAULT_SERVER_URL = "wss://listen.auralyst.app/ws"

        /** Sends the client to another server (the stand-in); unset, the stored URL is used. */
        const val SERVER_PROPERTY = "obdenix.listentogether.server"
    }
}
