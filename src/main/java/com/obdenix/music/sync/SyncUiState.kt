/*
 * Models the sync screen's states: idle, a running step with the PC's name, a finished merge with
 * an optional backup file, a failure, or a decline.
 */
package com.obdenix.music.sync

import java.io.File

sealed interface SyncUiState {
    data object Idle : SyncUiState
    data class Running(val step: SyncStep, val pcName: String) : SyncUiState
    data class Finished(val pcName: String, val summary: MergeSummary, val backup: File?) : SyncUiState
    data class Failed(val kind: SyncErrorKind, val detail: String?) : SyncUiState
    data class Declined(val pcName: String) : SyncUiState
}
