/*
 * Turns playback and stream-resolution failures into a VideoFailureKind, gives retry delays, and
 * decides whether a list of decoder candidates includes hardware. classify walks the cause chain
 * and matches each throwable by type. Stream-resolve errors go to fromResolve, which can call
 * classify again on a network cause. Other I/O errors fall back to class-name and message-text
 * matching through byName. A top-level extension builds a VideoSong from a VideoModeSong and flags
 * local ids.
 */
package com.obdenix.music.video

import androidx.media3.common.PlaybackException
import com.obdenix.innertubex.InnerTubeHttpException
import com.obdenix.innertubex.extraction.StreamResolveException
import com.obdenix.innertubex.sabr.SabrFailureKind
import com.obdenix.innertubex.sabr.SabrProtocolException
import com.obdenix.music.local.LocalMusic
import com.obdenix.music.utils.InnerTubeXPlayer
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import kotlinx.coroutines.TimeoutCancellationException

/** The failure rules of video mode: retry steps, failure classification and decoder kind. */
object VideoBackoff {
    /**
     * Retry ladder in milliseconds, used by lookupRetryMs, which clamps the index: failures 0 or 1
     * give 1000, failures 3 gives 8000, and failures 7 or more stay at 90000.
     */
    val RETRY_STEPS_MS = longArrayOf(
        1_000L,
        3_000L,
        8_000L,
        20_000L,
        45_000L,
        90_000L,
    )

    /**
     * Case-insensitive match on the simple class name, with Timeout tested before UnknownHost; for
     * example, a class named ReadTimeoutError gives TIMEOUT. It returns null when neither matches,
     * so classify moves on to the cause.
     */
    fun byName(e: Throwable): VideoFailureKind? {
        val simpleName = e.javaClass.simpleName
        return when {
            simpleName.contains("Timeout", ignoreCase = true) -> VideoFailureKind.TIMEOUT
            simpleName.contains("UnknownHost", ignoreCase = true) -> VideoFailureKind.OFFLINE
            else -> null
        }
    }

    /**
     * Walks the cause chain and returns the first specific failure kind found.
     */
    @JvmStatic
    fun classify(e: Throwable?): VideoFailureKind {
        if (e == null) return VideoFailureKind.UNKNOWN
        // Tracks visited throwables so a cyclic cause chain ends the loop: add returns false on a
        // revisit.
        val seen = HashSet<Throwable>()
        var current: Throwable? = e
        while (current != null && seen.add(current)) {
            val kind: VideoFailureKind? =
                when (current) {
                    is InnerTubeXPlayer.NoSabrVideoException -> VideoFailureKind.NO_FORMAT
                    is VideoExtractTimeoutException -> VideoFailureKind.TIMEOUT
                    is StreamResolveException -> fromResolve(current)
                    is SabrProtocolException -> {
                        val status = current.httpStatusCode
                        // An attestation kind wins over any status code. A null status counts as
                        // 0, so it falls through to SABR_PROTOCOL. A 429 or any status from 500 up
                        // is grouped with timeouts.
                        when {
                            current.kind == SabrFailureKind.ATTESTATION_REQUIRED -> VideoFailureKind.ATTESTATION
                            status == 403 -> VideoFailureKind.FORBIDDEN
                            status == 429 -> VideoFailureKind.TIMEOUT
                            (status ?: 0) >= 500 -> VideoFailureKind.TIMEOUT
                            else -> VideoFailureKind.SABR_PROTOCOL
                        }
                    }
                    is InnerTubeHttpException -> {
                        val status = current.status.value
                        when {
                            status == 403 -> VideoFailureKind.FORBIDDEN
                            status == 404 || status == 410 -> VideoFailureKind.UNPLAYABLE
                            // Statuses not listed map to UNKNOWN, which classify treats like no
                            // match, so the walk goes on to the cause.
                            status == 408 || status == 429 || status >= 500 -> VideoFailureKind.TIMEOUT
                            else -> VideoFailureKind.UNKNOWN
                        }
                    }
                    is PlaybackException ->
                        when (current.errorCode) {
                            // Network connection failed / timed out.
                            2001 -> VideoFailureKind.OFFLINE
                            2002 -> VideoFailureKind.TIMEOUT
                            // Decoder init, query, decoding and format errors.
                            in 4001..4005 -> VideoFailureKind.DECODER
                            else -> VideoFailureKind.UNKNOWN
                        }
                    is UnknownHostException, is ConnectException, is NoRouteToHostException -> VideoFailureKind.OFFLINE
                    is SocketTimeoutException -> VideoFailureKind.TIMEOUT
                    is SocketException -> VideoFailureKind.OFFLINE
                    is TimeoutCancellationException -> VideoFailureKind.TIMEOUT
                    is IOException ->
                        byName(current) ?: current.message?.lowercase(Locale.ROOT)?.let { message ->
                            when {
                                // The message is lowercased with Locale.ROOT, and offline phrases
                                // are checked before timeout phrases. A null message gives null.
                                message.contains("unable to resolve host") ||
                                    message.contains("network is unreachable") ||
                                    message.contains("no address associated") -> VideoFailureKind.OFFLINE
                                message.contains("timed out") || message.contains("timeout") -> VideoFailureKind.TIMEOUT
                                else -> null
                            }
                        }
                    else -> byName(current)
                }
            // The first specific kind wins, outermost first; UNKNOWN is skipped, so a vague
            // wrapper cannot hide a specific cause further down.
            if (kind != null && kind != VideoFailureKind.UNKNOWN) return kind
            current = current.cause
        }
        // If no link in the chain was specific, a top-level PlaybackException is reported as
        // SABR_PROTOCOL and anything else as UNKNOWN.
        return if (e is PlaybackException) VideoFailureKind.SABR_PROTOCOL else VideoFailureKind.UNKNOWN
    }

