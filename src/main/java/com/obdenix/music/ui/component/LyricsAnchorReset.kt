/*
 * Puts the lyric list back on its initial line for a given list of line timings, binding the
 * anchor to those timings so later row lookups accept it.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Job

class LyricsAnchorReset(
    private val isSynced: Boolean,
    private val initialLine: Int,
    private val anchorLine: MutableIntState,
    private val anchorFor: MutableState<List<Long>?>,
    private val lineTimes: List<Long>,
    private val selectedIndices: SnapshotStateList<Int>,
    private val flingJob: MutableState<Job?>,
    private val userManualOffset: MutableFloatState,
    private val scrollTargetIndex: MutableIntState,
    private val stateForTimes: MutableIntState,
    private val autoScroll: MutableState<Boolean>,
    private val lastPreviewTime: MutableLongState,
    private val selectionActive: MutableState<Boolean>,
) {
    fun run() {
        // Reset drag and scroll state for these line timings; auto-scroll, preview time and
        // selection reset only when the timings changed.
        flingJob.value?.cancel()
        userManualOffset.floatValue = 0f
        // Unsynced lyrics get no scroll target, marked by -1.
        scrollTargetIndex.intValue = if (isSynced) initialLine else -1
        anchorLine.intValue = initialLine
        // Recording lineTimes here is what lets LyricsDownloadCallback's row lookup use anchorLine
        // instead of falling back to the initial line.
        anchorFor.value = lineTimes
        // Timings are compared by hash code only, so two different lists with the same hash count
        // as unchanged and keep the current auto-scroll, preview time and selection.
        val times = lineTimes.hashCode()
        if (stateForTimes.intValue != times) {
            stateForTimes.intValue = times
            autoScroll.value = true
            lastPreviewTime.longValue = 0L
            OriginalLyricsKtExternalSyntheticLambda3(selectedIndices, selectionActive, 0)()
        }
    }
}
