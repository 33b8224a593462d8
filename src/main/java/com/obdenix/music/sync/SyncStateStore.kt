package com.obdenix.music.sync

import java.io.File
import kotlinx.serialization.Serializable

/**
 * What the phone keeps between syncs, in [file] (sync_state.json): which PC playlist (its sid)
 * each local playlist came from or went to, so the next sync extends it instead of making a copy.
 */
class SyncStateStore(private val file: File) {

    @Serializable
    private class State(val sidMap: Map<String, String> = emptyMap())

    /** Local playlist id -> the PC's sid; empty when the file is missing or unreadable. */
    fun loadSidMap(): Map<String, String> = runCatching {
        SyncJson.decodeFromString(State.serializer(), file.readText()).sidMap
    }.getOrDefault(emptyMap())

    fun saveSidMap(sidMap: Map<String, String>) {
        file.parentFile?.mkdirs()
        val part = File(file.path + ".part")
        part.writeText(SyncJson.encodeToString(State.serializer(), State(sidMap)))
        if (!part.renameTo(file)) {
            part.delete()
            throw java.io.IOException("Could not write $file")
        }
    }
}
