/*
 * Draws a LocalThumbnail with 12 dp rounded corners and the bare Modifier for the stored label and
 * two flags, as the content of a BoxWithConstraints. Both branches of invoke are the same apart
 * from the two boolean arguments, and each runs the same skip test first.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import com.obdenix.music.constants.DimensionsKt

// Thumbnail content for a BoxWithConstraints; variant 0 passes true/false, any other false/true.
class ItemsLambda75(
  private val label: String,
  private val flag: Boolean,
  private val flag2: Boolean,
  private val variant: Byte,
) : Function3<BoxWithConstraintsScopeImpl, Composer, Int, Unit> {
  override fun invoke(scope: BoxWithConstraintsScopeImpl, composer: Composer, changed: Int) {
    when (variant.toInt()) {
      0 -> {
        // Skipping is allowed only when bit 4 of `changed` is set and bit 0 is clear: changed = 16
        // masks to 0x10 and may skip, while 17 or 0 make the body run.
        val shouldRender = (changed and 0x11) != 16
        val skipBit = changed and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(skipBit, shouldRender)) {
          val spec = DimensionsKt.NavigationBarAnimationSpec
          val shape: RoundedCornerShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12.0f)
          LocalThumbnail(label, flag, flag2, shape, Modifier, true, false, 0.0f, gapComposer, 1769472)
        } else {
          gapComposer.skipToGroupEnd()
        }
      }
      else -> {
        // Every variant other than 0 takes this branch, with the same skip test as variant 0.
        val shouldRender = (changed and 0x11) != 16
        val skipBit = changed and 1
        val gapComposer = composer as GapComposer
        if (gapComposer.shouldExecute(skipBit, shouldRender)) {
          val spec = DimensionsKt.NavigationBarAnimationSpec
          val shape: RoundedCornerShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12.0f)
          LocalThumbnail(label, flag, flag2, shape, Modifier, false, true, 0.0f, gapComposer, 1769472)
        } else {
          gapComposer.skipToGroupEnd()
        }
      }
    }
  }
}
