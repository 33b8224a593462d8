package com.obdenix.music.utils

import android.content.Context
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.SongItem
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.models.toMediaMetadata
import com.obdenix.music.utils.SyncOperation.LikeSong
import com.obdenix.music.utils.SyncOperation.SaveEpisode
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Keeps the YouTube Music account and song.db in step. Changes made on the phone (likes, episodes
 * saved for later) go to the account one at a time, in the order they were made; [syncLikedSongs]
 * brings the account's likes into song.db after the changes queued before it have gone out, so a
 * like just made is not undone by the account's older list; [syncUploadedSongs] brings in its
 * uploads. While signed out (no YouTube cookie) nothing is sent: the change stays on the phone.
 */
class SyncUtils(private val context: Context, private val database: MusicDatabase) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val work = Channel<suspend () -> Unit>(Channel.UNLIMITED)

    init {
        scope.launch { for (step in work) step() }
    }

    val isSignedIn: Boolean get() = !YouTube.cookie.isNullOrBlank()

    fun enqueue(operation: SyncOperation) {
        if (isSignedIn) work.trySend { send(operation) }
    }

    private suspend fun send(operation: SyncOperation) {
        when (operation) {
            is LikeSong -> YouTube.likeVideo(operation.song.id, operation.song.liked)
            is SaveEpisode -> YouTube.saveEpisode(operation.episodeId, operation.save, operation.setVideoId)
        }.onFailure { Timber.tag("SyncUtils").w(it, "Not sent: %s", operation) }
    }

    /**
     * Makes song.db's likes the account's: songs it likes are stored if new and liked; songs liked
     * here that it does not like lose the like, except on-device songs, which it cannot know.
     * Returns when done (at once while signed out).
     */
    suspend fun syncLikedSongs() = takeIn("Liked", YouTube::likedSongs, { database.likedSongs().first() }, SongEntity::liked,
        { song, liked -> song.toggleLike(liked) }, SongEntity::isLocal)

    /**
     * Makes song.db's uploaded songs the account's: songs it uploaded are stored if new and marked
     * uploaded; songs marked here that it no longer has lose the mark. Returns when done (at once
     * while signed out).
     */
    suspend fun syncUploadedSongs() = takeIn("Uploaded", YouTube::uploadedSongs, { database.uploadedSongsByDateDownload().first() },
        SongEntity::isUploaded, { song, uploaded -> song.copy(isUploaded = uploaded) }, { false })

    /**
     * Brings the account's [list] of songs into song.db as a mark ([isMarked], set by [mark]): its
     * songs are stored if new and marked, songs [marked] here that it lacks lose the mark unless
     * [kept]. Runs after the changes queued before it have gone out.
     */
    private suspend fun takeIn(
        what: String,
        list: suspend () -> Result<List<SongItem>>,
        marked: suspend () -> List<Song>,
        isMarked: (SongEntity) -> Boolean,
        mark: (SongEntity, Boolean) -> SongEntity,
        kept: (SongEntity) -> Boolean,
    ) {
        if (!isSignedIn) return
        val done = CompletableDeferred<Unit>()
        work.send {
            try {
                list().onSuccess { remote ->
                    for (item in remote.asReversed()) {
                        val entity = database.songEntity(item.id)
                            ?: database.insert(item.toMediaMetadata()).let { database.songEntity(item.id) } ?: continue
                        if (!isMarked(entity)) database.update(mark(entity, true))
                    }
                    val ids = remote.mapTo(HashSet()) { it.id }
                    for (song in marked()) {
                        if (song.id !in ids && !kept(song.song)) database.update(mark(song.song, false))
                    }
                }.onFailure { Timber.tag("SyncUtils").w(it, "%s songs not read", what) }
            } finally {
                done.complete(Unit)
            }
        }
        done.await()
    }
}
