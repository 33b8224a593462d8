/*
 * One-argument callback that captures a single int and uses it in a way chosen by `$r8$classId`.
 * The uses are: setting a semantics traversal index, scheduling nested prefetch precompositions,
 * requesting or assigning focus, scaling an int by the value over five, handling a websocket
 * frame, or throwing an index error for a tag with no branch. The argument's expected type changes
 * with the tag, and a wrong type throws ClassCastException. One constructor is fixed to tag 1 and
 * the other takes any tag.
 */
package androidx.compose.material3

import androidx.collection.internal.Lock
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketDeflateExtension

/** Single-argument lambda capturing one int, with the behaviour selected by `$r8$classId`. */
class `TimePickerKt$$ExternalSyntheticLambda36` : Function1<Any?, Any?> {
    /**
     * Selects the branch. Values outside 0 to 10 reach the throwing branch.
     */
    @JvmField
    val `$r8$classId`: Byte
    /**
     * The captured int: an index, an offset base, a focus argument or a scale factor, depending on
     * the tag.
     */
    @JvmField
    val `f$0`: Int

    /**
     * Fixes tag 1 for prefetch. The list state parameter is not kept and only the index is stored.
     */
    constructor(state: LazyListState, index: Int) {
        this.`$r8$classId` = 1
        this.`f$0` = index
    }

    override fun invoke(obj: Any?): Any? {
        val b = this.`$r8$classId`
        val value = this.`f$0`
        when (b.toInt()) {
            0 -> {
                // The traversal index is the value plus one as a float, so 2 gives 3.0f.
                SemanticsPropertiesKt.setTraversalIndex(obj as SemanticsPropertyReceiver, value + 1.0f)
                return Unit
            }
            1 -> {
                val nestedPrefetchScopeImpl = obj as LazyLayoutPrefetchState.NestedPrefetchScopeImpl
                // Switches the current thread's snapshot to non-observable and restores it in one
                // statement, before the item count is read.
                val currentThreadSnapshot: Snapshot? = Lock.getCurrentThreadSnapshot()
                val readObserver = currentThreadSnapshot?.readObserver
                Lock.restoreNonObservable(currentThreadSnapshot, Lock.makeCurrentNonObservable(currentThreadSnapshot), readObserver)
                var itemCount = nestedPrefetchScopeImpl.nestedPrefetchItemCount
                // -1 means no explicit count was configured
                if (itemCount == -1) {
                    // A count of -1 becomes 2. With value 5, this schedules items 5 and 6.
                    itemCount = 2
                }
                // Schedules `itemCount` consecutive indices starting at the captured value. A
                // count of 3 from 5 schedules 5, 6 and 7, and a count of 0 schedules nothing.
                for (offset in 0 until itemCount) {
                    nestedPrefetchScopeImpl.schedulePrecomposition(value + offset)
                }
                return Unit
            }
            2 -> {
                SemanticsPropertiesKt.setTraversalIndex(obj as SemanticsPropertyReceiver, value + 1.0f)
                return Unit
            }
            // Tags 3, 4, 6 and 7 request focus with the captured value, and tag 5 assigns it. Each
            // returns the call's own result.
            3 -> return (obj as FocusTargetNode).requestFocus_3ESFkO8(value)
            4 -> return (obj as FocusTargetNode).requestFocus_3ESFkO8(value)
            5 -> return (obj as FocusTargetNode).assignFocus_3ESFkO8(value)
            6 -> return (obj as FocusTargetNode).requestFocus_3ESFkO8(value)
            7 -> return (obj as FocusTargetNode).requestFocus_3ESFkO8(value)
            // Integer math truncates toward zero: argument 10 with value 3 gives 6, and argument 7
            // with value 1 gives 1.
            8 -> return (obj as Int) * value / 5
            // Negated form of tag 8: argument 10 with value 3 gives -6, and argument 7 with value
            // 1 gives -1.
            9 -> return -value * (obj as Int) / 5
            // Passes the captured int and the frame to the deflate config helper and returns its
            // result.
            10 -> return WebSocketDeflateExtension.Config.`$r8$lambda$r25Z3fWS19QMRrnpdzbGNJdtd_g`(value, obj as Frame)
            else -> {
                // Every tag without a branch throws, and the message carries the captured int as
                // the index.
                throw IndexOutOfBoundsException("Collection doesn't contain element at index $value.")
            }
        }
    }

    /**
     * General constructor. The caller chooses any tag, and the int is stored as given.
     */
    constructor(classId: Byte, value: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = value
    }
}
