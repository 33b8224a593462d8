package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import kotlin.math.roundToInt

// Passes the slider's current value on, rounded to an int except in case 0
internal class DynamicIslandSettingsLambda48(
  private val `function`: (Any?) -> Any?,
  private val state: ParcelableSnapshotMutableFloatState,
  private val classId: Byte,
) : () -> Any {
  /**
   * Cases 1 and any other id act the same. roundToInt rounds halves up, so 2.5f gives 3, and a NaN
   * value throws.
   */
  override fun invoke(): Any {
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

    return Unit
  }
}
