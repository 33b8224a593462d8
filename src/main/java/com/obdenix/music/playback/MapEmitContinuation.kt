// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.obdenix.music.playback

import com.obdenix.music.lyrics.LyricsHelperSpecialMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the saved state of a suspended emit call on outer, with the parent continuation receiving
 * the final result.
 */
class MapEmitContinuation(
    val outer: LyricsHelperSpecialMap,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the state machine as resumed.
        this.label = this.label or Int.MIN_VALUE
        // Re-enters outer.emit with this continuation so emit resumes at its saved label instead
        // of starting over.
        return this.outer.emit(null, this as Continuation<Any?>)
    }
}
