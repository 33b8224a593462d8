/*
 * Builds two settings pages from the shared SettingsPage and Material3SettingsGroup pieces. The
 * backup and restore page keeps its whole flow in remembered Compose state. System file pickers
 * return a Uri, the slow work (writing or reading a backup, reading a CSV to find its columns)
 * runs on Dispatchers.IO through BackupRestoreViewModel, and results come back as a message line,
 * a confirmation dialog or an import dialog. The AI page reads and writes preferences through
 * rememberPreference and picks from the chosen provider which rows appear. Each text row owns a
 * remembered open flag that puts a TextSettingDialog into the composition, whose OK button hands
 * the typed text to AiSettingsTextSetter with that row's id.
 */
package com.obdenix.music.ui.screens.settings

import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import com.obdenix.music.constants.AiProviderKey
import com.obdenix.music.constants.AiSystemPromptKey
import com.obdenix.music.constants.DeeplApiKey
import com.obdenix.music.constants.DeeplFormalityKey
import com.obdenix.music.constants.OpenRouterApiKey
import com.obdenix.music.constants.OpenRouterBaseUrlKey
import com.obdenix.music.constants.OpenRouterModelKey
import com.obdenix.music.constants.TranslateLanguageKey
import com.obdenix.music.constants.TranslateModeKey
import com.obdenix.music.lyrics.LyricsTranslationHelper
import com.obdenix.music.utils.rememberPreference
import java.util.Locale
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
    // viewModel() is keyed by type, so these three calls give three separate view models that
    // outlive recomposition.
    val viewModel: BackupRestoreViewModel = viewModel()
    val linkImport: PlaylistLinkImportViewModel = viewModel()
    val historyMerge: RemoteHistoryMergeViewModel = viewModel()
    // Collected as state, so the merge row's last-run text and check icon recompose when the merge
    // view model's ui changes.
    val historyMergeUi by historyMerge.ui.collectAsState()
    val scope = rememberCoroutineScope()
    // One line under the groups, overwritten by each backup, restore or CSV result; null shows
    // nothing.
    val message = remember { mutableStateOf<String?>(null) }
    // The strings are resolved here because stringResource is composable and cannot be called
    // inside the launcher callbacks or coroutines below.
    val backupDone = stringResource(R.string.backup_create_success)
    val backupFailed = stringResource(R.string.backup_create_failed)
    val restoreFailed = stringResource(R.string.restore_failed)
    val noColumns = stringResource(R.string.import_csv_no_columns)

    // The suggested file name comes from the launch call in the backup row; a cancelled picker
    // gives a null uri and nothing happens.
    val backupLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
        if (uri != null) scope.launch {
            // The Boolean from backup picks which of the two messages is shown.
            val ok = withContext(Dispatchers.IO) { viewModel.backup(context, uri) }
            message.value = if (ok) backupDone else backupFailed
        }
    }

    val showRestoreDialog = remember { mutableStateOf(false) }
    val pendingUri = remember { mutableStateOf<Uri?>(null) }
    val pendingFile = remember { mutableStateOf<File?>(null) }
    val isLoading = remember { mutableStateOf(false) }
    // Picking a file does not restore anything yet: it only keeps the Uri and opens the
    // confirmation dialog.
    val restoreLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            pendingUri.value = uri
            showRestoreDialog.value = true
        }
    }

    // CSV import state: the picked Uri, the detected columns and the editable name feed the import
    // dialog, while progress and the two lists are filled during the import and read by the result
    // lines.
    val showImportDialog = remember { mutableStateOf(false) }
    val importState = remember { mutableStateOf<CsvImportState?>(null) }
    val selectedUri = remember { mutableStateOf<Uri?>(null) }
    val columns = remember { mutableStateOf<CsvImportSupport.Columns?>(null) }
    val playlistName = remember { mutableStateOf("") }
    // While true, the CSV row is disabled and a progress bar replaces the result lines.
    val isImporting = remember { mutableStateOf(false) }
    val isSyncing = remember { mutableStateOf(false) }
    val progress = remember { mutableIntStateOf(0) }
    val importedItems = remember { mutableStateListOf<CsvImportedItem>() }
    val failedItems = remember { mutableStateListOf<CsvFailedItem>() }
    val csvLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) scope.launch {
            // runCatching turns any exception, including the !! on a null stream or a failed read,
            // into a null result, which shows the no-columns message. The whole file is read into
            // memory as one string.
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
                // The default playlist name is the file name without folder or extension: a last
                // segment of "primary:Download/My List.csv" gives "My List". A missing segment
                // gives "", which keeps the import button disabled.
                playlistName.value = uri.lastPathSegment.orEmpty().substringAfterLast('/').substringBeforeLast('.')
                // Clearing the earlier results here stops a previous import's counts and failed
                // rows from mixing with the new run.
                importedItems.clear()
                failedItems.clear()
                progress.intValue = 0
                showImportDialog.value = true
            }
        }
    }
    // The import dialog's confirm button calls this with a CsvImportState made from the trimmed
    // name and the detected columns.
    val startImport = BackupAndRestoreLambda17(showImportDialog, importState, selectedUri, scope, isImporting, viewModel, context, importedItems, failedItems, progress, isSyncing)

    SettingsPage(stringResource(R.string.backup_restore), navController) {
        // The name for a new backup is the clock in whole seconds: 1234567 ms gives
        // "auralyst_1234.backup". The restore picker accepts any type. The merge row calls
        // launchRun(true) even while its switch is off.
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
        // The Spotify and Apple Music rows both pass linkImport to BackupAndRestoreLambda7, with 0
        // and 1 respectively.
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
        // The result lines appear only once importState is set and no import is running.
        if (isImporting.value) {
            Text(stringResource(R.string.importing_csv) + " (${progress.intValue})", Modifier.padding(horizontal = 24.dp))
            LinearProgressIndicator(Modifier.padding(horizontal = 24.dp))
        } else if (importState.value != null) {
            // The first value is the count of imported items and the second the count of failed
            // items.
            Text(stringResource(R.string.csv_import_result, importedItems.size, failedItems.size), Modifier.padding(horizontal = 24.dp))
            // row + 1 turns the zero-based row into the number a user sees. Title and artists are
            // joined and trimmed, so row 0 with title "Song" and blank artists reads as 1 and
            // "Song".
            failedItems.forEach { item ->
                Text(stringResource(R.string.csv_import_failed_row, item.row + 1, "${item.title} ${item.artists}".trim()), Modifier.padding(horizontal = 24.dp))
            }
        }
        message.value?.let { Text(it, Modifier.padding(horizontal = 24.dp)) }
    }

    if (showRestoreDialog.value) {
        // The same dismiss serves a tap outside, the Cancel button and the end of a restore.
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
                        // This runs after the failure message has been set, whichever way the
                        // restore went.
                        dismiss()
                    }
                }) { Text(stringResource(R.string.action_restore)) }
            },
            dismissButton = { TextButton(onClick = dismiss) { Text(stringResource(R.string.cancel)) } },
        )
    }

    // columns.value!! in the confirm button cannot be null here, because this dialog is only
    // opened after columns has been set. The name must be non-blank to confirm, and it is trimmed
    // first.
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
    // The link import dialog stays in the composition while the link view model's state has a
    // source.
    if (linkState.source != null) {
        // Once a playlist has been made, the import is closed and the app moves to that local
        // playlist, for example "local_playlist/42".
        PlaylistLinkImportDialog(linkImport) { playlistId: String ->
            linkImport.close()
            navController.navigate("local_playlist/$playlistId")
        }
    }
}

