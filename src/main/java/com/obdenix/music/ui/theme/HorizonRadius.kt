package com.obdenix.music.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object HorizonRadius {
    /** Kept in ascending order, which decides ties in snap below. */
    val all = listOf(4.dp, 8.dp, 12.dp, 16.dp, 24.dp, 28.dp)

    /** Snaps a radius to the nearest value in the scale; values outside (0, 48) are kept as is. */
    fun snap(r: Dp): Dp {
        if (r <= 0.dp || r >= 48.dp) return r
        // minBy keeps the first of equal distances, so a tie keeps the smaller radius.
        return all.minByOrNull { (it - r).value.let(Math::abs) } ?: r
    }
}
