/*
 * Copies QueueSwipeState.offset into the graphics layer's translationX each time the layer block
 * runs, so the row follows the swipe offset.
 */
package com.obdenix.music.ui.player

import androidx.compose.ui.graphics.GraphicsLayerScope

/** (GraphicsLayerScope) -> Unit — applies the current translationX. */
    class QueueSwipeTranslationApplier(private val state: QueueSwipeState) : (GraphicsLayerScope) -> Unit {
        override fun invoke(scope: GraphicsLayerScope) {
            scope.translationX = state.offset
        }
    }
