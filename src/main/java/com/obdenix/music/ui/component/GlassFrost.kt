package com.obdenix.music.ui.component

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/** Frost palette for the current surface: the opaque container over the surface, dark or light. */
@Composable
fun rememberFrostColors(): FrostColors {
    val colors = MaterialTheme.colorScheme
    val base = compositeOver(colors.surfaceContainer, colors.surface)
    val dark = isDarkSurface()
    return remember(base, dark) { FrostColors(base, dark) }
}

/**
 * Frosted glass without a backdrop: a soft ambient and spot shadow, the near-opaque body with
 * its lift tint, the top sheen and bottom floor, a hairline edge and a 1dp top rim.
 */
fun Modifier.glassFrost(shape: Shape, colors: FrostColors): Modifier =
    this
        .shadow(6.dp, shape, clip = false, ambientColor = colors.ambient, spotColor = colors.spot)
        .clip(shape)
        .background(colors.body, RectangleShape)
        .background(colors.lift, RectangleShape)
        .background(colors.sheen, RectangleShape)
        .background(colors.floor, RectangleShape)
        .drawWithContent {
            drawContent()
            drawOutline(shape.createOutline(size, layoutDirection, this), colors.edge, style = Stroke(1.dp.toPx()))
            drawLine(colors.rim, Offset.Zero, Offset(size.width, 0f), strokeWidth = 1.dp.toPx())
        }
