/*
 * Packs the arguments of one of four composable calls into a single Function2 so that call can be
 * run again later with the same values. Each constructor fixes `variant` together with the types
 * it stores in `receiver` and `payload`, and invoke casts them back by `variant`. The casts hold
 * only because no constructor mixes the types of two variants. Variants 0 to 2 pass their stored
 * `changed` back with the lowest bit set, while the string variant passes its stored Int as an
 * ordinary argument.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.text.selection.SimpleLayoutKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.RulerKt
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.Constraints
import com.obdenix.music.ui.screens.YouScreenKt

// Restart lambda shared by several composables; `variant` selects which one is recomposed.
@Suppress("UNCHECKED_CAST")
class ItemsLambda65 : Function2<Composer, Int, Unit> {
  constructor(scope: BoxWithConstraintsScopeImpl, enabled: Boolean, onClick: Function0<*>, changed: Int)  {
    this.variant = 0
    this.receiver = scope
    this.flag = enabled
    this.payload = onClick
    this.changed = changed
  }

  /**
   * Only zero versus nonzero survives of `defaults`: a mask of 2 makes `flag` true and reaches
   * SubcomposeLayout as 1.
   */
  constructor(modifier: Modifier, measurePolicy: Function2<*, *, *>, changed: Int, defaults: Int)  {
    this.variant = 2
    this.receiver = modifier
    this.payload = measurePolicy
    this.changed = changed
    this.flag = defaults != 0
  }

  /**
   * In this variant the `changed` field carries `value`, which invoke passes as RecapPillButton's
   * first argument; the flags for that call come from a constant instead.
   */
  constructor(label: String, value: Int, enabled: Boolean, onClick: Function0<*>, changed: Int)  {
    this.variant = 3
    this.receiver = label
    this.changed = value
    this.flag = enabled
    this.payload = onClick
  }

  constructor(isStartHandle: Boolean, direction: ResolvedTextDirection, manager: TextFieldSelectionManager, changed: Int)  {
    this.variant = 1
    this.flag = isStartHandle
    this.receiver = direction
    this.payload = manager
    this.changed = changed
  }

  private val variant: Byte
  private val receiver: Any?
  private val flag: Boolean
  private val payload: Any?
  private val changed: Int

  /**
   * Setting bit 0 of the stored flags before updateChangedFlags makes the repeated call run its
   * body instead of skipping.
   */
  override fun invoke(composer: Composer, changedArg: Int) {
    val defaults = if (flag) 1 else 0
    // Only the string constructor sets variant 3, and it lands in the else branch below.
    when (variant.toInt()) {
      0 -> {
        AlbumPlayButton(
          receiver as BoxWithConstraintsScopeImpl,
          defaults != 0,
          payload as Function0<Unit>,
          composer,
          Stack.updateChangedFlags(changed or 1)
        )
      }
      1 -> {
        SimpleLayoutKt.TextFieldSelectionHandle(
          defaults != 0,
          receiver as ResolvedTextDirection,
          payload as TextFieldSelectionManager,
          composer,
          Stack.updateChangedFlags(changed or 1)
        )
      }
      2 -> {
        RulerKt.SubcomposeLayout(
          receiver as Modifier,
          payload as Function2<SubcomposeMeasureScope, Constraints, MeasureResult>,
          composer,
          Stack.updateChangedFlags(changed or 1),
          defaults
        )
      }
      else -> {
        val updateChangedFlags = Stack.updateChangedFlags(385)
        YouScreenKt.RecapPillButton(
          changed,
          updateChangedFlags,
          composer,
          receiver as String,
          payload as Function0<Unit>,
          flag
        )
      }
    }
  }
}
