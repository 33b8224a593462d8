/*
 * Wraps a call to DynamicIslandPreview as a parameterless composable, passing on the two pill
 * states, the config, the precomputed scale, expanded width, horizontal shift and click handler
 * exactly as captured.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.Composable

import com.obdenix.music.ui.component.DynamicIslandConfig
import com.obdenix.music.ui.component.DynamicIslandUiState

internal class DynamicIslandSettingsLambda118(
    private val state: DynamicIslandUiState,
    private val state1: DynamicIslandUiState,
    private val config: DynamicIslandConfig,
    private val scale: kotlin.Float,
    private val expandedWidth: kotlin.Float,
    private val compactShiftX: kotlin.Float,
    private val onClick: () -> kotlin.Unit
) : @androidx.compose.runtime.Composable () -> kotlin.Unit {
    @Composable
    override fun invoke() {
        DynamicIslandPreview(state, state1, config, scale, expandedWidth, compactShiftX, onClick)
    }
}
