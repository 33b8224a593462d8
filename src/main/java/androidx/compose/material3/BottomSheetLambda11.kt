/*
 * Builds accessibility semantics for two unrelated call sites in one function object, and
 * [classId] decides what the six shared slots hold. Case 0 reads a SheetState and three labels. It
 * registers a dismiss action and then, depending on where the sheet rests, either an expand or a
 * collapse action, each launching its suspend call on the captured scope. Case 1 publishes a
 * volume float state as a spoken percentage and a 0..1 progress range. When enabled, it also lets
 * accessibility services set that volume, copying it into a second state and restarting a stored
 * job.
 */
package androidx.compose.material3

import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import com.auralyst.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Semantics block shared by two call sites, picked by [classId]:
 * 0 adds the sheet's dismiss/expand/collapse actions, 1 describes the volume slider.
 */
class BottomSheetLambda11 : Function1<Any?, Any?> {
  /**
   * Set only by the constructors, to 0 or 1; the casts in invoke depend on it matching the
   * constructor used, so a mismatch would fail with ClassCastException.
   */
  val classId: Byte

  val enabled: Boolean

  /**
   * Holds a SheetState in case 0 and Resources in case 1; the other Any? slots below are reused
   * the same way, with a different type per case.
   */
  val stateOrResources: Any?

  val dismissLabelOrVolume: Any?

  val expandLabelOrJobs: Any?

  val coroutineScope: CoroutineScope

  val collapseLabelOrFirstState: Any?

  val onDismissOrSecondState: Any?

  constructor(
    resources: Resources,
    volume: ParcelableSnapshotMutableFloatState,
    enabled: Boolean,
    jobs: Array<Job?>,
    coroutineScope: CoroutineScope,
    firstState: MutableState<*>,
    secondState: MutableState<*>
  ) {
    classId = 1
    stateOrResources = resources
    dismissLabelOrVolume = volume
    this.enabled = enabled
    expandLabelOrJobs = jobs
    this.coroutineScope = coroutineScope
    collapseLabelOrFirstState = firstState
    onDismissOrSecondState = secondState
  }

  /**
   * Sheet constructor for case 0; the three label strings become the names of the custom
   * accessibility actions.
   */
  constructor(
    enabled: Boolean,
    sheetState: SheetState,
    dismiss: String,
    expand: String,
    collapse: String,
    onDismiss: Function0<*>,
    coroutineScope: CoroutineScope
  ) {
    classId = 0
    this.enabled = enabled
    stateOrResources = sheetState
    dismissLabelOrVolume = dismiss
    expandLabelOrJobs = expand
    collapseLabelOrFirstState = collapse
    onDismissOrSecondState = onDismiss
    this.coroutineScope = coroutineScope
  }

  override fun invoke(arg: Any?): Any? {
    when (classId.toInt()) {
      0 -> {
        val sheetState = stateOrResources as SheetState
        val dismiss = dismissLabelOrVolume as String
        val expand = expandLabelOrJobs as String
        val collapse = collapseLabelOrFirstState as String
        val onDismiss = onDismissOrSecondState as Function0<*>
        val receiver = arg as SemanticsPropertyReceiver
        if (enabled) {
          receiver[SemanticsActions.Dismiss] = AccessibilityAction<() -> Boolean>(dismiss) {
            onDismiss.invoke()
            true
          }
          // Only one of expand or collapse is offered: a partially expanded sheet can go up,
          // otherwise collapse is added only if the anchors have a PartiallyExpanded position, so
          // a sheet without that anchor exposes dismiss alone.
          val currentValue = sheetState.currentValue
          val partiallyExpanded = SheetValue.PartiallyExpanded
          if (currentValue == partiallyExpanded) {
            receiver[SemanticsActions.Expand] = AccessibilityAction<() -> Boolean>(expand) {
              // The action returns true at once; the expand animation runs later in the launched
              // coroutine, not before the return.
              coroutineScope.launch { sheetState.expand() }
              true
            }
          } else if (sheetState.anchoredDraggableState.anchors.hasPositionFor(partiallyExpanded)) {
            receiver[SemanticsActions.Collapse] = AccessibilityAction<() -> Boolean>(collapse) {
              coroutineScope.launch { sheetState.partialExpand() }
              true
            }
          }
        }
        return Unit
      }
      else -> {
        val resources = stateOrResources as Resources
        val volume = dismissLabelOrVolume as ParcelableSnapshotMutableFloatState
        @Suppress("UNCHECKED_CAST")
        val jobs = expandLabelOrJobs as Array<Job?>
        @Suppress("UNCHECKED_CAST")
        val firstState = collapseLabelOrFirstState as MutableState<Float>
        @Suppress("UNCHECKED_CAST")
        val secondState = onDismissOrSecondState as MutableState<Boolean>
        val receiver = arg as SemanticsPropertyReceiver
        // Volume as a whole percentage for the spoken state description
        val percent = (volume.floatValue.coerceIn(0f, 1f) * 100f).roundToInt()
        // For a volume of 0.456 the percent is 46, and a volume above 1 is reported as 100 because
        // of the clamp.
        val description = resources.getString(R.string.auralys_volume_state, percent)
        receiver.stateDescription = description
        // The range info takes the raw value without the clamp used for the description, and 0
        // steps means a continuous range.
        receiver.progressBarRangeInfo = ProgressBarRangeInfo(volume.floatValue, 0f..1f, 0)
        // When disabled the node still reports its value but offers no SetProgress action.
        if (enabled) {
          receiver.setProgress { target ->
            val newVolume = target.coerceIn(0f, 1f)
            volume.floatValue = newVolume
            // The volume and firstState both receive the clamped target, so a requested 1.3 stores
            // 1.0 in each.
            firstState.value = newVolume
            // jobs[0] is a one-slot holder shared across calls; cancelling the previous job before
            // launching keeps at most one pending job there when setProgress fires repeatedly.
            jobs[0]?.cancel()
            jobs[0] = coroutineScope.launch { secondState.value = true }
            true
          }
        }
        return Unit
      }
    }
  }
}
