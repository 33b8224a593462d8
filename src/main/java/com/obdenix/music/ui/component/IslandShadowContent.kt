/*
 * Holds the skin and expand-progress states along with the shape, motion flag, handoff value and
 * modifier, and on each invoke passes them in that order to IslandShadow without reading the
 * states itself.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

/** Composes [IslandShadow] with the captured arguments. */
internal class IslandShadowContent(
    private val skin: State<IslandGlassSkin?>,
    private val expanded: State<Float>,
    private val shape: IslandShape,
    private val motionActive: Boolean,
    private val handoff: Float,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IslandShadow(skin, expanded, shape, motionActive, handoff, modifier)
    }
}
