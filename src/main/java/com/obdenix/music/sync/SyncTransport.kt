/*
 * Turns messages into length-prefixed frames sealed by the shared SyncCipher, and frames back into
 * SyncMessage values. Outgoing messages are built as JSON text and go through send. receive reads
 * one frame, opens it, parses the JSON and picks the message by its "t" field. The cipher numbers
 * frames per direction, so frames must be written and read in order on a single transport, and no
 * frame may bypass send or receive.
 */
package com.obdenix.music.sync

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The phone's end of the sync connection. Every message is a JSON object with a type "t", sealed
 * by [cipher] and sent as a frame: a 4-byte big-endian length, then the sealed bytes.
 */
class SyncTransport(input: InputStream, output: OutputStream, private val cipher: SyncCipher) {
    /**
     * DataInputStream supplies the big-endian readInt and the readFully that frames need.
     */
    private val input = DataInputStream(input)
    private val output = DataOutputStream(output)

    /** Sends the hello that opens a session; the PC answers hello_ok or error. */
    fun performHandshake(deviceName: String) =
        send(SyncMessages.helloJson(1, "hello", deviceName, "auralys", "android"))

    fun sendSnapshot(snapshot: Snapshot) = send(
        JsonObject(
            mapOf(
                "t" to JsonPrimitive("snapshot"),
                "data" to SyncJson.encodeToJsonElement(Snapshot.serializer(), snapshot),
            ),
        ).toString(),
    )

    /** Tells the PC what the merge added on the phone. */
    fun finishMerge(counts: MergeSummary) = send(
        buildJsonObject {
            // Each count becomes a JSON number field next to the "merged" type.
            put("t", "merged")
            put("songsAdded", counts.songsAdded)
            put("likedAdded", counts.likedAdded)
            put("playlistsCreated", counts.playlistsCreated)
            put("playlistsExtended", counts.playlistsExtended)
            put("playlistSongsAdded", counts.playlistSongsAdded)
            put("playlistSongsAppended", counts.playlistSongsAppended)
            put("savedAdded", counts.savedAdded)
            put("savedSkipped", counts.savedSkipped)
            put("eventsAdded", counts.eventsAdded)
            put("playMsAdded", counts.playMsAdded)
            put("searchesAdded", counts.searchesAdded)
            put("unresolved", counts.unresolved)
        }.toString(),
    )

    /** Reads the next message; a frame that fails authentication throws [SyncAuthException]. */
    fun receive(): SyncMessage {
        // The length is read as a signed int, so a length of zero or a negative length fails the
        // range check. MAX_FRAME is 64 shl 20 = 67,108,864 bytes.
        val length = input.readInt()
        if (length !in 1..MAX_FRAME) throw SyncException(SyncErrorKind.PROTOCOL, "Bad frame length $length")
        // readFully blocks until the whole frame has arrived, and throws if the stream ends first.
        val frame = ByteArray(length).also(input::readFully)
        // Authentication happens before any parsing, so a forged or reordered frame never reaches
        // the JSON code.
        val text = cipher.open(frame).toString(Charsets.UTF_8)
        return try {
            // A valid JSON value that is not an object, such as an array, is still rejected as a
            // protocol error.
            val obj = SyncJson.parseToJsonElement(text) as? JsonObject
                ?: throw SyncException(SyncErrorKind.PROTOCOL, "Not a message")
            when (SyncMessages.str(obj, "t")) {
                "hello_ok" -> SyncMessage.HelloOk(SyncMessages.intField(obj), SyncMessages.str(obj, "device"))
                "error" -> SyncMessage.Error(SyncMessages.str(obj, "code"), SyncMessages.str(obj, "message"))
                "snapshot" -> SyncMessage.SnapshotMsg(
                    SyncJson.decodeFromJsonElement(
                        Snapshot.serializer(),
                        obj["data"] ?: throw SyncException(SyncErrorKind.PROTOCOL, "Snapshot without data"),
                    ),
                )
                "declined" -> SyncMessage.Declined
                else -> throw SyncException(SyncErrorKind.PROTOCOL, "Unknown message ${SyncMessages.str(obj, "t")}")
            }
        } catch (e: SerializationException) {
            // Only decoder failures are wrapped here. The SyncExceptions thrown inside the try
            // pass through unchanged.
            throw SyncException(SyncErrorKind.PROTOCOL, "Malformed message", e)
        }
    }

    private fun send(json: String) {
        val frame = cipher.seal(json.toByteArray(Charsets.UTF_8))
        output.writeInt(frame.size)
        output.write(frame)
        // The flush pushes the frame out of any buffering before the caller waits for a reply.
        output.flush()
    }

    private companion object {
        const val MAX_FRAME = 64 shl 20
    }
}
