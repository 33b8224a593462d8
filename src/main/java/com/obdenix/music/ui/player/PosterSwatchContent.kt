/*
 * Stores a poster color option's color, label, selection flag and click handler, and renders them
 * as a Swatch when invoked, adding no state of its own.
 */
package com.obdenix.music.ui.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.obdenix.music.poster.Swatch

internal class PosterSwatchContent(
    private val color: Color,
    private val label: String,
    private val selected: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Swatch(
            color = color,
            label = label,
            selected = selected,
            onClick = onClick,
        )
    }
}
