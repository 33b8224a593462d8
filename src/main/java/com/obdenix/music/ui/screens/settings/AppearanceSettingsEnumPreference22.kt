/*
 * Bridges a wrapped enum state and a preference write. value reads the wrapped state directly, and
 * every assignment launches a separate EnumPreferenceWriter coroutine with the context, key and
 * new enum in coroutineScope.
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
class `AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$22`(
    state: MutableState<Enum<*>>,
    val coroutineScope: CoroutineScope,
    val context: Context,
    val key: Preferences.Key<*>
) : MutableState<Enum<*>> {
    val state: State<Enum<*>> = state

    override fun component1(): Enum<*> = state.value

    override fun component2(): (Enum<*>) -> Unit {
        return StateSetter(17.toByte(), this) as (Enum<*>) -> Unit
    }

    /**
     * Assigning does not update the wrapped state, so the getter keeps returning the old enum
     * until that state changes.
     */
    override var value: Enum<*>
        get() = state.value
        set(value) {
            val onValueChange = EnumPreferenceWriter(
                context, key, value, null, 6.toByte()
            )
            // One coroutine per assignment; nothing here orders or cancels earlier writes.
            coroutineScope.launch(block = onValueChange as suspend CoroutineScope.() -> Unit)
        }
}
