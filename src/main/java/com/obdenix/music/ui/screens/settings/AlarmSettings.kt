/*
 * Lets the user list, add, edit, switch on or off and delete music alarms. AlarmSettingsSection
 * loads the list once from MusicAlarmScheduler into a state. It then sends every change as a
 * function from the old list to the new one to reloadAlarms in a coroutine, together with a
 * per-section Mutex and that state. AlarmEditorDialog edits a local draft and only hands it back
 * through onSave, which the section merges by id. AlarmTimePickerDialog puts the chosen hour and
 * minute into that draft.
 */
package com.obdenix.music.ui.screens.settings

import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.db.entities.Song
import com.obdenix.music.playback.alarm.MusicAlarmEntry
import com.obdenix.music.playback.alarm.MusicAlarmScheduler
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.utils.reloadAlarms
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * The music alarms: one row per alarm (time, song, on/off, delete) and an add button opening
 * [AlarmEditorDialog]. Every change is saved and scheduled at once. With [showPermissionHint] a
 * row asks for the exact-alarm permission while the system withholds it.
 */
@Composable
fun AlarmSettingsSection(showPermissionHint: Boolean, songs: List<Song> = emptyList()) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered, so the same Mutex serves every change made while this section stays composed.
    val mutex = remember { Mutex() }
    // The list is loaded only at first composition; afterwards the state changes only through
    // reloadAlarms.
    val alarmsState = remember { mutableStateOf(MusicAlarmScheduler.load(context)) }
    val alarms by alarmsState
    var editing by remember { mutableStateOf<MusicAlarmEntry?>(null) }
    var adding by remember { mutableStateOf(false) }
    // A change is a transform of the list, not a finished list, so it applies to whatever list
    // reloadAlarms starts from.
    val update: ((List<MusicAlarmEntry>) -> List<MusicAlarmEntry>) -> Unit = { change ->
        scope.launch { reloadAlarms(context, mutex, change, alarmsState) }
    }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(stringResource(R.string.music_alarms), style = MaterialTheme.typography.titleMedium)
        // The !! throws if the system returns no AlarmManager.
        val alarmManager = context.getSystemService(android.app.AlarmManager::class.java)!!
        // canScheduleExactAlarms exists only from API 31 (S), so below that the hint never shows.
        // The check runs again on every recomposition.
        if (showPermissionHint && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
            TextButton(onClick = { context.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }) {
                AlarmSettingsSingleton(0)()
            }
        }
        if (alarms.isEmpty()) Text(stringResource(R.string.alarm_empty), style = MaterialTheme.typography.bodyMedium)
        alarms.forEach { entry ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { editing = entry }, modifier = Modifier.weight(1f)) {
                    Column(Modifier.fillMaxWidth()) {
                        // Two-digit padding: hour 7 and minute 5 show as "07:05".
                        Text("%02d:%02d".format(entry.hour, entry.minute), style = MaterialTheme.typography.headlineSmall)
                        // Shows the song's title when it is in songs, otherwise the raw songId,
                        // otherwise the no-song text. With the default empty songs list, an alarm
                        // with a song shows its id.
                        Text(songs.firstOrNull { it.song.id == entry.songId }?.song?.title ?: entry.songId ?: stringResource(R.string.alarm_no_song))
                    }
                }
                // Only the entry with a matching id changes its enabled flag; the others are kept
                // as they are.
                Switch(checked = entry.enabled, onCheckedChange = { on -> update { list -> list.map { if (it.id == entry.id) it.copy(enabled = on) else it } } })
                // Deletes by id, so every entry sharing that id is removed.
                IconButton(onClick = { update { list -> list.filter { it.id != entry.id } } }) {
                    Icon(painterResource(R.drawable.delete), contentDescription = stringResource(R.string.alarm_delete), tint = MaterialTheme.colorScheme.error)
                }
            }
        }
        TextButton(onClick = { adding = true }) { AlarmSettingsSingleton(4)() }
    }
    // Adding passes a null entry, and editing passes the tapped one. onSave clears both flags,
    // then replaces the entry with the same id in place or appends a new one at the end.
    if (adding || editing != null) {
        AlarmEditorDialog(
            editing,
            songs,
            onDismiss = { adding = false; editing = null },
            onSave = { saved ->
                adding = false
                editing = null
                update { list -> if (list.any { it.id == saved.id }) list.map { if (it.id == saved.id) saved else it } else list + saved }
            },
        )
    }
}

/** Edits an alarm (a new one when [entry] is null): its time, its song and whether it repeats. */
@Composable
fun AlarmEditorDialog(entry: MusicAlarmEntry?, songs: List<Song>, onDismiss: () -> Unit, onSave: (MusicAlarmEntry) -> Unit) {
    // Keyed by entry, so editing a different alarm starts a fresh draft. A null entry starts from
    // MusicAlarmEntry()'s defaults.
    var draft by remember(entry) { mutableStateOf(entry ?: MusicAlarmEntry()) }
    var pickingTime by remember { mutableStateOf(false) }
    var songMenu by remember { mutableStateOf(false) }
    // OK always saves the alarm switched on, even if it was off before; dismissing drops the
    // draft.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(if (entry == null) R.string.alarm_new else R.string.alarm_edit)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = { pickingTime = true }) {
                    Text(stringResource(R.string.alarm_time) + "  %02d:%02d".format(draft.hour, draft.minute))
                }
                Box {
                    TextButton(onClick = { songMenu = true }) {
                        Text(stringResource(R.string.alarm_song) + ": " +
                            (songs.firstOrNull { it.song.id == draft.songId }?.song?.title ?: draft.songId ?: stringResource(R.string.alarm_no_song)))
                    }
                    DropdownMenu(expanded = songMenu, onDismissRequest = { songMenu = false }) {
                        // The first menu item clears the song; the others set the song id of the
                        // chosen song.
                        DropdownMenuItem(text = { Text(stringResource(R.string.alarm_no_song)) }, onClick = { draft = draft.copy(songId = null); songMenu = false })
                        songs.forEach { song ->
                            DropdownMenuItem(text = { Text(song.song.title) }, onClick = { draft = draft.copy(songId = song.song.id); songMenu = false })
                        }
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = draft.repeatDaily, onCheckedChange = { draft = draft.copy(repeatDaily = it) })
                    Text(stringResource(R.string.alarm_repeat_daily))
                }
            }
        },
        confirmButton = { TextButton(onClick = { onSave(draft.copy(enabled = true)) }) { Text(stringResource(R.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
    // The picker opens as a second dialog over the editor, starting from the draft's time.
    // Confirming writes the time into the draft and closes the picker.
    if (pickingTime) {
        AlarmTimePickerDialog(stringResource(R.string.alarm_time), draft.hour, draft.minute, { pickingTime = false }) { h, m ->
            draft = draft.copy(hour = h, minute = m)
            pickingTime = false
        }
    }
}

/** A 24-hour time picker in a dialog; [onConfirm] gets the hour and minute. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlarmTimePickerDialog(title: String, hour: Int, minute: Int, onDismiss: () -> Unit, onConfirm: (Int, Int) -> Unit) {
    // The state is seeded from the given time in 24-hour form; OK returns its hour and minute as
    // they stand.
    val state = rememberTimePickerState(hour, minute, is24Hour = true)
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { TimePicker(state) },
        confirmButton = { TextButton(onClick = { onConfirm(state.hour, state.minute) }) { Text(stringResource(R.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}
