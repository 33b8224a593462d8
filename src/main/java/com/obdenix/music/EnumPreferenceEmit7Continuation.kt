/*
 * Records where RememberEnumPreference3Inner2.emit suspended and, on resume, calls emit again with
 * itself to continue.
 */
package com.obdenix.music

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EnumPreferenceEmit7Continuation(val outer: RememberEnumPreference3Inner2, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(obj: Result<Any?>): Any? {
        result = obj
        // Setting the sign bit lets the re-entered emit tell a resumption apart.
        label = label or Int.MIN_VALUE
        return outer.emit(null, this)
    }
}
