/*
 * Wraps an enum MutableState so that reads pass straight through to the wrapped state, while each
 * write launches an EnumPreferenceWriter coroutine for the stored context and key, passing byte 2.
 */
package com.obdenix.music

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import com.obdenix.music.ui.utils.EnumPreferenceWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EnumPreferenceState12(
    private val state: MutableState<Enum<*>>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val key: Preferences.Key<*>,
) : MutableState<Enum<*>> {
    override var value: Enum<*>
        get() = state.value
        set(enumValue) {
            // Only persists the value; [state] is not written here.
            val context = this.context
            val key = this.key
            // launch returns at once, so the setter never waits for the write to finish, and each
            // assignment becomes its own job.
            coroutineScope.launch(block = EnumPreferenceWriter(context, key, enumValue, null, 2.toByte()))
        }

    override operator fun component1(): Enum<*> = state.value

    /**
     * The destructured setter goes through value, so it also launches the writer.
     */
    override operator fun component2(): (Enum<*>) -> Unit = { value = it }
}
