/*
 * Three callbacks share two floats and one captured object, and [classId] is set by whichever
 * constructor built the instance. Case 0 writes the sheet's drag anchors from the layout and sheet
 * heights. Case 1 places a child horizontally at a fraction of a width. Any other value sets a
 * layer's alpha by mixing the two floats with a state's clamped value.
 */
package androidx.compose.material3

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable
import com.obdenix.music.ui.component.mix
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/** Lambdas taking one captured object and two floats, picked by [classId]. */
class BottomSheetLambda14 : Function1<Any?, Any?> {
  val classId: Byte

  val start: Float

  val stop: Float

  val target: Any?

  constructor(start: Float, stop: Float, state: Transition<*>.TransitionAnimationState<*, *>) {
    classId = 2
    this.start = start
    this.stop = stop
    target = state
  }

  constructor(layoutHeight: Float, sheetState: SheetState, sheetHeight: Float) {
    classId = 0
    start = layoutHeight
    target = sheetState
    stop = sheetHeight
  }

  constructor(placeable: Placeable, maxWidth: Float, fraction: Float) {
    classId = 1
    target = placeable
    start = maxWidth
    stop = fraction
  }

  override fun invoke(arg: Any?): Any? {
    when (classId.toInt()) {
      0 -> {
        val sheetState = target as SheetState
        val config = arg as DraggableAnchorsConfig<*>
        val layoutHeight = start
        val sheetHeight = stop
        // Hidden is anchored at the layout height on every call of this case, fully below the
        // visible area.
        config.at(layoutHeight, SheetValue.Hidden)
        val partiallyExpanded = SheetValue.PartiallyExpanded
        if (sheetState.enabledValues.contains(partiallyExpanded)) {
          val deterministic = sheetState.isBottomSheetPartiallyExpandedDeterministicEnabled
          // With layout 1000 and sheet 800 (not deterministic), 800 > 500 puts PartiallyExpanded
          // at 500; a deterministic sheet of 300 puts it at 1000 - min(500, 300) = 700; a
          // non-deterministic sheet of 300 gets no partial anchor.
          if (deterministic || sheetHeight > layoutHeight / 2.0f) {
            config.at(
              layoutHeight - (if (deterministic) min(layoutHeight / 2.0f, sheetHeight) else layoutHeight / 2.0f),
              partiallyExpanded
            )
          }
        }
        // A zero-height sheet gets no Expanded anchor, and a sheet taller than the layout is
        // clamped to offset 0.
        if (sheetHeight != 0f) {
          config.at(max(0f, layoutHeight - sheetHeight), SheetValue.Expanded)
        }
        return Unit
      }
      1 -> {
        val placeable = target as Placeable
        val placementScope = arg as Placeable.PlacementScope
        with(placementScope) {
          // placeRelative mirrors x in right-to-left layouts; a width of 400 with a fraction of
          // 0.25 gives x 100.
          placeable.placeRelative((start * stop).roundToInt(), 0)
        }
        return Unit
      }
      else -> {
        val state = target as State<*>
        val layer = arg as GraphicsLayerScope
        // The state value is read as any Number and clamped to 0..1 before mixing, so it must not
        // be null or non-numeric.
        layer.alpha = mix(start, stop, (state.value as Number).toFloat().coerceIn(0f, 1f))
        return Unit
      }
    }
  }
}
