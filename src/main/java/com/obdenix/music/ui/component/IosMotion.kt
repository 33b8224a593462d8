/*
 * Wraps the Material 3 icon button so that, when a composition-local flag is true, pressing it
 * shrinks the button with a spring and releasing it springs back. The flag is read inside a
 * composed modifier, so each button keeps its own Animatable and coroutine scope; with the flag
 * false the caller's modifier passes through unchanged.
 */
package com.obdenix.music.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.launch

/**
 * A static local that defaults to false, so the press animation stays off unless an ancestor
 * provides true; changing the provided value recomposes the whole subtree.
 */
val LocalIosMotion = staticCompositionLocalOf { false }

@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    content: @Composable () -> Unit,
) {
    androidx.compose.material3.IconButton(
        onClick = onClick,
        // With iOS motion enabled, raw pointer input scales the button down while it is pressed.
        modifier = modifier.composed {
            val ios = LocalIosMotion.current
            // The second argument is the visibility threshold: the spring stops once it is within
            // 0.01 of its target.
            val scale = remember { Animatable(1f, 0.01f) }
            val scope = rememberCoroutineScope()
            if (ios) {
                pointerInput(Unit) {
                    awaitEachGesture {
                        // With requireUnconsumed set to false, the press still registers after the
                        // button's own click handling consumes the down event.
                        awaitFirstDown(requireUnconsumed = false)
                        scope.launch { scale.animateTo(0.84f, spring(dampingRatio = 0.62f, stiffness = 1100f)) }
                        // This returns on either release or cancellation, so the scale always
                        // springs from 0.84 back to 1 when the gesture ends.
                        waitForUpOrCancellation(PointerEventPass.Main)
                        scope.launch { scale.animateTo(1f, spring(dampingRatio = 0.62f, stiffness = 1100f)) }
                    }
                }.graphicsLayer { scaleX = scale.value; scaleY = scale.value }
            } else {
                this
            }
        },
        enabled = enabled,
        colors = colors,
        interactionSource = null,
        content = content,
    )
}
