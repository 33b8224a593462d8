/*
 * Draws a label with a slider beneath it in a top-aligned, start-aligned column.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal class DynamicIslandSettingsLambda120(
    private val label: kotlin.String,
    private val value: kotlin.Float,
    private val range: kotlin.ranges.ClosedFloatingPointRange<kotlin.Float>,
    private val steps: kotlin.Int,
    private val onValueChange: (kotlin.Float) -> kotlin.Unit,
    private val onValueChangeFinished: () -> kotlin.Unit
) : @androidx.compose.runtime.Composable () -> Unit {
    @Composable
    override fun invoke() {
        androidx.compose.foundation.layout.Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            androidx.compose.material3.Text(label)
            // The value is clamped into the range before display, and a negative step count
            // becomes 0, meaning a continuous slider. Each change goes to onValueChange, and
            // onValueChangeFinished fires when the user ends the interaction.
            androidx.compose.material3.Slider(value = value.coerceIn(range.start, range.endInclusive), onValueChange = onValueChange, valueRange = range, steps = steps.coerceAtLeast(0), onValueChangeFinished = onValueChangeFinished)
        }
    }
}
