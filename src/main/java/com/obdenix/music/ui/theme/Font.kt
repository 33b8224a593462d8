package com.obdenix.music.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import com.auralyst.app.R

/** Plus Jakarta Sans at weights 200..800, each pinning the variable weight axis to its weight. */
val HorizonFontFamily = FontFamily(
    (200..800 step 100).map { w ->
        Font(R.font.plus_jakarta_sans, FontWeight(w), variationSettings = FontVariation.Settings(FontVariation.weight(w)))
    },
)
