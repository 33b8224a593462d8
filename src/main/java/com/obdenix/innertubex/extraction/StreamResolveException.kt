package com.obdenix.innertubex.extraction

/**
 * No playable stream could be resolved for a video. [reason] is the verdict; [diagnostics] lists
 * what each client answered ("video_unavailable: ...", "login_required: ...", "selection: ...").
 */
class StreamResolveException(
    val reason: Reason,
    message: String,
    val diagnostics: Diagnostics? = null,
    cause: Throwable? = null,
) : Exception(message, cause) {
    enum class Reason {
        UNPLAYABLE, DRM_PROTECTED, LOGIN_REQUIRED, PRIVATE_VIDEO, INVALID_VIDEO_ID, RETRIES_EXHAUSTED, TRANSIENT,
        AGE_RESTRICTED, NETWORK, UNAVAILABLE, EXPLICIT_UNSUPPORTED, NO_MUSIC_VIDEO, NO_PLAYABLE_STREAM,
    }

    data class Attempt(val client: String, val outcome: String)

    data class Diagnostics(val videoId: String, val attempts: List<Attempt>)
}
