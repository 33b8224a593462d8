/*
 * Runs one of several UI actions picked by the byte `value`, casting the stored `receiver` to
 * whatever type that branch needs. Branch 0 checks the InnerTubeXPlayer.audioExtractions counter;
 * others call backToMain, close or reset a PlaylistLinkImportViewModel, start a
 * RemoteHistoryMergeViewModel merge, or reset or abort a SyncViewModel. Because `value` is fixed
 * at construction, every call runs the same branch, and a receiver of the wrong type throws
 * ClassCastException only when invoked. Any value outside 0..19 goes to backToMain.
 */
package com.obdenix.music.video

import androidx.navigation.NavHostController
import com.obdenix.music.sync.SyncUiState
import com.obdenix.music.sync.SyncViewModel
import com.obdenix.music.ui.utils.backToMain
import com.obdenix.music.utils.InnerTubeXPlayer
import com.obdenix.music.viewmodels.LinkImportPhase
import com.obdenix.music.viewmodels.PlaylistLinkImportViewModel
import com.obdenix.music.viewmodels.RemoteHistoryMergeViewModel
import kotlinx.coroutines.flow.update

class InnerTubeVideoExtractorExtract2(
    private val `value`: Byte,
    private val `receiver`: Any,
) : Function0<Any> {
    /**
     * The return type is Any so Boolean and Unit results fit one signature; for example, value 0
     * returns true only while the counter is above zero.
     */
    override operator fun invoke(): Any =
        when (value.toInt()) {
            0 -> InnerTubeXPlayer.audioExtractions.get() > 0
            1 -> backToMain(`receiver` as NavHostController)
            2 -> backToMain(`receiver` as NavHostController)
            3 -> backToMain(`receiver` as NavHostController)
            4 -> backToMain(`receiver` as NavHostController)
            5 -> {
                (`receiver` as RemoteHistoryMergeViewModel).merger.launchRun(true)
                Unit
            }
            6 -> backToMain(`receiver` as NavHostController)
            7 -> (`receiver` as PlaylistLinkImportViewModel).close()
            8 -> {
                // Drop any running import and go back to the input step.
                val viewModel = `receiver` as PlaylistLinkImportViewModel
                viewModel.job?.cancel()
                // The job is cleared after cancelling, so later code reading `job` sees no running
                // import.
                viewModel.job = null
                // update applies the copy to the current state in one step: counters go to zero,
                // error and name are cleared, and editing is re-enabled.
                viewModel.mutableState.update {
                    it.copy(
                        phase = LinkImportPhase.INPUT,
                        total = 0,
                        processed = 0,
                        matched = 0,
                        importing = false,
                        added = 0,
                        failed = 0,
                        error = null,
                        playlistName = "",
                        unmatched = emptyList(),
                        skipped = 0,
                        canEdit = true,
                    )
                }
                Unit
            }
            9 -> (`receiver` as PlaylistLinkImportViewModel).close()
            10 -> backToMain(`receiver` as NavHostController)
            11 -> backToMain(`receiver` as NavHostController)
            12 -> backToMain(`receiver` as NavHostController)
            13 -> backToMain(`receiver` as NavHostController)
            14 -> (`receiver` as SyncViewModel).reset()
            15 -> {
                // Abort the sync: close the session's socket, stop the job and return to idle.
                val viewModel = `receiver` as SyncViewModel
                // The flag is set first, so it is already true when the socket close and job
                // cancellation take effect.
                viewModel.cancelled = true
                // runCatching keeps a failing close from skipping the job cancel and Idle reset
                // below.
                viewModel.session?.let { session -> runCatching { session.socket?.close() } }
                viewModel.job?.cancel()
                viewModel.mutableState.value = SyncUiState.Idle
                Unit
            }
            16 -> (`receiver` as SyncViewModel).reset()
            17 -> (`receiver` as SyncViewModel).reset()
            18 -> backToMain(`receiver` as NavHostController)
            19 -> backToMain(`receiver` as NavHostController)
            else -> backToMain(`receiver` as NavHostController)
        }
}
