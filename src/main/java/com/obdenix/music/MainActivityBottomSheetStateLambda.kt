/*
 * Wraps one BottomSheetState as a no-argument function whose behavior is fixed by classId when it
 * is built. Some branches answer a question about the sheet's position and return a Boolean or
 * Float. The others ask the sheet to expand or collapse and return Unit. Any classId above 11
 * collapses the sheet.
 */
package com.obdenix.music

import com.obdenix.music.ui.component.BottomSheetState

// Several small lambdas over one BottomSheetState, picked by classId.
class MainActivityBottomSheetStateLambda(val bottomSheetState: BottomSheetState, val classId: Byte) : () -> Any? {

    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> return bottomSheetState.isCollapsed || bottomSheetState.isDismissed
            1 -> {
                bottomSheetState.expandSoft()
                return Unit
            }
            // lowerBound is nullable here, and !! throws NullPointerException when the animatable
            // has no lower bound.
            2 -> return bottomSheetState.value == bottomSheetState.animatable.lowerBound!!
            3 -> return bottomSheetState.value == bottomSheetState.collapsedBound
            4 -> return bottomSheetState.value == bottomSheetState.animatable.upperBound
            5 -> {
                val animatable = bottomSheetState.animatable
                // Gives how far the sheet sits between collapsedBound and the upper bound. For
                // example, with upper 800, collapsed 100 and value 450, remaining is 350 and the
                // result is 1 - 350/700 = 0.5. It is 0 at collapsedBound and 1 at the upper bound.
                val remaining = animatable.upperBound!!.value - animatable.value.value + 0f
                return 1f - remaining / (animatable.upperBound!!.value - bottomSheetState.collapsedBound.value + 0f)
            }
            6 -> {
                bottomSheetState.collapseSoft()
                return Unit
            }
            7 -> return bottomSheetState.progress > 0.02f
            8 -> return bottomSheetState.isExpanded
            9 -> return bottomSheetState.isExpanded
            10 -> {
                bottomSheetState.expandSoft()
                return Unit
            }
            11 -> {
                bottomSheetState.expandSoft()
                return Unit
            }
            else -> {
                bottomSheetState.collapseSoft()
                return Unit
            }
        }
    }
}
