package com.obdenix.music.local

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.auralyst.app.R
import com.obdenix.music.db.MusicDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Reads the device's audio from MediaStore and syncs it into song.db ([LocalLibrarySync]). Runs at
 * start-up and when the local songs screen asks; one scan at a time.
 */
class LocalMusicScanner(
    private val context: Context,
    private val database: MusicDatabase,
    private val scope: CoroutineScope,
) {
    data class ScanState(
        val scanning: Boolean = false,
        /** Tracks synced so far in the running scan. */
        val progress: Int = 0,
        val total: Int = 0,
        val permissionDenied: Boolean = false,
        val last: LocalLibrarySync.Result? = null,
    )

    internal val _state = MutableStateFlow(ScanState())
    val state: StateFlow<ScanState> = _state.asStateFlow()

    private val mutex = Mutex()

    fun scan(): Job = scope.launch { scanNow() }

    /** Scans now; null when audio may not or cannot be read (the library is then left as it is). */
    suspend fun scanNow(): LocalLibrarySync.Result? = mutex.withLock {
        _state.value = _state.value.copy(permissionDenied = !hasPermission())
        if (_state.value.permissionDenied) return null
        withContext(Dispatchers.IO) {
            // No cursor means MediaStore could not be read: the library is left as it is.
            val tracks = readTracks() ?: return@withContext null
            _state.value = ScanState(scanning = true, total = tracks.size, last = _state.value.last)
            try {
                val result = LocalLibrarySync.sync(
                    database, tracks,
                    unknownArtist = context.getString(R.string.local_unknown_artist),
                    untitled = context.getString(R.string.local_untitled),
                    onProgress = { _state.value = _state.value.copy(progress = it) },
                )
                _state.value = _state.value.copy(last = result)
                result
            } finally {
                _state.value = _state.value.copy(scanning = false)
            }
        }
    }

    /** The permission that lets audio be read on this device. */
    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_AUDIO
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }

    fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** The music rows of MediaStore's external audio collection; null when it cannot be read. */
    fun readTracks(): List<LocalTrack>? {
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.RELATIVE_PATH,
        )
        val tracks = ArrayList<LocalTrack>()
        val cursor = context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
            "${MediaStore.Audio.Media.IS_MUSIC} != 0", null, null,
        ) ?: return null
        cursor.use { c ->
            val albumId = c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)
            val year = c.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR)
            while (c.moveToNext()) {
                tracks += LocalTrack(
                    mediaStoreId = c.getLong(0),
                    title = c.getString(1),
                    artist = c.getString(2),
                    album = c.getString(3),
                    albumId = if (c.isNull(albumId)) null else c.getLong(albumId),
                    durationMs = c.getLong(5),
                    dateAddedSec = c.getLong(6),
                    dateModifiedSec = c.getLong(7),
                    year = if (c.isNull(year)) null else c.getInt(year),
                    displayName = c.getString(9),
                    folder = c.getString(10)?.trimEnd('/'),
                )
            }
        }
        return tracks
    }
}
