/*
 * Holds the cover bitmap, which may be null, the snapshot and card flags, the offset, the
 * intrinsic size and the base modifier, and on each invoke passes them in that order to
 * IslandCover.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap

/** Composes [IslandCover] with the captured arguments. */
internal class IslandCoverContent(
    private val cover: ImageBitmap?,
    private val snapshot: Boolean,
    private val drawCard: Boolean,
    private val activeOffset: Offset,
    private val intrinsicSize: Size,
    private val base: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IslandCover(cover, snapshot, drawCard, activeOffset, intrinsicSize, base)
    }
}
