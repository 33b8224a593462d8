/*
 * Same pattern as its sibling: reads come from the wrapped state, and each assignment launches an
 * EnumPreferenceWriter for the key in the given scope without touching state directly.
 */
package com.obdenix.music

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import com.obdenix.music.ui.screens.search.StateSetter
import com.obdenix.music.ui.utils.EnumPreferenceWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Enum state backed by a preference; reads come from [state], writes are persisted asynchronously.
 */
@Suppress("unused")
class EnumPreferenceStateSecond<T : Enum<*>> constructor(
    private val state: MutableState<T>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val key: Preferences.Key<T>,
) : MutableState<T> {
    override var value: T
        get() = state.value
        set(value: T) {
            // Launches without waiting, so concurrent assignments may finish in any order.
            coroutineScope.launch(block = EnumPreferenceWriter(context, key, value, 4))
        }
    override operator fun component1(): T {
        return state.value
    }
    override operator fun component2(): (T) -> Unit {
        // Hands this wrapper to the returned setter rather than state.
        return StateSetter(12, this)
    }
}
