/*
 * Returns lyrics for a track. Unless forceRefresh is set, stored text under its id in LyricsTiming
 * is used; otherwise a three-argument lookup runs and its result is stored back. The stored entry
 * keeps the earlier offset and skip value, and an empty string means nothing was found.
 */
package com.obdenix.music.lyrics

import android.content.Context
import com.obdenix.music.models.MediaMetadata
import dagger.hilt.android.qualifiers.ApplicationContext

class LyricsHelper(
    @ApplicationContext private val context: Context,
) {
    suspend fun lookup(
        mediaMetadata: MediaMetadata,
        forceRefresh: Boolean = false,
    ): String {
        return fetch(mediaMetadata, forceRefresh, stamp = true)
    }

    private suspend fun fetch(
        mediaMetadata: MediaMetadata,
        forceRefresh: Boolean,
        stamp: Boolean,
    ): String {
        // Reuse stored lyrics unless a refresh is forced.
        if (!forceRefresh) {
            LyricsTiming.lookup(context, mediaMetadata.id)?.let {
                // An entry holding only a nonzero offset is not a hit, so its lyrics are still
                // fetched.
                if (!it.lyrics.isNullOrBlank()) {
                    return it.lyrics.orEmpty()
                }
            }
        }
        // Read before the new entry is written, so the rewrite keeps any offset set earlier.
        val priorOffset = LyricsTiming.getLyricsOffset(context, mediaMetadata.id)
        // The stored skip value is passed to the lookup and, through skipProvider, into the
        // rewritten entry.
        val cachedSkipped = LyricsTiming.lookup(context, mediaMetadata.id)
            ?.lyricsSkipProvider.orEmpty()

        // Only stamped fetches write the result back.
        fun remember(text: String) {
            if (!stamp) return
            LyricsTiming.mark(
                context,
                LyricsTiming(
                    id = mediaMetadata.id,
                    lyricsOffset = priorOffset,
                    lyrics = text,
                    lyricsSkipProvider = skipProvider(cachedSkipped),
                ),
            )
        }

        // A null result writes nothing and falls through to the empty string.
        lookup(mediaMetadata, forceRefresh, cachedSkipped)?.let {
            remember(it)
            return it
        }
        return ""
    }
}
