/*
 * Wraps a read-only enum State as a MutableState whose writes go to the app's preferences
 * DataStore. Reads come straight from the wrapped state, and a write launches a coroutine that
 * stores the enum's name under the given key.
 */
package com.obdenix.music.ui.screens.search

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import com.obdenix.music.utils.dataStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SearchScreenEnumPreferenceState(
    private val state: State<Enum<*>>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val key: Preferences.Key<String>,
) : MutableState<Enum<*>> {
    override var value: Enum<*>
        get() = state.value
        set(value) {
            // Nothing is assigned locally. A read right after a set returns whatever the wrapped
            // state still holds, which can be the old enum until that state changes.
            coroutineScope.launch {
                context.dataStore.edit { it[key] = value.name }
            }
        }
    override fun component1() = state.value
    /**
     * The setter half of a destructured pair goes through value, so it also persists
     * asynchronously and does not update a local copy.
     */
    override fun component2(): (Enum<*>) -> Unit =
        { value = it }
}
