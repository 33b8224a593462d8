/*
 * Draws a full-width, 1 dp tall horizontal rule filled with a gradient that runs from the accent
 * color to that same color at zero alpha.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A hairline rule that fades out from the accent color along its length.
 */
@Composable
fun EditorialDivider(
    modifier: Modifier,
    accent: Color,
) {
    // Sizing is chained after the caller's modifier, so fillMaxWidth fills whatever space that
    // modifier leaves, such as inside its padding.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(
                Brush.horizontalGradient(
                    listOf(accent, accent.copy(alpha = 0f)),
                ),
            ),
    )
}
