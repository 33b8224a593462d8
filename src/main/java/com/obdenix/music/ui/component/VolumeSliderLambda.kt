/*
 * A private (Float, Float) callback that copies its first argument into a float state and ignores
 * the second. Alongside it, a private composable shows that state as a whole-number label next to
 * a Material Slider that writes back into the same state.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class VolumeSliderLambda(
    private val state: MutableFloatState,
) : (Float, Float) -> Unit {
    override fun invoke(startValue: Float, startDelta: Float) {
        state.floatValue = startValue
    }
}

@Composable
private fun VolumeSliderContent(state: MutableFloatState) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // toInt truncates, so 42.9 shows as 42.
        Text("${state.floatValue.toInt()}")
        Slider(
            value = state.floatValue,
            onValueChange = remember(state) { { value: Float -> state.floatValue = value } },
            valueRange = 1f..100f,
            steps = 98,
        )
    }
}
