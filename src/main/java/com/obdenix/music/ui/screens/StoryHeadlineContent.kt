/*
 * Holds arguments for StoryHeadline and passes them on when invoked, storing the two Int arguments
 * narrowed to Short and Byte.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.Composable

class StoryHeadlineContent(
    private val text: String,
    firstArg: Int,
    secondArg: Int,
    private val flag: Boolean,
) : @Composable () -> Unit {
    private val firstArg: Short

    private val secondArg: Byte

    init {
        // Narrowing keeps only the low bits, so out-of-range values come back changed: 200 stored
        // as a Byte returns as -56.
        this.firstArg = firstArg.toShort()
        this.secondArg = secondArg.toByte()
    }

    @Composable
    override fun invoke() {
        StoryHeadline(
            text,
            firstArg.toInt(),
            secondArg.toInt(),
            flag,
        )
    }
}
