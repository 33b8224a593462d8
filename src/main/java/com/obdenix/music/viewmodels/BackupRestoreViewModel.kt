package com.obdenix.music.viewmodels

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.models.toMediaMetadata
import com.obdenix.music.sync.SyncBackup
import com.obdenix.music.ui.screens.settings.CsvFailedItem
import com.obdenix.music.ui.screens.settings.CsvImportedItem
import com.obdenix.music.utils.CsvImportSupport
import com.obdenix.music.utils.DownloadExporter
import com.obdenix.music.utils.ExternalTrack
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDateTime
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import timber.log.Timber

/** The import dialog's choices: the new playlist's name and the CSV columns to read. */
data class CsvImportState(val playlistName: String, val columns: CsvImportSupport.Columns)

/**
 * Backup & restore: a backup is a zip of the settings file and song.db (the format of the sync's
 * safety backup); a restore puts them back and restarts the app. Also the CSV playlist import.
 */
class BackupRestoreViewModel(val database: MusicDatabase) : ViewModel() {

    /** Writes the backup to [uri]; false when it could not be written. */
    fun backup(context: Context, uri: Uri): Boolean = try {
        database.checkpoint()
        val db = database.backupSettingsTo(context)
        ZipOutputStream(context.contentResolver.openOutputStream(uri)!!.buffered()).use { zip ->
            settingsFile(context).takeIf { it.exists() }?.let { SyncBackup.addFile(zip, SETTINGS, it) }
            db?.let { SyncBackup.addFile(zip, SONG_DB, it) }
        }
        true
    } catch (e: Exception) {
        Timber.w(e, "backup failed")
        false
    }

    /**
     * Replaces the settings and song.db with those of the backup at [uri], then restarts the app,
     * whose database is closed for the copy. False when [uri] holds no song.db.
     */
    fun restore(context: Context, uri: Uri): Boolean {
        val dbFile = database.backupSettingsTo(context) ?: return false
        val staged = mutableMapOf<String, File>()
        var closed = false
        try {
            ZipInputStream(context.contentResolver.openInputStream(uri)!!.buffered()).use { zip ->
                generateSequence { zip.nextEntry }.filter { it.name == SETTINGS || it.name == SONG_DB }.forEach { entry ->
                    val temp = File(context.cacheDir, "restore-${entry.name}")
                    FileOutputStream(temp).use { zip.copyTo(it) }
                    staged[entry.name] = temp
                }
            }
            if (SONG_DB !in staged) return false
            database.checkpoint()
            database.close()
            closed = true
            // Gone before the copies, so a failed copy can't leave the old log beside the new file.
            for (suffix in listOf("-wal", "-shm")) File(dbFile.path + suffix).delete()
            staged.getValue(SONG_DB).copyTo(dbFile, overwrite = true)
            staged[SETTINGS]?.let { it.copyTo(settingsFile(context).apply { parentFile?.mkdirs() }, overwrite = true) }
        } catch (e: Exception) {
            Timber.w(e, "restore failed")
            if (!closed) return false
        } finally {
            staged.values.forEach(File::delete)
        }
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.let {
            context.startActivity(Intent.makeRestartActivityTask(it))
        }
        Process.killProcess(Process.myPid())
        return true
    }

    /**
     * Imports the CSV at [uri] as a new playlist: a row with a video id becomes that song, a row
     * without one is matched in the catalogue by title and artist; rows that give no song go to
     * [failedItems]. [progress] counts the rows read; [isSyncing] is on while rows are matched online.
     */
    suspend fun importCsv(
        context: Context,
        uri: Uri,
        importState: CsvImportState,
        importedItems: SnapshotStateList<CsvImportedItem>,
        failedItems: SnapshotStateList<CsvFailedItem>,
        progress: MutableIntState,
        isImporting: MutableState<Boolean>,
        isSyncing: MutableState<Boolean>,
    ) {
        try {
            val rows = context.contentResolver.openInputStream(uri)!!.bufferedReader().use { readCsv(it.readText()) }
            val columns = importState.columns
            val songs = mutableListOf<MediaMetadata>()
            (if (columns.hasHeader) rows.drop(1) else rows).forEachIndexed { index, row ->
                val title = row.getOrNull(columns.title).orEmpty().trim()
                val artists = CsvImportSupport.artistsOf(row.getOrNull(columns.artist).orEmpty())
                val videoId = row.getOrNull(columns.video)?.let(CsvImportSupport::videoIdOf)
                val song = when {
                    videoId != null -> MediaMetadata(videoId, title.ifEmpty { videoId }, artists.map { MediaMetadata.Artist(null, it) }, -1)
                    title.isNotEmpty() -> {
                        isSyncing.value = true
                        try {
                            DownloadExporter.match(ExternalTrack(title, artists))?.toMediaMetadata()
                        } finally {
                            isSyncing.value = false
                        }
                    }
                    else -> null
                }
                if (song == null) {
                    failedItems.add(CsvFailedItem(index, title, artists.joinToString(", ")))
                } else {
                    songs.add(song)
                    importedItems.add(CsvImportedItem(song.id, song.title, song.artists.joinToString(", ") { it.name }))
                }
                progress.intValue = index + 1
            }
            if (songs.isNotEmpty()) {
                val playlist = PlaylistEntity(name = importState.playlistName, isEditable = true, bookmarkedAt = LocalDateTime.now())
                database.delegate.runInTransaction {
                    songs.forEach(database::insert)
                    database.insert(playlist)
                    database.addSongsToPlaylist(Playlist(playlist, 0, emptyList()), songs.map { it.id to null }, false)
                }
            }
        } catch (e: Exception) {
            Timber.w(e, "csv import failed")
        } finally {
            isImporting.value = false
        }
    }

    private fun settingsFile(context: Context) = File(context.filesDir, "datastore/$SETTINGS")

    companion object {
        const val SETTINGS = "settings.preferences_pb"
        const val SONG_DB = "song.db"

        /** Rows of a CSV text: fields split on commas outside double quotes, "" inside quotes is a quote. */
        fun readCsv(text: String): List<List<String>> = text.lineSequence().filter { it.isNotBlank() }.map { line ->
            val fields = mutableListOf<String>()
            val field = StringBuilder()
            var quoted = false
            var i = 0
            while (i < line.length) {
                val c = line[i]
                when {
                    c == '"' && quoted && line.getOrNull(i + 1) == '"' -> { field.append('"'); i++ }
                    c == '"' -> quoted = !quoted
                    c == ',' && !quoted -> { fields.add(field.toString()); field.clear() }
                    else -> field.append(c)
                }
                i++
            }
            fields.add(field.toString())
            fields
        }.toList()
    }
}
