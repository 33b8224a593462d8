/*
 * Maps a list position to a content-type tag, with classId fixed at construction to pick which
 * list shape applies. invoke casts the index to Number and reads that element. For ids 17, 18, 22,
 * 23, 24 and 25 it also casts the element to the expected type and returns a tag string; every
 * other id returns null.
 */
package com.obdenix.music.ui.menu

import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline
import com.obdenix.innertube.models.SongItem
import com.obdenix.music.db.entities.EventWithSong
import com.obdenix.music.db.entities.Song

// Content type of a lazy list item, chosen by classId; the item is always fetched first.
class SongMenuLambda33Items3(
    val items: List<*>,
    val classId: Byte
) : Function1<Any?, Any?> {
    /**
     * index must be a Number within the bounds of items. A non-number fails the cast, and an
     * out-of-range value throws from the list read before any tag is returned.
     */
    override fun invoke(index: Any?): Any? {
        return when (classId.toInt()) {
            0 -> { items[(index as Number).toInt()]; null }
            1 -> { items[(index as Number).toInt()]; null }
            2 -> { items[(index as Number).toInt()]; null }
            3 -> { items[(index as Number).toInt()]; null }
            4 -> { items[(index as Number).toInt()]; null }
            5 -> { items[(index as Number).toInt()]; null }
            6 -> { items[(index as Number).toInt()]; null }
            7 -> { items[(index as Number).toInt()]; null }
            8 -> { items[(index as Number).toInt()]; null }
            9 -> { items[(index as Number).toInt()]; null }
            10 -> { items[(index as Number).toInt()]; null }
            11 -> { items[(index as Number).toInt()]; null }
            12 -> { items[(index as Number).toInt()]; null }
            13 -> { items[(index as Number).toInt()]; null }
            14 -> { items[(index as Number).toInt()]; null }
            15 -> { items[(index as Number).toInt()]; null }
            16 -> { items[(index as Number).toInt()]; null }
            // A wrong element type in a typed branch throws ClassCastException rather than
            // returning null. Ids 17 and 18 expect media3 playback objects rather than database or
            // innertube entities.
            17 -> { items[(index as Number).toInt()] as Timeline.Window; "queue_track" }
            18 -> { items[(index as Number).toInt()] as MediaItem; "automix_track" }
            19 -> { items[(index as Number).toInt()]; null }
            20 -> { items[(index as Number).toInt()]; null }
            21 -> { items[(index as Number).toInt()]; null }
            22 -> { items[(index as Number).toInt()] as Song; "album_song" }
            23 -> { items[(index as Number).toInt()] as SongItem; "song" }
            // Ids 23 and 24 both return "song" though their elements differ, so a consumer treats
            // them as one content type. Ids 22 and 25 both hold Song yet get distinct tags.
            24 -> { items[(index as Number).toInt()] as EventWithSong; "song" }
            25 -> { items[(index as Number).toInt()] as Song; "quick_pick" }
            26 -> { items[(index as Number).toInt()]; null }
            27 -> { items[(index as Number).toInt()]; null }
            28 -> { items[(index as Number).toInt()]; null }
            else -> { items[(index as Number).toInt()]; null }
        }
    }
}
