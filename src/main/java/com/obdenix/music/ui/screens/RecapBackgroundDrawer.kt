/*
 * Paints an animated background. It fills with a linear gradient, draws three radial-gradient
 * circles whose centres drift as phase changes, then lays a linear overlay on top. phase.value is
 * read on every draw, so each frame gets fresh positions. Each circle is drawn at the origin after
 * translating the canvas to its centre. The translation is undone in a finally block, so later
 * drawing uses the untranslated origin even if drawing throws. Centres are fractions of the
 * current size, so the pattern scales with the area.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.RadialGradient
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.cos
import kotlin.math.sin

class RecapBackgroundDrawer(
    private val background: LinearGradient,
    private val phase: State<Float>,
    private val overlay: LinearGradient,
    private val circle1: RadialGradient,
    private val radius1: Float,
    private val circle2: RadialGradient,
    private val radius2: Float,
    private val circle3: RadialGradient,
    private val radius3: Float,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        scope.drawRect(
            brush = background,
        )
        // Phase 0..1 maps to one full turn in radians; phase 0.25 gives about 1.571.
        val angle = phase.value * 2.0f * 3.1415927f
        var width = scope.size.width
        // The first centre swings 0.22±0.14 of the width and 0.22±0.07 of the height. At phase 0,
        // cos is 1 and sin is 0, so it sits at (0.36w, 0.22h).
        var x = (cos(
            angle.toDouble()
        ).toFloat() * 0.14f + 0.22f) * width
        var height = scope.size.height
        var y = (sin(
            angle.toDouble()
        ).toFloat() * 0.07f + 0.22f) * height
        var context = scope.drawContext

        context.transform.translate(
            x,
            y,
        )
        try {
            scope.drawCircle(
                brush = circle1,
                radius = radius1,
                center = Offset.Zero,
            )
        } finally {
            // Undoing the shift here keeps the next circle's offsets measured from the original
            // origin.
            context.transform.translate(
                -x,
                -y,
            )
        }
        width = scope.size.width
        // The second circle moves around (0.82w, 0.55h) by ±0.1 and ±0.09. The added 1.3 and 0.7
        // radians keep it out of step with the first.
        x = (sin(
            (1.3f + angle).toDouble(),
        ).toFloat() * 0.1f + 0.82f) * width
        height = scope.size.height
        y = (cos(
            (angle + 0.7f).toDouble(),
        ).toFloat() * 0.09f + 0.55f) * height
        context = scope.drawContext

        context.transform.translate(
            x,
            y,
        )
        try {
            scope.drawCircle(
                brush = circle2,
                radius = radius2,
                center = Offset.Zero,
            )
        } finally {
            context.transform.translate(
                -x,
                -y,
            )
        }
        width = scope.size.width
        // Doubling the angle makes the third circle swing sideways twice per cycle, about
        // 0.35w±0.18, while its height only moves 0.88h±0.05.
        x = (cos(
            (angle * 2.0f + 2.1f).toDouble(),
        ).toFloat() * 0.18f + 0.35f) * width
        height = scope.size.height
        y = (sin(
            (angle + 2.6f).toDouble(),
        ).toFloat() * 0.05f + 0.88f) * height
        context = scope.drawContext

        context.transform.translate(
            x,
            y,
        )
        try {
            scope.drawCircle(
                brush = circle3,
                radius = radius3,
                center = Offset.Zero,
            )
        } finally {
            context.transform.translate(
                -x,
                -y,
            )
        }
        // The overlay is drawn last, so it covers the base and all three circles.
        scope.drawRect(
            brush = overlay,
        )
    }
}
