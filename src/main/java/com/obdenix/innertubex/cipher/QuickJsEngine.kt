package com.obdenix.innertubex.cipher

import com.dokar.quickjs.QuickJs
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The JavaScript engine that runs the player's signature functions. The app creates the QuickJS
 * [runtime] on its own single thread at start; every evaluation runs on that thread.
 */
class QuickJsEngine {
    class Runtime(val js: QuickJs, val dispatcher: ExecutorCoroutineDispatcher)

    @Volatile
    var runtime: Runtime? = null

    /** Evaluates [script] and returns its value as text; fails when the runtime is not started yet. */
    suspend fun evaluate(script: String): String? {
        val rt = runtime ?: throw IllegalStateException("QuickJS runtime not started")
        return withContext(rt.dispatcher) { rt.js.evaluate<Any?>(script)?.toString() }
    }
}
