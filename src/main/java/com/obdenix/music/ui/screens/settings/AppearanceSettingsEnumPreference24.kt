/*
 * Makes an enum preference usable as MutableState. Reads and the first destructured component come
 * from the wrapped state, while assignments launch an EnumPreferenceWriter coroutine with the
 * context, key and value.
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
class `AppearanceSettingsKt$AppearanceSettings$$inlined$rememberEnumPreference$24`(
    state: MutableState<Enum<*>>,
    val coroutineScope: CoroutineScope,
    val context: Context,
    val key: Preferences.Key<*>
) : MutableState<Enum<*>> {
    /**
     * Read-only view of the passed MutableState; this class never writes it.
     */
    val state: State<Enum<*>> = state

    override fun component1(): Enum<*> = state.value

    override fun component2(): (Enum<*>) -> Unit {
        return StateSetter(18.toByte(), this) as (Enum<*>) -> Unit
    }

    /**
     * The setter only launches a write, so a read right after it returns the previous enum.
     */
    override var value: Enum<*>
        get() = state.value
        set(value) {
            val onValueChange = EnumPreferenceWriter(
                context, key, value, null, 7.toByte()
            )
            coroutineScope.launch(block = onValueChange as suspend CoroutineScope.() -> Unit)
        }
}
