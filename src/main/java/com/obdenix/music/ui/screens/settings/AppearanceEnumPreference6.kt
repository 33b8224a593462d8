/*
 * Turns a read-only State<Enum<*>> into a MutableState: reads and destructuring return
 * state.value, and writes save the constant's name under key in the data store.
 */
package com.obdenix.music.ui.screens.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.obdenix.music.utils.dataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Enum preference state: reads come from the backing state, writes store the enum name in the data store.
class AppearanceEnumPreference6(
    val state: State<Enum<*>>,
    val coroutineScope: CoroutineScope,
    val context: Context,
    val key: Preferences.Key<String>,
) : MutableState<Enum<*>> {
    override var value: Enum<*>
        get() = state.value
        set(newValue: Enum<*>) {
            // The setter never touches state, so value keeps returning the old constant until
            // state itself changes; a failing edit surfaces in coroutineScope, not to the caller.
            coroutineScope.launch { context.dataStore.edit { settings -> settings[key] = newValue.name } }
        }

    override fun component1(): Enum<*> = state.value

    override fun component2(): (Enum<*>) -> Unit = { newValue: Enum<*> ->
        coroutineScope.launch { context.dataStore.edit { settings -> settings[key] = newValue.name } }
    }
}
