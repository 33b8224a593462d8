/*
 * Exposes an enum preference as a MutableState whose reads come from a wrapped state and whose
 * writes are persisted asynchronously through MainActivityEnumPreferenceWriter in the given scope.
 */
package com.obdenix.music.ui.component

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.obdenix.music.MainActivityEnumPreferenceWriter

class EnumPreferenceState(
    private val state: MutableState<Enum<*>>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val key: Preferences.Key<String>,
) : MutableState<Enum<*>> {
    override var value: Enum<*>
        get() = state.value
        set(value) {
            coroutineScope.launch { MainActivityEnumPreferenceWriter(context, key, value) }
        }

    override operator fun component1(): Enum<*> = state.value

    override operator fun component2(): (Enum<*>) -> Unit = { value = it }
}
