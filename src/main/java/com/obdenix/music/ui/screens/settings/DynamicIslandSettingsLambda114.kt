/*
 * Flips the shared state's expanded flag each time it is invoked, whatever the classId, so two
 * calls in a row restore the original value.
 */
package com.obdenix.music.ui.screens.settings

import com.obdenix.music.ui.component.DynamicIslandUiState

internal class DynamicIslandSettingsLambda114(
    private val state: DynamicIslandUiState,
    private val classId: Byte
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        when (classId) {
            0.toByte() -> {
                state.expanded = !state.expanded
            }
            else -> {
                state.expanded = !state.expanded
            }
        }
    }
}
