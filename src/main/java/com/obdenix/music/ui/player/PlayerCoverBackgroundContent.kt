/*
 * Holds a cover background's color, image url, selection flag and click handler, and renders
 * PlayerCoverBackground with them when the object is invoked.
 */
package com.obdenix.music.ui.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class PlayerCoverBackgroundContent(
    private val coverBackgroundColor: Color,
    private val url: String,
    private val selected: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Every value is passed through unchanged; the object keeps no state of its own.
        PlayerCoverBackground(
            coverBackgroundColor = coverBackgroundColor,
            url = url,
            selected = selected,
            onClick = onClick,
        )
    }
}
