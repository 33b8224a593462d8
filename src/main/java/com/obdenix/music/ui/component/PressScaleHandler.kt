/*
 * Adapts pressScaleGesture into a pointer-input handler that runs it for every gesture while the
 * pointer input is attached.
 */
package com.obdenix.music.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

internal class PressScaleHandler(
    private val coroutineScope: CoroutineScope,
    private val scale: Animatable<Float, *>,
    private val down: Float,
    private val upDamping: Float,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // awaitEachGesture runs the block again after each gesture ends, so every new press
        // repeats the shrink and spring back.
        awaitEachGesture {
            pressScaleGesture(coroutineScope, scale, down, upDamping)
        }
    }
}
