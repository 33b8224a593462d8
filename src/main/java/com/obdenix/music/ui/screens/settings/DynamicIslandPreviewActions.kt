package com.obdenix.music.ui.screens.settings

import com.obdenix.music.ui.component.DynamicIslandActions
import com.obdenix.music.ui.component.DynamicIslandUiState

/**
 * The settings page's preview pill: a tap expands or collapses [collapsed] and reports the
 * interaction; play/pause is mirrored into both previews so the pill and the card never disagree.
 */
internal class DynamicIslandPreviewActions(
    private val collapsed: DynamicIslandUiState,
    private val expanded: DynamicIslandUiState,
    private val onInteract: () -> Unit,
) : DynamicIslandActions {
    override fun onTap() {
        DynamicIslandSettingsLambda114(collapsed, 0)()
        onInteract()
    }

    override fun onTogglePlay() {
        val playing = !collapsed.isPlaying
        collapsed.isPlaying = playing
        expanded.isPlaying = playing
    }
}
