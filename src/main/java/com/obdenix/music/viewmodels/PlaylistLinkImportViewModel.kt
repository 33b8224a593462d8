package com.obdenix.music.viewmodels

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.innertube.models.SongItem
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.models.toMediaMetadata
import com.obdenix.music.utils.DownloadExporter
import com.obdenix.music.utils.ExternalPlaylist
import com.obdenix.music.utils.PlaylistLinkException
import com.obdenix.music.utils.PlaylistLinkFetcher
import com.obdenix.music.utils.PlaylistLinkParser
import com.obdenix.music.utils.PlaylistLinkSource
import com.obdenix.music.utils.SpotifyWebFailure
import com.obdenix.music.utils.SpotifyWebReader
import java.time.LocalDateTime
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * UI state for importing a playlist from a Spotify or Apple Music playlist link.
 */
data class LinkImportUiState(
    val source: PlaylistLinkSource? = null,
    /** The pasted URL/URI. */
    val link: String = "",
    val phase: LinkImportPhase = LinkImportPhase.INPUT,
    val playlistName: String = "",
    val total: Int = 0,
    val processed: Int = 0,
    val matched: Int = 0,
    /** A web-reader pass over the whole Spotify playlist is running. */
    val deepScanning: Boolean = false,
    val scanFound: Int = 0,
    val scanTotal: Int = 0,
    val webFailure: SpotifyWebFailure? = null,
    val webDiag: String? = null,
    /** Titles that found no match, capped to the first 30. */
    val unmatched: List<String> = emptyList(),
    /** Full count of unmatched titles before the cap. */
    val unmatchedTotal: Int = 0,
    /** The link may list fewer tracks than the playlist actually has. */
    val sharePartial: Boolean = false,
    val declaredTotal: Int? = null,
    /** The saved playlist's id. */
    val playlistId: String? = null,
    val error: LinkImportError? = null,
    val signInNudge: Boolean = false,
    val cancelled: Boolean = false,
) {
    /** Reading, matching, or saving is running. */
    val isBusy: Boolean
        get() =
            phase == LinkImportPhase.READING ||
                phase == LinkImportPhase.MATCHING ||
                phase == LinkImportPhase.SAVING
}

/**
 * [READING] fetches the remote playlist before matching starts.
 */
enum class LinkImportPhase { INPUT, READING, MATCHING, SAVING, DONE }

/** Why a run stopped short of a saved playlist. */
enum class LinkImportError {
    /** The pasted link couldn't be recognized or read. */
    INVALID_LINK,

    /** Every track resolved to nothing playable - nothing worth saving. */
    NO_MATCHES,

    /** Writing the playlist to the database failed. */
    SAVE_FAILED,
}

