/*
 * Adapts a preference-backed state to MutableState<Enum<*>>: reads cast the wrapped state's value,
 * and writes launch an EnumPreferenceWriter in coroutineScope to store the new value under key
 * using context.
 */
package com.obdenix.music

import android.content.Context
import androidx.compose.animation.`VeilModifierNode$draw$veilColor$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.Preferences
import com.obdenix.music.ui.utils.EnumPreferenceWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EnumPreferenceState8(state: MutableState<*>, val coroutineScope: CoroutineScope, val context: Context, val key: Preferences.Key<*>) : MutableState<Enum<*>> {
    /**
     * Held as read-only State, so assigning value never updates it here; only the launched write
     * acts.
     */
    val state: State<*> = state

    override fun component1(): Enum<*> {
        // The cast throws ClassCastException if the wrapped value is not an enum.
        return state.value as Enum<*>
    }

    override fun component2(): (Enum<*>) -> Unit {
        return `VeilModifierNode$draw$veilColor$2`(13.toByte(), this)
    }

    override var value: Enum<*>
        get(): Enum<*> {
            return state.value as Enum<*>
        }
        set(value):Unit {
            val key = key
            val context = context
            val enumPreferenceWriter = EnumPreferenceWriter(context, key, value, null, 5)
            coroutineScope.launch(block = enumPreferenceWriter)
        }
}
