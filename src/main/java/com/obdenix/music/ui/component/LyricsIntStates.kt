package com.obdenix.music.ui.component

import androidx.compose.runtime.ParcelableSnapshotMutableIntState

/**
 * Wraps an array of snapshot int states; the array length never changes.
 */
class LyricsIntStates(
    val states: Array<ParcelableSnapshotMutableIntState>,
)
