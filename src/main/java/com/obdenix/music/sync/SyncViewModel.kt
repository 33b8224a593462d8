/*
 * Runs one sync with a PC and publishes its progress as a state flow for the UI. start parses the
 * invite URI and builds the engine, backup and session over files in the app's files directory. It
 * then runs the session on a background coroutine. Both the session's step callback and the final
 * outcome write the shared state. start does nothing while a run is in the Running state.
 */
package com.obdenix.music.sync

import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SyncViewModel(
    private val context: Context,
    private val database: MusicDatabase,
) : ViewModel() {

    private val _state = MutableStateFlow<SyncUiState>(SyncUiState.Idle)
    val state: StateFlow<SyncUiState> = _state.asStateFlow()

    private var job: Job? = null
    private var session: SyncSession? = null
    @Volatile private var cancelled = false

    /**
     * A running sync is left untouched; a finished, failed or declined result goes back to Idle.
     */
    fun reset() {
        if (_state.value !is SyncUiState.Running) _state.value = SyncUiState.Idle
    }

    fun start(uri: String) {
        // A second start during a run returns here, so no second job or session is created.
        if (_state.value is SyncUiState.Running) return
        // Validate the invite before entering Running.
        val invite = try {
            parse(uri)
        } catch (e: SyncException) {
            // A bad invite fails at once with no detail message.
            _state.value = SyncUiState.Failed(e.kind, null)
            return
        }
        val pcName = invite.pcName
        cancelled = false
        _state.value = SyncUiState.Running(SyncStep.CONNECTING, pcName)

        val app = context.applicationContext
        val store = RoomSyncStore(database)
        val engine = SyncEngine(
            store,
            SyncStateStore(File(app.filesDir, "sync_state.json")),
            { System.currentTimeMillis() },
        )
        val backup = SyncBackup(
            File(app.filesDir, "sync_backup"),
            { RoomSyncStore(database).fullSnapshot() },
            File(app.filesDir, "datastore/settings.preferences_pb"),
            { System.currentTimeMillis() },
            { database.backupSettingsTo(app) },
        )
        // The step callback only replaces the step while the state is still Running, so a late
        // step report does not overwrite a final state.
        val sess = SyncSession(
            engine,
            { backup.create() },
            ::connectAttempts,
            deviceName(),
        ) { step ->
            if (_state.value is SyncUiState.Running) _state.value = SyncUiState.Running(step, pcName)
        }
        session = sess
        job = viewModelScope.launch(Dispatchers.Default) {
            val result = try {
                sess.run(invite)
            } catch (e: SyncException) {
                SyncOutcome(pcName, e.kind, e.message)
            }
            // No error gives Finished, and the summary is asserted non-null there. PHONE_DECLINED
            // gives Declined, and every other kind gives Failed with its detail.
            _state.value = when (result.error) {
                null -> SyncUiState.Finished(invite.pcName, result.summary!!, result.backupFile)
                SyncErrorKind.PHONE_DECLINED -> SyncUiState.Declined(invite.pcName)
                else -> SyncUiState.Failed(result.error, result.detail)
            }
        }
    }

    /**
     * Closes the session's socket when the ViewModel is cleared, and any exception from close is
     * swallowed.
     */
    override fun onCleared() { runCatching { session?.socket?.close() } }

    /**
     * Joins manufacturer and model with a space, drops null or blank parts, and keeps at most 60
     * characters.
     */
    private fun deviceName(): String =
        listOf(Build.MANUFACTURER, Build.MODEL)
            .filter { !it.isNullOrBlank() }.joinToString(" ").take(60)
}
