/*
 * Wraps a downstream FlowCollector, reading a string preference from each emitted
 * MutablePreferences and forwarding it as an enum constant instead. The classId given at
 * construction selects which enum type the string is parsed as, and defaultValue stands in
 * whenever no constant can be produced.
 */
package com.obdenix.music

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.obdenix.music.constants.LoudnessLevel
import com.obdenix.music.ui.component.IconFamily
import com.obdenix.music.ui.screens.settings.LyricsPosition
import com.obdenix.music.ui.theme.CoverShadeLevel
import com.obdenix.music.ui.theme.UiStyle
import kotlinx.coroutines.flow.FlowCollector

class EnumPreferenceCollector(
    private val collector: FlowCollector<Any?>,
    private val key: Preferences.Key<String>,
    private val defaultValue: Enum<*>,
    private val classId: Byte,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every value emitted here must be MutablePreferences, or the cast throws
        // ClassCastException.
        val prefs = value as MutablePreferences
        // Null when the key is absent, which skips parsing and yields defaultValue.
        val str = prefs[key]
        // classId picks the enum type the stored name is parsed as; unknown names fall back to the default
        val result: Any? = str?.let {
            try {
                // Several ids share an enum type, and any id above 9 also parses as LoudnessLevel.
                when (classId) {
                    0.toByte() -> CoverShadeLevel.valueOf(it)
                    1.toByte() -> UiStyle.valueOf(it)
                    2.toByte() -> IconFamily.valueOf(it)
                    3.toByte() -> UiStyle.valueOf(it)
                    4.toByte() -> LyricsPosition.valueOf(it)
                    5.toByte() -> UiStyle.valueOf(it)
                    6.toByte() -> IconFamily.valueOf(it)
                    7.toByte() -> LyricsPosition.valueOf(it)
                    8.toByte() -> CoverShadeLevel.valueOf(it)
                    9.toByte() -> LoudnessLevel.valueOf(it)
                    else -> LoudnessLevel.valueOf(it)
                }
            } catch (_: IllegalArgumentException) {
                null
            }
        } ?: defaultValue
        // Never forwards null, because defaultValue is non-null.
        collector.emit(result)
    }
}
