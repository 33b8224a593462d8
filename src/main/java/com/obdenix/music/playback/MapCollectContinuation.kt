// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.obdenix.music.playback

import com.obdenix.music.widget.AuralysWidgetManagerWatchStreakMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the saved state of a suspended collect call on outer; ContinuationImpl passes the final
 * result on to the given parent continuation.
 */
class MapCollectContinuation(
    val outer: AuralysWidgetManagerWatchStreakMap,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label = 0

    /**
     * Called on resumption: stores the value, then re-enters outer.collect with this continuation
     * so collect resumes at its saved label.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the state machine as resumed.
        this.label = this.label or Int.MIN_VALUE
        return this.outer.collect(null as FlowCollector<Any?>?, this as Continuation<Any?>)
    }
}
