package com.obdenix.music.utils

import android.content.Context
import com.obdenix.innertube.YouTube
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Song
import com.obdenix.music.playback.alarm.MusicAlarmEntry
import com.obdenix.music.playback.alarm.MusicAlarmScheduler
import com.obdenix.music.viewmodels.RecapArtist
import com.obdenix.music.viewmodels.RecapSong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// Loads the data for the songs and artists in parallel.
suspend fun loadRecapParts(
    songs: List<RecapSong>,
    artists: List<RecapArtist>,
    context: Context,
): Triple<Any?, List<Any?>, List<Any?>> {
    // If any lookup fails, the scope cancels the others and rethrows, so no partial Triple is
    // returned.
    return coroutineScope {
        val albumDeferred = async { DownloadExporter.load(context, songs.firstOrNull()?.thumbnailUrl, 256) }
        val songThumbsDeferred =
            songs.map { song ->
                async { DownloadExporter.load(context, song.thumbnailUrl, 96) }
            }
        val artistImagesDeferred =
            artists.map { artist ->
                async { DownloadExporter.load(context, artist.thumbnailUrl, 112) }
            }

        // Results keep the order of songs and artists; empty inputs give empty lists.
        Triple(
            albumDeferred.await(),
            songThumbsDeferred.awaitAll(),
            artistImagesDeferred.awaitAll(),
        )
    }
}

// Deletes an uploaded song remotely, then updates the local database and the UI state.
suspend fun deleteUploadedSong(
    songId: String,
    database: MusicDatabase,
    song: Song,
    context: Context,
    onDone: () -> Unit,
    state: androidx.compose.runtime.MutableState<Boolean>,
    state1: androidx.compose.runtime.MutableState<Boolean>,
) {
    // Nothing local changes unless the remote delete succeeds.
    val result = YouTube.deleteUploadedSong(songId)
    if (result.isSuccess) {
        database.query {
            delete(song)
        }
        // State writes and onDone run on the main thread, after the local delete.
        withContext(Dispatchers.Main) {
            onDone()
            state1.value = true
            state.value = true
        }
    } else {
        // On failure both flags become false and onDone is not called.
        withContext(Dispatchers.Main) {
            state1.value = false
            state.value = false
        }
    }
}

// Updates the alarms while holding the lock and reloads them into the state.
suspend fun reloadAlarms(
    context: Context,
    mutex: Mutex,
    onLoaded: (List<MusicAlarmEntry>) -> List<MusicAlarmEntry>,
    state: androidx.compose.runtime.MutableState<List<MusicAlarmEntry>>,
) {
    // The lock keeps concurrent reloads from interleaving their load, update, save and reload
    // steps.
    mutex.withLock {
        val loaded = MusicAlarmScheduler.load(context)
        val updated = onLoaded(loaded)
        withContext(Dispatchers.IO) {
            MusicAlarmScheduler.saveAndSchedule(context, updated)
        }
        // The state is read again from the saved alarms, not taken from updated.
        state.value = MusicAlarmScheduler.load(context)
    }
}
