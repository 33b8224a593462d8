/*
 * Requests a player response for one video capped at maxHeight; classId 0 passes "VISIONOS_SABR"
 * with an empty set, while any other value passes null plus a set containing that string.
 */
package com.obdenix.music.video

import com.obdenix.music.utils.InnerTubeXPlayer

class VideoPlayerResponseRequest(
    private val videoId: String,
    private val maxHeight: Int,
    private val classId: Byte,
) {
    suspend operator fun invoke() =
        when (classId.toInt()) {
            0 -> InnerTubeXPlayer.playerResponseForVideo(
                videoId,
                maxHeight,
                "VISIONOS_SABR",
                emptySet(),
            )
            else -> InnerTubeXPlayer.playerResponseForVideo(
                videoId,
                maxHeight,
                null,
                setOf("VISIONOS_SABR"),
            )
        }
}
