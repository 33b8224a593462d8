/*
 * Slop callback that consumes the pointer change and writes the over-slop distance into the shared
 * ref for the caller to apply.
 */
package com.obdenix.music.ui.component

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

class LyricsGestureConsume(
    private val ref: Ref.FloatRef,
    private val kind: Int,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, value: Float) {
        change.consume()
        ref.element = value
    }
}
