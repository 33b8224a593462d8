/*
 * Stores a flag, an object and an Int so that one of three composable calls can be run again
 * later. Variant 0 calls ActiveCoverChip, variant 1 calls BackHandler, and any other variant calls
 * Choice.
 */
package com.obdenix.music.ui.component

import androidx.compose.material3.internal.Icons
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import com.obdenix.music.widget.AuralysWidgetConfigActivityKt

// Restart lambda shared by several composables; `variant` selects which one is recomposed.
@Suppress("UNCHECKED_CAST")
class ItemsLambda70 : Function2<Composer, Int, Unit> {
  /**
   * Fixes variant 2 and stores `value` in the `changed` field, which becomes Choice's first
   * argument; Choice's flags come from a constant instead.
   */
  constructor(selected: Boolean, value: Int, onClick: Function0<*>, changed: Int)  {
    this.variant = 2
    this.flag = selected
    this.changed = value
    this.payload = onClick
  }

  /**
   * The caller picks `variant`, and `payload` must match it, a Modifier for 0 and a function for
   * any other value, or the cast in invoke throws.
   */
  constructor(flag: Boolean, payload: Any?, changed: Int, variant: Byte)  {
    this.variant = variant
    this.flag = flag
    this.payload = payload
    this.changed = changed
  }

  private val variant: Byte
  private val flag: Boolean
  private val changed: Int
  private val payload: Any?

  override fun invoke(composer: Composer, changedArg: Int) {
    when (variant.toInt()) {
      0 -> {
        ActiveCoverChip(flag, payload as Modifier, composer, Stack.updateChangedFlags(changed or 1))
      }
      1 -> {
        Icons.Filled.BackHandler(Stack.updateChangedFlags(changed or 1), composer, payload as Function0<Unit>, flag)
      }
      else -> {
        AuralysWidgetConfigActivityKt.Choice(
          changed,
          Stack.updateChangedFlags(385),
          composer,
          payload as Function0<Unit>,
          flag
        )
      }
    }
  }
}
