package com.obdenix.music.utils

import android.webkit.ValueCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes [cont] when the web view delivers the evaluation result, but only while the
 * continuation is still active, so a late callback never completes it twice.
 */
internal class EvaluateCallback(
    private val cont: CancellableContinuation<String?>,
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // After a timeout the continuation is inactive, so the late value is dropped.
        if (cont.isActive) cont.resume(value)
    }
}
