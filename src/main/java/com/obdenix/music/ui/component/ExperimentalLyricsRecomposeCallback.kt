/*
 * Recomposition callback that calls VolumeMath.ExperimentalLyrics again with the captured
 * arguments and the composer it is given.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import com.obdenix.music.viewmodels.LyricsSourceViewModel
import com.obdenix.music.viewmodels.LyricsViewModel

class ExperimentalLyricsRecomposeCallback(
    private val kind: Int,
    private val onBack: () -> Unit,
    private val modifier: Modifier,
    private val showLyrics: Boolean,
    private val source: LyricsPlayheadSource,
    private val model: LyricsViewModel,
    private val sourceModel: LyricsSourceViewModel,
    private val changedFlags: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        // The stored changed flags are ORed with 1 and passed through updateChangedFlags before
        // use; the incoming int argument plays no part.
        val flags = Stack.updateChangedFlags(changedFlags or 1)
        VolumeMath.ExperimentalLyrics(
            onBack,
            modifier,
            showLyrics,
            source,
            model,
            sourceModel,
            p1,
            flags,
        )
    }
}
