/*
 * Wraps a MutableState for an enum preference. Reads return the wrapped state's current value, and
 * each assignment launches an EnumPreferenceWriter coroutine in the given scope with the context,
 * key and new value.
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
class `AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$16`(
    state: MutableState<Enum<*>>,
    val coroutineScope: CoroutineScope,
    val context: Context,
    val key: Preferences.Key<*>
) : MutableState<Enum<*>> {

    /**
     * Stored as read-only State, so this class never writes the wrapped value itself.
     */
    val state: State<Enum<*>> = state

    override fun component1(): Enum<*> = state.value

    override fun component2(): (Enum<*>) -> Unit {
        return StateSetter(13.toByte(), this) as (Enum<*>) -> Unit
    }

    override var value: Enum<*>
        get() = state.value
        set(value) {
            val onValueChange = EnumPreferenceWriter(
                context, key, value, null, 2.toByte()
            )
            // Each assignment starts its own coroutine, and earlier writes are neither cancelled
            // nor awaited here.
            coroutineScope.launch(block = onValueChange as suspend CoroutineScope.() -> Unit)
        }
}