class PlaylistLinkImportViewModel(
    private val database: MusicDatabase,
) : ViewModel() {
    private val _state = MutableStateFlow(LinkImportUiState())
    val state: StateFlow<LinkImportUiState> = _state.asStateFlow()

    /** The running import, held so [close] can cancel it mid-run. */
    private var job: Job? = null

    /** Starts a session for [source] - a fresh link field each time. */
    fun open(source: PlaylistLinkSource) {
        // A running import keeps its state. Only close cancels and resets it.
        if (_state.value.isBusy) return
        _state.value = LinkImportUiState(source = source)
    }

    /**
     * Editing the link clears any error and sign-in nudge from the last attempt.
     */
    fun updateLink(link: String) = _state.update { it.copy(link = link, error = null, signInNudge = false) }

    /**
     * Cancels the running job and resets the state. Undoes nothing already
     * written to the database.
     */
    fun close() {
        job?.cancel()
        job = null
        // The source is cleared as well, so start does nothing until open is called again.
        _state.value = LinkImportUiState()
    }

    override fun onCleared() {
        job?.cancel()
    }

    /**
     * Resolves the pasted [LinkImportUiState.link] end-to-end - parse it,
     * read it, match each track against the catalog, and save what resolved
     * to a new playlist.
     */
    fun start(activity: Activity) {
        val s = _state.value
        val source = s.source ?: return
        if (s.isBusy) return
        val link = s.link

        // A malformed link is caught here before it ever reaches the reader.
        val validLink =
            when (source) {
                PlaylistLinkSource.SPOTIFY ->
                    PlaylistLinkParser.parseSpotifyLink(link) != null ||
                        PlaylistLinkParser.isSpotifyShortLink(link)
                PlaylistLinkSource.APPLE_MUSIC ->
                    PlaylistLinkParser.parseAppleMusicLink(link) != null
            }

        if (!validLink) {
            _state.update { it.copy(error = LinkImportError.INVALID_LINK) }
            return
        }

        // Counters from a previous run are cleared before the job starts, so a retry begins at
        // zero.
        _state.update {
            it.copy(
                phase = LinkImportPhase.READING,
                total = 0,
                processed = 0,
                matched = 0,
                deepScanning = false,
                scanFound = 0,
                scanTotal = 0,
                webFailure = null,
                webDiag = "",
                unmatched = emptyList(),
                unmatchedTotal = 0,
                playlistId = null,
                error = null,
                signInNudge = false,
            )
        }

        job =
            viewModelScope.launch(Dispatchers.IO) {
                val fetched =
                    try {
                        PlaylistLinkFetcher.fetch(source, s.link).getOrThrow()
                    } catch (e: PlaylistLinkException) {
                        fail(LinkImportError.INVALID_LINK)
                        return@launch
                    }
                runImport(readWholeSpotifyPlaylist(activity, fetched))
            }
    }

    /**
     * Reads the whole Spotify playlist through the web reader when the share
     * link listed only part of it; returns [playlist] unchanged otherwise.
     */
    private suspend fun readWholeSpotifyPlaylist(
        activity: Activity,
        playlist: ExternalPlaylist,
    ): ExternalPlaylist {
        // Without a Spotify link no web pass runs and deepScanning stays false.
        val spotifyLink = playlist.spotifyLink ?: return playlist
        // Progress starts from the tracks the link already listed, before the reader reports
        // anything.
        _state.update {
            it.copy(
                deepScanning = true,
                scanFound = playlist.tracks.size,
                scanTotal = 0,
            )
        }
        val result =
            SpotifyWebReader.read(spotifyLink, activity) { found, total ->
                _state.update { it.copy(scanFound = found, scanTotal = total) }
            }
        val webPlaylist = result.playlist
        val diag = result.diag
        // Only take the web read when it actually found more than the link listed.
        if (webPlaylist != null && webPlaylist.tracks.size > playlist.tracks.size) {
            if (!webPlaylist.complete) {
                _state.update { it.copy(webFailure = result.failure, webDiag = diag) }
            }
            // Clearing spotifyLink leaves the returned playlist with no link for another web read.
            return playlist.copy(
                tracks = webPlaylist.tracks,
                declaredCount = webPlaylist.total.takeIf { it > 0 },
                mayBeTruncated = !webPlaylist.complete,
                spotifyLink = null,
            )
        }
        _state.update { it.copy(webFailure = result.failure, webDiag = diag) }
        return playlist
    }

    /** Matches every track of [playlist] against the catalog and saves the matches. */
    private suspend fun runImport(playlist: ExternalPlaylist) {
        val tracks = playlist.tracks
        _state.update {
            it.copy(
                phase = LinkImportPhase.MATCHING,
                playlistName = playlist.title,
                total = tracks.size,
                sharePartial = playlist.mayBeTruncated,
                declaredTotal = playlist.declaredCount,
            )
        }

        // Matching, at most three tracks at a time.
        val items = arrayOfNulls<SongItem>(tracks.size)
        val progress = AtomicInteger(0)
        val matched = AtomicInteger(0)
        val semaphore = Semaphore(3)

        // Waits for every match coroutine before the unmatched list is built. Each one writes only
        // its own index, so results stay in track order whatever order they finish in.
        coroutineScope {
            tracks.forEachIndexed { index, track ->
                launch {
                    // The permit is taken outside the try, so release runs only after a successful
                    // acquire. Releasing in finally frees the slot even when a match throws or is
                    // cancelled.
                    semaphore.acquire()
                    val item =
                        try {
                            val found = DownloadExporter.match(track)
                            // The pause runs while the permit is held, so each slot waits 150 ms
                            // after a match before the next track can use it.
                            delay(150)
                            found
                        } finally {
                            semaphore.release()
                        }

                    items[index] = item
                    val done = progress.incrementAndGet()
                    // Every track moves progress forward, but only a hit moves matched. A miss
                    // just reads the current count for the UI.
                    val found = if (item != null) matched.incrementAndGet() else matched.get()
                    _state.update { it.copy(processed = done, matched = found) }
                }
            }
        }

        // A miss is labelled by its title alone, or as "Title - A, B" when it has artists.
        val unmatched =
            tracks.indices
                .filter { items[it] == null }
                .map { i ->
                    val track = tracks[i]
                    if (track.artists.isEmpty()) {
                        track.title
                    } else {
                        "${track.title} - ${track.artists.joinToString(", ")}"
                    }
                }

        // Deduping keeps the created playlist free of double rows.
        val songs =
            items
                .filterNotNull()
                .distinctBy { it.id }

        // Only the first 30 titles are kept, and the total keeps the full count. With 45 misses,
        // 30 are listed and unmatchedTotal is 45.
        _state.update {
            it.copy(
                unmatched = unmatched.take(30),
                unmatchedTotal = unmatched.size,
            )
        }

        // When nothing matched, no row is written and the run returns to input.
        if (songs.isEmpty()) {
            fail(LinkImportError.NO_MATCHES)
            return
        }

        // Save
        _state.update { it.copy(phase = LinkImportPhase.SAVING) }
        // Cancellation from close or onCleared is rethrown so it is not reported as SAVE_FAILED.
        // Any other exception is logged and turned into null.
        val playlistId =
            try {
                withContext(Dispatchers.IO) {
                    save(playlist, songs)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e)
                null
            }

        if (playlistId == null) {
            fail(LinkImportError.SAVE_FAILED)
            return
        }

        // matched is set to the deduped count. If 10 tracks hit but two share an id, the live
        // counter shows 10 and this shows 9.
        _state.update {
            it.copy(
                phase = LinkImportPhase.DONE,
                matched = songs.size,
                playlistId = playlistId,
            )
        }
    }

    /** Drops back to the link input with [error] shown. */
    private fun fail(error: LinkImportError) {
        _state.update {
            it.copy(
                phase = LinkImportPhase.INPUT,
                error = error,
            )
        }
    }

    /**
     * Saves the resolved playlist as a new playlist row and returns its id.
     * The name falls back to the source only if the link carried none.
     */
    private suspend fun save(
        playlist: ExternalPlaylist,
        tracks: List<SongItem>,
    ): String {
        // A song that fails to insert is logged and skipped rather than failing the save.
        tracks.forEach { item ->
            runCatching { database.insert(item.toMediaMetadata()) }
                .onFailure { Timber.w(it, "Failed to insert song ${item.id}") }
        }
        val playlistEntity =
            PlaylistEntity(
                name = playlist.title.trim().ifEmpty { playlist.source.name },
                isEditable = true,
                bookmarkedAt = LocalDateTime.now(),
                thumbnailUrl = playlist.coverUrl,
            )
        // The song rows are inserted above, before this playlist row is created and the songs are
        // linked to it by id.
        database.insert(playlistEntity)
        database.addSongsToPlaylist(
            Playlist(playlistEntity, 0, emptyList()),
            tracks.map { it.id to null },
            false,
        )
        // The id is read from the entity built here, not from the insert call.
        return playlistEntity.id
    }
}
