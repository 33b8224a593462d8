/*
 * Turns a settings control's new value into an updated island config and hands it to the callback
 * given at construction. The classId picks which field is set: each case casts the argument to
 * that field's type and copies the captured config with only that field changed. Because the
 * captured config is a snapshot, each call builds on it rather than on any later value. The method
 * returns Unit once the callback has run.
 */
package com.obdenix.music.ui.screens.settings

import com.obdenix.music.constants.DynamicIslandAnimation
import com.obdenix.music.constants.DynamicIslandButtonStyle
import com.obdenix.music.constants.DynamicIslandCompactContent
import com.obdenix.music.constants.DynamicIslandCoverShape
import com.obdenix.music.constants.DynamicIslandEqColor
import com.obdenix.music.constants.DynamicIslandEqStyle
import com.obdenix.music.constants.DynamicIslandGlowColor
import com.obdenix.music.constants.DynamicIslandLayout
import com.obdenix.music.constants.DynamicIslandLongPressAction
import com.obdenix.music.constants.DynamicIslandStyle
import com.obdenix.music.constants.DynamicIslandTapAction
import com.obdenix.music.ui.component.DynamicIslandConfig
import com.obdenix.music.ui.component.DynamicIslandPreset

// Applies a toggle or choice from the settings screen to a copy of the config
internal class DynamicIslandSettingsLambda16(
    private val `function`: (Any?) -> Any?,
    private val config: DynamicIslandConfig,
    private val classId: Byte,
) : (Any?) -> Any {
  /**
   * If the argument's type does not match the chosen case, the cast throws ClassCastException and
   * the callback is never called.
   */
  override fun invoke(p1: Any?): Any {
    // Id 1 takes a nullable preset, ids 0 and 2 to 8 take a Boolean from a switch, and ids 9 and
    // up take an enum value.
    when (this.classId) {
      0.toByte() -> {
        // Each Boolean case casts with as Boolean, so a null argument throws instead of counting
        // as false.
        `function`(config.copy(glowEnabled = p1 as Boolean))
      }
      1.toByte() -> {
        // A null preset skips the callback entirely, so the config stays as it was.
        val preset = p1 as DynamicIslandPreset?
        if (preset != null) {
          `function`(preset.applyTo(config))
        }
      }
      2.toByte() -> {
        `function`(config.copy(showCover = p1 as Boolean))
      }
      // Unchecking gives the expanded card the pill's current roundness as its own.
      3.toByte() -> {
        // -1 makes the expanded card follow the pill's roundness
        `function`(config.copy(expandedRoundness = if (p1 as Boolean) -1 else config.roundness))
      }
      4.toByte() -> {
        `function`(config.copy(showProgress = p1 as Boolean))
      }
      5.toByte() -> {
        `function`(config.copy(showTimestamps = p1 as Boolean))
      }
      6.toByte() -> {
        `function`(config.copy(showEqualizer = p1 as Boolean))
      }
      7.toByte() -> {
        `function`(config.copy(hapticFeedback = p1 as Boolean))
      }
      8.toByte() -> {
        `function`(config.copy(autoHide = p1 as Boolean))
      }
      9.toByte() -> {
        `function`(config.copy(style = p1 as DynamicIslandStyle))
      }
      10.toByte() -> {
        `function`(config.copy(glowColor = p1 as DynamicIslandGlowColor))
      }
      11.toByte() -> {
        `function`(config.copy(coverShape = p1 as DynamicIslandCoverShape))
      }
      12.toByte() -> {
        `function`(config.copy(compactContent = p1 as DynamicIslandCompactContent))
      }
      13.toByte() -> {
        `function`(config.copy(eqStyle = p1 as DynamicIslandEqStyle))
      }
      14.toByte() -> {
        `function`(config.copy(eqColor = p1 as DynamicIslandEqColor))
      }
      15.toByte() -> {
        `function`(config.copy(layout = p1 as DynamicIslandLayout))
      }
      16.toByte() -> {
        `function`(config.copy(buttonStyle = p1 as DynamicIslandButtonStyle))
      }
      17.toByte() -> {
        `function`(config.copy(tapAction = p1 as DynamicIslandTapAction))
      }
      18.toByte() -> {
        `function`(config.copy(longPressAction = p1 as DynamicIslandLongPressAction))
      }
      else -> {
        // Every classId above 18 lands here, so any unmatched id is treated as the animation
        // choice.
        `function`(config.copy(animation = p1 as DynamicIslandAnimation))
      }
    }

    return Unit
  }
}
