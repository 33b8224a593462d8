/*
 * Four single-argument callbacks sit behind one Function1, selected by classId, and all share the
 * float kept in value. Branch 0 starts a coroutine for a clock text click, and branch 1 runs one
 * animation frame with value as its scale. Branch 2 turns a tap on a padded track into a fraction
 * from 0 to 1. The remaining branch turns a tap into a position spanning value from a range start.
 * Arguments are stored in receiver, first, second and third, and cast back per branch.
 */
package androidx.compose.material3

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.AwaitKt
import kotlinx.coroutines.CoroutineScope

// One class for several captured lambdas; classId picks the body to run.
public class TimePickerKtExternalSyntheticLambda45 private constructor(
    @JvmField val classId: Byte,
    @JvmField val receiver: Any?,
    @JvmField val value: Float,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Function1<Any?, Any?> {

    /**
     * Parameters are stored out of order: onChangeFinishedState in first, enabledState in second
     * and onChangeState in third, and branch 2 reads them back accordingly.
     */
    public constructor(
        scope: PointerInputScope,
        padding: Float,
        enabledState: MutableState<*>,
        onChangeState: MutableState<*>,
        onChangeFinishedState: MutableState<*>
    ) : this(2, scope, padding, onChangeFinishedState, enabledState, onChangeState)

    /**
     * In this general form the caller chooses classId, so it must match the types that branch
     * casts to.
     */
    public constructor(receiver: Any?, value: Float, first: Any?, second: Any?, function: Function<*>, classId: Byte) :
        this(classId, receiver, value, first, second, function)

    public constructor(
        scope: CoroutineScope,
        state: AnalogTimePickerState,
        value: Float,
        state1: MutableState<*>,
        state2: MutableState<*>
    ) : this(0, scope, value, state, state1, state2)

    override fun invoke(arg: Any?): Any? {
        // fraction starts at 0, so a track with no usable width still reports 0.
        var fraction = 0.0f
        val f1 = value
        val unit = Unit
        when (classId.toInt()) {
            0 -> {
                val scope = receiver as CoroutineScope
                val state = first as AnalogTimePickerState
                val state1 = second as MutableState<*>
                val state2 = third as MutableState<*>
                // The Boolean argument, value and both states are handed to the launched block;
                // the callback returns right after launching.
                val booleanValue = arg as Boolean
                AwaitKt.`launch$default`(
                    scope, null, null,
                    `TimePickerKt$ClockText$onClockTextClick$1$1$1`(state, value, booleanValue, state1, state2, null),
                    3
                )
                return unit
            }
            1 -> {
                val ref = receiver as Ref.ObjectRef<*>
                val animation = first as Animation<*, *>
                val state = second as AnimationState<*, *>
                val function = third as Function1<*, *>
                // value is passed as the scale argument of doAnimationFrameWithScale, and
                // ref.element must already hold an AnimationScope when a frame arrives.
                val frameTimeNanos = arg as Long
                val element = ref.element
                ArcSplineKt.doAnimationFrameWithScale(
                    element as AnimationScope<*, *>, frameTimeNanos, value, animation, state, function
                )
                return unit
            }
            2 -> {
                val scope = receiver as PointerInputScope
                val enabledState: State<*> = second as MutableState<*>
                val onChangeState: State<*> = third as MutableState<*>
                val onChangeFinishedState: State<*> = first as MutableState<*>
                val offset = arg as Offset
                // Taps on a disabled track are ignored. An enabled track reports the same fraction
                // first to onChange and then to onChangeFinished.
                if (enabledState.value as Boolean) {
                    // Usable track width once the padding on both sides is removed
                    val width = ((scope as SuspendingPointerInputModifierNodeImpl).boundsSize shr 32).toInt() - 2.0f * f1
                    // The high 32 bits of boundsSize give the width. Example: bounds width 300 and
                    // padding 20 give a usable width of 260, so a tap at x 150 gives (150 - 20) /
                    // 260 = 0.5, and taps inside the padding clamp to 0 or 1.
                    if (!(width <= 0.0f)) {
                        fraction = ((Float.fromBits((offset.packedValue shr 32).toInt()) - f1) / width)
                            .coerceIn(0.0f, 1.0f)
                    }
                    (onChangeState.value as Function1<Any?, Any?>).invoke(fraction)
                    (onChangeFinishedState.value as Function1<Any?, Any?>).invoke(fraction)
                }
                return unit
            }
            else -> {
                val scope = receiver as PointerInputScope
                val range = first as ClosedFloatingPointRange<Float>
                val function = second as Function1<Any?, Any?>
                val finished = third as Function0<*>?
                val position = Float.fromBits(((arg as Offset).packedValue shr 32).toInt()) /
                    ((scope as SuspendingPointerInputModifierNodeImpl).boundsSize shr 32).toInt() * f1
                // position is the tap's x divided by the bounds width and multiplied by value. For
                // width 200, x 50 and value 10 it is 2.5, which is clamped to 0..10 and shifted by
                // range.start before being reported.
                val start = range.start
                function.invoke(position.coerceIn(0.0f, f1) + start)
                // finished is optional and runs only after the new value has been delivered.
                if (finished != null) {
                    finished.invoke()
                }
                return unit
            }
        }
    }
}
