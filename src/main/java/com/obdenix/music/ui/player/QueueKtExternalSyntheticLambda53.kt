/*
 * Renders a selection context menu inside a Compose content lambda, where the composer and changed
 * mask arrive as the second and third arguments. classId picks how the selected entries become the
 * list the menu shows. Each branch either runs its body or skips the group, keeps
 * menuState::dismiss in a remembered slot, then calls SelectionMediaMetadataMenu or
 * SelectionSongMenu with onAction. Branches 1 and 2 look selected ids up in items, the last branch
 * filters selected songs by an id list, and branch 0 passes both lists straight through.
 */
package com.obdenix.music.ui.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import coil3.util.getMetadata
import coil3.util.toMediaItem
import com.obdenix.music.db.entities.EventWithSong
import com.obdenix.music.db.entities.Song
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.ui.component.MenuState
import com.obdenix.music.ui.menu.SelectionMediaMetadataMenu
import com.obdenix.music.ui.menu.SelectionSongMenu
import kotlin.uuid.toMediaMetadata

@Suppress("UNCHECKED_CAST")
class QueueKtExternalSyntheticLambda53(
    val classId: Byte,
    val menuState: MenuState,
    val selection: List<*>,
    val items: List<*>,
    val onAction: () -> Unit,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * This constructor fixes classId to 0, the pass-through metadata branch.
     */
    constructor(menuState: MenuState, selection: List<*>, items: List<*>, onAction: () -> Unit) :
        this(0, menuState, selection, items, onAction)

    /**
     * The first argument is never read; p2 must be a GapComposer and p3 an Int, or the casts
     * throw.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // rememberedValue returns Composer.Empty for a slot that is still unfilled, so comparing
        // against it detects the first composition.
        val policy = Composer.Empty
        when (classId.toInt()) {
            0 -> {
                val composer = p2 as Composer
                val intValue = p3 as Int
                // The mask counts as changed unless bits 0x01 and 0x10 read exactly 0x10; e.g.
                // 0x13 masks to 0x11 and counts as changed, 0x10 does not.
                val parametersChanged = (intValue and 0x11) != 16
                val composer1 = composer as GapComposer
                // When shouldExecute is false, the body is skipped and skipToGroupEnd moves past
                // this group.
                if (composer1.shouldExecute(intValue and 1, parametersChanged)) {
                    val changed = composer1.changed(menuState)
                    var dismiss = composer1.rememberedValue()
                    // A new dismiss reference is stored only when menuState changed or nothing is
                    // remembered yet, so recompositions reuse the same function object.
                    if (changed || dismiss === policy) {
                        val reference = menuState::dismiss
                        composer1.updateRememberedValue(reference)
                        dismiss = reference
                    }
                    // Branch 0 hands selection and items over unchanged, with a changed mask of 0.
                    SelectionMediaMetadataMenu(
                        selection as List<MediaMetadata>,
                        items as List<Nothing>,
                        dismiss as () -> Unit,
                        onAction,
                        composer1,
                        0,
                    )
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = p2 as Composer
                val intValue = p3 as Int
                val parametersChanged = (intValue and 0x11) != 16
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(intValue and 1, parametersChanged)) {
                    // Songs of the queue whose ids are selected, in selection order.
                    val songs = ArrayList<Song>()
                    for (id in selection as Iterable<String>) {
                        // This is a linear search per id, so cost grows as selection size times
                        // items size. Ids with no match are dropped, and a repeated id yields the
                        // same song twice.
                        val song = items.find { (it as Song).song.id == id } as Song?
                        if (song != null) {
                            songs.add(song)
                        }
                    }
                    val changed = composer1.changed(menuState)
                    var dismiss = composer1.rememberedValue()
                    if (changed || dismiss === policy) {
                        val reference = menuState::dismiss
                        composer1.updateRememberedValue(reference)
                        dismiss = reference
                    }
                    SelectionSongMenu(songs, dismiss as () -> Unit, onAction, null, false, null, composer1, 0, 56)
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = p2 as Composer
                val intValue = p3 as Int
                val parametersChanged = (intValue and 0x11) != 16
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(intValue and 1, parametersChanged)) {
                    // Metadata of the history events whose ids are selected.
                    val metadataList = ArrayList<MediaMetadata>()
                    for (number in selection as Iterable<Number>) {
                        // Selected ids arrive as any Number and are widened to Long so they
                        // compare equal to event.id; e.g. Int 7 becomes 7L.
                        val longValue = number.toLong()
                        val event = items.find { (it as EventWithSong).event.id == longValue } as EventWithSong?
                        val metadata: MediaMetadata? = if (event != null) {
                            // Each matched song goes to MediaMetadata, then to a media item, and
                            // back to metadata through getMetadata; a null result is dropped.
                            event.song.toMediaMetadata().toMediaItem().getMetadata()
                        } else {
                            null
                        }
                        if (metadata != null) {
                            metadataList.add(metadata)
                        }
                    }
                    val changed = composer1.changed(menuState)
                    var dismiss = composer1.rememberedValue()
                    if (changed || dismiss === policy) {
                        dismiss = menuState::dismiss
                        composer1.updateRememberedValue(dismiss)
                    }
                    // Unlike branch 0, an empty list replaces items here and the mask passed is
                    // 48.
                    SelectionMediaMetadataMenu(
                        metadataList,
                        emptyList(),
                        dismiss as () -> Unit,
                        onAction,
                        composer1,
                        48,
                    )
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            else -> {
                val composer = p2 as Composer
                val intValue = p3 as Int
                val parametersChanged = (intValue and 0x11) != 16
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(intValue and 1, parametersChanged)) {
                    // Songs whose ids are among the selected ones.
                    val songs = ArrayList<Song>()
                    for (item in selection) {
                        // Here items holds ids rather than entities, and every selection element
                        // must be a Song or the cast throws.
                        if (items.contains((item as Song).song.id)) {
                            songs.add(item)
                        }
                    }
                    val changed = composer1.changed(menuState)
                    var dismiss = composer1.rememberedValue()
                    if (changed || dismiss === policy) {
                        val reference = menuState::dismiss
                        composer1.updateRememberedValue(reference)
                        dismiss = reference
                    }
                    SelectionSongMenu(songs, dismiss as () -> Unit, onAction, null, false, null, composer1, 0, 56)
                } else {
                    composer1.skipToGroupEnd()
                }
            }
        }
        // The menu is emitted as a side effect; the lambda always returns Unit.
        return Unit
    }
}
