/*
 * Resumes ThemeEnumPreferenceFlow.collect by storing the outcome and calling collect again with a
 * null collector and itself; the suppression permits subclassing the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.obdenix.music.ui.screens.settings

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AppearanceEnumPreference7Continuation(
    val flow: ThemeEnumPreferenceFlow,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the top bit is set here, so the low bits of label are kept.
        label = label or Int.MIN_VALUE
        return flow.collect(null, this)
    }
}
