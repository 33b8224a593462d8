/*
 * Writes a slider's Float value into one integer field of the captured config and stores the copy
 * in the shared config state. The classId chooses the field. Each case rounds the value with
 * roundToInt, so 12.5 becomes 13. It copies the snapshot config rather than the state's current
 * value.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.obdenix.music.ui.component.DynamicIslandConfig
import kotlin.math.roundToInt

internal class DynamicIslandSettingsLambda5(
  private val config: DynamicIslandConfig,
  private val state: MutableState<DynamicIslandConfig>,
  private val classId: Byte,
) : (Any?) -> Any {
  override fun invoke(p1: Any?): Any {
    when (this.classId) {
      0.toByte() -> {
        // A non-Float argument throws ClassCastException before the state is written.
        state.value = config.copy(width = (p1 as Float).roundToInt())
      }
      1.toByte() -> {
        state.value = config.copy(progressHeight = (p1 as Float).roundToInt())
      }
      2.toByte() -> {
        state.value = config.copy(glowIntensity = (p1 as Float).roundToInt())
      }
      3.toByte() -> {
        state.value = config.copy(height = (p1 as Float).roundToInt())
      }
      4.toByte() -> {
        state.value = config.copy(offsetX = (p1 as Float).roundToInt())
      }
      5.toByte() -> {
        state.value = config.copy(elevation = (p1 as Float).roundToInt())
      }
      6.toByte() -> {
        state.value = config.copy(roundness = (p1 as Float).roundToInt())
      }
      7.toByte() -> {
        state.value = config.copy(blur = (p1 as Float).roundToInt())
      }
      8.toByte() -> {
        state.value = config.copy(spacing = (p1 as Float).roundToInt())
      }
      9.toByte() -> {
        state.value = config.copy(backgroundAlpha = (p1 as Float).roundToInt())
      }
      // For example, 52f gives 52/15 ≈ 3.47, which rounds to 3 and stores 45, while 53f gives ≈
      // 3.53, which rounds to 4 and stores 60.
      10.toByte() -> {
        // Snaps to steps of 15
        state.value = config.copy(gradientAngle = ((p1 as Float) / 15f).roundToInt() * 15)
      }
      11.toByte() -> {
        state.value = config.copy(offsetY = (p1 as Float).roundToInt())
      }
      12.toByte() -> {
        state.value = config.copy(widthWithArt = (p1 as Float).roundToInt())
      }
      else -> {
        // Any id above 12 falls here and sets heightWithArt.
        state.value = config.copy(heightWithArt = (p1 as Float).roundToInt())
      }
    }

    return Unit
  }
}
