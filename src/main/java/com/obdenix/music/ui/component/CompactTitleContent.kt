/*
 * Holds the title text, its color, the wordmark flag, an alpha and a modifier, and on each invoke
 * passes them unchanged and in that order to CompactTitle.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Composes [CompactTitle] with the captured arguments. */
internal class CompactTitleContent(
    private val title: String,
    private val artTextColor: Color,
    private val showWordmark: Boolean,
    private val titleAlpha: Float,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CompactTitle(title, artTextColor, showWordmark, titleAlpha, modifier)
    }
}
