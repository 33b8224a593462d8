package com.obdenix.music.lyrics

import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.LyricsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Single place where re-fetched/imported lyrics get written to the database.
 */
class LyricsStore(
    private val database: MusicDatabase,
    private val backup: LyricsBackup? = null,
    /** Called with the song id after each write. */
    private val onWritten: (String) -> Unit = {},
    /** Called with the song id after each write, once the written lyrics are settled. */
    private val onSettled: (String) -> Unit = {},
) {
    enum class Mode {
        /** Never replace real lyrics already present. Only fill gaps. */
        FILL,

        RECHECK,

        REPLACE,
    }

    enum class Result {
        STORED,
        STORED_NOT_FOUND,
        /** Provider returned something we already have. */
        SAME,
        /** We already had lyrics and they were not replaced. */
        KEPT,
        /** Nothing was learned, so nothing is cached. */
        NO_CONNECTION,
    }

    suspend fun apply(id: String, outcome: LyricsLookup, mode: Mode): Result = withContext(Dispatchers.IO) {
        val existing = database.lyrics(id).first()
        when (outcome) {
            // Returns before any write, so a failed connection never overwrites or caches
            // anything.
            LyricsLookup.NoConnection -> Result.NO_CONNECTION
            LyricsLookup.NotFound -> {
                if (existing == null) {
                    // The sentinel text marks a lookup that found nothing, so later FILL runs
                    // treat this song as a gap rather than as real lyrics.
                    database.upsert(LyricsEntity(id, "LYRICS_NOT_FOUND", ""))
                    Result.STORED_NOT_FOUND
                } else if (existing.lyrics != "LYRICS_NOT_FOUND") {
                    Result.KEPT
                } else {
                    Result.SAME
                }
            }
            is LyricsLookup.Found -> {
                val found = outcome.lyrics
                // A different provider with identical text still counts as new and gets written.
                if (existing != null && existing.lyrics == found.lyrics && existing.provider == found.provider) {
                    return@withContext Result.SAME
                }
                // FILL only writes where no real lyrics are stored yet
                if (mode == Mode.FILL && existing != null) {
                    val current = existing.lyrics
                    // Blank text or the not-found sentinel counts as a gap, so FILL overwrites it.
                    if (!current.isBlank() && current != "LYRICS_NOT_FOUND") {
                        return@withContext Result.KEPT
                    }
                }
                // RECHECK and REPLACE reach here whenever the text or provider differs. Lookup
                // results are never marked as entered by hand.
                write(id, found.lyrics, found.provider, existing, false)
                Result.STORED
            }
        }
    }

    suspend fun put(id: String, lyrics: String, provider: String, user: Boolean) = withContext(Dispatchers.IO) {
        val existing = database.lyrics(id).first()
        write(id, lyrics, provider, existing, user)
    }

    /** Stores [lyrics] from [provider] for the song [id]. */
    private suspend fun write(
        id: String,
        lyrics: String,
        provider: String,
        existing: LyricsEntity?,
        byHand: Boolean,
    ) {
        // Real lyrics about to be replaced by others are kept, so restorePrevious can bring them back.
        if (backup != null && existing != null && existing.lyrics.isNotBlank() &&
            existing.lyrics != "LYRICS_NOT_FOUND" && existing.lyrics != lyrics
        ) {
            backup.save(id, existing.lyrics, existing.provider)
        }
        database.upsert(LyricsEntity(id, lyrics, provider))
        onWritten(id)
        onSettled(id)
    }
}
