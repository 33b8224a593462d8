package com.obdenix.music.ui.theme

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.palette.graphics.Palette

/** The cover's tint: its vibrant swatch, else its dominant one; null for a cover with no swatch. */
fun extractCoverTint(bitmap: Bitmap): Color? {
    val palette = Palette.from(bitmap).maximumColorCount(16).generate()
    val swatch = palette.vibrantSwatch ?: palette.dominantSwatch ?: return null
    return Color(swatch.rgb)
}
