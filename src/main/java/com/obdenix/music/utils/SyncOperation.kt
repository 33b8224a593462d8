package com.obdenix.music.utils

import com.obdenix.music.db.entities.SongEntity

/**
 * Sealed, so a when over its subclasses can be exhaustive.
 */
sealed class SyncOperation {
    data class SaveEpisode(val episodeId: String, val save: Boolean, val setVideoId: String?) : SyncOperation()

    /** The song's like, as [song] now holds it, goes to the account. */
    data class LikeSong(val song: SongEntity) : SyncOperation()
}
