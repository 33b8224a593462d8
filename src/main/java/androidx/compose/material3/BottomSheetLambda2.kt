/*
 * Holds every argument of one BottomSheet call, so each invocation repeats that call with the
 * composer supplied at invocation time. The stored fields never change after construction.
 */
package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class BottomSheetLambda2(
  val modifier: Modifier,
  val sheetState: SheetState,
  val onDismissRequest: Function0<Unit>,
  val maxWidth: Float,
  val dragEnabled: Boolean,
  val dragHandle: Function2<Composer, Int, Unit>,
  val contentWindowInsets: Function2<Composer, Int, Unit>,
  val shape: Shape,
  val containerColor: Long,
  val contentColor: Long,
  val tonalElevation: Float,
  val content: ComposableLambdaImpl,
  changed: Int
) : Function2<Composer, Int, Unit> {

  /**
   * Arguments go to BottomSheet in the same order as the constructor declares them, so a new
   * parameter must be added at matching positions in both.
   */
  override fun invoke(composer: Composer, changed: Int) {
    BottomSheet(
      modifier,
      sheetState,
      onDismissRequest,
      maxWidth,
      dragEnabled,
      dragHandle,
      contentWindowInsets,
      shape,
      containerColor,
      contentColor,
      tonalElevation,
      content,
      composer,
      updateChangedFlags(1)
    )
  }
}
