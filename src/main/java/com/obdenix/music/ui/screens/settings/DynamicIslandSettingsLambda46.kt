/*
 * Copies one config, one accent color and one dark flag into both island UI states, so the two
 * stay in step. The fields are set in pairs, and the method returns Unit.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.ui.graphics.Color
import com.obdenix.music.ui.component.DynamicIslandConfig
import com.obdenix.music.ui.component.DynamicIslandUiState

internal class DynamicIslandSettingsLambda46(
  private val state: DynamicIslandUiState,
  private val config: DynamicIslandConfig,
  private val state1: DynamicIslandUiState,
  private val appAccent: Color,
  private val dark: Boolean,
) : () -> Any {
  override fun invoke(): Any {
    state.config = config
    state1.config = config
    state.appAccent = appAccent
    state1.appAccent = appAccent
    state.dark = dark
    state1.dark = dark
    return Unit
  }
}
