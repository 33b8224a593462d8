package com.obdenix.music.utils

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Keeps the state of a suspended share call between resumptions.
class RecapPosterRendererShareContinuation(
    private val exporter: DownloadExporter,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0

    /**
     * Held here so it survives between resumptions.
     */
    var context: Context? = null

    // Value the call is resumed with.
    var result: Any? = null

    /**
     * The resumed value is stored, and the high bit is added to the step before share runs again.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return exporter.share(null, null, null, this)
    }
}
