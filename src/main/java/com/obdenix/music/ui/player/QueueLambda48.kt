/*
 * Keeps one shared float state and, depending on classId, either writes a new value into it or
 * reads it back. Most ids store the incoming Float unchanged. Others add a delta with clamping,
 * snap tiny values to zero, round to whole numbers, copy an animation's current value or a
 * layout's window position. One id returns the value as a horizontal pixel offset. Each branch
 * casts obj to the type it expects, so a mismatched argument throws ClassCastException.
 */
package com.obdenix.music.ui.player

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.abs
import kotlin.math.roundToInt

class QueueLambda48(
    private val state: MutableFloatState,
    private val classId: Byte,
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                state.floatValue = obj as Float
                return Unit
            }
            1 -> {
                state.floatValue = obj as Float
                return Unit
            }
            2 -> {
                state.floatValue = obj as Float
                return Unit
            }
            3 -> {
                val value = obj as Float
                // Adds the delta to the current value and clamps the sum to [-300, 300]; for
                // example, 280 plus 50 gives 330, which is stored as 300.
                state.floatValue = (state.floatValue + value).coerceIn(-300.0f, 300.0f)
                return Unit
            }
            4 -> {
                obj as Density
                // Density is only cast and never used. The stored value is rounded to the nearest
                // pixel on x, with y fixed at 0, so 12.6 gives IntOffset(13, 0).
                return IntOffset(state.floatValue.roundToInt(), 0)
            }
            5 -> {
                // Throws ClassCastException if the animation's value is not a Number.
                state.floatValue = ((obj as Animatable<*, *>).value as Number).toFloat()
                return Unit
            }
            6 -> {
                state.floatValue = obj as Float
                return Unit
            }
            7 -> {
                state.floatValue = obj as Float
                return Unit
            }
            8 -> {
                state.floatValue = obj as Float
                return Unit
            }
            9 -> {
                state.floatValue = obj as Float
                return Unit
            }
            10 -> {
                state.floatValue = obj as Float
                return Unit
            }
            11 -> {
                state.floatValue = obj as Float
                return Unit
            }
            12 -> {
                state.floatValue = obj as Float
                return Unit
            }
            13 -> {
                state.floatValue = obj as Float
                return Unit
            }
            14 -> {
                state.floatValue = obj as Float
                return Unit
            }
            15 -> {
                state.floatValue = obj as Float
                return Unit
            }
            16 -> {
                val value = obj as Float
                // Any value whose magnitude is below 0.04 is stored as exactly zero: 0.03 stores
                // 0, while -0.05 is kept.
                state.floatValue = if (abs(value) < 0.04f) 0.0f else value
                return Unit
            }
            17 -> {
                // Stores the value rounded to a whole number, so 2.4 becomes 2.0; a NaN input
                // makes roundToInt throw.
                state.floatValue = (obj as Float).roundToInt().toFloat()
                return Unit
            }
            18 -> {
                state.floatValue = (obj as Float).roundToInt().toFloat()
                return Unit
            }
            else -> {
                val coordinates = obj as LayoutCoordinates
                // Every classId outside 0 to 18, negative bytes included, lands here and stores
                // the window y coordinate of the layout's top-left corner.
                state.floatValue = coordinates.localToWindow(Offset.Zero).y
                return Unit
            }
        }
    }
}
