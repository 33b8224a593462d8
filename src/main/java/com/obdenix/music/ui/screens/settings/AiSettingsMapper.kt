/*
 * A single-argument function whose behavior is picked by classId. It builds string or id keys for
 * list items, copies lists into snapshot state lists and calls clearing operations on a passed
 * database. Other ids register an empty dispose handler or return fixed values and an animation
 * spec. The argument is cast to the type each id expects, so the caller must pass a matching
 * object; ids that ignore it accept anything, including null.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.toMutableStateList

import com.obdenix.innertube.models.YTItem
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.LocalItem
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.RecognitionHistory
import com.obdenix.music.db.entities.SearchHistory
import com.obdenix.music.db.entities.Song

internal class AiSettingsMapper(
    private val classId: Byte,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? = when (classId.toInt()) {
        0 -> true
        // Ids 1 to 3 copy the list into a SnapshotStateList, so later edits to that copy are
        // observed by Compose.
        1-> (it as List<Any?>).toMutableStateList()
        2-> (it as List<Any?>).toMutableStateList()
        3-> (it as List<Any?>).toMutableStateList()
        4 -> "recognition_${(it as RecognitionHistory).id}"
        // Returns whatever the clearing call on the passed database returns. The else branch does
        // the same for search history, including negative ids.
        5 -> (it as MusicDatabase).clearRecognitionHistory()
        // Registers a no-op dispose callback and returns the resulting DisposableEffectResult.
        6 -> (it as DisposableEffectScope).onDispose {}
        7 -> fadeIn() togetherWith fadeOut()
        8 -> "search_local_${(it as LocalItem).id}"
        9 -> 1
        10 -> "filtered_${(it as YTItem).id}"
        11 -> "result_item"
        12 -> "result_item"
        // For example, a history entry with query abc yields the key history_abc.
        13 -> "history_${(it as SearchHistory).query}"
        14 -> "suggestion"
        // Uses the argument's string form, so a null argument gives suggestion_null.
        15 -> "suggestion_$it"
        16 -> "suggestion"
        17 -> "item_${(it as YTItem).id}"
        18 -> "r_${(it as Song).song.id}"
        19 -> "a_${(it as Artist).artist.id}"
        20 -> (it as ArtistEntity).name
        21 -> (it as Playlist).playlist.id
        22 -> (it as Pair<AndroidAutoSection,*>).first.id
        // Joins the section's id and the Boolean with a colon. For example, a section with id x
        // paired with true gives x:true.
        23 -> "${(it as Pair<AndroidAutoSection, Boolean>).first.id}:${it.second}"
        // Ids 24 to 26 and 28 ignore the argument and return Unit.
        24 -> Unit
        25 -> Unit
        26 -> Unit
        27 -> 1f
        28 -> Unit
        else -> (it as MusicDatabase).clearSearchHistory()
    }
}
