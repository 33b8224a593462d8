package com.obdenix.music.ui.screens.settings

import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.LocalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.ui.component.Material3SettingsGroup
import com.obdenix.music.ui.component.Material3SettingsItem
import com.obdenix.music.ui.component.painterResource

/** A history the privacy page clears: its label, the question asked first, and the clearing. */
private class HistoryClear(@StringRes val title: Int, @StringRes val confirm: Int, val clear: MusicDatabase.() -> Unit)

private val historyClears = listOf(
    HistoryClear(R.string.clear_search_history, R.string.clear_search_history_confirm) { clearSearchHistory() },
    HistoryClear(R.string.clear_listen_history, R.string.clear_listen_history_confirm) { clearListenHistory() },
    HistoryClear(R.string.clear_recognition_history, R.string.clear_recognition_history_confirm) { clearRecognitionHistory() },
)

/** Privacy: clearing the search, listening and recognition histories of song.db, each after a confirmation. */
@Composable
fun PrivacySettings(navController: NavController) {
    val database = LocalDatabase.current
    var asking by rememberSaveable { mutableStateOf<Int?>(null) }
    SettingsPage(stringResource(R.string.settings_privacy), navController) {
        Material3SettingsGroup(
            title = stringResource(R.string.privacy_history),
            items = historyClears.mapIndexed { index, entry ->
                Material3SettingsItem(
                    icon = painterResource(R.drawable.delete_history),
                    title = { Text(stringResource(entry.title)) },
                    onClick = { asking = index },
                )
            },
        )
    }
    val entry = asking?.let(historyClears::get) ?: return
    AlertDialog(
        onDismissRequest = { asking = null },
        text = { Text(stringResource(entry.confirm)) },
        confirmButton = {
            TextButton(onClick = {
                asking = null
                database.query(entry.clear)
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = { TextButton(onClick = { asking = null }) { Text(stringResource(android.R.string.cancel)) } },
    )
}
