/*
 * Chooses during an animated transition between inline lyrics, for a true target state, and the
 * thumbnail, for a false one. The shared metadata and source-toggle states are read during
 * composition, so changes to them recompose the view.
 */
package com.obdenix.music.ui.player

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.animateContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.ui.component.LambdaPlayheadSource

// Content lambda for the if/else animated content
internal class PlayerLyricsOrThumbnailContent(
    private val useSource: androidx.compose.runtime.MutableState<Boolean>,
    private val source: LambdaPlayheadSource,
    private val metadata: androidx.compose.runtime.MutableState<MediaMetadata?>,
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
            Thumbnail(
                onClick = onClick,
                modifier = Modifier.animateContentSize(),
                onLyricsClick = onLongClick,
                showLyrics = true,
                isPlayerExpanded = showThumbnail,
            )
        }
    }
}
