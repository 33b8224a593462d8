package com.obdenix.music.listentogether.proto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The Listen Together wire messages. Every frame on the socket is one [Envelope] as JSON text:
 * its [MessageType] says which of the optional fields it carries.
 */
object Listentogether {
    @Serializable
    enum class MessageType {
        /** Client → server: open a room with the sender as host. */
        CREATE_ROOM,
        /** Client → server: join the room [Envelope.roomCode]. */
        JOIN_ROOM,
        /** Client → server: resume the session [Envelope.sessionToken] after a lost connection. */
        RECONNECT,
        /** Server → client: the sender is in the room (code, user id, session token, role, current playback). */
        ROOM_JOINED,
        /** Server → host: someone joined ([Envelope.join]). */
        USER_JOINED,
        /** Server → host: someone left ([Envelope.join]). */
        USER_LEFT,
        /** Host → server → listeners: the host's song, position and play state. */
        PLAYBACK,
        /** Client → server: leave the room (the host's leaving closes it). */
        LEAVE,
        /** Server → client: the request failed ([Envelope.error]). */
        ERROR,
    }

    @Serializable
    data class TrackInfo(
        val id: String,
        val title: String,
        val artists: List<String> = emptyList(),
        val album: String? = null,
        val thumbnailUrl: String? = null,
        /** Seconds; -1 when unknown. */
        val duration: Int = -1,
    )

    @Serializable
    data class PlaybackState(
        val track: TrackInfo? = null,
        val positionMs: Long = 0,
        val isPlaying: Boolean = false,
        /** The host's clock when [positionMs] was read. */
        val sentAt: Long = 0,
    )

    @Serializable
    data class JoinRequestPayload(val userId: String, val username: String)

    @Serializable
    data class Envelope(
        val type: MessageType,
        val roomCode: String? = null,
        val userId: String? = null,
        val username: String? = null,
        val sessionToken: String? = null,
        val isHost: Boolean = false,
        val playback: PlaybackState? = null,
        val join: JoinRequestPayload? = null,
        val error: String? = null,
    )

    private val json = Json { ignoreUnknownKeys = true }

    fun encode(envelope: Envelope): String = json.encodeToString(Envelope.serializer(), envelope)

    fun decode(text: String): Envelope = json.decodeFromString(Envelope.serializer(), text)
}
