/*
 * Chooses which poster section composable to draw from classId, passing the same view model and
 * callback to whichever section is picked.
 */
package com.obdenix.music.poster

import androidx.compose.runtime.Composable

/** Recomposes one of the poster sections with its view model and callback. */
internal class PosterSectionLambda(
    private val classId: Byte,
    private val viewModel: PosterViewModel,
    private val callback: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Any code other than 0, 1 or 2, including negative bytes, falls through to PhotoSection.
        when (classId.toInt()) {
            0 -> PosterPicker(viewModel, callback)
            1 -> PosterEditor(viewModel, callback)
            2 -> StickerSection(viewModel, callback)
            else -> PhotoSection(viewModel, callback)
        }
    }
}
