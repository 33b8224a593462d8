/*
 * Packs two unrelated callbacks into one function object chosen by kind: kind 0 reports whether
 * the offset playback position lies inside an indicator's gap window, and kind 1 copies a config,
 * accent color and dark flag into a DynamicIslandUiState and returns Unit.
 */
package com.obdenix.music.ui.component

import androidx.compose.ui.graphics.Color

class DynamicIslandLyricsUpdate private constructor(
    private val kind: Int,
    private val function: (() -> Any?)?,
    private val item: LyricsListItem?,
    private val offsetMs: Long,
    private val withGap: Boolean,
    private val state: DynamicIslandUiState?,
    private val config: DynamicIslandConfig?,
    private val accent: Color,
    private val dark: Boolean,
) : () -> Any? {
    constructor(
        state: DynamicIslandUiState,
        config: DynamicIslandConfig,
        accent: Color,
        dark: Boolean,
    ) : this(1, null, null, 0L, false, state, config, accent, dark)

    constructor(
        function: () -> Any?,
        offsetMs: Long,
        withGap: Boolean,
        item: LyricsListItem,
    ) : this(0, function, item, offsetMs, withGap, null, null, Color.Unspecified, false)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val position = (function!!.invoke() as Number).toLong() + offsetMs
                // withGap short-circuits, so when it is false the item is never cast and need not
                // be an Indicator.
                return withGap &&
                    (item as LyricsListItem.Indicator).let {
                        // The window closes 650 ms before gapEndMs: for a gap from 10000 to 12000,
                        // 11350 is the last position that returns true.
                        position >= it.gapStartMs && position <= it.gapEndMs - 650L
                    }
            }

            else -> {
                state!!.config = config!!
                state.appAccent = accent
                state.dark = dark
                return Unit
            }
        }
    }
}
