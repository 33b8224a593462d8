/*
 * Renders text in the theme's labelSmall style with medium weight and 0.6 sp letter spacing,
 * colored onSurfaceVariant unless a color is passed.
 */
package com.obdenix.music.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * A small, medium-weight label with slight letter spacing.
 */
@Composable
fun MicroLabel(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurfaceVariant,
) {
    // copy keeps the rest of labelSmall, such as its size and line height, and overrides only the
    // weight and spacing.
    Text(
        text = text,
        style = MaterialTheme.typography.labelSmall.copy(
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.6.sp,
        ),
        color = color,
        modifier = modifier,
    )
}
