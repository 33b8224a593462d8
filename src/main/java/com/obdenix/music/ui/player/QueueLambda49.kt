/*
 * Launches a QueueAction coroutine in the given scope and then shows a short toast built from the
 * shared float state. classId values 0, 1 and 2 are passed through as the action's third argument.
 * Every other id, negative ones included, passes 3.
 */
package com.obdenix.music.ui.player

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class QueueLambda49(
    private val scope: CoroutineScope,
    private val context: Context,
    private val format: String,
    private val state: ParcelableSnapshotMutableFloatState,
    private val classId: Byte,
) : () -> Any? {

    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                scope.launch(block = QueueAction(context, state, 0))
                // The format string must accept an integer, because the state is rounded with
                // roundToInt before formatting; 37.6 appears as 38. The literal 0 is Toast's short
                // duration.
                Toast.makeText(context, String.format(format, state.floatValue.roundToInt()), 0).show()
                return Unit
            }
            1 -> {
                scope.launch(block = QueueAction(context, state, 1))
                Toast.makeText(context, String.format(format, state.floatValue.roundToInt()), 0).show()
                return Unit
            }
            2 -> {
                scope.launch(block = QueueAction(context, state, 2))
                Toast.makeText(context, String.format(format, state.floatValue.roundToInt()), 0).show()
                return Unit
            }
            else -> {
                scope.launch(block = QueueAction(context, state, 3))
                Toast.makeText(context, String.format(format, state.floatValue.roundToInt()), 0).show()
                return Unit
            }
        }
    }
}
