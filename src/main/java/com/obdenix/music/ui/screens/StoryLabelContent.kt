/*
 * Renders StoryLabel with the stored text and a value kept as a Byte, widened back to Int on each
 * invoke.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.Composable

class StoryLabelContent(
    value: Int,
    private val text: String,
) : @Composable () -> Unit {
    private val value: Byte

    init {
        // Values outside -128..127 wrap; 130 becomes -126.
        this.value = value.toByte()
    }

    @Composable
    override fun invoke() {
        StoryLabel(
            text,
            value.toInt(),
        )
    }
}
