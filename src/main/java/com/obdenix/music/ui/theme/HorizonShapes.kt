package com.obdenix.music.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape

/** The corner shapes of the radius scale, smallest first. */
object HorizonShapes {
    val all = HorizonRadius.all.map { RoundedCornerShape(it) }
}
