package com.obdenix.music.utils

import com.obdenix.music.viewmodels.RecapData
import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Keeps the state of a suspended create call between resumptions.
class RecapPosterRendererCreateContinuation(
    private val exporter: DownloadExporter,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0

    /**
     * Arguments are held here so they survive between resumptions.
     */
    var text: String? = null
    var songs: List<*>? = null
    var artists: List<*>? = null
    var context: Context? = null
    var recapData: RecapData? = null

    // Value the call is resumed with.
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The high bit is set on top of the step number, so the step kept in the low bits is
        // preserved across resumptions.
        this.label = this.label or Int.MIN_VALUE
        return exporter.create(null, null, null, this)
    }
}
