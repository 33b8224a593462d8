/*
 * Links the app's MediaMetadata with media3 items: it builds a MediaItem from metadata, and it
 * reads metadata back from the player's current item, null when none.
 */
package com.obdenix.music.extensions

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import coil3.util.metadata
import com.obdenix.music.models.MediaMetadata
import coil3.util.toMediaItem as buildMediaItem

fun MediaMetadata.toMediaItem(): MediaItem = buildMediaItem()

/** The app's metadata of the current item. */
val Player.currentMetadata: MediaMetadata?
    get() = currentMediaItem?.metadata
