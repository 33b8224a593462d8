/*
 * Captures a fixed set of arguments in a composable function object, so invoking it renders
 * VolumeControl with exactly those values. It holds no state of its own and computes nothing
 * itself.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.MutableRect
import androidx.compose.ui.graphics.Color

private class VolumeControlContentLambda(
    private val value: () -> Float,
    private val onChange: (Float) -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val rect: MutableRect,
    private val memory: VolumeMuteMemory,
    private val activeTint: Color,
    private val inactiveTint: Color,
    private val onFinished: (() -> Unit)?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VolumeControl(value, onChange, modifier, enabled, rect, memory, activeTint, inactiveTint, onFinished)
    }
}
