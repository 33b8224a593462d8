/*
 * Serves many two-argument callbacks of a Compose queue screen from one class, with classId
 * picking the branch on each invoke. Most branches take a composer and an Int of change flags,
 * then either draw one icon or text through runContent or skip the group. The other branches build
 * string or hash keys from an index and an item, copy a list for a Saver, halve a difference, or
 * give a grid item the full line span. Arguments are cast per branch, so a call with the wrong
 * types throws ClassCastException.
 */
package com.obdenix.music.ui.player

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.res.stringResource
import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline
import com.auralyst.app.R
import com.obdenix.innertube.models.ArtistItem
import com.obdenix.innertube.models.SongItem
import com.obdenix.music.db.entities.PodcastEntity
import com.obdenix.music.db.entities.Song
import com.obdenix.music.ui.component.painterResource

class QueueLambda5(private val classId: Byte) : (Any?, Any?) -> Any? {

    // Invokes a composable body directly with the given composer.
    @Suppress("UNCHECKED_CAST")
    private fun Composer.runContent(content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(this, 0)
    }

    /**
     * Drawing branches return Unit and the others return a computed value. classId values above
     * 28, or negative, fall through to the final branch, which draws a more_vert icon.
     */
    override fun invoke(obj: Any?, obj1: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                obj as SaverScope
                val list = obj1 as List<*>
                // SaverScope is cast but unused. toList returns a new List, so the saved value
                // does not share the caller's list instance.
                return list.toList()
            }
            1 -> {
                // obj must be a GapComposer specifically, not just any Composer, or the cast
                // throws.
                val composer = obj as GapComposer
                val changed = obj1 as Int
                // The body runs when the low two bits of changed are not 2 and shouldExecute
                // agrees, with bit 0 passed as its flag. For changed = 1 this gives true and flag
                // 1. For changed = 6, 6 and 3 is 2, so parametersChanged is false and the composer
                // may skip.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // runContent passes 0 as the changed argument, so the inner body receives no
                    // change flags from this caller.
                    composer.runContent {
                        Icon(painterResource(R.drawable.more_vert), null, tint = LocalContentColor.current)
                    }
                } else {
                    // Skipping leaves the group's earlier composed content in place instead of
                    // running the body again.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Icon(painterResource(R.drawable.more_vert), null)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Icon(painterResource(R.drawable.drag_handle), null)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        // Unlike the decorative icons, this one has a content description and
                        // takes the theme's onSurfaceVariant colour as its tint.
                        Icon(
                            painterResource(R.drawable.history),
                            stringResource(R.string.auralys_queue_remove_played),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Icon(painterResource(R.drawable.playlist_play), null)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Icon(painterResource(R.drawable.queue_music), null)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        // Uses the same string resource for its content description that branch 8
                        // shows as text.
                        Icon(
                            painterResource(R.drawable.clear_all),
                            stringResource(R.string.auralys_queue_clear),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        // The text branches 8, 9 and 10 show a single string resource with no
                        // extra styling arguments.
                        Text(stringResource(R.string.auralys_queue_clear))
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Text(stringResource(R.string.auralys_queue_clear_message))
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Text(stringResource(R.string.auralys_queue_remove_played))
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                // In the key branches, the first argument is an index Int that is only cast to
                // check its type.
                obj as Int
                val window = obj1 as Timeline.Window
                // The index is ignored; the key is the hash of the window's uid, so it depends on
                // the window and not on its position.
                return window.uid.hashCode()
            }
            12 -> {
                obj as Int
                val item = obj1 as MediaItem
                val mediaId: String = item.mediaId
                // Uses the item's mediaId as the key and ignores the index.
                return mediaId
            }
            // Returns half the difference of the two floats; for example, 100 and 40 give 50 - 20
            // = 30.
            13 -> return (obj as Float) / 2.0f - (obj1 as Float) / 2.0f
            14 -> {
                obj as Int
                val entity = obj1 as PodcastEntity
                // The prefix keeps these keys apart from keys built with another prefix, even when
                // the ids are equal; an id of 7 gives podcast_7.
                return "podcast_" + entity.id
            }
            15 -> {
                obj as Int
                val item = obj1 as ArtistItem
                // Same scheme with a channel_ prefix, so an id of abc gives channel_abc.
                return "channel_" + item.id
            }
            16 -> {
                val spanScope = obj as LazyGridItemSpanScope
                obj1 as Int
                // The item spans every lane of its line: with maxLineSpan 3 it gets
                // GridItemSpan(3). The index is ignored.
                return GridItemSpan(spanScope.maxLineSpan)
            }
            17 -> {
                val index = obj as Int
                val song = obj1 as Song
                // Appending the index gives two entries for the same song id different keys: id
                // abc at index 4 gives abc_4.
                return song.song.id + "_" + index
            }
            18 -> {
                obj as SaverScope
                val list = obj1 as List<*>
                // Same list copy as branch 0.
                return list.toList()
            }
            19 -> {
                obj as Int
                val item = obj1 as SongItem
                // Puts a charts_song_ prefix on the song id and ignores the index.
                return "charts_song_" + item.id
            }
            20 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Text(stringResource(R.string.account))
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            21 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Icon(painterResource(R.drawable.arrow_back), null)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            22 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Icon(painterResource(R.drawable.more_vert), null)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            23 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Icon(painterResource(R.drawable.close), null)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            24 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Icon(painterResource(R.drawable.arrow_back), null)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            25 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Icon(painterResource(R.drawable.more_vert), null)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            26 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Icon(painterResource(R.drawable.arrow_back), null)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            27 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Text(stringResource(R.string.charts))
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            28 -> {
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Icon(painterResource(R.drawable.arrow_back), null)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Reached for classId 29 and above and for any negative byte value.
                val composer = obj as GapComposer
                val changed = obj1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        Icon(painterResource(R.drawable.more_vert), null)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
