package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.MutableFloatState
import kotlin.math.roundToInt

// Passes the slider's current value on, rounded to an int except in case 0
internal class DynamicIslandSettingsLambda48(
  private val `function`: (Any?) -> Any?,
  private val state: MutableFloatState,
  private val classId: Byte,
) : () -> Unit {
  /**
   * Cases 1 and any other id act the same. roundToInt rounds halves up, so 2.5f gives 3, and a NaN
   * value throws.
   */
  override fun invoke() {
    when (this.classId) {
      0.toByte() -> {
        `function`(state.floatValue)
      }
      1.toByte() -> {
        `function`(state.floatValue.roundToInt())
      }
      else -> {
        `function`(state.floatValue.roundToInt())
      }
    }
  }
}
