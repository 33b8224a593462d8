/*
 * Spins a circular cover by one full turn every 14 seconds until cancelled, and puts a
 * non-circular cover back at 0 degrees.
 */
package com.obdenix.music.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.islandCoverSpin(
    circle: Boolean,
    angle: Animatable<Float, *>,
    spinning: Boolean,
) {
    if (!circle) {
        angle.snapTo(0f)
        return@islandCoverSpin
    }
    while (spinning && isActive) {
        angle.animateTo(angle.value + 360f, tween(14000, easing = LinearEasing))
        // Wraps the angle back into 0..360 after each turn, so 90 animated to 450 snaps back to
        // 90.
        angle.snapTo(angle.value % 360f)
    }
}
