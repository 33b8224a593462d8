/*
 * Click handler with two actions, chosen by which constructor is used. The (scope, busyState,
 * resultState, context, title, body) order sets classId 0 and calls the share function. The
 * (scope, busyState, context, title, body, resultState) order sets classId 1 and launches a
 * coroutine in scope. Both constructors take the same types in a different order, so the argument
 * order alone selects the action.
 */
package com.obdenix.music.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import coil3.`RealImageLoader$execute$result$1`
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shares the recap (classId 0) or starts the background job unless one is already running (classId 1). */
class RecapScreenKtExternalSyntheticLambda6 : Function0<Unit> {
    @JvmField val classId: Byte
    @JvmField val scope: CoroutineScope
    @JvmField val busyState: MutableState<*>
    @JvmField val context: Context
    @JvmField val title: String
    @JvmField val body: String
    @JvmField val resultState: MutableState<*>

    constructor(
        scope: CoroutineScope,
        busyState: MutableState<*>,
        context: Context,
        title: String,
        body: String,
        resultState: MutableState<*>
    ) {
        classId = 1
        this.scope = scope
        this.busyState = busyState
        this.context = context
        this.title = title
        this.body = body
        this.resultState = resultState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                YouScreenKt.`RecapScreen$share`(scope, busyState, resultState, context, title, body)
            }
            else -> {
                // busyState must hold a Boolean; any other value makes the cast below throw
                // ClassCastException.
                val state = busyState as MutableState<Any?>
                if (!(state.value as Boolean)) {
                    // The flag is set before the launch, so a second tap while it is still true
                    // starts nothing; this code never clears it, which is left to the launched
                    // block.
                    state.value = true
                    val block = `RealImageLoader$execute$result$1`(context, title, body, state, resultState, null, 19)
                    // launch returns at once; the block runs in scope and receives both states,
                    // the context, title and body.
                    scope.launch(block = block as suspend CoroutineScope.() -> Unit)
                }
            }
        }
    }

    constructor(
        scope: CoroutineScope,
        busyState: MutableState<*>,
        resultState: MutableState<*>,
        context: Context,
        title: String,
        body: String
    ) {
        classId = 0
        this.scope = scope
        this.busyState = busyState
        this.resultState = resultState
        this.context = context
        this.title = title
        this.body = body
    }
}
