/*
 * Resets related state when invoked: flag turns false, items is emptied in place and target
 * becomes null. Every id, including unlisted ones, runs these same three writes in this order.
 */
package com.obdenix.music.ui.screens.playlist

import androidx.compose.runtime.MutableState

class ClearPlaylistAction(
    private val items: MutableList<Any?>,
    private val flag: MutableState<Boolean>,
    private val target: MutableState<Any?>,
    private val classId: Byte,
) : () -> Unit {

    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                flag.value = false
                items.clear()
                target.value = null
            }
            1 -> {
                flag.value = false
                items.clear()
                target.value = null
            }
            else -> {
                flag.value = false
                items.clear()
                target.value = null
            }
        }
    }
}
