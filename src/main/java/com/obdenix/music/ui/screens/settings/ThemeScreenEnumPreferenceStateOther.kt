/*
 * Presents a state as a writable enum preference: the getter and component1 read the wrapped
 * state, while the setter and the function from component2 save the enum's name in DataStore.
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

class `ThemeScreenKt$ThemeScreen$$inlined$rememberEnumPreference$4`(
  state: MutableState<Enum<*>>,
  private val scope: CoroutineScope,
  private val context: Context,
  private val key: Preferences.Key<String>,
) : MutableState<Enum<*>> {
  private val state: State<Enum<*>> = state

  override var value: Enum<*>
    get() = state.value
    set(value) {
      // Nothing here updates the wrapped state, so a new value shows only once that state itself
      // changes.
      scope.launch { context.dataStore.edit { it[key] = value.name } }
    }

  override fun component1(): Enum<*> = state.value

  override fun component2(): (Enum<*>) -> Unit = { value = it }
}
