package com.obdenix.music.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Keeps the state of a suspended load call between resumptions.
class RecapPosterRendererLoadContinuation(
    private val exporter: DownloadExporter,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0

    // Value the call is resumed with.
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The high bit is set on top of the step number, so the step in the low bits is preserved.
        this.label = this.label or Int.MIN_VALUE
        return exporter.load(null, null, 0, this)
    }
}
