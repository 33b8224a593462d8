/*
 * Two single-float callbacks are chosen by [classId]. Case 0 sets a graphics layer's vertical
 * scale from the predictive-back scale pair, with a top-center pivot. Any other value adds four
 * grid items whose content lambda captures [amount].
 */
package androidx.compose.material3

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import com.obdenix.music.ui.screens.ChartsScreenItemLambda

/** Lambdas capturing a single float, picked by [classId]. */
class BottomSheetLambda18(val amount: Float, val classId: Byte) : Function1<Any?, Any?> {

  override fun invoke(arg: Any?): Any? {
    when (classId.toInt()) {
      0 -> {
        val graphicsLayer = arg as GraphicsLayerScope
        val scaleX = calculateSheetPredictiveBackScaleX(graphicsLayer, amount)
        val scaleY = calculateSheetPredictiveBackScaleY(graphicsLayer, amount)
        // Only scaleY is written, as scaleX divided by scaleY, and a zero divisor yields 1
        // instead.
        graphicsLayer.scaleY = if (scaleY == 0f) 1f else scaleX / scaleY
        graphicsLayer.transformOrigin = TransformOrigin(0.5f, 0f)
        return Unit
      }
      else -> {
        val content = arg as LazyGridIntervalContent
        content.items(4, itemContent = ChartsScreenItemLambda(amount))
        return Unit
      }
    }
  }
}
