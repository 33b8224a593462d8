/*
 * Renders the body of the PC sync status as composable content: the class is a plain (Composer,
 * Int) function that forwards each call to one composable lambda. The lambda branches on classId
 * during composition. With 0 it treats the shared SyncUiState as Failed and shows a title plus one
 * message picked by the error kind. With any other value it treats the state as Running and shows
 * a spinner beside a message for the current step. The caller must pair classId with the matching
 * state subtype, because each branch casts the state without checking it first.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.auralyst.app.R
import com.obdenix.music.sync.SyncErrorKind
import com.obdenix.music.sync.SyncStep
import com.obdenix.music.sync.SyncUiState

/**
 * Composable content of the PC sync status: classId 0 shows a failed sync,
 * any other value the step of a running sync.
 */
class SyncSettingsLambda2(
    private val state: SyncUiState,
    private val classId: Byte
) : Function2<Composer, Int, Unit> {
    /**
     * Reads only the constructor's immutable state and classId, so what it shows changes only when
     * a new instance with a different state is passed in.
     */
    private val content: @Composable () -> Unit = {
        when (classId.toInt()) {
            0 -> {
                Text(text = stringResource(R.string.sync_pc_failed_title), style = MaterialTheme.typography.titleLarge)
                // The local shadows the field, and this cast throws ClassCastException if classId
                // 0 arrives with a state that is not Failed.
                val state = state as SyncUiState.Failed
                val kind = state.kind
                val detail = state.detail
                // The when is used as a value with no else branch, so every SyncErrorKind must
                // have a message here or the code does not compile.
                val text = when (kind) {
                    SyncErrorKind.BAD_CODE -> stringResource(R.string.sync_pc_err_bad_code)
                    SyncErrorKind.CONNECT_FAILED -> stringResource(R.string.sync_pc_err_connect)
                    SyncErrorKind.CLOSED_BY_PC -> stringResource(R.string.sync_pc_err_closed)
                    SyncErrorKind.TIMEOUT -> stringResource(R.string.sync_pc_err_timeout)
                    SyncErrorKind.VERSION -> stringResource(R.string.sync_pc_err_version)
                    // Only PC_ERROR and LOCAL put detail into their message, and a null detail is
                    // shown as "?".
                    SyncErrorKind.PC_ERROR -> stringResource(R.string.sync_pc_err_pc, detail ?: "?")
                    SyncErrorKind.PROTOCOL -> stringResource(R.string.sync_pc_err_protocol)
                    SyncErrorKind.LOCAL -> stringResource(R.string.sync_pc_err_local, detail ?: "?")
                    SyncErrorKind.NETWORK -> stringResource(R.string.sync_pc_err_network)
                    SyncErrorKind.PHONE_DECLINED -> stringResource(R.string.sync_pc_declined)
                }

                Text(text = text, style = MaterialTheme.typography.bodyLarge)
            }
            else -> {
                // Spinner and step text sit side by side with a 16dp gap, centred vertically
                // against each other.
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(modifier = Modifier.size(32.dp), strokeWidth = 3.dp)
                    // Same shadowing as in the failed branch; this cast throws if the state is not
                    // Running.
                    val state = state as SyncUiState.Running
                    val step = state.step
                    val pcName = state.pcName
                    Text(text = when (step) {
                        // CONNECTING is the only step that formats pcName into its text.
                        SyncStep.CONNECTING -> stringResource(R.string.sync_pc_step_connecting, pcName)
                        SyncStep.HANDSHAKE -> stringResource(R.string.sync_pc_step_handshake)
                        SyncStep.READING -> stringResource(R.string.sync_pc_step_reading)
                        SyncStep.SENDING -> stringResource(R.string.sync_pc_step_sending)
                        SyncStep.WAITING_PC -> stringResource(R.string.sync_pc_step_waiting)
                        SyncStep.BACKUP -> stringResource(R.string.sync_pc_step_backup)
                        SyncStep.APPLYING -> stringResource(R.string.sync_pc_step_applying)
                        SyncStep.FINISHING -> stringResource(R.string.sync_pc_step_finishing)
                    }, style = MaterialTheme.typography.bodyLarge)
                }
            }
        }
    }

    // A composable lambda compiles to a (Composer, Int) function that does its own skip check.
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
