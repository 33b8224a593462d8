package com.obdenix.music.lyrics

/**
 * One song as the lyrics sources are asked about it. [title] is the title as played, [titles] the
 * same title with its label brackets dropped (see [LyricsQuery.title]), [cleanTitle] the bare title
 * to search with. [duration] is in seconds, 0 or less when unknown.
 */
data class LyricsRequest(
    val id: String,
    val title: String,
    val titles: String,
    val cleanTitle: String,
    val artist: String,
    val duration: Int,
    val album: String?,
    val videoSong: Boolean,
) {
    val rawTitle: String get() = title
    val isVideo: Boolean get() = videoSong
}
