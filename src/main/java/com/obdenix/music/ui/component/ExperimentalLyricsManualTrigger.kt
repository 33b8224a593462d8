/*
 * Runs the translate action on every manual-trigger emission; collectLatest cancels an unfinished
 * run when a newer emission arrives.
 */
package com.obdenix.music.ui.component

import com.obdenix.music.lyrics.LyricsTranslationHelper
import kotlinx.coroutines.flow.collectLatest

class ExperimentalLyricsManualTrigger(
    private val action: ExperimentalLyricsTranslateAction,
) {
    suspend fun run() {
        LyricsTranslationHelper.manualTrigger.collectLatest { action.run() }
    }
}
