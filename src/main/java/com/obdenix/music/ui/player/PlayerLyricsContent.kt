/*
 * Captures the track metadata, an availability flag, a seek callback and an optional playhead
 * source, and renders InlineLyricsView with them when invoked, passing the metadata as its
 * useSource argument.
 */
package com.obdenix.music.ui.player

import androidx.compose.runtime.Composable
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.ui.component.LyricsPlayheadSource

internal class PlayerLyricsContent(
    private val metadata: MediaMetadata?,
    private val sourceIsAvailable: Boolean,
    private val onSeek: () -> Unit,
    private val source: LyricsPlayheadSource?,
) {
    @Composable
    operator fun invoke() {
        InlineLyricsView(
            useSource = metadata,
            sourceIsAvailable = sourceIsAvailable,
            onSeek = onSeek,
            source = source,
        )
    }
}
