/*
 * Holds the suspended state of a fetch on the provider in `this$0` and resumes it. The fields L$1,
 * L$2 and L$5 keep a request, a provider and an iterator across suspension, and label records
 * where to resume. invokeSuspend stores the incoming result and re-enters fetch_0E7RQCE with this
 * object as the continuation.
 */
package com.obdenix.music.lyrics

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("LocalVariableName")
class `LrcLibLyricsProvider$fetch$1`(@kotlin.jvm.JvmField val `this$0`: com.obdenix.music.lyrics.KuGouLyricsProvider, completion: kotlin.coroutines.jvm.internal.ContinuationImpl?) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    @kotlin.jvm.JvmField public var `L$1`: com.obdenix.music.lyrics.LyricsRequest? = null
    @kotlin.jvm.JvmField public var `L$2`: com.obdenix.music.lyrics.KuGouLyricsProvider? = null
    @kotlin.jvm.JvmField public var `L$5`: kotlin.collections.Iterator<*>? = null
    @kotlin.jvm.JvmField public var label: kotlin.Int = 0
    @kotlin.jvm.JvmField public var result: kotlin.Any? = null
    override fun invokeSuspend(`$result`: kotlin.Result<kotlin.Any?>): kotlin.Any? = run<kotlin.Any?> {
        this.result = `$result`
        // The sign bit marks this call as a resumption of the suspended fetch.
        this.label = this.label or Int.MIN_VALUE
        val outcome = this.`this$0`.fetch_0E7RQCE(null, null, this)
        // COROUTINE_SUSPENDED is returned unchanged so the caller sees that fetch suspended again;
        // any other value is wrapped as a successful Result.
        if (outcome === COROUTINE_SUSPENDED) outcome else kotlin.Result.success(outcome)
    }
}
