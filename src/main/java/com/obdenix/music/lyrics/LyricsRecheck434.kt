package com.obdenix.music.lyrics

import com.obdenix.music.db.entities.LyricsEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Songs whose stored lyrics are to be searched again, one id a line in [file]. */
class LyricsRecheckList(private val file: File) {
    private val ids = LinkedHashSet<String>()

    suspend fun load() = withContext(Dispatchers.IO) {
        val lines = if (file.isFile) file.readLines().filter(String::isNotBlank) else emptyList()
        synchronized(ids) { ids += lines }
    }

    operator fun contains(id: String): Boolean = synchronized(ids) { id in ids }

    fun remove(id: String) {
        synchronized(ids) {
            if (!ids.remove(id)) return
            file.writeText(ids.joinToString("\n"))
        }
    }
}

/** The recheck of lyrics stored before the matching was tightened: a song on the list is searched once more. */
object LyricsRecheck434 {
    /**
     * Searches again for a listed song and stores what is found in RECHECK mode. Null when the
     * song isn't listed, the search can't run now (offline) or the stored lyrics changed meanwhile.
     */
    suspend fun recheck(
        existing: LyricsEntity,
        list: LyricsRecheckList,
        store: LyricsStore,
        readLocal: suspend () -> LyricsEntity?,
        online: () -> Boolean,
        search: suspend () -> LyricsLookup,
    ): LyricsStore.Result? {
        if (existing.id !in list || !online()) return null
        val found = search()
        if (found == LyricsLookup.NoConnection) return null
        // Lyrics the user chose or entered during the search are left as they are.
        if (readLocal() != existing) {
            list.remove(existing.id)
            return null
        }
        return store.apply(existing.id, found, LyricsStore.Mode.RECHECK).also { list.remove(existing.id) }
    }
}
