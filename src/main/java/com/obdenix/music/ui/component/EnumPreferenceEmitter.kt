/*
 * Continuation object for a suspended owner.emit call: each resume stores the result, sets the
 * sign bit of label and calls emit again with this object and a null first argument.
 */
package com.obdenix.music.ui.component

import com.obdenix.music.MainActivityRememberEnumPreference32
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EnumPreferenceEmitter(
    val owner: MainActivityRememberEnumPreference32,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
