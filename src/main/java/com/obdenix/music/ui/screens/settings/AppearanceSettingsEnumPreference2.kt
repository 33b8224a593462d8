/*
 * Adapts a MutableState for an enum preference so that reads come from the wrapped state and each
 * write is handed to an EnumPreferenceWriter launched with the context, key and value.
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
class EnumPreferenceMutableState(
    state: MutableState<Enum<*>>,
    val coroutineScope: CoroutineScope,
    val context: Context,
    val key: Preferences.Key<*>
) : MutableState<Enum<*>> {
    val state: State<Enum<*>> = state

    override fun component1(): Enum<*> = state.value

    /**
     * Supports val (current, set) destructuring. The second value is a StateSetter built from a
     * fixed byte and this object, cast unchecked to a function type.
     */
    override fun component2(): (Enum<*>) -> Unit {
        return StateSetter(15.toByte(), this) as (Enum<*>) -> Unit
    }

    override var value: Enum<*>
        get() = state.value
        set(value) {
            val onValueChange = EnumPreferenceWriter(
                context, key, value, null, 4.toByte()
            )
            coroutineScope.launch(block = onValueChange as suspend CoroutineScope.() -> Unit)
        }
}
