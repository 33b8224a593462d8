/*
 * Wraps a state as a writable enum preference: reads return the wrapped state's value, and writes
 * save the enum's name under the key in DataStore rather than changing that state.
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

class `ThemeScreenKt$ThemeScreen$$inlined$rememberEnumPreference$2`(
  state: MutableState<Enum<*>>,
  private val scope: CoroutineScope,
  private val context: Context,
  private val key: Preferences.Key<String>,
) : MutableState<Enum<*>> {
  private val state: State<Enum<*>> = state

  override var value: Enum<*>
    get() = state.value
    set(value) {
      // The edit runs in a launched coroutine, so reading right after assigning can still return
      // the old value.
      scope.launch { context.dataStore.edit { it[key] = value.name } }
    }

  override fun component1(): Enum<*> = state.value

  override fun component2(): (Enum<*>) -> Unit = { value = it }
}
