/*
 * Two small state readers picked by constructor argument order: (index, state) gives the distance
 * from index to the state's Int capped at 5, so index 2 and value 9 give 5; (state, index) tells
 * whether the state's Set contains index.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.State
import kotlin.math.abs
import kotlin.math.min

class LyricsActiveCount private constructor(
    private val kind: Int,
    private val index: Int,
    private val state: State<*>,
) : () -> Any {
    constructor(index: Int, state: State<*>) : this(0, index, state)

    constructor(state: State<*>, index: Int) : this(1, index, state)

    override fun invoke(): Any =
        when (kind) {
            0 -> min(abs(index - (state.value as Number).toInt()), 5)
            else -> (state.value as Set<*>).contains(index)
        }
}
