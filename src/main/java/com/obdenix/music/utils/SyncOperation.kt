package com.obdenix.music.utils

/**
 * Sealed, so a when over its subclasses can be exhaustive.
 */
sealed class SyncOperation {
    data class SaveEpisode(val episodeId: String, val save: Boolean, val setVideoId: String?) : SyncOperation()
}
