package com.obdenix.music.ui.screens.settings

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.ui.component.Material3SettingsGroup
import com.obdenix.music.ui.component.Material3SettingsItem
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.utils.CsvImportSupport
import com.obdenix.music.viewmodels.BackupRestoreViewModel
import com.obdenix.music.viewmodels.CsvImportState
import com.obdenix.music.viewmodels.PlaylistLinkImportViewModel
import com.obdenix.music.viewmodels.RemoteHistoryMergeViewModel
import java.io.File
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Backup & restore: a backup to a picked file, a restore from one (asked first), the CSV playlist
 * import, the playlist import from a Spotify or Apple Music link, and the import of the YouTube
 * Music listening history.
 */
@Composable
fun BackupAndRestore(navController: NavController) {
    val context = LocalContext.current
    val viewModel: BackupRestoreViewModel = viewModel()
    val linkImport: PlaylistLinkImportViewModel = viewModel()
    val historyMerge: RemoteHistoryMergeViewModel = viewModel()
    val historyMergeUi by historyMerge.ui.collectAsState()
    val scope = rememberCoroutineScope()
    val message = remember { mutableStateOf<String?>(null) }
    val backupDone = stringResource(R.string.backup_create_success)
    val backupFailed = stringResource(R.string.backup_create_failed)
    val restoreFailed = stringResource(R.string.restore_failed)
    val noColumns = stringResource(R.string.import_csv_no_columns)

    val backupLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
        if (uri != null) scope.launch {
            val ok = withContext(Dispatchers.IO) { viewModel.backup(context, uri) }
            message.value = if (ok) backupDone else backupFailed
        }
    }

    val showRestoreDialog = remember { mutableStateOf(false) }
    val pendingUri = remember { mutableStateOf<Uri?>(null) }
    val pendingFile = remember { mutableStateOf<File?>(null) }
    val isLoading = remember { mutableStateOf(false) }
    val restoreLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            pendingUri.value = uri
            showRestoreDialog.value = true
        }
    }

    val showImportDialog = remember { mutableStateOf(false) }
    val importState = remember { mutableStateOf<CsvImportState?>(null) }
    val selectedUri = remember { mutableStateOf<Uri?>(null) }
    val columns = remember { mutableStateOf<CsvImportSupport.Columns?>(null) }
    val playlistName = remember { mutableStateOf("") }
    val isImporting = remember { mutableStateOf(false) }
    val isSyncing = remember { mutableStateOf(false) }
    val progress = remember { mutableIntStateOf(0) }
    val importedItems = remember { mutableStateListOf<CsvImportedItem>() }
    val failedItems = remember { mutableStateListOf<CsvFailedItem>() }
    val csvLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) scope.launch {
            val found = withContext(Dispatchers.IO) {
                runCatching {
                    context.contentResolver.openInputStream(uri)!!.bufferedReader().use { CsvImportSupport.detectColumns(BackupRestoreViewModel.readCsv(it.readText())) }
                }.getOrNull()
            }
            if (found == null) {
                message.value = noColumns
            } else {
                selectedUri.value = uri
                columns.value = found
                playlistName.value = uri.lastPathSegment.orEmpty().substringAfterLast('/').substringBeforeLast('.')
                importedItems.clear()
                failedItems.clear()
                progress.intValue = 0
                showImportDialog.value = true
            }
        }
    }
    val startImport = BackupAndRestoreLambda17(showImportDialog, importState, selectedUri, scope, isImporting, viewModel, context, importedItems, failedItems, progress, isSyncing)

    SettingsPage(stringResource(R.string.backup_restore), navController) {
        Material3SettingsGroup(title = stringResource(R.string.backup_restore), items = listOf(
            Material3SettingsItem(
                title = { Text(stringResource(R.string.action_backup)) },
                description = { Text(stringResource(R.string.action_backup_caption)) },
                onClick = { backupLauncher.launch("auralyst_${System.currentTimeMillis() / 1000}.backup") },
            ),
            Material3SettingsItem(
                title = { Text(stringResource(R.string.action_restore)) },
                description = { Text(stringResource(R.string.action_restore_caption)) },
                onClick = { restoreLauncher.launch(arrayOf("*/*")) },
            ),
            Material3SettingsItem(
                title = { Text(stringResource(R.string.history_merge_import)) },
                description = { Text(historyMergeUi.lastRun?.let { stringResource(R.string.history_merge_last_run, DateFormat.getDateTimeInstance().format(Date(it))) } ?: stringResource(R.string.history_merge_never)) },
                // Whether the merge is on: a run asked for here still needs it.
                trailingContent = { Icon(painterResource(if (historyMergeUi.switchOn) R.drawable.check else R.drawable.close), null, Modifier.size(16.dp)) },
                onClick = { historyMerge.merger.launchRun(true) },
            ),
        ))
        Material3SettingsGroup(title = stringResource(R.string.import_playlists), items = listOf(
            Material3SettingsItem(
                title = { Text(stringResource(R.string.import_csv)) },
                description = { Text(stringResource(R.string.import_csv_caption)) },
                onClick = { csvLauncher.launch(arrayOf("text/*", "application/csv")) },
                isEnabled = !isImporting.value,
            ),
            Material3SettingsItem(
                title = { Text(stringResource(R.string.import_from_spotify)) },
                description = { Text(stringResource(R.string.import_link_caption)) },
                onClick = BackupAndRestoreLambda7(linkImport, 0),
            ),
            Material3SettingsItem(
                title = { Text(stringResource(R.string.import_from_apple_music)) },
                description = { Text(stringResource(R.string.import_link_caption)) },
                onClick = BackupAndRestoreLambda7(linkImport, 1),
            ),
        ))
        if (isImporting.value) {
            Text(stringResource(R.string.importing_csv) + " (${progress.intValue})", Modifier.padding(horizontal = 24.dp))
            LinearProgressIndicator(Modifier.padding(horizontal = 24.dp))
        } else if (importState.value != null) {
            Text(stringResource(R.string.csv_import_result, importedItems.size, failedItems.size), Modifier.padding(horizontal = 24.dp))
            failedItems.forEach { item ->
                Text(stringResource(R.string.csv_import_failed_row, item.row + 1, "${item.title} ${item.artists}".trim()), Modifier.padding(horizontal = 24.dp))
            }
        }
        message.value?.let { Text(it, Modifier.padding(horizontal = 24.dp)) }
    }

    if (showRestoreDialog.value) {
        val dismiss = BackupAndRestoreLambda20(showRestoreDialog, pendingUri, pendingFile, isLoading)
        AlertDialog(
            onDismissRequest = dismiss,
            text = { Text(stringResource(R.string.restore_confirm)) },
            confirmButton = {
                TextButton(enabled = !isLoading.value, onClick = {
                    val uri = pendingUri.value ?: return@TextButton
                    isLoading.value = true
                    scope.launch {
                        // A restore that works restarts the app; one that fails leaves the page as it was.
                        if (!withContext(Dispatchers.IO) { viewModel.restore(context, uri) }) message.value = restoreFailed
                        dismiss()
                    }
                }) { Text(stringResource(R.string.action_restore)) }
            },
            dismissButton = { TextButton(onClick = dismiss) { Text(stringResource(R.string.cancel)) } },
        )
    }

    if (showImportDialog.value) {
        AlertDialog(
            onDismissRequest = { showImportDialog.value = false },
            title = { Text(stringResource(R.string.import_csv)) },
            text = {
                OutlinedTextField(playlistName.value, { playlistName.value = it }, label = { Text(stringResource(R.string.playlist_name)) }, singleLine = true)
            },
            confirmButton = {
                TextButton(enabled = playlistName.value.isNotBlank(), onClick = {
                    startImport(CsvImportState(playlistName.value.trim(), columns.value!!))
                }) { Text(stringResource(R.string.import_action)) }
            },
            dismissButton = { TextButton(onClick = { showImportDialog.value = false }) { Text(stringResource(R.string.cancel)) } },
        )
    }

    val linkState by linkImport.state.collectAsState()
    if (linkState.source != null) {
        PlaylistLinkImportDialog(linkImport) { playlistId: String ->
            linkImport.close()
            navController.navigate("local_playlist/$playlistId")
        }
    }
}
