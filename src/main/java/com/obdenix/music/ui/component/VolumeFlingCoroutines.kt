/*
 * Suspend helpers run in coroutines: committing a target and gliding to it, driving a fling
 * through a ScrollScope, settling a float state by decay, and producing a top luminance value.
 * volumeFlingDecay returns the velocity left after a fling so the caller can pass it on.
 * volumeLuminance serves the shared topLuminanceCache first and only measures on the IO dispatcher
 * on a miss.
 */
package com.obdenix.music.ui.component

import android.content.Context
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import com.obdenix.music.ui.player.topLuminanceCache
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal suspend fun volumeCommitGlide(
    memory: VolumeMuteMemory,
    jobs: Array<Job?>,
    dragging: MutableState<Boolean>,
    state: MutableFloatState,
    target: Float,
) {
    // During a drag nothing is committed, so a programmatic target cannot fight the finger.
    // Otherwise the job in slot 0 is cancelled first, so two animations never write the state at
    // once.
    if (!dragging.value) {
        memory.commit(target)
        jobs[0]?.cancel()
        glideTo(state, target)
    }
}

internal suspend fun volumeFlingDecay(
    initialVelocity: Float,
    behavior: DefaultFlingBehavior,
    scope: ScrollScope,
): Float {
    // Speeds of 1 or less return unchanged without animating. The negated comparison also sends
    // NaN down this path.
    if (!(Math.abs(initialVelocity) > 1f)) {
        return initialVelocity
    }
    // One-element arrays let the per-frame lambda store values that stay readable after the decay
    // returns.
    val ref = FloatArray(1) { initialVelocity }
    val lastValue = FloatArray(1)
    val animationState = AnimationState(0f, initialVelocity)
    try {
        animationState.animateDecay(behavior.flingDecay, false) {
            // Each frame scrolls by the change since the previous frame. Once the scroll consumes
            // more than half a pixel less than asked, the end has been reached and the decay stops
            // with the last frame's velocity kept.
            val delta = value - lastValue[0]
            val consumed = scope.scrollBy(delta)
            lastValue[0] = value
            ref[0] = velocity
            if (Math.abs(delta - consumed) > 0.5f) cancelAnimation()
        }
    } catch (_: CancellationException) {
        ref[0] = animationState.velocity
    }
    return ref[0]
}

internal suspend fun volumeFlingSettle(
    state: MutableFloatState,
    velocity: Float,
    decay: DecayAnimationSpec<Float>,
    rows: LyricsRowsState,
    lastTime: MutableLongState,
) {
    // Decays from the current value at the given velocity, writing each frame straight into the
    // state; nothing here clamps the frames.
    AnimationState(state.floatValue, velocity).animateDecay(decay, false) {
        state.floatValue = value
    }
    // The timestamp is written only after the decay completes, because cancellation mid-decay
    // skips this line.
    lastTime.longValue = System.currentTimeMillis()
}

internal suspend fun volumeLuminance(
    context: Context,
    key: String?,
    url: String?,
    scope: ProduceStateScope<Float?>,
    alpha: Float,
    measureLuminance: suspend (Context, String, Float) -> Float?,
) {
    if (url == null || key == null) return
    // A cached value is published at once and no measurement runs. The cache is keyed by url,
    // while the measurement uses key.
    topLuminanceCache[url]?.let { cached ->
        scope.value = cached
        return
    }
    val luminance = withContext(Dispatchers.IO) {
        measureLuminance(context, key, alpha)
    }
    // A null measurement leaves both the cache and the produced value untouched, so a later call
    // will measure again.
    if (luminance != null) {
        topLuminanceCache[url] = luminance
        scope.value = luminance
    }
}
