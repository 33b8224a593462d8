/*
 * Wraps a change callback so a first-change hook runs alongside the forwarded value: code 0
 * handles Float values, and any other code handles Boolean values.
 */
package com.obdenix.music.poster

import androidx.compose.runtime.MutableState

/**
 * Forwards each change to [onChange] and calls [onFirstChange] while [hasChanged] is still false.
 */
internal class PosterChangeLambda(
    private val classId: Byte,
	private val onFirstChange: () -> Unit,
	private val onChange: (Any?) -> Unit,
	private val hasChanged: MutableState<Boolean>,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (classId.toInt()) {
            // The Float path sets hasChanged itself, so onFirstChange runs once, before the first
            // forwarded value; two drags give one onFirstChange call and two onChange calls.
            0 -> {
                val v = value as Float
                if (!hasChanged.value) {
                    onFirstChange()
                    hasChanged.value = true
                }
                onChange(v)
            }

            else -> {
                // This path never sets hasChanged, so every true value arriving while the flag is
                // false calls onFirstChange again, after onChange; false values are only
                // forwarded.
                val v = value as Boolean
                onChange(v)
                if (v && !hasChanged.value) {
                    onFirstChange()
                }
            }
        }
    }
}
