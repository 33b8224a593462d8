/*
 * Groups island position, offsets, configuration, accent, a nullable dark flag and icon family;
 * equality compares all seven fields.
 */
package com.obdenix.music.playback

import com.obdenix.music.ui.component.DynamicIslandConfig
import com.obdenix.music.ui.component.IconFamily

internal data class IslandPrefs(
  val x: Float,
  val y: Int,
  val xOffset: Int,
  val config: DynamicIslandConfig,
  val appAccent: Int,
  val dark: Boolean?,
  val iconFamily: IconFamily
)
