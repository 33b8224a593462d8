// Several branches use Compose classes and members that are internal to their library modules.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.obdenix.music

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.material3.ThumbNode
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import com.obdenix.music.constants.NavigationBarAnimationSpec
import com.obdenix.music.ui.component.BottomSheetState
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong

/**
 * Bundles six unrelated callbacks into one Function1 and picks one by the kind code. Kind 0 shifts
 * a layer vertically from a bottom sheet's progress, 1 steps a decaying animation by one frame, 2
 * turns animation values into capped scroll deltas, 3 draws a rotated bitmap over content, 4
 * places a thumb, and any other code fades and blurs a layer. Each branch casts first, second and
 * the invoke argument to its own types, so a wrong combination fails with a ClassCastException
 * when invoked.
 */
class MainActivityLambda61(
    val kind: Byte,
    val factor: Float,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Unit> {
    /**
     * The secondary constructors fix the kind for three branches and put the payloads in the order
     * those branches cast them; kinds 0, 2 and 3 are built through the primary constructor.
     */
    constructor(state: UpdatableAnimationState, factor: Float, function: (Float) -> Unit) : this(1, factor, state, function)
    constructor(state: State<*>, factor: Float, effect: BlurEffect) : this(5, factor, effect, state)
    constructor(placeable: Placeable, node: ThumbNode, factor: Float) : this(4, factor, placeable, node)

    override operator fun invoke(arg: Any?) {
        when (kind.toInt()) {
            0 -> {
                val sheetState = first as BottomSheetState
                val heightState = second as State<*>
                val scope = arg as GraphicsLayerScope
                val height = (heightState.value as Dp).value
                val heightPx = scope.density * height
                // Worked example: density 2, height 40 dp and factor 10 give heightPx 80 and
                // translation 20; with progress 0.5 the offset is 10, so translation becomes (1 -
                // 80/160) * 20 + 10 = 20. A zero height skips the adjustment and leaves density *
                // factor.
                var translation = scope.density * factor
                if (heightPx != 0f) {
                    val progressOffset = sheetState.progress.coerceIn(0f, 1f) * translation
                    @Suppress("UNUSED_VARIABLE")
                    val spec = NavigationBarAnimationSpec
                    translation = (1f - heightPx / (scope.density * 80f)) * translation + progressOffset
                }
                scope.translationY = translation
            }
            1 -> {
                val state = first as UpdatableAnimationState
                @Suppress("UNCHECKED_CAST")
                val onDelta = second as (Float) -> Unit
                val frameTimeNanos = arg as Long
                var lastFrameTime = state.lastFrameTime
                // Long.MIN_VALUE marks that no frame has been seen yet, so the first frame records
                // its own time and advances by zero play time.
                if (lastFrameTime == Long.MIN_VALUE) {
                    state.lastFrameTime = frameTimeNanos
                    lastFrameTime = frameTimeNanos
                }
                val value = state.value
                val currentValue = AnimationVector1D(value)
                val targetValue = UpdatableAnimationState.ZeroVector
                // A zero scale jumps straight to the end of the animation
                val playTimeNanos = if (factor == 0f) {
                    state.vectorizedSpec.getDurationNanos(AnimationVector1D(value), targetValue, state.lastVelocity)
                } else {
                    ((frameTimeNanos - lastFrameTime) / factor).roundToLong()
                }
                // Outside the zero case, elapsed frame time is divided by the factor: 16 ms
                // elapsed with factor 2 plays 8 ms of the spec. The target is always the zero
                // vector, so the value moves toward zero.
                val newValue = state.vectorizedSpec.getValueFromNanos(
                    playTimeNanos,
                    currentValue,
                    targetValue,
                    state.lastVelocity
                ).value
                state.lastVelocity = state.vectorizedSpec.getVelocityFromNanos(
                    playTimeNanos,
                    currentValue,
                    targetValue,
                    state.lastVelocity
                )
                state.lastFrameTime = frameTimeNanos
                // Old value minus new value is the amount used up this frame; the callback
                // receives it while the state keeps the rest.
                val delta = state.value - newValue
                state.value = newValue
                onDelta(delta)
            }
            2 -> {
                val consumed = first as Ref.FloatRef
                val scrollScope = second as ScrollScope
                val animationScope = arg as AnimationScope<*, *>
                var target = 0f
                // A positive factor caps the animated value from above and a negative one from
                // below; a zero factor leaves the target at 0.
                if (factor > 0f) {
                    target = (animationScope.value as Number).toFloat()
                    if (target > factor) {
                        target = factor
                    }
                } else if (factor < 0f) {
                    target = (animationScope.value as Number).toFloat()
                    if (target < factor) {
                        target = factor
                    }
                }
                val delta = target - consumed.element
                // The animation stops when the scroll used less than requested or when the cap cut
                // the value short. Example: factor 100, value 120 and 90 already consumed give
                // target 100 and delta 10, and the cap cancels.
                if (delta != scrollScope.scrollBy(delta) || target != (animationScope.value as Number).toFloat()) {
                    animationScope.cancelAnimation()
                }
                // The consumed total advances by the requested delta, not by what scrollBy
                // returned.
                consumed.element += delta
            }
            3 -> {
                val bitmap = first as ImageBitmap
                val filter = second as BlendModeColorFilter
                val scope = arg as ContentDrawScope
                scope.drawContent()
                val drawContext = scope.drawContext
                val previousSize = drawContext.size
                // Content is drawn first, so only the bitmap is shifted by factor pixels on x and
                // turned 45 degrees about the origin; the finally block restores canvas and size
                // even if drawing throws.
                drawContext.canvas.save()
                try {
                    val transform = drawContext.transform
                    transform.translate(factor, 0f)
                    transform.rotate(45f, Offset.Zero)
                    scope.drawImage(bitmap, colorFilter = filter)
                } finally {
                    drawContext.canvas.restore()
                    drawContext.size = previousSize
                }
            }
            4 -> {
                val placeable = first as Placeable
                val node = second as ThumbNode
                val scope = arg as Placeable.PlacementScope
                val offsetAnim = node.offsetAnim
                // A running offset animation wins; otherwise the factor, truncated toward zero, is
                // the x position. placeRelative mirrors x in right-to-left layouts.
                val x = if (offsetAnim != null) offsetAnim.value.toInt() else factor.toInt()
                with(scope) {
                    placeable.placeRelative(x, 0)
                }
            }
            else -> {
                val state = second as State<*>
                val effect = first as BlurEffect
                val scope = arg as GraphicsLayerScope
                // The state value is clamped to 0..1 before scaling, so alpha lies between 0 and
                // factor.
                scope.alpha = (state.value as Number).toFloat().coerceIn(0f, 1f) * factor
                scope.renderEffect = effect
            }
        }
    }
}
