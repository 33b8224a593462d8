/*
 * Compose MutableState whose reads come from the wrapped state while writes go, asynchronously, to
 * DataStore under key.
 */
package com.obdenix.music.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PreferenceState<T>(
    private val state: MutableState<T>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val key: Preferences.Key<T>,
) : MutableState<T> {
    override var value: T
        get() = state.value
        set(value) {
            // Leaves the wrapped state untouched, so reads still return the old value until state
            // changes elsewhere.
            coroutineScope.launch { context.dataStore.edit { it[key] = value } }
        }

    override fun component1(): T = state.value

    override fun component2(): (T) -> Unit = { value = it }
}
