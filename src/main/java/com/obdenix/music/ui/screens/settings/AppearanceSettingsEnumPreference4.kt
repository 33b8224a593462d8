/*
 * Wraps an enum state as MutableState. Getting value returns the wrapped state's value, and
 * setting value launches an EnumPreferenceWriter coroutine in coroutineScope holding the context,
 * key and new enum.
 */
package com.obdenix.music.ui.screens.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.Preferences
import com.obdenix.music.ui.screens.search.StateSetter
import com.obdenix.music.ui.utils.EnumPreferenceWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class `AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$4`(
    state: MutableState<Enum<*>>,
    val coroutineScope: CoroutineScope,
    val context: Context,
    val key: Preferences.Key<*>
) : MutableState<Enum<*>> {
    /**
     * Narrowed to State, so the wrapped value is only read here.
     */
    val state: State<Enum<*>> = state

    override fun component1(): Enum<*> = state.value

    override fun component2(): (Enum<*>) -> Unit {
        return StateSetter(19.toByte(), this) as (Enum<*>) -> Unit
    }

    /**
     * No direct assignment to the wrapped state; a read right after a set still returns the
     * previous enum.
     */
    override var value: Enum<*>
        get() = state.value
        set(value) {
            val onValueChange = EnumPreferenceWriter(
                context, key, value, null, 8.toByte()
            )
            coroutineScope.launch(block = onValueChange as suspend CoroutineScope.() -> Unit)
        }
}
