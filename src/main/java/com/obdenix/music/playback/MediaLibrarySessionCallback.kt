/*
 * Answers the media session's controllers by looking songs up in song.db through one shared
 * helper, itemOf. Every callback returns a future that is already complete, so each lookup runs on
 * the calling thread and blocks until the song flow first emits. A lookup that throws, or finds no
 * song, yields null. onGetItem turns that null into an error, and onAddMediaItems turns it into an
 * item keyed by its own id.
 */
package com.obdenix.music.playback

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import coil3.util.toMediaItem
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.obdenix.music.AndroidAutoIntegration
import com.obdenix.music.db.MusicDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The media session's answers to controllers (notification, Android Auto, other apps): the
 * library root, single items by song id, and items a controller adds (which arrive without
 * their URI) completed from song.db, else played by their id.
 */
class MediaLibrarySessionCallback(
    val context: Context,
    val database: MusicDatabase,
    val downloadUtil: DownloadUtil,
) : MediaLibrarySession.Callback {

    /** Android Auto connects only while its integration is on (AndroidAutoIntegration). */
    override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult =
        if (AndroidAutoIntegration.allows(context, controller.packageName)) super.onConnect(session, controller)
        else MediaSession.ConnectionResult.reject()

    /**
     * Returns one fixed browsable folder with id ROOT that cannot be played, and passes the
     * caller's params back in the result.
     */
    override fun onGetLibraryRoot(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        params: LibraryParams?,
    ): ListenableFuture<LibraryResult<MediaItem>> = Futures.immediateFuture(
        LibraryResult.ofItem(
            MediaItem.Builder().setMediaId(ROOT).setMediaMetadata(
                MediaMetadata.Builder().setIsBrowsable(true).setIsPlayable(false)
                    .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_MIXED).build(),
            ).build(),
            params,
        ),
    )

    /**
     * Any id that song.db does not hold, or whose lookup throws, is answered with
     * RESULT_ERROR_BAD_VALUE rather than an item.
     */
    override fun onGetItem(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        mediaId: String,
    ): ListenableFuture<LibraryResult<MediaItem>> = Futures.immediateFuture(
        itemOf(mediaId)?.let { LibraryResult.ofItem(it, null) } ?: LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE),
    )

    /**
     * Keeps the list's order. An item with a localConfiguration passes unchanged. Any other item
     * is replaced by the song.db item, or, for an unknown id, rebuilt with its media id as both
     * URI and custom cache key, so the player's data sources can still resolve it by id.
     */
    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>,
    ): ListenableFuture<MutableList<MediaItem>> = Futures.immediateFuture(
        mediaItems.mapTo(ArrayList()) { item ->
            if (item.localConfiguration != null) item
            else itemOf(item.mediaId)
                ?: item.buildUpon().setUri(item.mediaId).setCustomCacheKey(item.mediaId).build()
        },
    )

    /**
     * Blocks until the first value of the song flow. An exception and a missing song both come out
     * as null.
     */
    private fun itemOf(mediaId: String): MediaItem? =
        runCatching { runBlocking { database.song(mediaId).first() } }.getOrNull()?.toMediaItem()

    companion object {
        const val ROOT = "root"
    }
}
