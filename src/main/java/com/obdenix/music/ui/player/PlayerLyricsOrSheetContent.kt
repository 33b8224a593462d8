/*
 * Chooses during an animated transition between inline lyrics, for a true target state, and the
 * thumbnail, for a false one. The shared metadata and source-toggle states are read at composition
 * time. The same onClick serves as both the lyrics seek callback and the thumbnail click, and
 * onLongClick becomes the thumbnail's lyrics action.
 */
package com.obdenix.music.ui.player

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.ui.component.BottomSheetState
import com.obdenix.music.ui.component.LambdaPlayheadSource

// Content lambda switching between inline lyrics and the thumbnail inside the bottom sheet
internal class PlayerLyricsOrSheetContent(
    private val useSource: androidx.compose.runtime.MutableState<Boolean>,
    private val source: LambdaPlayheadSource,
    private val metadata: androidx.compose.runtime.MutableState<MediaMetadata?>,
    private val state: BottomSheetState,
    private val showLyrics: Boolean,
    private val showThumbnail: Boolean,
    private val onLongClick: () -> Unit,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(where: AnimatedContentScope,targetState: Boolean)
{
        if (targetState) {
            InlineLyricsView(
                useSource = metadata.value,
                sourceIsAvailable = targetState,
                onSeek = onClick,
                source = if (useSource.value) source else null,
            )
        } else {
            val sheetState = state

            Thumbnail(
                onClick = onClick,
                modifier = Modifier
                    .nestedScroll(sheetState.preUpPostDownNestedScrollConnection),
                onLyricsClick = onLongClick,
                isPlayerExpanded = showThumbnail,
                isLandscape = showLyrics,
            )
        }
    }
}