/**
 * AI translation: the service that translates the lyrics and what it needs, as the lyrics view
 * hands them to LyricsTranslationHelper: Google needs no key; DeepL its key and formality; any
 * other service is an OpenRouter-style chat model with a key, address, model, mode and prompt.
 */
@Composable
fun AiSettings(navController: NavController) {
    // Any stored provider other than "Google" or "DeepL" falls into the else branches, so it is
    // treated as an OpenRouter-style service.
    var provider by rememberPreference(AiProviderKey, "Google")
    // Defaults to the device's language code, such as "en" or "de".
    val language = rememberPreference(TranslateLanguageKey, Locale.getDefault().language)
    val deeplKey = rememberPreference(DeeplApiKey, "")
    var formality by rememberPreference(DeeplFormalityKey, "default")
    val apiKey = rememberPreference(OpenRouterApiKey, "")
    val baseUrl = rememberPreference(OpenRouterBaseUrlKey, "https://openrouter.ai/api/v1")
    val model = rememberPreference(OpenRouterModelKey, "openrouter/auto")
    var mode by rememberPreference(TranslateModeKey, "Literal")
    val prompt = rememberPreference(AiSystemPromptKey, "")
    val notSet = stringResource(R.string.not_set)
    // A key shows as up to 8 dots; a prompt as its first 60 characters.
    val masked = { key: String -> if (key.isEmpty()) notSet else "•".repeat(minOf(key.length, 8)) }
    // Changing provider rebuilds both groups below, so the rows of the services that are not
    // chosen disappear while their stored values remain.
    SettingsPage(stringResource(R.string.settings_ai), navController) {
        // Each pair holds the stored id on the left and the shown label on the right.
        Material3SettingsGroup(stringResource(R.string.ai_provider), choiceItems(provider, listOf(
            "Google" to stringResource(R.string.ai_provider_google_label), "DeepL" to "DeepL", "OpenRouter" to "OpenRouter",
        )) { provider = it })
        Material3SettingsGroup(stringResource(R.string.ai_translation), buildList {
            // The target language is always the first row and is shown as stored, e.g. "en".
            add(textSettingItem(R.string.ai_target_language, language, 0, language.value))
            when (provider) {
                "Google" -> {}
                "DeepL" -> add(textSettingItem(R.string.ai_api_key, deeplKey, 1, masked(deeplKey.value)))
                else -> {
                    // Masking by length: a 6-character key shows 6 dots, a 20-character key 8
                    // dots, and an empty key the not-set text.
                    add(textSettingItem(R.string.ai_api_key, apiKey, 2, masked(apiKey.value)))
                    add(textSettingItem(R.string.ai_base_url, baseUrl, 3, baseUrl.value))
                    // An empty model shows the not-set text instead of a blank line.
                    add(textSettingItem(R.string.ai_model, model, 3, model.value.ifEmpty { notSet }))
                    // A blank prompt shows the default label. A 75-character prompt shows its
                    // first 60 characters plus "…", while a prompt of exactly 60 characters shows
                    // no ellipsis.
                    add(textSettingItem(R.string.ai_system_prompt, prompt, 4,
                        if (prompt.value.isBlank()) stringResource(R.string.ai_system_prompt_default)
                        else prompt.value.take(60) + if (prompt.value.length > 60) "…" else ""))
                }
            }
        })
        // A third group only for the services that have one: formality for DeepL, literal or
        // transcribed mode for OpenRouter-style services, and nothing for Google.
        when (provider) {
            "Google" -> {}
            "DeepL" -> Material3SettingsGroup(stringResource(R.string.ai_deepl_formality), choiceItems(formality, listOf(
                "default" to stringResource(R.string.ai_deepl_formality_default),
                "more" to stringResource(R.string.ai_deepl_formality_more),
                "less" to stringResource(R.string.ai_deepl_formality_less),
            )) { formality = it })
            else -> Material3SettingsGroup(stringResource(R.string.ai_translation_mode), choiceItems(mode, listOf(
                "Literal" to stringResource(R.string.ai_translation_literal),
                "Transcribed" to stringResource(R.string.ai_translation_transcribed),
            )) { mode = it })
        }
    }
}

