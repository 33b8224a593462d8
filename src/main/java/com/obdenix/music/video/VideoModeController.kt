/*
 * Decides, for the playing song, whether a synced video plays alongside the audio, and drives a
 * separate video engine to match. Changes to inputs or expanded are picked up by reconcile, which
 * compares them with the per-song source and job state. It starts counterpart lookups, attaches,
 * pauses or releases the player, prefetches streams and publishes a VideoUiState. tick runs
 * reconcile, then aligns the video's position and rate with host.audio(); tickLoop calls it every
 * 250 ms or 1 s. Failures go through onFailure, which retries per song with backoff and, via
 * giveUp, records strikes and a cooldown in the shared session.
 */
package com.obdenix.music.video

import android.view.TextureView
import androidx.media3.common.C
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import com.obdenix.music.version.VersionResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs

/**
 * Video-mode state machine.
 *
 * [reconcile] converges the video player to the current song, settings and
 * visibility; [tick] keeps a running player in sync with the audio.
 *
 * Also owns prefetch, the keep-alive release, per-song retries, backoff and
 * the shared failure cooldown.
 */
class VideoModeController(
    val host: AppVideoModeHost,
    val scope: CoroutineScope,
    val repository: VideoStreamRepository,
    val playerFactory: VideoPlayerFactory,
) {
    // Shared across controllers.
    val memory: VideoModeMemory = GlobalVideoModeMemory.shared
    /**
     * Shared failure state: per-song strikes, no-video marks, the kill switch and the cooldown;
     * giveUp locks on it while updating.
     */
    @JvmField val session: VideoSession = GlobalVideoSession.shared
    /**
     * Every deadline in the controller (retryAt, lookupRetryAt, releaseAt, shownSince) is compared
     * against this clock in milliseconds.
     */
    @JvmField val now: () -> Long = System::currentTimeMillis
    val random: () -> Double = Math::random

    /**
     * Starts as not eligible, AUDIO, not previewing, 16:9 and not loading, in the argument order
     * publish uses.
     */
    val _state = MutableStateFlow(
        VideoUiState(false, VideoMode.AUDIO, false, 16f / 9f, false),
    )
    val state: StateFlow<VideoUiState> = _state.asStateFlow()
    val clock = ClockState()

    @JvmField var player: ExoVideoPlayer? = null
    var surface: TextureView? = null

    var inputs = VideoModeInputs(
        song = null,
        enabled = false,
        storedMode = VideoMode.AUDIO,
        started = true,
        autoFromSearch = false,
        listenTogetherGuest = false,
    )
    /**
     * Visibility of the video surface; until the host replaces it, no lookup is launched and no
     * engine is started.
     */
    var expanded: () -> Boolean = { false }

    // Source and job state of the current song.
    @JvmField var songId: String? = null
    var videoId: String? = null
    /**
     * Milliseconds added to the audio position to get the video position; set by useCounterpart.
     */
    var videoOffsetMs = 0L
    var lookup: Job? = null
    var prefetchJob: Job? = null
    var startJob: Job? = null
    var startEpoch = 0 // guards attach completions against song switches

    // Per-song ladder; reset on song change.
    var attempt = 0
    var retryAt = 0L
    var netFailures = 0
    var pathFailures = 0
    /**
     * When the video started showing; Long.MIN_VALUE means not counting, and tick clears the
     * failure ladder 30 s after it.
     */
    @JvmField var shownSince = Long.MIN_VALUE
    var lookupFailures = 0
    var lookupRetryAt = 0L
    var prefetchRetryAt = 0L
    var songStartedAt = 0L
    /**
     * Set when no counterpart exists; it makes isEligible false and stops lookups until the song
     * changes.
     */
    var sourceNone = false
    /**
     * Whether the user asked for video on this song; it gates the unavailable toasts.
     */
    var userAskedVideo = false

    // Per-song mode overrides (explicit picks and automatic fallbacks), at most
    // 64 entries; they take precedence over the stored mode.
    val songPicks = LinkedHashMap<String, VideoMode>()

    /**
     * Width/height of the last attached stream, kept when a format reports no size.
     */
    @JvmField var aspect = 16f / 9f
    /**
     * Time of the last sync seek; Long.MIN_VALUE lets the first seek happen without a cooldown.
     */
    var lastCorrectionAt = Long.MIN_VALUE
    /**
     * Last rate sent to the engine; tick skips changes within 0.003 of it.
     */
    var lastRate = 1f

    /** Time in ms until [lane] may try again after a failure; 0 when no retry is pending. */
    fun penaltyRemaining(lane: VideoLane): Long = when (lane) {
        // A retryAt already in the past clamps to 0.
        VideoLane.DISPLAY -> (retryAt - now()).coerceAtLeast(0L)
    }

    /** True while the video player of the current song is being started. */
    val isVideoBootstrapInFlight: Boolean get() = startJob?.isActive == true

    /**
     * A remembered pick for the song wins; otherwise the stored setting applies.
     */
    fun effectiveMode(mediaId: String): VideoMode =
        songPicks[mediaId] ?: inputs.storedMode

    // Surfaces the failure, sticks audio for the song, backs off its video and,
    // with coolDown, feeds the shared failure cooldown.
    fun giveUp(failureSongId: String, kind: VideoFailureKind, coolDown: Boolean) {
        // The strike count read before incrementing sets the backoff: 120 s shifted left by
        // strikes (at most 10 shifts), times a jitter factor of 1.0 to 1.5, capped at 10 min. The
        // first give-up marks the song for 120 to 180 s, the second for 240 to 360 s, and the
        // third for 480 to 720 s, capped to 600 s.
        synchronized(session) {
            val strikes = session.songStrikes[failureSongId] ?: 0
            session.songStrikes.remove(failureSongId)
            session.songStrikes[failureSongId] = strikes + 1
            // The strike map is kept to 200 ids by removing keys.first().
            while (session.songStrikes.size > 200) session.songStrikes.remove(session.songStrikes.keys.first())
            val jitter = session.random().coerceIn(0.0, 1.0)
            val backoffMs = ((jitter * 0.5 + 1.0) * (120_000L shl strikes.coerceIn(0, 10)).toDouble()).toLong()
            session.markNoVideo(backoffMs.coerceAtMost(600_000L), failureSongId)
        }
        // Pinning AUDIO makes effectiveMode return AUDIO for this song, so video stays off even
        // after the no-video mark expires.
        rememberPick(failureSongId, VideoMode.AUDIO)
        if (coolDown) {
            synchronized(session) {
                if (!session.killed) {
                    // A past cooldown starts a fresh failure streak.
                    if (session.coolUntilMs != 0L) {
                        session.coolUntilMs = 0L
                        session.consecutiveFailures = 0
                    }
                    // Three give-ups in a row with coolDown raise the session strike and set a
                    // cooldown of 60 s shifted left by strikes - 1, times 1.0 to 1.5, capped at 10
                    // min. The first cooldown is 60 to 90 s and the second 120 to 180 s. Any later
                    // call that finds coolUntilMs set clears it and counts from 1 again.
                    session.consecutiveFailures++
                    if (session.consecutiveFailures >= 3) {
                        session.strikes++
                        val nowMs = session.clock()
                        val jitter = session.random().coerceIn(0.0, 1.0)
                        val coolMs = ((60_000L shl (session.strikes - 1).coerceIn(0, 10)) * (jitter * 0.5 + 1.0)).toLong()
                        session.coolUntilMs = nowMs + coolMs.coerceAtMost(600_000L)
                    }
                }
            }
        }
        Timber.tag("VideoMode").w(
            "give up for $failureSongId kind=${kind.key} cooldown=$coolDown",
        )
        VideoDiagnostics.set(failureSongId, VideoStatus.Failed(kind, false))
        host.toast(VideoToast.FAILED)
    }

    val events = VideoPlayerEvents(this)

    /**
     * Eligible only when video is enabled, the session is not killed, this is not a
     * listen-together guest and nothing is casting. The song must also be a remote non-episode
     * with an id, not ruled out by sourceNone and not marked no-video.
     */
    fun isEligible(song: VideoModeSong?): Boolean {
        if (song == null) return false
        val enabled = inputs.enabled
        val killed = session.killed
        val listenTogetherGuest = inputs.listenTogetherGuest
        val isCasting = host.isCasting()
        return enabled &&
            !killed &&
            !listenTogetherGuest &&
            !isCasting &&
            !song.toVideoSong().let {
                it.isLocal || it.isEpisode || it.id.isBlank()
            } &&
            !sourceNone &&
            !session.isNoVideo(song.id)
    }

    fun onFailure(kind: VideoFailureKind) {
        // Does nothing when no song is tracked.
        val failureSongId = songId ?: return
        // Drop the player before deciding on a retry.
        releasePlayerNow()
        startJob = null
        // Drop the cached stream so the retry resolves it afresh.
        videoId?.let { repository.invalidate(it) }
        // attempt > 0 makes the next repository.get a retry and passes false as the factory's
        // third argument.
        attempt += 1
        // Restarts the stable-playback timer, so a failing video cannot clear the ladder.
        shownSince = Long.MIN_VALUE
        Timber.tag("VideoMode").w(
            "failure ${kind.key} family=${kind.family.name.lowercase()} for $failureSongId",
        )
        when (kind.family) {
            VideoFailureClass.NETWORK -> {
                netFailures += 1
                // The sixth network failure gives up without touching the shared cooldown. Earlier
                // ones retry after RETRY_STEPS_MS[netFailures - 1] scaled by a jitter factor of
                // 0.8 to 1.2, so only the first five table steps are used.
                if (netFailures >= 6) {
                    giveUp(failureSongId, kind, coolDown = false)
                } else {
                    val nowMs = now()
                    val jitter = random().coerceIn(0.0, 1.0)
                    val stepMs = VideoBackoff.RETRY_STEPS_MS[(netFailures - 1).coerceIn(0, 5)]
                    retryAt = nowMs + ((jitter * 0.4 + 0.8) * stepMs).toLong()
                    VideoDiagnostics.set(failureSongId, VideoStatus.Failed(kind, true))
                }
            }
            else -> {
                // One quick retry; the second failure gives up and feeds the
                // shared cooldown.
                pathFailures += 1
                if (pathFailures == 1) {
                    retryAt = now() + 1000L
                    VideoDiagnostics.set(failureSongId, VideoStatus.Failed(kind, true))
                } else {
                    giveUp(failureSongId, kind, coolDown = true)
                }
            }
        }
        // The new retryAt or AUDIO pick takes effect in this pass; a future retryAt keeps the
        // engine from restarting.
        reconcile()
    }

    fun onNoVideo(reason: NoVideoReason) {
        val failureSongId = songId ?: return
        // Marks the song no-video for 10 min, which makes it ineligible, so the following
        // reconcile releases the player.
        session.markNoVideo(
            600_000L,
            failureSongId,
        )
        Timber.tag("VideoMode").i("no-video ${reason.name.lowercase()} for $failureSongId")
        VideoDiagnostics.set(
            failureSongId,
            VideoStatus.Failed(
                when (reason) {
                    NoVideoReason.UNAVAILABLE -> VideoFailureKind.UNPLAYABLE
                    NoVideoReason.UNSUPPORTED_CODEC -> VideoFailureKind.UNSUPPORTED_CODEC
                    else -> VideoFailureKind.NO_FORMAT
                },
                false,
            ),
        )
        if (userAskedVideo) host.toast(VideoToast.UNAVAILABLE)
        reconcile()
    }

    fun publish() {
        val song = inputs.song
        val canVideo = isEligible(song)
        val stored = if (canVideo && song != null) effectiveMode(song.id) else VideoMode.AUDIO
        // previewing needs an attached player that has shown a frame; an ineligible song publishes
        // AUDIO whatever its pick.
        val previewing = canVideo && videoId != null &&
            stored == VideoMode.VIDEO &&
            player != null && firstFrame
        // Loading covers a running lookup with no source yet, or a wanted video that is not yet
        // previewing.
        val loading = (canVideo && videoId == null && lookup?.isActive == true) ||
            (canVideo && videoId != null && stored == VideoMode.VIDEO && !previewing)
        val next = VideoUiState(canVideo, stored, previewing, aspect, loading)
        // StateFlow filters equal values; the explicit guard skips the update.
        if (next != _state.value) _state.update { next }
    }

    fun reconcile() {
        // A re-entrant call (e.g. a listener firing inside an engine call) only
        // requests another pass of the running loop.
        if (reconciling) {
            again = true
            return
        }
        reconciling = true
        try {
            // Loops until a pass ends without a nested request, so changes made during a pass are
            // converged before returning.
            do {
                again = false
                reconcileOnce()
            } while (again)
        } finally {
            reconciling = false
        }
    }

    var reconciling = false
    var again = false
    /**
     * Cleared on each attach and release; publish needs it true to report previewing.
     */
    @JvmField var firstFrame = false
    var wasReady = false
    /**
     * When the engine was first seen not ready while the audio played; Long.MIN_VALUE while no
     * stall is being timed.
     */
    var notReadySince = Long.MIN_VALUE

    fun reconcileOnce() {
        val song = inputs.song

        // A song switch, including to null, cancels all jobs and bumps startEpoch so a running
        // attach discards its result. It also releases the player and clears the whole per-song
        // ladder.
        if (song?.id != songId) {
            lookup?.cancel()
            lookup = null
            prefetchJob?.cancel()
            prefetchJob = null
            startJob?.cancel()
            startEpoch++
            releasePlayerNow()
            songId = song?.id
            attempt = 0
            retryAt = 0
            netFailures = 0
            pathFailures = 0
            shownSince = Long.MIN_VALUE
            lookupFailures = 0
            lookupRetryAt = 0
            prefetchRetryAt = 0
            songStartedAt = now()
            videoId = null
            videoOffsetMs = 0
            sourceNone = false
            userAskedVideo = false

            if (song != null) {
                // A video request remembered within the last 5 minutes opts a
                // song started from search into video.
                val memorized = synchronized(memory) {
                    // The request is consumed whether or not it opts in, so it applies at most
                    // once; a negative age counts as stale.
                    val requestedAt = memory.requestedAt.remove(song.id)
                    requestedAt != null && (memory.now() - requestedAt) in 0L..300_000L
                }
                if (memorized) {
                    // Only songs started from search use the remembered request.
                    if (inputs.autoFromSearch) {
                        rememberPick(song.id, VideoMode.VIDEO)
                        userAskedVideo = true
                    }
                }

                val video = song.toVideoSong()
                if (!video.isLocal && !video.isEpisode && !video.id.isBlank()) {
                    val knownVideo = synchronized(memory) {
                        memory.videoSongIds.contains(song.id)
                    }
                    // A song that is itself a video, or is known from memory to be one, is its own
                    // source with no offset.
                    if (video.isVideoSong || knownVideo) {
                        videoId = song.id
                        VideoDiagnostics.set(song.id, VideoStatus.Available)
                    }
                }
            }
        }

        // Counterpart lookup: a fresh resolver entry is used directly, otherwise
        // an async lookup runs once the song is started and visible.
        if (song != null) {
            val id = song.id
            // Skipped once a source is set or ruled out.
            if (videoId == null && !sourceNone) {
                val video = song.toVideoSong()
                if (!video.isLocal && !video.isEpisode && !video.id.isBlank()) {
                    val isCasting = host.isCasting()
                    if (inputs.enabled && !session.killed && !inputs.listenTogetherGuest && !isCasting &&
                        !session.isNoVideo(id)
                    ) {
                        val entry = VersionResolver.shared.fresh(id)
                        if (entry != null) {
                            // A fresh entry without a counterpart passes null, which sets
                            // sourceNone.
                            useCounterpart(song, entry.counterpart?.let { AppVideoModeHost.videoOf(it) })
                        } else if (lookup?.isActive != true && inputs.started && expanded() &&
                            now() >= lookupRetryAt
                        ) {
                            VideoDiagnostics.set(id, VideoStatus.Checking)
                            lookup = scope.launch {
                                getVideoId(id)
                                    .onSuccess { result ->
                                        videoId = result
                                        videoOffsetMs = 0
                                        lookupFailures = 0
                                        VideoDiagnostics.set(id, VideoStatus.Available)
                                        reconcile()
                                    }.onFailure {
                                        // A missing counterpart sets sourceNone, which makes the
                                        // song ineligible and stops further lookups until the song
                                        // changes; other failures retry after the backoff.
                                        sourceNone = it is NoSuchElementException
                                        lookupFailures += 1
                                        lookupRetryAt = now() + VideoBackoff.lookupRetryMs(lookupFailures)
                                        VideoDiagnostics.set(id, VideoStatus.NoMatch)
                                        // Told once for the song, not again at each retry.
                                        if (userAskedVideo && lookupFailures == 1) {
                                            host.toast(VideoToast.UNAVAILABLE)
                                        }
                                        reconcile()
                                    }
                            }
                        }
                    }
                }
            }
        }

        // shouldSource needs a source and shouldPresent also needs VIDEO mode; visibility and
        // inputs.started then choose between running and keep-alive.
        val shouldSource = isEligible(song) && videoId != null
        val target = if (song == null) VideoMode.AUDIO else effectiveMode(song.id)
        val shouldPresent = shouldSource && target == VideoMode.VIDEO
        val shouldEngine = expanded()

        // ── Engine convergence ──
        if (shouldSource && target == VideoMode.VIDEO && shouldEngine && inputs.started) {
            // Running again cancels any pending keep-alive release.
            releaseAt = Long.MIN_VALUE
            releaseTimer?.cancel()
            releaseTimer = null
            // At most one attach runs, and retryAt holds it off after a failure.
            if (player == null && startJob?.isActive != true && now() >= retryAt) {
                val pickId = videoId
                if (pickId != null) {
                    val pickMeta = host.audio()
                    // Defer the attach while the audio is buffering.
                    if (pickMeta == null || !pickMeta.buffering) {
                        val height = host.maxHeight()
                        // Pre-incrementing startEpoch makes this job the only one whose result is
                        // accepted; a later song switch, exit from video or keep-alive bumps it
                        // again.
                        val epoch = ++startEpoch
                        val retry = attempt > 0
                        val forSong = songId
                        startJob = scope.launch {
                            // Everything below runs after a suspend, so inputs are checked again,
                            // since the song, mode, visibility or a racing attach may have changed
                            // meanwhile.
                            val result = repository.get(pickId, height, retry)
                            if (epoch != startEpoch || forSong != songId) return@launch
                            when (result) {
                                is VideoStreamResult.Ready -> {
                                    val info = result.info
                                    val current = inputs.song ?: return@launch
                                    if (isEligible(current) && videoId != null) {
                                        val mode = effectiveMode(current.id)
                                        val visible = expanded()
                                        val started = inputs.started
                                        if (mode == VideoMode.VIDEO && visible && started && player == null) {
                                            // Start position is the audio position plus the
                                            // offset. Audio at 42 000 ms with a 30 000 ms offset
                                            // starts the video at 72 000 ms, and the clock gets
                                            // that value clamped to 0 or more.
                                            val startMs = (host.audio()?.positionMs ?: 0L) + videoOffsetMs
                                            val format = info.format
                                            Timber.tag("VideoMode").i("attach $pickId codec=${format.codec}")
                                            clock.positionMs.set(startMs.coerceAtLeast(0L))
                                            firstFrame = false
                                            wasReady = false
                                            notReadySince = Long.MIN_VALUE
                                            lastCorrectionAt = Long.MIN_VALUE
                                            lastRate = 1f
                                            if (format.width > 0 && format.height > 0) {
                                                aspect = format.width.toFloat() / format.height
                                            }
                                            // A factory throw or null result counts as a DECODER
                                            // failure in onFailure; cancellation still propagates.
                                            val created = try {
                                                playerFactory.create(info, startMs, !retry, clock, events)
                                            } catch (e: CancellationException) {
                                                throw e
                                            } catch (t: Throwable) {
                                                null
                                            }
                                            if (created == null) {
                                                onFailure(VideoFailureKind.DECODER)
                                                return@launch
                                            }
                                            player = created
                                            created.setSurface(surface)
                                            // The engine starts paused; tick then sets
                                            // playWhenReady to follow the audio.
                                            created.setPlayWhenReady(false)
                                            publish()
                                        }
                                    }
                                }
                                is VideoStreamResult.NoVideo -> onNoVideo(result.reason)
                                is VideoStreamResult.Failed -> onFailure(VideoBackoff.classify(result.error))
                            }
                        }
                    }
                }
            }
        } else {
            val startJob = startJob
            when {
                // Not presentable (ineligible, no source or AUDIO mode): the attach is abandoned
                // and the player released at once.
                !shouldPresent -> {
                    startJob?.cancel(); startEpoch++
                    releasePlayerNow()
                }
                else -> {
                    // Keep-alive: pause the engine and release it after a grace period.
                    startJob?.cancel()
                    startEpoch++
                    player?.let { p ->
                        p.setPlayWhenReady(false)
                        if (releaseAt == Long.MIN_VALUE) {
                            // Keep-alive is armed once: the player stays paused for 3 s so a quick
                            // return to video reuses it. The timer fires 50 ms after the deadline,
                            // so tick's now() >= releaseAt check passes and releases the player.
                            releaseAt = now() + 3000L
                            releaseTimer?.cancel()
                            releaseTimer = scope.launch {
                                delay(3050L)
                                tick()
                            }
                        }
                    }
                }
            }
        }

        // ── Prefetch ──
        val prefetchVideoId = videoId
        // Prefetch only warms the stream while no player exists and no attach or prefetch runs.
        if (prefetchVideoId != null && song != null && inputs.started && isEligible(song) && player == null) {
            if (startJob?.isActive != true && prefetchJob?.isActive != true) {
                if (now() >= retryAt && now() >= prefetchRetryAt &&
                    (effectiveMode(song.id) == VideoMode.VIDEO || expanded())
                ) {
                    val pf = host.audio()
                    // Settled means this song's audio is playing without buffering at least 2.5 s
                    // after the switch; a song switched at 10 000 ms can prefetch from 12 500 ms.
                    val settled = pf != null &&
                        pf.mediaId == song.id &&
                        pf.playing &&
                        !pf.buffering &&
                        (now() - songStartedAt) >= 2500L
                    if (settled) {
                        val dataSaverOn = host.dataSaverOn
                        val dataSaverMobileOnly = host.dataSaverMobileOnly
                        val metered = host.connectivity?.isActiveNetworkMetered == true
                        // && binds tighter than ||, so prefetch runs when data saver is off, or
                        // when it is mobile-only and the network is not metered; unknown
                        // connectivity counts as unmetered.
                        if (!dataSaverOn || dataSaverMobileOnly && !metered) {
                            val maxHeight = host.maxHeight()
                            // Skipped when peek already returns something for this height and id;
                            // the fetched result is not used here.
                            if (repository.peek(maxHeight, prefetchVideoId) == null) {
                                prefetchJob = scope.launch {
                                    repository.get(prefetchVideoId, maxHeight, false)
                                }
                            }
                        }
                    }
                }
            }
        }

        publish()
    }

    fun useCounterpart(metadata: VideoModeSong, video: CounterpartVideo?) {
        // Official videos may carry their own offset; otherwise a duration within
        // 15 s plays in sync, and a video 16..45 s longer starts that much later.
        var offsetMs: Long? = null
        if (video != null) {
            val official = video.official
            val durationSec = video.durationSec
            if (official && video.offsetMs != null) {
                offsetMs = video.offsetMs
            } else if (!official || durationSec != null) {
                val duration = metadata.duration
                if (duration > 0 && durationSec != null && durationSec > 0) {
                    // Durations are compared in seconds. For a 200 s song, a 190 s or 212 s video
                    // gives offset 0 and a 230 s video gives 30 000 ms. A 250 s or 180 s video, or
                    // an unknown duration on either side, leaves offsetMs null.
                    val diff = durationSec - duration
                    if (abs(diff) > 15) {
                        if (diff > 0 && diff <= 45) {
                            offsetMs = diff * 1000L
                        }
                    } else {
                        offsetMs = 0L
                    }
                }
            } else {
                // An official video with neither an offset nor a duration is taken as in sync.
                offsetMs = 0L
            }
        }
        if (video != null && offsetMs != null) {
            videoId = video.videoId
            videoOffsetMs = offsetMs
            Timber.tag("VideoMode").i(
                "counterpart ${video.videoId} for ${metadata.id} offset=${offsetMs}ms",
            )
            VideoDiagnostics.set(metadata.id, VideoStatus.Available)
            return
        }
        // Any missing or rejected counterpart rules the song out until it changes; the toast only
        // follows a user request.
        sourceNone = true
        Timber.tag("VideoMode").i(
            "no counterpart for ${metadata.id} video=${video?.videoId} dur=${video?.durationSec ?: "-"}",
        )
        VideoDiagnostics.set(metadata.id, VideoStatus.NoMatch)
        if (userAskedVideo) host.toast(VideoToast.UNAVAILABLE)
    }

    /**
     * The counterpart video of the playing song [id]: its video id, or a failure when the song has
     * changed, has no counterpart or the lookup failed.
     */
    suspend fun getVideoId(id: String): Result<String> {
        // A lookup for a song that has moved on fails here; that failure is not
        // NoSuchElementException, so it schedules a retry instead of setting sourceNone.
        val song = inputs.song?.takeIf { it.id == id }
            ?: return Result.failure(IllegalStateException("song $id is no longer playing"))
        return try {
            val video = host.counterpartVideo(song)
                ?: return Result.failure(NoSuchElementException("no video counterpart for $id"))
            Result.success(video.videoId)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    /** The engine a player view shows while one is attached. */
    val displayPlayer: Player?
        get() = player?.exoPlayer

    /** The user's Audio/Video pick for the playing song; it overrides the stored mode for that song. */
    fun selectMode(mode: VideoMode) {
        // Does nothing without a playing song.
        val id = inputs.song?.id ?: return
        rememberPick(id, mode)
        // Picking AUDIO also clears the request, so no unavailable toast follows.
        userAskedVideo = mode == VideoMode.VIDEO
        reconcile()
    }

    fun releasePlayerNow() {
        // Clears all engine-bound fields before touching the old engine, so the controller is in
        // the no-player state even if teardown throws; this also cancels a pending keep-alive
        // release.
        val current = player
        player = null
        releaseAt = Long.MIN_VALUE
        releaseTimer?.cancel()
        releaseTimer = null
        // The surface itself is kept for the next player.
        firstFrame = false
        wasReady = false
        notReadySince = Long.MIN_VALUE
        lastRate = 1f
        if (current == null) return
        // Detach from the surface first; every teardown step is guarded so a
        // throw in one cannot skip the rest.
        try {
            current.setSurface(null)
        } catch (t: Throwable) {
        }
        try {
            val engine = current.exoPlayer
            try {
                // Removing the player's listener before release stops it from receiving the
                // engine's callbacks during teardown.
                engine.removeListener(current.listener)
            } catch (t: Throwable) {}
            try {
                engine.clearVideoSurface()
            } catch (t: Throwable) {}
            try {
                engine.release()
            } catch (t: Throwable) {}
            current.onRelease()
        } catch (t: Throwable) {
        }
    }

    // Keep-alive release deadline and its timer.
    var releaseAt = Long.MIN_VALUE
    var releaseTimer: Job? = null

    var forceSync = false

    fun tick() {
        // Periodic pass: re-runs reconcile, fires the keep-alive release and
        // keeps the video in sync with the audio.
        reconcile()

        // A keep-alive deadline that has passed releases the engine; the returns below then end
        // the tick.
        val currentReleaseAt = releaseAt
        if (currentReleaseAt != Long.MIN_VALUE && now() >= currentReleaseAt) {
            releasePlayerNow()
        }

        val position = clock.positionMs
        val current = player ?: return
        val engine = current.exoPlayer
        val song = inputs.song ?: return
        val audio = host.audio() ?: return
        val transitioning = audio.buffering
        val playing = audio.playing
        val audioId = audio.mediaId
        // Syncing is skipped while the audio reports another media id; a null id is allowed.
        if (audioId != null && audioId != song.id) return

        // The shared clock follows the engine position on every tick, including during keep-alive.
        position.set(engine.currentPosition.coerceAtLeast(0L))

        if (releaseAt != Long.MIN_VALUE) return

        val nowMs = now()
        val isReady = engine.playbackState == Player.STATE_READY
        // Becoming ready forces the next decision to seek without waiting for a cooldown.
        if (isReady && !wasReady) forceSync = true
        wasReady = isReady

        if (!isReady) {
            // Not ready for too long while the audio plays counts as a stall.
            current.setPlayWhenReady(playing && !transitioning)
            if (!playing || transitioning) {
                notReadySince = Long.MIN_VALUE
            } else if ((if (notReadySince == Long.MIN_VALUE) nowMs.also { notReadySince = nowMs } else notReadySince).let { nowMs - it > 20_000L }) {
                notReadySince = Long.MIN_VALUE
                onFailure(VideoFailureKind.STALL)
            }
            return
        }
        notReadySince = Long.MIN_VALUE

        // 30 s of stable playback resets the per-song failure ladder.
        if (shownSince != Long.MIN_VALUE &&
            nowMs - shownSince >= 30_000L
        ) {
            shownSince = Long.MIN_VALUE
            attempt = 0
            netFailures = 0
            pathFailures = 0
        }

        // Target video position is the audio position plus the offset; a positive drift below
        // means the video is ahead.
        val videoPos = audio.positionMs + videoOffsetMs
        val videoPosition = engine.currentPosition
        val engineBuffering = engine.playbackState == Player.STATE_BUFFERING
        val durationMs = engine.duration.takeIf {
            it != C.TIME_UNSET && it > 0
        } ?: 0L
        val requested = audio.speed
        val last = lastCorrectionAt
        val requestSync = forceSync
        val speed = requested.coerceIn(0.25f, 2f)

        // Within 200 ms of the end the engine is paused and no seek is made; an unknown duration
        // (0) never counts as the tail.
        val terminalTail = durationMs > 0 && videoPos >= durationMs - 200
        val following = playing && !transitioning && !terminalTail
        val drift = videoPosition - videoPos
        val sinceCorrectionMs = if (last == Long.MIN_VALUE) Long.MAX_VALUE else (nowMs - last).coerceAtLeast(0)

        // Large drift seeks (rate-limited unless a sync was requested); moderate
        // drift is corrected by nudging the playback rate.
        val action = when {
            terminalTail -> VideoSyncLogic.Decision(false, speed, null)
            !following -> {
                // Audio paused or buffering pauses the video; it seeks only beyond 250 ms drift,
                // and at most every 300 ms unless forced.
                val seekTo = if (abs(drift) > 250L && (requestSync || sinceCorrectionMs >= 300L)) videoPos else null
                VideoSyncLogic.Decision(false, speed, seekTo)
            }
            else -> {
                val seekCooldownMs = if (engineBuffering) 4000L else 1500L
                val absDrift = abs(drift)
                // At speed 1, drift +500 ms with the last seek 1 s ago and the engine not
                // buffering plays at 0.9 until 1.5 s have passed, then seeks. Drift +225 ms gives
                // rate 1 - (125 / 250 * 0.05 + 0.05) = 0.925, and drift under 100 ms plays at the
                // requested speed.
                if (absDrift > 350L) {
                    val seek = requestSync || sinceCorrectionMs >= seekCooldownMs
                    val rate = if (!seek && isReady) speed * (1f - Math.signum(drift.toFloat()) * 0.1f) else speed
                    VideoSyncLogic.Decision(true, rate, if (seek) videoPos else null)
                } else if (absDrift >= 100L && isReady) {
                    val rate = (1f - Math.signum(drift.toFloat()) * ((absDrift - 100L) / 250f * 0.05f + 0.05f)) * speed
                    VideoSyncLogic.Decision(true, rate, null)
                } else {
                    VideoSyncLogic.Decision(true, speed, null)
                }
            }
        }
        forceSync = false

        val seekToMs = action.seekToMs
        if (seekToMs != null) {
            val target = seekToMs.coerceAtLeast(0L)
            // lastCorrectionAt only moves on seeks; rate nudges do not restart the cooldown.
            lastCorrectionAt = nowMs
            // Mirror the correction: the next cadence tick must not act on
            // the stale position before the engine reports the new one.
            position.set(target)
            engine.seekTo(target)
        }
        val rate = action.rate
        // Rate changes under 0.003 are not sent, so the parameters are not updated on every tick.
        if (abs(rate - lastRate) > 0.003f) {
            engine.setPlaybackParameters(PlaybackParameters(rate))
            lastRate = rate
        }
        current.setPlayWhenReady(action.play)
    }

    // Drives tick(): every second while idle, every 250 ms while a player,
    // an attach, a keep-alive or a pending retry needs attention.
    suspend fun tickLoop(): Nothing {
        while (true) {
            tick()
            val idle = player == null &&
                startJob?.isActive != true &&
                releaseAt == Long.MIN_VALUE &&
                retryAt <= now() &&
                lookupRetryAt <= now()
            delay(if (idle) 1000L else 250L)
        }
    }

    /**
     * Removing first moves the id to the end of the LinkedHashMap's insertion order, so the trim
     * drops the least recently picked songs.
     */
    fun rememberPick(mediaId: String, mode: VideoMode) {
        songPicks.remove(mediaId)
        songPicks[mediaId] = mode
        while (songPicks.size > 64) {
            songPicks.remove(songPicks.keys.first())
        }
    }
}
