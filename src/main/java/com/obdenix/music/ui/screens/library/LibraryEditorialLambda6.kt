/*
 * A single function object whose behaviour is fixed by the kind byte passed at construction.
 * Depending on kind, it returns a tab key, a full-line grid span, an entity id, or a fixed
 * content-type number.
 */
package com.obdenix.music.ui.screens.library

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.obdenix.music.constants.LibraryFilter
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.db.entities.LocalItem
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.Song

/** Key, content-type and full-line span selectors for the library lists, chosen by [kind]. */
class LibraryEditorialLambda6(private val kind: Byte) : (Any?) -> Any? {
    /**
     * Each branch casts its input unchecked, so passing the wrong type for a kind throws
     * ClassCastException. Any kind not listed is treated as a Song.
     */
    override fun invoke(o: Any?): Any? = when (kind.toInt()) {
        // Returns the filter's enum name, the same key that LibraryTabs uses.
        0 -> (o as Pair<*, *>).let { (it.first as LibraryFilter).name }
        1, 2, 3, 7, 9, 10, 11, 14, 22, 23, 24, 25, 28 ->
            GridItemSpan((o as LazyGridItemSpanScope).maxLineSpan)
        4, 6 -> (o as Artist).artist.id
        5 -> {
            o as Artist
            3
        }
        8, 13, 17, 19 -> {
            o as LocalItem
            5
        }
        12, 15, 16, 18 -> (o as LocalItem).id
        20, 26 -> (o as Playlist).playlist.id
        21, 27 -> {
            o as Playlist
            5
        }
        else -> (o as Song).song.id
    }
}
