package com.obdenix.music.video

import com.obdenix.music.version.TrackInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The playing song as video mode reads it. The app's MediaMetadata provides it: its id, duration in
 * seconds, whether it is a video or a podcast episode, and its [TrackInfo] for the counterpart lookup.
 */
interface VideoModeSong {
    val id: String
    val duration: Int
    val isVideoSong: Boolean
    val isEpisode: Boolean

    fun toTrackInfo(): TrackInfo
}

/**
 * What the controller converges to: the playing song, the video-mode switch, the stored mode, whether
 * playback has started, whether the song was started from search, and whether this device is a
 * listen-together guest.
 */
data class VideoModeInputs(
    val song: VideoModeSong?,
    val enabled: Boolean,
    val storedMode: VideoMode,
    val started: Boolean,
    val autoFromSearch: Boolean,
    val listenTogetherGuest: Boolean,
)

/**
 * What the player shows: the Audio/Video pill (the song can have a video), the mode, whether video
 * frames are showing, the video's aspect ratio and whether a video is still loading.
 */
data class VideoUiState(
    val pillVisible: Boolean,
    val mode: VideoMode,
    val showing: Boolean,
    val aspect: Float,
    val loading: Boolean,
)

enum class VideoToast { FAILED, UNAVAILABLE }

object VideoLog {
    const val TAG = "VideoMode"
}

object VideoMime {
    /** "video/mp4; codecs=\"avc1.4d401f\"" gives "mp4 avc1.4d401f", for the logs. */
    fun short(mime: String?): String {
        if (mime.isNullOrBlank()) return "-"
        val type = mime.substringBefore(';').substringAfter('/').trim()
        val codecs = mime.substringAfter("codecs=", "").trim().trim('"')
        return if (codecs.isEmpty()) type else "$type $codecs"
    }
}

/** The latest video status of recent songs, for the player's diagnostics. */
object VideoDiagnostics {
    private const val MAX_SONGS = 64
    private val _statuses = MutableStateFlow<Map<String, VideoStatus>>(emptyMap())
    val statuses: StateFlow<Map<String, VideoStatus>> = _statuses.asStateFlow()

    fun set(songId: String, status: VideoStatus) {
        _statuses.update { old ->
            // Re-inserting moves the song to the end, so the oldest songs drop first.
            val next = LinkedHashMap(old)
            next.remove(songId)
            next[songId] = status
            while (next.size > MAX_SONGS) next.remove(next.keys.first())
            next
        }
    }
}

/**
 * What video mode remembers across players: when a song's video was asked for (by id), and which ids
 * are known to be videos. Callers lock on the instance.
 */
class VideoModeMemory {
    val requestedAt = LinkedHashMap<String, Long>()
    val videoSongIds = HashSet<String>()
    val now: () -> Long = System::currentTimeMillis
}

/** The lanes of video work whose retry penalty the pill reports: the shown picture. */
enum class VideoLane { DISPLAY }
