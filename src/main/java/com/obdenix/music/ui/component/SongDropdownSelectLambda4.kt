/*
 * Renders a column of menu items, one for each song in the list, capped at 160 dp high so that a
 * long list scrolls inside it. Each song item's click handler is built from that song together
 * with the shared expanded, selectedSong and songSelected states, so a click can change selection
 * state that the caller holds. When remainingCount is positive, a disabled item built from that
 * count is added at the end. If the list is empty and remainingCount is zero or less, the column
 * is empty.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obdenix.music.MainActivityLambda1
import com.obdenix.music.db.entities.SongWithStats
import com.obdenix.music.ui.menu.AlbumMenuLambda3
import com.obdenix.music.ui.menu.SongMenuLambda42
import com.obdenix.music.ui.player.QueueLambda37

class SongDropdownSelectLambda4(
    private val songs: List<SongWithStats>,
    private val remainingCount: Int,
    private val expanded: MutableState<Boolean>,
    private val selectedSong: MutableState<SongWithStats>,
    private val songSelected: MutableState<Boolean>
) {
    @Composable
    fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .heightIn(max = 160.dp)
                .verticalScroll(rememberScrollState())
        ) {
            for (songWithStats in this@SongDropdownSelectLambda4.songs) {
                // No key wraps this call, so each ScrollState is remembered by its position in the
                // loop rather than by its song, and it is passed to that item's text lambda.
                val scrollState = rememberScrollState()
                DropdownMenuItem(
                    text = rememberComposableLambda(
                        -139336706, true,
                        MainActivityLambda1(
                            scrollState,
                            songWithStats,
                            19
                        )
                    ) as @Composable () -> Unit,
                    onClick = remember(
                        songWithStats, this@SongDropdownSelectLambda4.expanded
                    ) {
                        // The handler is rebuilt only when the song or the expanded state object
                        // changes. Otherwise the instance from earlier compositions is kept, along
                        // with the selectedSong and songSelected objects it first captured.
                        SongMenuLambda42(
                            songWithStats,
                            this@SongDropdownSelectLambda4.expanded,
                            this@SongDropdownSelectLambda4.selectedSong,
                            this@SongDropdownSelectLambda4.songSelected,
                            7
                        )
                    },
                    modifier = Modifier.fillMaxWidth(1.0f)
                )
            }
            // For example, a remainingCount of 3 adds one extra row built from 3, while 0 or a
            // negative count adds nothing.
            if (this@SongDropdownSelectLambda4.remainingCount > 0) {
                // Because enabled is false, taps do not trigger onClick, and its keyless remember
                // creates the handler only once.
                DropdownMenuItem(
                    text = rememberComposableLambda(
                        1434213616, true,
                        QueueLambda37(3, this@SongDropdownSelectLambda4.remainingCount)
                    ) as @Composable () -> Unit,
                    onClick = remember { AlbumMenuLambda3(16) },
                    modifier = Modifier.fillMaxWidth(1.0f),
                    enabled = false
                )
            }
        }
    }
}
