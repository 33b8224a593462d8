/*
 * Runs when the user confirms a CSV import. It closes the import dialog and stores the chosen
 * CsvImportState. If a file URI was picked, it starts BackupRestoreViewModel.importCsv on a
 * background dispatcher and hands over the shared lists and state holders, which importCsv can
 * fill with imported and failed items, progress and the importing and syncing flags.
 */
package com.obdenix.music.ui.screens.settings

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.obdenix.music.viewmodels.BackupRestoreViewModel
import com.obdenix.music.viewmodels.CsvImportState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BackupAndRestoreLambda17(
    val showImportDialog: MutableState<Boolean>,
    val importState: MutableState<CsvImportState?>,
    val selectedUri: MutableState<Uri?>,
    val coroutineScope: CoroutineScope,
    val isImporting: MutableState<Boolean>,
    val viewModel: BackupRestoreViewModel,
    val context: Context,
    val importedItems: SnapshotStateList<CsvImportedItem>,
    val failedItems: SnapshotStateList<CsvFailedItem>,
    val progress: MutableIntState,
    val isSyncing: MutableState<Boolean>,
) : (CsvImportState) -> Unit {
    override fun invoke(state: CsvImportState) {
        showImportDialog.value = false
        importState.value = state
        // With no selected URI, the dialog only closes and the state is stored, and isImporting
        // keeps its old value.
        selectedUri.value?.let { uri ->
            isImporting.value = true
            // isImporting is already true before this launch; clearing it is up to importCsv,
            // which gets the same holder.
            coroutineScope.launch(Dispatchers.Default) {
                viewModel.importCsv(
                    context = context,
                    uri = uri,
                    importState = state,
                    importedItems = importedItems,
                    failedItems = failedItems,
                    progress = progress,
                    isImporting = isImporting,
                    isSyncing = isSyncing,
                )
            }
        }
    }
}
