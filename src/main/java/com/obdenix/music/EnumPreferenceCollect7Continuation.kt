/*
 * Records where RememberEnumPreference3.collect suspended and, on resume, re-enters collect with
 * itself to continue.
 */
package com.obdenix.music

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EnumPreferenceCollect7Continuation(val outer: RememberEnumPreference3, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(obj: Result<Any?>): Any? {
        result = obj
        // Setting the sign bit lets the re-entered collect tell a resumption apart.
        label = label or Int.MIN_VALUE
        return outer.collect(null, this)
    }
}
