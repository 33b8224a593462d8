/*
 * Routes one gesture callback argument to DynamicIslandActions, and classId picks the handler.
 */
package com.obdenix.music.ui.component

import androidx.compose.ui.geometry.Offset

class DynamicIslandActionLambda(
    private val actions: DynamicIslandActions,
    private val classId: Byte,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (classId) {
            // classId 0 expects a Boolean drag flag. Every other id expects an Offset, which is
            // only cast and then dropped, so a wrong argument type throws ClassCastException.
            0.toByte() -> actions.onSliderDrag(p1 as Boolean)
            1.toByte() -> {
                @Suppress("UNUSED_VARIABLE") val unused = p1 as Offset
                actions.onLongPress()
            }
            else -> {
                @Suppress("UNUSED_VARIABLE") val unused = p1 as Offset
                actions.onTap()
            }
        }
    }
}
