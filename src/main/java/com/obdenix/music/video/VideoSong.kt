package com.obdenix.music.video

/** Identity and basic facts about a song; [durationSec] is in seconds. */
data class VideoSong(
    val id: String,
    val isVideoSong: Boolean,
    val isEpisode: Boolean,
    val isLocal: Boolean,
    val durationSec: Int,
)
