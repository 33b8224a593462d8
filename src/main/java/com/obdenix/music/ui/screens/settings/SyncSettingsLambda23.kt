/*
 * Applies one value-change callback to a shared MutableState, choosing the update by classId.
 * Cases 0 to 11 write the incoming text or Boolean directly, with three exceptions: 1 toggles, 3
 * sets true, and 10 cleans up a pairing code. Every case from 12 up replaces the held
 * AuralysWidgetConfig with a copy that has one field changed, and any classId above 21 sets
 * controlPlayPause. Each cast expects the state and the value to have the types that case assumes,
 * and it throws otherwise.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.MutableState

import com.obdenix.music.widget.AuralysWidgetConfig

import java.util.Locale

import kotlin.math.roundToInt

/** Value-change callbacks of the sync and widget settings that write into [state]. */
class SyncSettingsLambda23(
    private val state: MutableState<Any?>,
    private val classId: Byte
) : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        when (classId.toInt()) {
            0 -> state.value = value as String
            // Ignores the incoming value and flips the stored Boolean.
            1 -> state.value = !(state.value as Boolean)
            2 -> state.value = value as String
            // Ignores the incoming value.
            3 -> state.value = true
            4 -> state.value = value as String
            5 -> state.value = value as Boolean
            6 -> state.value = value as Boolean
            7 -> state.value = value as Boolean
            8 -> state.value = value as String
            9 -> state.value = value as String
            10 -> {
                // Pairing code: upper case, letters and digits only, at most 8 characters
                val code = (value as String).uppercase(Locale.ROOT).filter { it.isLetterOrDigit() }
                // Trimming comes after filtering. For example, "ab-12 cd" becomes "AB12CD", and
                // "abcdefghij" keeps only "ABCDEFGH". Locale.ROOT keeps the case mapping the same
                // on every device locale.
                state.value = code.take(8)
            }
            11 -> state.value = value as String
            // The slider's Float is rounded to the nearest Int, with halves going up: 2.5 gives 3
            // and 2.4 gives 2. The same rounding applies to the four presentation fields below.
            12 -> state.value = (state.value as AuralysWidgetConfig).copy(presentationProgress = (value as Float).roundToInt())
            13 -> state.value = (state.value as AuralysWidgetConfig).copy(presentationLyrics = (value as Float).roundToInt())
            14 -> state.value = (state.value as AuralysWidgetConfig).copy(presentationSeek = (value as Float).roundToInt())
            15 -> state.value = (state.value as AuralysWidgetConfig).copy(presentationArtwork = (value as Float).roundToInt())
            16 -> state.value = (state.value as AuralysWidgetConfig).copy(presentationVolume = (value as Float).roundToInt())
            // The control toggles from here down each store the incoming Boolean in one field of
            // the copied config.
            17 -> state.value = (state.value as AuralysWidgetConfig).copy(controlShuffle = value as Boolean)
            18 -> state.value = (state.value as AuralysWidgetConfig).copy(controlRepeat = value as Boolean)
            19 -> state.value = (state.value as AuralysWidgetConfig).copy(controlLike = value as Boolean)
            20 -> state.value = (state.value as AuralysWidgetConfig).copy(controlPrevious = value as Boolean)
            21 -> state.value = (state.value as AuralysWidgetConfig).copy(controlNext = value as Boolean)
            else -> state.value = (state.value as AuralysWidgetConfig).copy(controlPlayPause = value as Boolean)
        }
    }
}
