/*
 * Wraps a Compose enum state so reads pass straight through to the wrapped state while assignments
 * are handed to an EnumPreferenceWriter for the key, launched in the given coroutine scope; the
 * setter never assigns state itself.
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
class EnumPreferenceState<T : Enum<*>> constructor(
    private val state: MutableState<T>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val key: Preferences.Key<T>,
) : MutableState<T> {
    override var value: T
        get() = state.value
        set(value: T) {
            // Assignment returns before the write runs, so reading value right after setting can
            // still give the previous enum.
            coroutineScope.launch(block = EnumPreferenceWriter(context, key, value, 3))
        }
    override operator fun component1(): T {
        return state.value
    }
    override operator fun component2(): (T) -> Unit {
        // The destructuring setter receives this wrapper rather than state.
        return StateSetter(11, this)
    }
}
