/*
 * Paints the volume slider onto a DrawScope from shared state. The fill fraction places the
 * handle. The animated value drives a press transition that thickens the track, grows the handle
 * and fades in a percentage badge. While the handle gap is visible, the track splits into an
 * active part before the handle and an inactive part after it; otherwise the active part is
 * layered over a full-width track.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.MutableRect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

internal class VolumeDrawLambda(
    private val fillFraction: MutableFloatState,
    private val rect: MutableRect,
    private val activeColor: Color,
    private val trackColor: Color,
    private val measurer: TextMeasurer,
    private val textStyle: TextStyle,
    private val animatedValue: State<Float>,
    private val labelColor: Color,
    private val textColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = scope.draw()

    // The rect carries dp values: left/top are the resting track thickness and handle size,
    // right is the pressed thickness, bottom is the gap around the handle.
    private fun DrawScope.draw() {
        // Clamping keeps an out-of-range state from drawing the handle past either end of the
        // track.
        val fill = fillFraction.floatValue.coerceIn(0f, 1f)
        // Half the pressed thickness insets both ends. For example, width 300 px and 16 dp at
        // density 2 gives radius 16, so the span is 16..284 and fill 0.5 puts fillX at 150. maxOf
        // stops endX from falling left of startX on a very narrow canvas.
        val pillWidth = rect.right.dp.toPx()
        val radius = pillWidth / 2f
        val endX = maxOf(size.width - radius, radius)
        val startX = radius
        val fillX = startX + (endX - startX) * fill.coerceIn(0f, 1f)
        val centerY = size.height / 2f
        val widthProgress = animatedValue.value
        // Thickness moves linearly from rect.left dp at progress 0 to a fixed 8 dp at progress 1.
        // For example, 4 dp at progress 0.5 gives 6 dp.
        val pillHeight = rect.left.dp.toPx() + (8.dp.toPx() - rect.left.dp.toPx()) * widthProgress
        // Handle diameter moves from rect.top to rect.right dp and is floored at zero before
        // halving, so the radius is never negative.
        val handleRadius =
            ((rect.top.dp.toPx() + (rect.right.dp.toPx() - rect.top.dp.toPx()) * widthProgress).coerceAtLeast(0f)) / 2f
        // The gap scales with the handle's share of the full pressed radius and is capped at the
        // whole rect.bottom gap. For example, handle radius 8 px against radius 16 px halves it.
        // Any zero input yields no gap and avoids dividing by a zero radius.
        val gap = if (rect.bottom > 0f && handleRadius > 0f && radius > 0f) {
            rect.bottom.dp.toPx() * (handleRadius / radius).coerceAtMost(1f)
        } else {
            0f
        }
        val pillTop = centerY - pillHeight / 2f

        // Below half a pixel the gap would not show, so the track is drawn as one full inactive
        // pill with the active pill layered up to the handle centre.
        if (gap > 0.5f) {
            drawPill(pillTop, pillHeight, startX, fillX - handleRadius - gap, activeColor)
            drawPill(pillTop, pillHeight, fillX + handleRadius + gap, endX, trackColor)
        } else {
            drawPill(pillTop, pillHeight, startX, endX, trackColor)
            drawPill(pillTop, pillHeight, startX, fillX, activeColor)
        }

        if (handleRadius > 0.5f) {
            drawCircle(activeColor, handleRadius, Offset(fillX, centerY))
        }

        // The badge appears only once progress passes 0.02. Its opacity and its scale from 0.88 to
        // 1 both follow that same progress.
        if (widthProgress > 0.02f) {
            val alpha = widthProgress.coerceIn(0f, 1f)
            // Percent is rounded to the nearest whole number, so a fill of 0.456 reads "46%".
            val label = "${(fill.coerceIn(0f, 1f) * 100f).roundToInt()}%"
            val layout = measurer.measure(label, textStyle)
            val badgeHeight = 26.dp.toPx()
            // The badge is 20 dp wider than its text but never narrower than 44 dp.
            val badgeWidth = maxOf(layout.size.width + 20.dp.toPx(), 44.dp.toPx())
            // The badge centres on the handle but is clamped inside the canvas. When the canvas is
            // narrower than the badge, it pins to the left edge.
            val badgeLeft = (fillX - badgeWidth / 2f).coerceIn(0f, maxOf(size.width - badgeWidth, 0f))
            // The bottom edge sits 4 dp above the pressed-thickness band, measured from the centre
            // by radius rather than by the current track height.
            val badgeTop = centerY - radius - 4.dp.toPx() - badgeHeight
            val badgeScale = 0.88f + (0.12f * alpha)
            // Scaling pivots on the bottom edge under the handle, so the badge grows upward from
            // it. The pivot is clamped into the badge span for when the badge was pushed
            // off-centre at an edge.
            val pivotX = fillX.coerceIn(badgeLeft, badgeLeft + badgeWidth)
            scale(badgeScale, badgeScale, pivot = Offset(pivotX, badgeTop + badgeHeight)) {
                drawRoundRect(
                    color = labelColor.copy(alpha = alpha),
                    topLeft = Offset(badgeLeft, badgeTop),
                    size = Size(badgeWidth, badgeHeight),
                    cornerRadius = CornerRadius(badgeHeight / 2f),
                )
                drawText(
                    textLayoutResult = layout,
                    color = textColor,
                    topLeft = Offset(
                        badgeLeft + (badgeWidth - layout.size.width) / 2f,
                        badgeTop + (badgeHeight - layout.size.height) / 2f,
                    ),
                    alpha = alpha,
                )
            }
        }
    }

    private fun DrawScope.drawPill(
        pillTop: Float,
        pillHeight: Float,
        start: Float,
        end: Float,
        color: Color,
    ) {
        // Empty or reversed spans are skipped rather than drawn with negative width. An example is
        // the active segment when the handle sits at the start.
        if (end <= start) return
        drawRoundRect(
            color = color,
            topLeft = Offset(start, pillTop),
            size = Size(end - start, pillHeight),
            cornerRadius = CornerRadius(pillHeight / 2f),
        )
    }
}
