/*
 * Keeps the player sheet's height in one Animatable bounded by the dismissed and expanded heights,
 * with the collapsed height as a third stop between them. Commands launch spring animations in the
 * supplied scope. Drags snap the value directly, and a released drag or fling settles on one of
 * the three stops. The nested scroll connection routes a child list's scrolls and flings into the
 * same drag and settle calls. The upperBound!! and lowerBound!! reads depend on
 * rememberBottomSheetState having set the bounds before the state is built.
 */
package com.obdenix.music.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * The player sheet's height: [animatable] runs from its lower bound (dismissed) through
 * [collapsedBound] (the mini player) to its upper bound (expanded).
 */
@Stable
class BottomSheetState(
    val animatable: Animatable<Dp, AnimationVector1D>,
    val collapsedBound: Dp,
    private val scope: CoroutineScope,
    private val density: Density,
) {
    /**
     * The three flags below use exact equality, so all are false while the sheet is between stops
     * or moving.
     */
    val value: Dp get() = animatable.value
    val isDismissed: Boolean get() = value == animatable.lowerBound
    val isCollapsed: Boolean get() = value == collapsedBound
    val isExpanded: Boolean get() = value == animatable.upperBound

    /** 0 when collapsed, 1 when expanded; below 0 on the way to dismissed. */
    val progress: Float get() = 1f - (animatable.upperBound!! - value) / (animatable.upperBound!! - collapsedBound)

    /**
     * Fire-and-forget. Starting a new animation on the Animatable cancels the one in progress, so
     * the last command wins.
     */
    private fun animateTo(target: Dp, spec: AnimationSpec<Dp> = spring()) {
        scope.launch { animatable.animateTo(target, spec) }
    }

    fun expand() = animateTo(animatable.upperBound!!)
    fun collapse() = animateTo(collapsedBound)
    fun dismiss() = animateTo(animatable.lowerBound!!)
    /**
     * The soft variants use a lower-stiffness spring, so the motion is slower than expand and
     * collapse.
     */
    fun expandSoft() = animateTo(animatable.upperBound!!, spring(stiffness = Spring.StiffnessMediumLow))
    fun collapseSoft() = animateTo(collapsedBound, spring(stiffness = Spring.StiffnessMediumLow))

    /**
     * Suspends until the collapse finishes, unlike collapse(), which returns at once.
     */
    suspend fun animateToCollapsed() {
        animatable.animateTo(collapsedBound)
    }

    /** Moves the sheet by a drag of [deltaPx] (positive is downwards). */
    fun dispatchRawDelta(deltaPx: Float) {
        // The pixel delta is converted to dp and subtracted, so a downward drag lowers the height.
        // At density 2, a 20px drag from 400dp targets 390dp; snapTo keeps the value within the
        // Animatable's bounds.
        val target = value - with(density) { deltaPx.toDp() }
        scope.launch { animatable.snapTo(target) }
    }

    /** Settles at the nearest stop after a drag, or the next one the fling points to. */
    fun settle(velocityY: Float) {
        // The stops are in ascending order only when dismissed ≤ collapsed ≤ expanded; with the
        // default collapsedBound, the first two stops are equal.
        val stops = listOf(animatable.lowerBound!!, collapsedBound, animatable.upperBound!!)
        val target = when {
            // Above 500 the fling is downward and picks the highest stop below the value. With
            // stops 0, 80 and 600 at 300, that is 80, and below -500 it is 600. Slower releases
            // pick the nearest stop: distances 300, 220 and 300 give 80.
            velocityY > 500f -> stops.lastOrNull { it < value } ?: stops.first()
            velocityY < -500f -> stops.firstOrNull { it > value } ?: stops.last()
            else -> stops.minBy { abs((it - value).value) }
        }
        animateTo(target)
    }

    /**
     * For a scrollable list inside the expanded sheet: an upward drag first raises the sheet, a
     * downward drag that the list leaves over (it is at its top) lowers it.
     */
    val preUpPostDownNestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            // While the sheet is below expanded, an upward drag is taken whole by the sheet, so
            // the list scrolls only once the sheet is fully up.
            if (available.y < 0 && source == NestedScrollSource.UserInput && !isExpanded) {
                dispatchRawDelta(available.y)
                return Offset(0f, available.y)
            }
            return Offset.Zero
        }

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            // Downward scroll the list could not use (it is at its top) moves the sheet down, and
            // all of it is consumed.
            if (available.y > 0 && source == NestedScrollSource.UserInput) {
                dispatchRawDelta(available.y)
                return Offset(0f, available.y)
            }
            return Offset.Zero
        }

        override suspend fun onPreFling(available: Velocity): Velocity {
            // At a stop, the fling is left for the list. Between stops, the sheet settles and
            // takes the whole velocity.
            if (isExpanded || isCollapsed || isDismissed) return Velocity.Zero
            settle(available.y)
            return available
        }

        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            // Runs even at a stop: an expanded sheet with leftover downward velocity above 500
            // goes to the next lower stop.
            settle(available.y)
            return available
        }
    }
}

/**
 * Keyed on the three bounds only, so a later change to initialValue, density or scope does not
 * rebuild the state.
 */
@Composable
fun rememberBottomSheetState(
    dismissedBound: Dp,
    expandedBound: Dp,
    collapsedBound: Dp = dismissedBound,
    initialValue: Dp = dismissedBound,
): BottomSheetState {
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    return remember(dismissedBound, expandedBound, collapsedBound) {
        val animatable = Animatable(initialValue, Dp.VectorConverter)
        // The bounds are set before the state is built, because its non-null assertions on the
        // bounds need them.
        animatable.updateBounds(dismissedBound, expandedBound)
        BottomSheetState(animatable, collapsedBound, scope, density)
    }
}