/**
 * A row showing [shown] whose click edits the text setting [value] in a dialog; [textSetterId] is
 * AiSettingsTextSetter's: 0 to 3 store the text as typed, 4 stores a blank or built-in prompt as empty.
 */
@Composable
private fun textSettingItem(@StringRes title: Int, value: MutableState<String>, textSetterId: Int, shown: String): Material3SettingsItem {
    // remember is tied to this call's place in the composition, so every row gets its own open
    // flag.
    val open = remember { mutableStateOf(false) }
    // While open, the dialog is emitted from here, during the building of the items list, not from
    // the row's own layout.
    if (open.value) TextSettingDialog(title, value, open, textSetterId)
    return Material3SettingsItem(
        title = { Text(stringResource(title)) },
        description = { Text(shown) },
        onClick = AiSettingsDialogSetter(open, 3),
    )
}

/**
 * The cast at the reset button treats the TextFieldValue state as MutableState<Any?>.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun TextSettingDialog(@StringRes title: Int, value: MutableState<String>, open: MutableState<Boolean>, textSetterId: Int) {
    // An id of 4 or more marks the system prompt: that gives a multi-line field, the built-in
    // starting text and a reset button. field is remembered inside this dialog, so each time the
    // dialog leaves the composition and comes back it starts again from the stored value.
    val isPrompt = textSetterId >= 4
    // The prompt starts from the built-in one while none is set, so that it can be edited from there.
    val field = remember { mutableStateOf(TextFieldValue(value.value.ifEmpty { if (isPrompt) LyricsTranslationHelper.DEFAULT_SYSTEM_PROMPT else "" })) }
    // A tap outside and Cancel both use AiSettingsDialogSetter with id 0.
    AlertDialog(
        onDismissRequest = AiSettingsDialogSetter(open, 0),
        title = { Text(stringResource(title)) },
        text = { OutlinedTextField(field.value, { field.value = it }, singleLine = !isPrompt) },
        confirmButton = {
            TextButton(onClick = { AiSettingsTextSetter(value, open, textSetterId.toByte())(field.value.text) }) {
                // Only the plain text of the field is passed, together with the id narrowed to a
                // Byte.
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            Row {
                // The reset button only exists for the prompt, and it passes the field's state to
                // AiSettingsStateSetter with id 7.
                if (isPrompt) TextButton(onClick = { AiSettingsStateSetter(field as MutableState<Any?>, 7)() }) {
                    Text(stringResource(R.string.ai_system_prompt_reset))
                }
                TextButton(onClick = AiSettingsDialogSetter(open, 0)) { Text(stringResource(R.string.cancel)) }
            }
        },
    )
}
