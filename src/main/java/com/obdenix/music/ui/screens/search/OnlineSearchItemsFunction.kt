/*
 * Lets one Function1 object play many small callbacks, with classId choosing the body that invoke
 * runs. Most bodies read p1 as a Number index, fetch items[index] and pass it to key, sometimes
 * along with the index. They then return key's result or a fixed value. Three bodies read p1
 * another way: as a MusicDatabase used to remove a playlist entry, or as a Boolean check state
 * that adds an id to, or removes it from, a SnapshotStateList held in key. Callers must pair key,
 * items and classId so that the casts hold.
 */
package com.obdenix.music.ui.screens.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.obdenix.innertube.models.SongItem
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.PlaylistSong

// Several small lambdas merged into one class; classId selects which body runs.
class OnlineSearchItemsFunction(
    val key: Any,
    val items: Any,
    val classId: Byte,
) : Function1<Any?, Any?> {
    /**
     * Each cast checks only the raw type (List, ArrayList, Function1 or Function2), so a
     * mismatched pairing throws ClassCastException at the cast, and wrong element types surface
     * only inside key. toInt truncates, so p1 = 2.9 selects index 2, and an index outside items
     * throws IndexOutOfBoundsException.
     */
    override fun invoke(p1: Any?): Any? {
        // Branches 2, 3, 4, 7, 8, 11, 13, 14, 15 and 21 share one body, and so do 0, 6, 16, 23,
        // 25, 27, 28 and else; only classId tells them apart.
        when (classId.toInt()) {
            0 -> {
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                items as List<*>
                // Example: p1 = 1 with items = [a, b] calls key(b) and returns whatever key
                // returns.
                return key.invoke(items[index])
            }
            1 -> {
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                items as List<*>
                key.invoke(items[index])
                // Whatever key returns is dropped, and every index that gets this far yields 5.
                return 5
            }
            2 -> {
                val index = (p1 as Number).toInt()
                key as (Int, Any?) -> Any?
                items as List<*>
                // Two-argument form: key gets the position and the element, so p1 = 0 calls key(0,
                // items[0]).
                return key.invoke(index, items[index])
            }
            3 -> {
                val index = (p1 as Number).toInt()
                key as (Int, Any?) -> Any?
                items as List<*>
                return key.invoke(index, items[index])
            }
            4 -> {
                val index = (p1 as Number).toInt()
                key as (Int, Any?) -> Any?
                items as List<*>
                return key.invoke(index, items[index])
            }
            5 -> {
                val index = (p1 as Number).toInt()
                // Unlike the List branches, this one requires items to be an ArrayList at runtime,
                // so another List implementation throws ClassCastException even though indexing
                // alone would work; branches 17 to 20 share this requirement.
                key as (Int, Any?) -> Any?
                return key.invoke(
                    index,
                    (items as ArrayList<*>)[index],
                )
            }
            6 -> {
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                items as List<*>
                return key.invoke(items[index])
            }
            7 -> {
                val index = (p1 as Number).toInt()
                key as (Int, Any?) -> Any?
                items as List<*>
                return key.invoke(index, items[index])
            }
            8 -> {
                val index = (p1 as Number).toInt()
                key as (Int, Any?) -> Any?
                items as List<*>
                return key.invoke(index, items[index])
            }
            9 -> {
                // Move the song to the end of the playlist, then delete its entry
                val database = p1 as MusicDatabase
                val playlistId = key as String
                val playlistSongs = items as MutableState<PlaylistSong>
                // The old position is read from the state before anything changes. The state is
                // never written here, so it still holds the pre-move position afterwards.
                database.move(playlistSongs.value.map.position, Int.MAX_VALUE, playlistId)
                // delete gets a copy whose position is Int.MAX_VALUE, the same value just handed
                // to move, rather than the stale position still in the state.
                database.delete(
                    playlistSongs.value.map.copy(position = Int.MAX_VALUE),
                )
                return Unit
            }
            10 -> {
                // Add or remove the song's map id in the selection
                val isChecked = p1 as Boolean
                // Writes to this SnapshotStateList are seen by Compose readers, which then
                // recompose with the new selection.
                val listState = key as SnapshotStateList<Int>
                val id = items as PlaylistSong
                // Adding has no duplicate guard, so a repeated true adds the id a second time,
                // while remove drops only the first match.
                if (isChecked) {
                    listState.add(id.map.id)
                } else {
                    listState.remove(id.map.id)
                }
                return Unit
            }
            11 -> {
                val index = (p1 as Number).toInt()
                key as (Int, Any?) -> Any?
                items as List<*>
                return key.invoke(index, items[index])
            }
            12 -> {
                // Add or remove the song's id in the selection
                val isChecked = p1 as Boolean
                // Here items is a single SongItem, not a list, and its id is what enters the
                // selection.
                items as SongItem
                val listState = key as SnapshotStateList<Any>
                // This branch has the same duplicate behaviour as branch 10.
                if (isChecked) {
                    listState.add(items.id)
                } else {
                    listState.remove(items.id)
                }
                return Unit
            }
            13 -> {
                val index = (p1 as Number).toInt()
                key as (Int, Any?) -> Any?
                items as List<*>
                return key.invoke(index, items[index])
            }
            14 -> {
                val index = (p1 as Number).toInt()
                key as (Int, Any?) -> Any?
                items as List<*>
                return key.invoke(index, items[index])
            }
            15 -> {
                val index = (p1 as Number).toInt()
                key as (Int, Any?) -> Any?
                items as List<*>
                return key.invoke(index, items[index])
            }
            16 -> {
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                items as List<*>
                return key.invoke(items[index])
            }
            17 -> {
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                return key.invoke(
                    (items as ArrayList<*>)[index],
                )
            }
            18 -> {
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                key.invoke((items as ArrayList<*>)[index])
                // key runs only for its side effect, and this branch answers 1 for every valid
                // index.
                return 1
            }
            19 -> {
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                return key.invoke(
                    (items as ArrayList<*>)[index],
                )
            }
            20 -> {
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                key.invoke(
                    (items as ArrayList<*>)[index],
                )
                // key's result is ignored, and the branch answers the constant "result_item" for
                // every element.
                return "result_item"
            }
            21 -> {
                val index = (p1 as Number).toInt()
                key as (Int, Any?) -> Any?
                items as List<*>
                return key.invoke(index, items[index])
            }
            22 -> {
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                key.invoke(
                    (items as List<*>)[index],
                )
                // Branches 22 and 24 both call key and then answer "suggestion" whatever key
                // returned.
                return "suggestion"
            }
            23 -> {
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                return key.invoke(
                    (items as List<*>)[index],
                )
            }
            24 -> {
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                key.invoke(
                    (items as List<*>)[index],
                )
                return "suggestion"
            }
            25 -> {
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                return key.invoke(
                    (items as List<*>)[index],
                )
            }
            26 -> {
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                key.invoke(
                    (items as List<*>)[index],
                )
                return "result_item"
            }
            27 -> {
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                return key.invoke(
                    (items as List<*>)[index],
                )
            }
            28 -> {
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                return key.invoke(
                    (items as List<*>)[index],
                )
            }
            else -> {
                // A classId above 28 or below 0, anywhere in the Byte range, lands here and
                // behaves like branch 0.
                val index = (p1 as Number).toInt()
                key as (Any?) -> Any?
                return key.invoke(
                    (items as List<*>)[index],
                )
            }
        }
    }
}
