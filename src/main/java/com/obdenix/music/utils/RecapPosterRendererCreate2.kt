package com.obdenix.music.utils

import android.content.Context
import com.obdenix.innertube.YouTube
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Song
import com.obdenix.music.poster.PosterViewModel
import com.obdenix.music.ui.screens.settings.`AlarmSettingsSection$loadAlarms`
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
        val albumDeferred = async { dataStoreGet<Any?>(context, songs) }
        val songThumbsDeferred =
            songs.map { song ->
                async { dataStoreGet<Any?>(context, song) }
            }
        val artistImagesDeferred =
            artists.map { artist ->
                async { dataStoreGet<Any?>(context, artist) }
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
    onLoaded: (List<Any?>) -> List<Any?>,
    state: androidx.compose.runtime.MutableState<List<Any?>>,
) {
    // The lock keeps concurrent reloads from interleaving their load, update, start and reload
    // steps.
    mutex.withLock {
        val loaded = `AlarmSettingsSection$loadAlarms`(context)
        val updated = onLoaded(loaded)
        withContext(Dispatchers.IO) {
            PosterViewModel.start(context, updated)
        }
        // The state is read again from the loaded alarms after start, not taken from updated.
        state.value = `AlarmSettingsSection$loadAlarms`(context)
    }
}
