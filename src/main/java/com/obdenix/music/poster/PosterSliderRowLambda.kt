/*
 * Adapts a SliderRow call into a zero-argument composable by capturing every argument when the
 * object is built.
 */
package com.obdenix.music.poster

import androidx.compose.runtime.Composable

internal class PosterSliderRowLambda(
    private val label: String,
    private val value: Float,
    private val onValueChange: (Float) -> Unit,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val onFinished: () -> Unit,
    private val enabled: Boolean,
    private val valueSuffix: String,
	private val onReset: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The value is a captured Float rather than a state read, so the row shows a new value
        // only through a new instance.
        SliderRow(
			label = label,
			value = value,
			valueRange = valueRange,
			valueSuffix = valueSuffix,
			onReset = onReset,
			enabled = enabled,
			onFinished = onFinished,
			onValueChange = onValueChange,
        )
    }
}
