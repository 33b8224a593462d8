/*
 * Replays one of six composable calls when invoked with a composer: a period toggle, animated
 * content, animated visibility, its implementation, a flow row, or a stored composable lambda
 * called with five arguments. Six untyped slots, `f$0` to `f$5`, hold the arguments and `f$8`
 * holds the flags. Which slot carries the modifier differs by constructor. One constructor puts
 * the modifier first in `f$0` (tags 0 and 4). Another stores a target in `f$1` beside the modifier
 * in `f$0` (tags 1 and 2, and tag 3 through its own constructor). invoke casts each slot to what
 * its branch needs, so a tag must match the constructor that filled the slots.
 */
package androidx.compose.material3

import androidx.compose.animation.CrossfadeKt
import androidx.compose.animation.EnterTransitionImpl
import androidx.compose.animation.ExitTransitionImpl
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

/** Restart lambda that re-invokes one of several composables, selected by `$r8$classId`. */
class `TimePickerKt$$ExternalSyntheticLambda25` : Function2<Any?, Any?, Any?> {
    /**
     * Branch selector. Two constructors fix it to 3 and 5, and the other two take it from the
     * caller, so any Byte can reach invoke.
     */
    @JvmField
    val `$r8$classId`: Byte
    /**
     * Untyped argument slots. For tags 1 to 3 `f$1` holds the transition or state and `f$0` the
     * modifier.
     */
    @JvmField
    val `f$1`: Any?
    @JvmField
    val `f$2`: Any?
    @JvmField
    val `f$0`: Any?
    @JvmField
    val `f$3`: Any?
    @JvmField
    val `f$4`: Any?
    @JvmField
    val `f$5`: Any?
    @JvmField
    val `f$8`: Int

    /**
     * The composer is the first argument and changedArg is ignored. Every branch returns Unit
     * after the call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changedArg: Any?): Any? {
        when (this.`$r8$classId`.toInt()) {
            0 -> {
                // Passes `f$8 or 1`, the stored flags with the lowest bit set, to
                // Stack.updateChangedFlags. For example, 4 becomes 5.
                TimePickerKt.PeriodToggleImpl(this.`f$0` as Modifier, this.`f$1` as TimePickerState, this.`f$2` as TimeInputColors, this.`f$3` as MeasurePolicy, this.`f$4` as RoundedCornerShape, this.`f$5` as RoundedCornerShape, composer as Composer, Stack.updateChangedFlags(this.`f$8` or 1))
                return Unit
            }
            1 -> {
                // The transition comes from `f$1` and the modifier from `f$0`, which matches the
                // target-first constructor.
                CrossfadeKt.AnimatedContent(this.`f$1` as Transition<Any?>, this.`f$0` as Modifier, this.`f$2` as Function1<Any?, Any?>, this.`f$3` as Alignment, this.`f$4` as Function1<Any?, Any?>, this.`f$5` as ComposableLambdaImpl, composer as Composer, Stack.updateChangedFlags(this.`f$8` or 1))
                return Unit
            }
            2 -> {
                // Visibility is driven by a MutableTransitionState in `f$1`, and `f$4` is cast to
                // String.
                CrossfadeKt.AnimatedVisibility(this.`f$1` as MutableTransitionState<Any?>, this.`f$0` as Modifier, this.`f$2` as EnterTransitionImpl, this.`f$3` as ExitTransitionImpl, this.`f$4` as String, this.`f$5` as ComposableLambdaImpl, composer as Composer, Stack.updateChangedFlags(this.`f$8` or 1))
                return Unit
            }
            3 -> {
                // Unlike tags 1 and 2, `f$2` here holds the visibility predicate and `f$3` and
                // `f$4` hold the enter and exit transitions.
                CrossfadeKt.AnimatedVisibilityImpl(this.`f$1` as Transition<Any?>, this.`f$2` as Function1<Any?, Any?>, this.`f$0` as Modifier, this.`f$3` as EnterTransitionImpl, this.`f$4` as ExitTransitionImpl, this.`f$5` as ComposableLambdaImpl, composer as Composer, Stack.updateChangedFlags(this.`f$8` or 1))
                return Unit
            }
            4 -> {
                // Only the modifier-first constructor lays out `f$0` to `f$5` in the order this
                // call reads them.
                OffsetKt.FlowRow(this.`f$0` as Modifier, this.`f$1` as Arrangement.Horizontal, this.`f$2` as Arrangement.Vertical, this.`f$3` as Alignment.Vertical, this.`f$4` as FlowRowOverflow, this.`f$5` as ComposableLambdaImpl, composer as Composer, Stack.updateChangedFlags(this.`f$8` or 1))
                return Unit
            }
            else -> {
                // Reached by tag 5 and by any tag above 4. `f$0` is the lambda to run, and `f$2`
                // may be null because it is cast to a nullable Boolean.
                val composableLambdaImpl = this.`f$0` as ComposableLambdaImpl
                val flag = this.`f$2` as Boolean?
                composableLambdaImpl.invoke(this.`f$1`, flag, this.`f$3`, this.`f$4`, this.`f$5`, composer as Composer, Stack.updateChangedFlags(this.`f$8`) or 1)
                // Here the lowest bit is set on the result of Stack.updateChangedFlags, not on its
                // input as in the other branches.
                return Unit
            }
        }
    }

    /**
     * Sets up tag 3. The transition goes into `f$1` and the modifier into `f$0`, so branch 3 finds
     * the visibility predicate in `f$2`.
     */
    constructor(transition: Transition<*>, visible: Function1<*, *>, modifier: Modifier, enterTransitionImpl: EnterTransitionImpl, exitTransitionImpl: ExitTransitionImpl, composableLambdaImpl: ComposableLambdaImpl, changed: Int) {
        this.`$r8$classId` = 3
        this.`f$1` = transition
        this.`f$2` = visible
        this.`f$0` = modifier
        this.`f$3` = enterTransitionImpl
        this.`f$4` = exitTransitionImpl
        this.`f$5` = composableLambdaImpl
        this.`f$8` = changed
    }

    /**
     * Sets up tag 5. The lambda goes into `f$0` and its five arguments into `f$1` to `f$5` in call
     * order.
     */
    constructor(composableLambdaImpl: ComposableLambdaImpl, p1: Any?, p2: Boolean?, p3: Any?, p4: Any?, p5: Any?, changed: Int) {
        this.`$r8$classId` = 5
        this.`f$0` = composableLambdaImpl
        this.`f$1` = p1
        this.`f$2` = p2
        this.`f$3` = p3
        this.`f$4` = p4
        this.`f$5` = p5
        this.`f$8` = changed
    }

    /**
     * Caller-tagged constructor for calls that take the modifier first. It fits tags 0 and 4.
     */
    constructor(modifier: Modifier, first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, changed: Int, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = modifier
        this.`f$1` = first
        this.`f$2` = second
        this.`f$3` = third
        this.`f$4` = fourth
        this.`f$5` = fifth
        this.`f$8` = changed
    }

    /**
     * Caller-tagged constructor that puts the target in `f$1` and the modifier in `f$0`. It fits
     * tags 1 and 2.
     */
    constructor(target: Any?, modifier: Modifier, second: Any?, third: Any?, fourth: Any?, composableLambdaImpl: ComposableLambdaImpl, changed: Int, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$1` = target
        this.`f$0` = modifier
        this.`f$2` = second
        this.`f$3` = third
        this.`f$4` = fourth
        this.`f$5` = composableLambdaImpl
        this.`f$8` = changed
    }
}
