/*
 * Supplies the press and flow lambdas used by the recap story. For ids 0 and 1, invoke builds a
 * fresh task that holds the shared paused state and the PressGestureScopeImpl. That task's
 * invokeSuspend sets paused to true, waits for the finger to lift or the press to be cancelled,
 * then sets paused back to false; id 1 also resets the flag if the wait throws. Id 2 takes a
 * collector and a Boolean and emits either a fixed SafeFlow or a mapped view of the process
 * lifecycle state into that collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.obdenix.music.ui.screens

import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ProcessLifecycleOwner
import com.obdenix.music.widget.`AuralysWidgetManager$watchStreak$1$invokeSuspend$$inlined$map$1`
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SafeFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll

class `RecapStoryKt$RecapStory$2$1$1` : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Holds the gesture scope or flow collector passed to invoke; it is dropped before suspending
     * so the waiting task no longer keeps it.
     */
    var receiver: Any? = null
    /**
     * True once the single suspending call has started, so a resume continues after that call.
     */
    var label: Boolean = false
    /**
     * 0 and 1 select the press bodies; any other value selects the flow body.
     */
    val classId: Byte
    /**
     * Holds the shared pause state for ids 0 and 1; for the flow body it briefly holds the Boolean
     * argument.
     */
    var paused: Any? = null

    /**
     * Used for the press handlers, passing arity 3 to super.
     */
    constructor(
        state: MutableState<Boolean>,
        continuation: Continuation<Any?>?,
        b: Byte,
    ) : super(3, continuation) {
        classId = b
        paused = state
    }

    /**
     * Always makes the flow body, id 2, with the arity the caller gives.
     */
    constructor(
        arity: Int,
        continuation: Continuation<Any?>?,
    ) : super(arity, continuation) {
        classId = 2
    }

    /**
     * Never runs a body on this instance; it starts a new task each time, so one handler object
     * serves repeated presses while all of them share the same paused state.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        val unit = Unit
        return when (classId.toInt()) {
            0 -> {
                // p2, the press offset, is not used.
                val gestureScope = p1 as PressGestureScopeImpl

                val task = `RecapStoryKt$RecapStory$2$1$1`(
                    paused as MutableState<Boolean>,
                    p3 as Continuation<Any?>,
                    0.toByte(),
                )
                task.receiver = gestureScope
                task.invokeSuspend(Result.success(unit))
            }
            1 -> {
                val gestureScope = p1 as PressGestureScopeImpl

                val task = `RecapStoryKt$RecapStory$2$1$1`(
                    paused as MutableState<Boolean>,
                    p3 as Continuation<Any?>,
                    1.toByte(),
                )
                task.receiver = gestureScope
                task.invokeSuspend(Result.success(unit))
            }
            else -> {
                val collector = p1 as FlowCollector<*>
                val task = `RecapStoryKt$RecapStory$2$1$1`(
                    3,
                    p3 as Continuation<Any?>,
                )
                task.receiver = collector
                // Stores the Boolean argument that decides which flow is emitted.
                task.paused = p2
                task.invokeSuspend(Result.success(unit))
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        when (classId.toInt()) {
            0 -> {
                val state = paused as MutableState<Boolean>

                if (label) {
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val gestureScope = receiver as PressGestureScopeImpl
                    // hold the story while the finger is down
                    state.value = true
                    receiver = null
                    label = true

                    if ((suspend { gestureScope.tryAwaitRelease() })
                            .startCoroutineUninterceptedOrReturn(this) === suspended
                    ) {
                        return suspended
                    }
                }
                // Reached when the wait returns, whether the finger lifted or the press was
                // cancelled.
                state.value = false
                return unit
            }
            1 -> {
                val state = paused as MutableState<Boolean>
                val released: Any? =
                    if (label) {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            state.value = false
                            throw e
                        }
                    } else {
                        result.getOrThrow()
                        val gestureScope = receiver as PressGestureScopeImpl
                        state.value = true

                        try {
                            receiver = null
                            label = true
                            val awaited = (suspend { gestureScope.tryAwaitRelease() })
                                .startCoroutineUninterceptedOrReturn(this)

                            if (awaited === suspended) {
                                return suspended
                            }
                            awaited
                        } catch (e: Throwable) {
                            state.value = false
                            throw e
                        }
                    }

                try {
                    // The wait reports true if the finger lifted and false if the press was
                    // cancelled; the value is only checked to be a Boolean, and a failed check
                    // also clears paused.
                    released as Boolean
                } catch (e: Throwable) {
                    state.value = false
                    throw e
                }
                // Either outcome lets the story run again.
                state.value = false
                return unit
            }
            else -> {
                if (label) {
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val collector = receiver as FlowCollector<Any?>
                    val flow: Flow<Any?>
                    // With the flag false, a fixed SafeFlow is emitted; with it true, the process
                    // lifecycle state is mapped and emitted instead.
                    if (!(paused as Boolean)) {
                        flow = SafeFlow(3.toByte(), false)
                    } else {
                        // Reads the process-wide lifecycle state as a read-only StateFlow.
                        val lifecycleState = ProcessLifecycleOwner.newInstance.registry._currentStateFlow.asStateFlow()
                        flow = `AuralysWidgetManager$watchStreak$1$invokeSuspend$$inlined$map$1`(
                            lifecycleState,
                            1.toByte(),
                        )
                    }

                    // The arguments are dropped before emitAll, so the suspended task holds only
                    // the flow it is forwarding.
                    receiver = null
                    paused = null
                    label = true
                    // emitAll forwards every value of the chosen flow until that flow completes,
                    // so this task ends when that flow ends.
                    if ((suspend { collector.emitAll(flow) })
                            .startCoroutineUninterceptedOrReturn(this) === suspended
                    ) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
