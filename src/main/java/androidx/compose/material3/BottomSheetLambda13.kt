/*
 * Gathers several one-float callbacks in one class: graphics layer setup, a frame-clock tick, a
 * drag gesture check, child placement and drawing. [classId] fixes how [target] is cast and what
 * [amount] means. Each case casts the invocation argument to the scope it expects and writes its
 * result into that scope or into the captured object. Only case 2 returns something other than
 * Unit, and it also updates its captured Ref. The two-argument constructor always yields case 2;
 * the other takes the case explicitly.
 */
package androidx.compose.material3

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.gestures.DraggableGestureConnection
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import com.obdenix.music.ui.component.BlurEffects
import com.obdenix.music.ui.component.BottomSheetState
import com.obdenix.music.ui.component.LyricDepth
import com.obdenix.music.ui.theme.CoverShade
import com.obdenix.music.ui.theme.drawCoverShade
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/** Lambdas taking one captured object and one float, picked by [classId]. */
class BottomSheetLambda13 : Function1<Any?, Any?> {
  /**
   * Any value above 5 falls through to the cover-shade drawing branch.
   */
  val classId: Byte

  val amount: Float

  val target: Any?

  constructor(skipPartiallyExpandedStateThresholdRatio: Float, fullyExpandedOnNextSwipe: Ref.BooleanRef) {
    classId = 2
    amount = skipPartiallyExpandedStateThresholdRatio
    target = fullyExpandedOnNextSwipe
  }

  constructor(target: Any?, amount: Float, classId: Byte) {
    this.classId = classId
    this.target = target
    this.amount = amount
  }

  override fun invoke(arg: Any?): Any? {
    when (classId.toInt()) {
      0 -> {
        val sheetState = target as SheetState
        val graphicsLayer = arg as GraphicsLayerScope
        val sheetTop = sheetState.anchoredDraggableState.offset
        val height = graphicsLayer.size.height
        // Skips the update while the offset is still NaN or the layer has no height, which would
        // otherwise divide by zero in the pivot below.
        if (!sheetTop.isNaN() && !height.isNaN() && height != 0f) {
          graphicsLayer.scaleX = calculateSheetPredictiveBackScaleX(graphicsLayer, amount)
          graphicsLayer.scaleY = calculateSheetPredictiveBackScaleY(graphicsLayer, amount)
          // The pivot y is a fraction of the layer height: an offset of 300 and a height of 600
          // give 1.5.
          graphicsLayer.transformOrigin = TransformOrigin(0.5f, (sheetTop + height) / height)
        }
        return Unit
      }
      1 -> {
        val transition = target as Transition<*>
        val frameTimeNanos = arg as Long
        // While seeking, frame ticks are ignored and the play time is left as it is.
        if (!transition.isSeeking) {
          // Long.MIN_VALUE marks a transition with no start time; the first frame becomes time
          // zero and marks the transition running.
          if (transition.startTimeNanos == Long.MIN_VALUE) {
            transition.startTimeNanos = frameTimeNanos
            transition.transitionState.isRunning = true
          }
          var playTime = frameTimeNanos - transition.startTimeNanos
          // amount divides elapsed time: with 2f, 100 ms of frames become 50 ms of play time. A
          // zero amount leaves elapsed time unscaled and passes true to onFrame.
          if (amount != 0f) {
            playTime = (playTime.toDouble() / amount).roundToLong()
          }
          transition.playTimeNanos = playTime
          transition.onFrame(playTime, amount == 0f)
        }
        return Unit
      }
      2 -> {
        val fullyExpandedOnNextSwipe = target as Ref.BooleanRef
        val connection = arg as DraggableGestureConnection
        val waiting = connection.gestureState == "waiting"
        val orientation = connection.orientation
        // Horizontal drags count up to 30 degrees, others between 30 and 90
        val inRange = if (orientation != null) {
          if (orientation == Orientation.Horizontal) amount <= 30f else amount > 30f && amount <= 90f
        } else {
          false
        }
        // The ref is ORed in, so once true it stays true. A horizontal drag with amount 20 while
        // waiting sets it, and this and every later call then return false.
        val result = fullyExpandedOnNextSwipe.element || (waiting && inRange)
        fullyExpandedOnNextSwipe.element = result
        return !result
      }
      3 -> {
        val bottomSheetState = target as BottomSheetState
        val graphicsLayer = arg as GraphicsLayerScope
        val progress = bottomSheetState.progress.coerceIn(0f, 1f)
        // The radius shrinks linearly with progress: amount 16 at density 2 gives 32 px at
        // progress 0, 16 px at 0.5 and 0 at 1.
        val shapeRadiusPx = graphicsLayer.density * amount * (1f - progress)
        graphicsLayer.shape = RoundedCornerShape(shapeRadiusPx, shapeRadiusPx, 0f, 0f)
        // Clipping is turned off only when progress is at or below 0.001.
        graphicsLayer.clip = progress > 0.001f
        return Unit
      }
      4 -> {
        val depth = target as LyricDepth
        val graphicsLayer = arg as GraphicsLayerScope
        val scale = depth.scale.value
        val combinedScale = depth.press.value * scale
        graphicsLayer.scaleX = combinedScale
        graphicsLayer.scaleY = combinedScale
        graphicsLayer.transformOrigin = TransformOrigin(amount, 0.5f)
        graphicsLayer.alpha = depth.alpha.value
        val blurDp = depth.blurDp.value
        // At 0.05 dp or below the blur is removed and ModulateAlpha compositing is used.
        if (blurDp > 0.05f) {
          // Radius is bucketed in half-pixel steps so effects can be reused
          var bucket = 1
          // At density 3 with blurDp 2 this gives 3 * 2 / 0.5 = 12, so bucket 12 and radius 6 px;
          // results below 1 fall back to bucket 1.
          val computed = (graphicsLayer.density * blurDp / 0.5f).toInt()
          if (computed >= 1) {
            bucket = computed
          }
          // The shared cache means each bucket's BlurEffect is built once and reused by every
          // layer that asks for the same bucket.
          val cache = BlurEffects.cache
          var effect = cache[bucket]
          if (effect == null) {
            val radius = bucket * 0.5f
            val created = BlurEffect(null, radius, radius, TileMode.Decal)
            cache[bucket] = created
            effect = created
          }
          graphicsLayer.renderEffect = effect
          graphicsLayer.compositingStrategy = CompositingStrategy.Auto
        } else {
          graphicsLayer.renderEffect = null
          graphicsLayer.compositingStrategy = CompositingStrategy.ModulateAlpha
        }
        return Unit
      }
      5 -> {
        val placeable = target as Placeable
        val placementScope = arg as Placeable.PlacementScope
        with(placementScope) {
          // Places the child at x = amount rounded, so 12.6 becomes 13, with y 0 and zIndex 0.
          placeable.place(amount.roundToInt(), 0, 0f)
        }
        return Unit
      }
      else -> {
        val shade = target as CoverShade
        val drawScope = arg as DrawScope
        // A NaN amount stands for the full draw height.
        drawCoverShade(drawScope, shade, if (amount.isNaN()) drawScope.size.height else amount)
        return Unit
      }
    }
  }
}
