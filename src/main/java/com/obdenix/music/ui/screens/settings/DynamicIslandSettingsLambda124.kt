/*
 * Copies a computed scale, expanded width and horizontal shift into the shared pill state and
 * resets the vertical shift to zero. Both classId branches write the same four fields, so the
 * result does not depend on classId.
 */
package com.obdenix.music.ui.screens.settings

import com.obdenix.music.ui.component.DynamicIslandUiState

internal class DynamicIslandSettingsLambda124(
    private val state: DynamicIslandUiState,
    private val scale: Float,
    private val expandedWidth: Float,
    private val compactShiftX: Float,
    private val classId: Byte
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        when (classId) {
            0.toByte() -> {
                state.scale = scale
                state.expandedWidth = expandedWidth
                state.compactShiftX = compactShiftX
                state.compactShiftY = 0f
            }
            else -> {
                state.scale = scale
                state.expandedWidth = expandedWidth
                state.compactShiftX = compactShiftX
                state.compactShiftY = 0f
            }
        }
    }
}
