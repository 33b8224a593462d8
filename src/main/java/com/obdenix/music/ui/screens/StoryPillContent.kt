/*
 * Renders StoryPill with its text and a value kept as a Short, widened back to Int on invoke.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.Composable

class StoryPillContent(
    private val text: String,
    value: Int,
) : @Composable () -> Unit {
    private val value: Short

    init {
        // Values outside -32768..32767 wrap; 40000 becomes -25536.
        this.value = value.toShort()
    }

    @Composable
    override fun invoke() {
        StoryPill(
            text,
            value.toInt(),
        )
    }
}
