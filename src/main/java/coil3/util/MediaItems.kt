package coil3.util

import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata.MEDIA_TYPE_MUSIC
import com.obdenix.innertube.models.SongItem
import com.obdenix.music.db.entities.Song
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.models.toMediaMetadata

/**
 * The app's MediaItem of a song: media id, URI and cache key are the video id (the player's data
 * source resolves the stream from it), the app's [MediaMetadata] rides along as the tag.
 */
fun MediaMetadata.toMediaItem(): MediaItem = MediaItem.Builder()
    .setMediaId(id)
    .setUri(id)
    .setCustomCacheKey(id)
    .setTag(this)
    .setMediaMetadata(
        androidx.media3.common.MediaMetadata.Builder()
            .setTitle(title)
            .setSubtitle(artists.joinToString { it.name })
            .setArtist(artists.joinToString { it.name })
            .setArtworkUri(thumbnailUrl?.toUri())
            .setAlbumTitle(album?.title)
            .setDurationMs(duration.takeIf { it > 0 }?.let { it * 1000L })
            .setMediaType(MEDIA_TYPE_MUSIC)
            .setIsPlayable(true)
            .setIsBrowsable(false)
            .build(),
    )
    .build()

fun Song.toMediaItem(): MediaItem = toMediaMetadata().toMediaItem()

fun SongItem.toMediaItem(): MediaItem = toMediaMetadata().toMediaItem()

/** The app's metadata of an item built by [toMediaItem]; null for an item from elsewhere. */
val MediaItem.metadata: MediaMetadata?
    get() = localConfiguration?.tag as? MediaMetadata