    /**
     * The order of the when branches is the precedence. For example, reason NETWORK with an
     * outcome containing login_required gives BOT_CHECK, because the bot-check branch comes before
     * the network branch.
     */
    private fun fromResolve(e: StreamResolveException): VideoFailureKind {
        // Selection notes only describe format picking, not why the stream failed.
        val outcomes =
            (e.diagnostics?.attempts?.map { it.outcome.lowercase(Locale.ROOT) } ?: emptyList())
                .filterNot { it.startsWith("selection:") }

        fun any(vararg needles: String): Boolean =
            outcomes.any { outcome -> needles.any { needle -> outcome.contains(needle) } }

        val reason = e.reason
        return when {
            reason == StreamResolveException.Reason.AGE_RESTRICTED ||
                any("age_check", "age_verification", "content_check") -> VideoFailureKind.AGE_GEO
            any("login_required", "po_token_unavailable", "sign in") -> VideoFailureKind.BOT_CHECK
            // A NETWORK reason never reaches the unplayable branches. The cause is classified
            // recursively, and an UNKNOWN result (a null cause included) falls back to TIMEOUT
            // only if some outcome mentions timeout.
            reason == StreamResolveException.Reason.NETWORK ->
                classify(e.cause).takeUnless { it == VideoFailureKind.UNKNOWN }
                    ?: if (any("timeout")) VideoFailureKind.TIMEOUT else VideoFailureKind.UNKNOWN
            any("timeout") -> VideoFailureKind.TIMEOUT
            reason == StreamResolveException.Reason.UNAVAILABLE ||
                reason == StreamResolveException.Reason.EXPLICIT_UNSUPPORTED ||
                reason == StreamResolveException.Reason.NO_MUSIC_VIDEO ||
                any("unplayable", "video_unavailable") -> VideoFailureKind.UNPLAYABLE
            reason == StreamResolveException.Reason.NO_PLAYABLE_STREAM -> VideoFailureKind.NO_FORMAT
            else -> VideoFailureKind.UNKNOWN
        }
    }

    @JvmStatic
    fun kindOf(candidates: List<DecoderCandidate>): DecoderKind {
        // An empty list means there is no decoder at all, which is different from software-only.
        if (candidates.isEmpty()) return DecoderKind.NONE
        val hasHardware =
            candidates.any { candidate ->
                // Fall back to codec naming conventions when acceleration isn't reported.
                candidate.hardwareAccelerated ?: run {
                    // When acceleration is unreported, the name decides. An arc. prefix counts as
                    // hardware; otherwise the name must start with omx. or c2. and avoid the
                    // listed software names. For example, c2.qti.avc.decoder counts as hardware
                    // and c2.android.avc.decoder as software. One hardware candidate is enough.
                    val name = candidate.name.lowercase(Locale.ROOT)
                    name.startsWith("arc.") ||
                        (
                            !name.startsWith("omx.google.") &&
                                !name.startsWith("omx.ffmpeg.") &&
                                !(name.startsWith("omx.sec.") && name.contains(".sw.")) &&
                                name != "omx.qcom.video.decoder.hevcswvdec" &&
                                !name.startsWith("c2.android.") &&
                                !name.startsWith("c2.google.") &&
                                (name.startsWith("omx.") || name.startsWith("c2."))
                        )
                }
            }
        return if (hasHardware) DecoderKind.HARDWARE else DecoderKind.SOFTWARE
    }

    /**
     * Wait before the next counterpart lookup after [failures] failed ones: the retry ladder's step,
     * the last step once the ladder runs out.
     */
    fun lookupRetryMs(failures: Int): Long = RETRY_STEPS_MS[(failures - 1).coerceIn(0, RETRY_STEPS_MS.size - 1)]
}

/**
 * The arguments are positional. The fourth is true when LocalMusic recognises the id as a local
 * song.
 */
fun VideoModeSong.toVideoSong(): VideoSong =
    VideoSong(
        id,
        isVideoSong,
        isEpisode,
        LocalMusic.isLocalSongId(id),
        duration,
    )
