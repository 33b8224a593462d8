/*
 * Packs two unrelated jobs into one object, chosen by which constructor runs. The first
 * constructor stores arguments that content() passes to StoryCover. The second stores a drag
 * animation, an item width and a State that invoke() turns into an Offset inside a layout Size.
 * Both modes share the same fields, so each method casts them to its own types. Only call the
 * method that matches the constructor used, or the casts throw.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp
import com.obdenix.music.ui.component.backdrop.catalog.utils.DampedDragAnimation

class CoverAndTabOffsetLambda : (Any?, Any?) -> Any? {
    private var classId: Int = 0
    private var target: Any? = null
    private var dimension: Float = 0f
    private var flag: Boolean = false
    private var extra: Any? = null

    constructor(
        source: String,
        coverSize: Float,
        flag: Boolean,
        modifier: Modifier,
    ) {
        classId = 0
        target = source
        dimension = coverSize
        this.flag = flag
        extra = modifier
    }

    constructor(
        fromStart: Boolean,
        animation: DampedDragAnimation,
        itemWidth: Float,
        state: State<Float>,
    ) {
        classId = 1
        flag = fromStart
        target = animation
        dimension = itemWidth
        extra = state
    }

    @Composable
    fun content() {
        // The stored float is wrapped as a Dp, so coverSize is taken as a value in dp.
        StoryCover(
            target as String,
            Dp(dimension),
            flag,
            extra as Modifier,
        )
    }

    override fun invoke(
        layoutSize: Any?,
        position: Any?,
    ): Any? {
        val animation = target as DampedDragAnimation
        @Suppress("UNCHECKED_CAST")
        val state = extra as State<Float>
        val size = layoutSize as Size
        val fromStart = flag
        val itemWidth = dimension
        // x lies animation.value plus a half item widths in from the start edge, or mirrored from
        // the right edge, then shifted by state.value. With value 2, itemWidth 40 and state 10, x
        // is 110 from the start, or 310 on a 400-wide layout. y is always half the height.
        return Offset(
            if (fromStart) {
                (animation.value + 0.5f) * itemWidth + state.value
            } else {
                size.width - (animation.value + 0.5f) * itemWidth +
                    state.value
            },
            size.height / 2f,
        )
    }
}
