/*
 * Owns one ExoPlayer for the life of the service and reacts to its events. Item transitions record
 * the previous song's play time, publish the new metadata, set loudness normalization and may
 * fetch the queue's next page. Playing changes reset the recovery counters and run the play clock,
 * and errors wait for a network, re-resolve with backoff, skip or stop. A coroutine polls once a
 * second to re-prepare songs stuck buffering. Player calls run on the main scope and song.db work
 * on ioScope; onDestroy saves the queue and releases the player before it cancels both.
 */
package com.obdenix.music.playback

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSession
import coil3.util.metadata
import coil3.util.toMediaItem
import com.google.common.util.concurrent.ListenableFuture
import com.obdenix.music.constants.AudioQuality
import com.obdenix.music.constants.AudioQualityKey
import com.obdenix.music.constants.AutoplayNoRepeatKey
import com.obdenix.music.constants.PlayerVolumeKey
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Event
import com.obdenix.music.discord.DiscordRpcManager
import com.obdenix.music.eq.EqualizerService
import com.obdenix.music.eq.data.EQProfileRepository
import com.obdenix.music.extensions.currentMetadata
import com.obdenix.music.extensions.toEnum
import com.obdenix.music.listentogether.ListenTogetherManager
import com.obdenix.music.lyrics.LyricsHelper
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.models.PersistPlayerState
import com.obdenix.music.models.PersistQueue
import com.obdenix.music.playback.alarm.MusicAlarmReceiver
import com.obdenix.music.playback.audio.ReverbAudioProcessor
import com.obdenix.music.playback.audio.VolumeNormalizationAudioProcessor
import com.obdenix.music.playback.queues.EmptyQueue
import com.obdenix.music.playback.queues.ListQueue
import com.obdenix.music.playback.queues.PersistQueueCursor
import com.obdenix.music.playback.queues.Queue
import com.obdenix.music.playback.queues.QueueShuffleOrder
import com.obdenix.music.playback.queues.RecentPlays
import com.obdenix.music.playback.queues.ShuffleOrders
import com.obdenix.music.playback.queues.SuggestionFilter
import com.obdenix.music.playback.queues.YouTubeQueue
import com.obdenix.music.playback.queues.pagesAreSuggestions
import com.obdenix.music.utils.ListeningStreakManager
import com.obdenix.music.utils.NetworkConnectivityObserver
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get
import com.obdenix.music.utils.safeDataStoreEdit
import com.obdenix.music.utils.SyncUtils
import com.obdenix.music.viewmodels.AudioQualityReloader
import com.obdenix.music.widget.AuralysWidgetManager
import java.io.File
import java.time.LocalDateTime
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Plays music: one ExoPlayer reading songs by video id through [StreamResolver] (streams from
 * YouTube Music, read in ranged pieces by [RangeChunkDataSource], cached in [playerCache], with
 * downloads in [downloadCache] read first), under a media library session for the notification
 * and other controllers. The app binds with any action but the session's and gets a
 * [MusicBinder]; [PlayerConnection] wraps it for the UI. The queue is saved to filesDir when the
 * service stops and restored when it starts; widget taps arrive as start commands.
 */
class MusicService : Hilt_MusicService(), Player.Listener {
    /**
     * These lateinit fields are assigned during super.onCreate(). Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var database: MusicDatabase
    lateinit var syncUtils: SyncUtils
    lateinit var downloadUtil: DownloadUtil
    lateinit var mediaLibrarySessionCallback: MediaLibrarySessionCallback
    lateinit var playerCache: SimpleCache
    lateinit var downloadCache: SimpleCache
    /**
     * While either of these is null, widget updates or streak marking are skipped.
     */
    @JvmField var widgetManager: AuralysWidgetManager? = null
    @JvmField var listeningStreakManager: ListeningStreakManager? = null
    lateinit var equalizerService: EqualizerService
    lateinit var eqProfileRepository: EQProfileRepository
    lateinit var listenTogetherManager: ListenTogetherManager
    lateinit var lyricsHelper: LyricsHelper
    lateinit var island: DynamicIslandController

    /** Set when the app closed Discord's connection itself (paused too long), not Discord. */
    var discordIntentionalDisconnect: Boolean = false

    /**
     * Main-thread scope for player calls. The SupervisorJob keeps one failed child from cancelling
     * its siblings.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Runs the song.db reads and writes that must stay off the main thread.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val binder = MusicBinder()

    lateinit var player: ExoPlayer
    private lateinit var mediaSession: MediaLibrarySession
    lateinit var sleepTimer: SleepTimer
    var controllerFuture: ListenableFuture<MediaController>? = null
    lateinit var streamResolver: StreamResolver
    /** The stream quality setting ([AudioQualityKey]) the resolver follows for songs resolved from now on. */
    var audioQuality: AudioQuality = AudioQuality.AUTO
    /**
     * Shared with streamResolver, which invalidates a song's entry on playback errors and stalls.
     */
    val songUrlCache = SongUrlCache()
    /** Songs whose quality changed while they played: their next read skips the old bytes of [playerCache]. */
    val bypassCacheForQualityChange: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /**
     * Assigned after streamResolver is built. The resolver's smallStream lambda reads it only when
     * called, so this order works.
     */
    lateinit var networkWatcher: PlaybackNetworkWatcher
    /**
     * The normalizer and reverb sit first and last in the audio sink's chain, with
     * equalizerService between them (see createRenderersFactory).
     */
    private val normalizer = VolumeNormalizationAudioProcessor()
    private val reverb = ReverbAudioProcessor()
    /**
     * Per-song stall state, read and changed only by watchStalls.
     */
    private val stallWatchdog = StallWatchdog()
    /**
     * Counts attempts per song and failed songs in a row; onPlayerError and onIsPlayingChanged
     * update it.
     */
    val recovery = PlaybackRecovery()
    /**
     * Songs heard recently, passed to SuggestionFilter so that radio pages can leave them out.
     */
    private val recentPlays = RecentPlays()

    /**
     * Coroutines compare this by identity to throw away results that belong to a queue already
     * replaced.
     */
    var currentQueue: Queue = EmptyQueue
    val queueTitle = MutableStateFlow<String?>(null)
    val playerVolume = MutableStateFlow(1f)
    val currentMediaMetadata = MutableStateFlow<MediaMetadata?>(null)

    /** The queue restored from filesDir at start, while it is still the current one. */
    var restoredQueueFromDisk: Queue? = null
    /**
     * The savedAt time of the cursor read at restore, or null when there was none.
     */
    var restoredCursorSavedAt: Long? = null

    /**
     * At most one page fetch runs at a time. playQueue cancels it so an old queue's page is never
     * appended.
     */
    private var loadingPage: Job? = null
    /**
     * The elapsedRealtime at which playing began, or -1 while not playing. playedMs adds up the
     * current song's time across its pauses.
     */
    private var playStartedAtMs = -1L
    private var playedMs = 0L

    /**
     * Returned by onBind for binds that the session does not handle.
     */
    inner class MusicBinder : Binder() {
        val service: MusicService get() = this@MusicService
    }

    /**
     * Holds what restorePlayback reads from filesDir. restoreQueue uses the mix queue, the saved
     * shuffle order, the cursor's savedAt and the player state.
     */
    data class RestoredPlayback(
        val queue: PersistQueue?,
        val queueCursor: PersistQueueCursor.Resolved?,
        val mixQueue: ListQueue?,
        val persistAutomix: List<MediaItem>?,
        val persistPlayerState: PersistPlayerState?,
    )

    override fun onCreate() {
        // Hilt_MusicService has injected the graph's singletons (song.db, caches, helpers) by now.
        super.onCreate()

        /**
         * The saved quality is read once here. Later changes arrive through the dataStore
         * collector launched at the end of onCreate.
         */
        audioQuality = dataStore[AudioQualityKey].toEnum(AudioQuality.AUTO)
        /**
         * A small stream is chosen for LOW, or for AUTO on a validated metered network. For
         * example, AUTO on validated mobile data gets a small stream, while AUTO on an unmetered
         * network, or before validation, does not.
         */
        streamResolver = StreamResolver(database, ioScope, songUrlCache, smallStream = {
            audioQuality == AudioQuality.LOW ||
                (audioQuality == AudioQuality.AUTO && networkWatcher.state.validated && !networkWatcher.unmetered)
        })
        /**
         * The validated-network callback is moved onto the main scope, because onValidatedNetwork
         * calls the player.
         */
        networkWatcher = PlaybackNetworkWatcher(
            getSystemService(ConnectivityManager::class.java)!!,
            Handler(Looper.getMainLooper()),
        ) { scope.launch { onValidatedNetwork() } }
        /**
         * The data sources, load error policy and renderers built by this class feed the player.
         * The load control asks networkWatcher whether the network is unmetered. Passing true with
         * the audio attributes lets the player handle audio focus.
         */
        player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(createDataSourceFactory())
                    .setLoadErrorHandlingPolicy(StreamLoadErrorPolicy()),
            )
            .setRenderersFactory(createRenderersFactory())
            .setLoadControl(NetworkAwareLoadControl(DefaultLoadControl()) { networkWatcher.unmetered })
            .setHandleAudioBecomingNoisy(true)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(),
                true,
            )
            .build()
        /**
         * An empty order matches the empty playlist. restoreQueue later swaps in a saved order of
         * the same size.
         */
        player.setShuffleOrder(QueueShuffleOrder(IntArray(0)))
        player.addListener(this)
        sleepTimer = SleepTimer(scope, player)
        player.addListener(sleepTimer)
        /**
         * Defaults to full volume (1f) when no volume has been saved.
         */
        player.volume = dataStore.get(PlayerVolumeKey, 1f)
        playerVolume.value = player.volume
        /**
         * Built only after the player exists, since the session wraps it.
         */
        mediaSession = MediaLibrarySession.Builder(this, player, mediaLibrarySessionCallback).build()
        networkWatcher.register()
        /**
         * Applies each emitted EQ profile. A failure is swallowed so that later profiles are still
         * applied.
         */
        scope.launch { eqProfileRepository.activeProfile.collect { runCatching { equalizerService.applyProfile(it) } } }
        listenTogetherManager.setPlayer(player)
        DiscordRpcManager.init(this)
        // Still paused once the delay has passed: the app closes the connection itself.
        DiscordRpcManager.attachPlayer(player, MusicServiceRunnable(this, 0))
        // The service's own controller of its session; if it cannot connect, the service stops.
        controllerFuture = MediaController.Builder(this, mediaSession.token).buildAsync()
            .also { it.addListener(MusicServiceRunnable(this, 2), ContextCompat.getMainExecutor(this)) }
        island = DynamicIslandController(context = this, playerFlow = MutableStateFlow<Player?>(player))
        island.start()
        scope.launch { restoreQueue() }
        scope.launch { scheduleDisplayFromPreferences(this@MusicService) }
        scope.launch { watchStalls() }
        // A quality change reloads the current song at the new quality, unless it comes first after
        // the network was lost.
        val wasOffline = Ref.BooleanRef()
        scope.launch { NetworkConnectivityObserver(this@MusicService).networkStatus.collect { if (!it) wasOffline.element = true } }
        scope.launch {
            // distinctUntilChanged drops repeats of the stored value. The filter lets through only
            // a quality that differs from the one the service already uses.
            dataStore.data.map { it[AudioQualityKey].toEnum(AudioQuality.AUTO) }.distinctUntilChanged()
                .filter { it != audioQuality }
                .collect(AudioQualityReloader(this@MusicService, wasOffline))
        }
    }

    /**
     * Reads in this order: downloads first, then the player cache, then the network stream that
     * streamResolver resolves, fetched in ranges.
     */
    private fun createDataSourceFactory(): DataSource.Factory {
        val http = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        val streams = ResolvingDataSource.Factory({ RangeChunkDataSource(http.createDataSource()) }, streamResolver)
        // If reading the cache fails, FLAG_IGNORE_CACHE_ON_ERROR makes this layer read from
        // upstream instead.
        val playerLayer = CacheDataSource.Factory()
            .setCache(playerCache)
            .setUpstreamDataSourceFactory(streams)
            .setCacheKeyFactory(PersistFiles.playerLayerKeys)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        // A song in bypassCacheForQualityChange drops its old-quality bytes before it is read again.
        val bypassing = ResolvingDataSource.Factory(playerLayer) { spec ->
            val id = spec.key ?: spec.uri.toString()
            // remove returns true only once, so only the first read after a quality change evicts
            // the cached bytes. Later reads cache as usual.
            if (bypassCacheForQualityChange.remove(id)) playerCache.removeResource(id)
            spec
        }
        // The null write sink makes downloadCache read-only here, so streamed bytes are cached
        // only in playerCache.
        return CacheDataSource.Factory()
            .setCache(downloadCache)
            .setUpstreamDataSourceFactory(bypassing)
            .setCacheWriteDataSinkFactory(null)
            .setCacheKeyFactory(PersistFiles.downloadLayerKeys)
    }

    /**
     * Every audio sink this factory builds runs the normalizer, then the equalizer, then reverb,
     * in that order.
     */
    private fun createRenderersFactory() = object : DefaultRenderersFactory(this) {
        override fun buildAudioSink(context: Context, enableFloatOutput: Boolean, enableAudioOutputPlaybackParams: Boolean): AudioSink =
            DefaultAudioSink.Builder(context)
                .setEnableFloatOutput(enableFloatOutput)
                .setEnableAudioOutputPlaybackParameters(enableAudioOutputPlaybackParams)
                .setAudioProcessors(arrayOf(normalizer, equalizerService, reverb))
                .build()
    }

    /**
     * Every controller gets the same session.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession = mediaSession

    override fun onBind(intent: Intent?): IBinder? = super.onBind(intent) ?: binder

    /**
     * A null intent, or an unknown action, goes straight to super.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_PREVIOUS -> player.seekToPrevious()
            ACTION_NEXT -> player.seekToNext()
            ACTION_PLAY_PAUSE -> togglePlayPause()
            ACTION_LIKE -> toggleLike()
            MusicAlarmReceiver.ACTION_PLAY_ALARM -> playAlarm(intent.getStringExtra(MusicAlarmReceiver.EXTRA_SONG_ID))
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /** An alarm went off: plays its song from song.db as a new queue, or without one resumes. */
    private fun playAlarm(songId: String?) {
        // An alarm with no song id resumes whatever queue the player already holds.
        if (songId == null) {
            player.prepare()
            player.play()
            return
        }
        scope.launch(errorHandler) {
            // If the song is not in song.db, the alarm does nothing.
            val song = withContext(Dispatchers.IO) { database.song(songId).first() } ?: return@launch
            playQueue(ListQueue(items = listOf(song.toMediaItem())))
        }
    }

    fun togglePlayPause() {
        // Paused while playing or buffering to play (what the play/pause buttons show as playing).
        if (player.playWhenReady && (player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_BUFFERING)) {
            player.pause()
            return
        }
        // An idle player, for example after an error, must be prepared before it plays. An ended
        // one restarts at the default position of its first item.
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        if (player.playbackState == Player.STATE_ENDED) player.seekToDefaultPosition(0)
        player.play()
    }

    /** Likes the current song in song.db, or takes the like back. */
    fun toggleLike() {
        // With no current item there is nothing to like.
        val id = player.currentMediaItem?.mediaId ?: return
        ioScope.launch {
            val song = database.song(id).first() ?: return@launch
            database.update(song.song.toggleLike())
            // The notification is refreshed on the main thread so its like button shows the new
            // value.
            withContext(Dispatchers.Main) { updateServiceNotifications(this@MusicService) }
        }
    }

    /** Plays [queue] from its start song; [title] replaces the queue's own title. */
    fun playQueue(queue: Queue, playWhenReady: Boolean = true, title: String? = null) {
        // currentQueue is set first so that coroutines of the earlier queue see a different queue
        // and stop. The restored disk queue no longer applies.
        currentQueue = queue
        restoredQueueFromDisk = null
        queueTitle.value = title
        loadingPage?.cancel()
        player.clearMediaItems()
        // Plays the preload item at once, before the queue's first page has loaded.
        val preload = queue.preloadItem
        if (preload != null) {
            player.setMediaItem(preload.toMediaItem())
            player.prepare()
            player.playWhenReady = playWhenReady
        }
        scope.launch(errorHandler) {
            val status = withContext(Dispatchers.IO) { queue.getInitialStatus() }
            // A stale or empty status is dropped. With an empty status, a preload item, if there
            // is one, keeps playing on its own.
            if (currentQueue !== queue || status.items.isEmpty()) return@launch
            if (queueTitle.value == null) queueTitle.value = status.title
            // The index is clamped to the page: 7 with 5 items becomes 4, and -1 becomes 0.
            val index = status.mediaItemIndex.coerceIn(0, status.items.lastIndex)
            if (preload != null && player.currentMediaItem?.mediaId == status.items[index].mediaId) {
                // Keep the song already playing; the rest of the page goes around it.
                player.addMediaItems(0, status.items.subList(0, index))
                player.addMediaItems(status.items.subList(index + 1, status.items.size))
            } else {
                player.setMediaItems(status.items, index, status.position)
                player.prepare()
                player.playWhenReady = playWhenReady
            }
        }
    }

    /** Plays [items] right after the current song. */
    fun playNext(items: List<MediaItem>) {
        // With 3 items and index 1 current, the items go in at 2. With an empty player they go in
        // at 0.
        val at = if (player.mediaItemCount == 0) 0 else player.currentMediaItemIndex + 1
        player.addMediaItems(at, items)
        // Prepares only when idle, so adding items never interrupts a song that is playing.
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
    }

    fun addToQueue(items: List<MediaItem>) {
        player.addMediaItems(items)
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
    }

    /** Starts a radio of the current song, keeping it playing. */
    fun startRadioSeamlessly() {
        val current = player.currentMetadata ?: return
        // Passes the current playWhenReady, so a paused player stays paused.
        playQueue(YouTubeQueue.radio(current), player.playWhenReady)
    }

    // ---- player events ----

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // Must run before currentMediaMetadata changes, because it reads the previous song from
        // it.
        recordPlayTime()
        val metadata = mediaItem?.metadata
        currentMediaMetadata.value = metadata
        island.setNowPlaying(metadata?.id, metadata?.title.orEmpty(), metadata?.artists?.joinToString { it.name }.orEmpty())
        if (metadata != null) {
            recentPlays.add(metadata)
            scope.launch(errorHandler) { lyricsHelper.stored(metadata) }
            ioScope.launch {
                database.insert(metadata)
                // Songs YouTube Music measured louder than its reference are turned down by that much.
                val loudness = database.song(metadata.id).first()?.format?.loudnessDb
                // For example, loudnessDb 3.2 gives -320. A negative loudness such as -2.0 gives
                // 200, which is capped to 0, so quieter songs are never turned up.
                normalizer.setTargetGain(loudness?.let { (-it * 100).roundToInt().coerceAtMost(0) } ?: 0)
                // With no loudness stored, normalization is turned off and the gain is 0.
                normalizer.setEnabled(loudness != null)
            }
        }
        loadNextPageIfNeeded()
        scope.launch { updateWidgetUI(player.isPlaying) }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            // Real playback proves the song works, so the failed-in-a-row count and its retry
            // attempts start over.
            recovery.failedSongsInARow = 0
            player.currentMediaItem?.mediaId?.let { recovery.attempts.remove(it) }
            playStartedAtMs = SystemClock.elapsedRealtime()
            listeningStreakManager?.markListenedToday()
        } else if (playStartedAtMs >= 0) {
            // For example, playing from 10_000 to 25_000 ms of elapsedRealtime adds 15_000 ms.
            playedMs += SystemClock.elapsedRealtime() - playStartedAtMs
            playStartedAtMs = -1L
        }
        scope.launch { updateWidgetUI(isPlaying) }
    }

    override fun onTimelineChanged(timeline: androidx.media3.common.Timeline, reason: Int) {
        // Adding or removing items can change how much of the queue is left, so paging is checked
        // again.
        loadNextPageIfNeeded()
    }

    override fun onPlayerError(error: PlaybackException) {
        val kind = PersistFiles.classify(error, false)
        Timber.tag("MusicService").w(error, "playback failed: %s", kind)
        val mediaId = player.currentMediaItem?.mediaId ?: return
        // Forgets the song's resolved URL and gate entry so that the next prepare resolves it
        // afresh.
        streamResolver.urlCache.invalidate(mediaId)
        streamResolver.gate.forget(mediaId)
        // Network trouble waits for a validated network (onValidatedNetwork). A rejected stream is
        // resolved afresh a few times; a song that still fails is skipped, and the third failed
        // song in a row stops playback.
        if (kind == PlaybackFailureKind.NETWORK_DOWN || kind == PlaybackFailureKind.NETWORK_SLOW) return
        // bump returns this song's attempt count. Attempt n waits REJECTED_BACKOFF_MS[n-1]; once
        // the count passes the array's size, the song is handed to songFailed.
        val attempt = recovery.bump(mediaId)
        if (kind == PlaybackFailureKind.STREAM_REJECTED && attempt <= PlaybackRecovery.REJECTED_BACKOFF_MS.size) {
            scope.launch {
                delay(PlaybackRecovery.REJECTED_BACKOFF_MS[attempt - 1])
                // Re-prepares only if the same song is still current after the wait.
                if (player.currentMediaItem?.mediaId == mediaId) player.prepare()
            }
            return
        }
        // Whether a next item exists is part of the decision between skipping and stopping.
        val decision = recovery.songFailed(mediaId, player.hasNextMediaItem())
        if (decision.action == `PlaybackRecovery$Action`.SKIP) {
            player.seekToNextMediaItem()
            player.prepare()
        } else {
            Timber.tag("MusicService").w("playback stopped: %s", decision.stopReason)
            player.playWhenReady = false
        }
    }

    /** Writes the time the song was listened to as a play event of song.db. */
    private fun recordPlayTime() {
        // The first song of a session has no previous song, so nothing is recorded.
        val previous = currentMediaMetadata.value ?: return
        // For example, 20_000 ms saved from before a pause plus 15_000 ms of current playing makes
        // 35_000 ms, which reaches MIN_PLAY_EVENT_MS and is recorded.
        val played = playedMs + if (playStartedAtMs >= 0) SystemClock.elapsedRealtime() - playStartedAtMs else 0L
        playedMs = 0L
        // If still playing, the clock restarts now, so the next song is counted from the
        // transition.
        if (playStartedAtMs >= 0) playStartedAtMs = SystemClock.elapsedRealtime()
        if (played >= MIN_PLAY_EVENT_MS) {
            // NonCancellable takes the place of ioScope's job, so cancelling ioScope in onDestroy
            // does not stop this write.
            ioScope.launch(NonCancellable) { database.insert(Event(songId = previous.id, timestamp = LocalDateTime.now(), playTime = played)) }
        }
    }

    /** Near the end of the queue, fetches the queue's next page, less songs already queued or just heard. */
    private fun loadNextPageIfNeeded() {
        val queue = currentQueue
        if (loadingPage?.isActive == true || !queue.hasNextPage()) return
        // Fetches only when fewer than PAGE_AHEAD (5) items are left ahead in play order.
        if (ShuffleOrders.remainingAfter(player, PAGE_AHEAD) >= PAGE_AHEAD) return
        loadingPage = scope.launch(errorHandler) {
            val page = withContext(Dispatchers.IO) { queue.nextPage() }
            // A page that arrives after the queue was replaced is dropped.
            if (currentQueue !== queue) return@launch
            val queued = (0 until player.mediaItemCount).map { player.getMediaItemAt(it) }
            val radio = queue.pagesAreSuggestions
            // The no-repeat setting, true by default, is read only for suggestion pages.
            val noRepeat = radio && withContext(Dispatchers.IO) { dataStore.get(AutoplayNoRepeatKey, true) }
            player.addMediaItems(SuggestionFilter.filter(page, queued, recentPlays.takeIf { radio }, noRepeat))
        }
    }

    private fun onValidatedNetwork() {
        // Retries only a player left idle by an error that still has items. Otherwise the network
        // change is ignored.
        if (player.playbackState == Player.STATE_IDLE && player.playerError != null && player.mediaItemCount > 0) {
            player.prepare()
        }
    }

    /**
     * Re-prepares a song that keeps buffering: after the [StallWatchdog]'s steps (the initial
     * steps before the song has played, the mid steps after), then gives up and skips it.
     */
    private suspend fun watchStalls() {
        // Polls once a second.
        while (scope.isActive) {
            delay(1000)
            val w = stallWatchdog
            val id = player.currentMediaItem?.mediaId
            // A new song resets the watchdog's recoveries and stall start.
            if (id != w.mediaId) {
                w.mediaId = id
                w.recoveries = 0
                w.stallSinceMs = -1L
            }
            val stalled = player.playWhenReady && player.playbackState == Player.STATE_BUFFERING
            if (!stalled) {
                w.stallSinceMs = -1L
                continue
            }
            val now = SystemClock.elapsedRealtime()
            if (w.stallSinceMs < 0) {
                w.stallSinceMs = now
                // A stall in the first second of the song uses the initial steps. Any later stall
                // uses the mid steps.
                w.stallAtStart = player.currentPosition < 1000
                continue
            }
            val steps = if (w.stallAtStart) w.initialStepsMs else w.midStepsMs
            // The wait is indexed by the number of recoveries, clamped to the last step. With 3
            // steps, the fourth wait reuses the third, and after it the song is skipped.
            if (now - w.stallSinceMs < steps[minOf(w.recoveries, steps.lastIndex)]) continue
            w.stallSinceMs = -1L
            // Once every step has been used, the song is skipped if a next item exists. Otherwise
            // the watchdog keeps waiting.
            if (w.recoveries < steps.size) {
                w.recoveries++
                id?.let { streamResolver.urlCache.invalidate(it); streamResolver.gate.forget(it) }
                // Seeking to the same position and preparing rebuilds the source from where
                // playback stood.
                player.seekTo(player.currentMediaItemIndex, player.currentPosition)
                player.prepare()
            } else if (player.hasNextMediaItem()) {
                player.seekToNextMediaItem()
            }
        }
    }

    suspend fun updateWidgetUI(isPlaying: Boolean) {
        val manager = widgetManager ?: return
        val metadata = player.currentMetadata
        // The song counts as liked only if song.db holds it and marks it liked.
        val liked = metadata?.let { m -> withContext(Dispatchers.IO) { database.song(m.id).first()?.song?.liked } } == true
        runCatching {
            manager.updateWidgets(
                metadata?.title.orEmpty(),
                metadata?.artists?.joinToString { it.name }.orEmpty(),
                metadata?.thumbnailUrl,
                isPlaying,
                liked,
                player.duration.coerceAtLeast(0L),
                player.currentPosition,
            )
        }.onFailure { Timber.tag("MusicService").w(it, "widget update failed") }
    }

    /** Redraws the media notification (its like button follows song.db). */
    fun updateNotification() {
        triggerNotificationUpdate()
    }

    /** Tells the user, in a toast, what went wrong or what was done instead. */
    fun noticeFailure(@StringRes message: Int, long: Boolean) {
        scope.launch { Toast.makeText(this@MusicService, message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show() }
    }

    fun setVolume(volume: Float) {
        player.volume = volume
        playerVolume.value = volume
        // The setting is saved without blocking the caller.
        scope.launch { safeDataStoreEdit { it[PlayerVolumeKey] = volume } }
    }

    // ---- the queue on disk ----

    /** Saves the queue (around the current song), the cursor and the player state to filesDir. */
    fun saveQueueToDisk() {
        val items = (0 until player.mediaItemCount).map { player.getMediaItemAt(it) }
        if (items.isEmpty()) {
            // An empty player deletes every saved file, so nothing old comes back at the next
            // start.
            dropPersisted(*PERSISTED_FILES.toTypedArray())
            return
        }
        val order = if (player.shuffleModeEnabled) ShuffleOrders.playOrder(player) else null
        // plan chooses which indices to keep, where the predicate allows only items with metadata.
        // It also returns the current index and the shuffle order within those kept items.
        val (keep, index, shuffle) = PersistQueueWindow.plan(items.size, player.currentMediaItemIndex, order) {
            items[it].metadata != null
        }
        val position = player.currentPosition
        // The !! relies on plan keeping only indices that the predicate accepted.
        val queue = PersistQueue(queueTitle.value, keep.map { items[it].metadata!! }, index, position, shuffle)
        val now = System.currentTimeMillis()
        runCatching {
            // The queue, cursor and player state are written in that order. The first failure
            // stops the remaining writes and is logged.
            PersistFiles.write(filesDir.resolve(QUEUE_FILE), queue, durable = true)
            queue.items.getOrNull(index)?.let {
                // The cursor is written only when the index falls inside the saved items.
                PersistFiles.write(filesDir.resolve(CURSOR_FILE), PersistQueueCursor(it.id, index, position, now), durable = true)
            }
            PersistFiles.write(
                filesDir.resolve(PLAYER_STATE_FILE),
                PersistPlayerState(player.playWhenReady, player.repeatMode, player.shuffleModeEnabled, player.volume, position, index, now),
                durable = true,
            )
        }.onFailure { Timber.tag("MusicService").w(it, "Failed to save the queue") }
    }

    fun readQueueCursor(): PersistQueueCursor? =
        (PersistFiles.read(filesDir.resolve(CURSOR_FILE)) { it as PersistQueueCursor } as? PersistFiles.ReadResult.Ok)?.value

    fun dropPersisted(vararg names: String) {
        names.forEach { filesDir.resolve(it).delete() }
    }

    /** Reads the saved queue back (the cursor placing it) and sets it up paused where it stood. */
    private suspend fun restoreQueue() {
        val restored = withContext(Dispatchers.IO) {
            // Leftover temporary files of the persisted names are deleted before the saved state
            // is read.
            filesDir.listFiles(TempFileFilter(PERSISTED_FILES, System.currentTimeMillis()))?.forEach(File::delete)
            restorePlayback(this@MusicService)
        }
        val queue = restored.mixQueue ?: return
        // Does not override a queue already started, such as one from an alarm or the UI before
        // restore finished.
        if (player.mediaItemCount > 0 || queue.items.isEmpty()) return
        restored.persistPlayerState?.let {
            player.repeatMode = it.repeatMode
        }
        currentQueue = queue
        queueTitle.value = queue.title
        player.setMediaItems(queue.items, queue.startIndex.coerceIn(0, queue.items.lastIndex), queue.position)
        val shuffle = restored.queue?.shuffleOrder
        // The saved shuffle order is used only when its size equals the restored item count.
        if (shuffle != null && shuffle.size == queue.items.size) player.setShuffleOrder(QueueShuffleOrder(shuffle))
        player.shuffleModeEnabled = restored.persistPlayerState?.shuffleModeEnabled == true
        player.prepare()
        player.playWhenReady = false
        restoredQueueFromDisk = queue
        restoredCursorSavedAt = restored.queueCursor?.savedAt
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        saveQueueToDisk()
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        // Saving and recording read the player, so they run before it is released. The scopes are
        // cancelled last.
        saveQueueToDisk()
        recordPlayTime()
        networkWatcher.unregister()
        listenTogetherManager.release()
        island.release()
        DiscordRpcManager.disconnect()
        controllerFuture?.let { MediaController.releaseFuture(it) }
        mediaSession.release()
        player.removeListener(this)
        player.release()
        scope.cancel()
        ioScope.cancel()
        super.onDestroy()
    }

    private val errorHandler = CoroutineExceptionHandler { _, e -> Timber.tag("MusicService").w(e) }

    companion object {
        const val ACTION_PREVIOUS = "com.obdenix.music.widget.PREVIOUS"
        const val ACTION_PLAY_PAUSE = "com.obdenix.music.widget.PLAY_PAUSE"
        const val ACTION_NEXT = "com.obdenix.music.widget.NEXT"
        const val ACTION_LIKE = "com.obdenix.music.widget.LIKE"

        const val QUEUE_FILE = "persistent_queue.data"
        const val CURSOR_FILE = "persistent_queue_cursor.data"
        const val AUTOMIX_FILE = "persistent_automix.data"
        const val PLAYER_STATE_FILE = "persistent_player_state.data"
        val PERSISTED_FILES = listOf(QUEUE_FILE, CURSOR_FILE, AUTOMIX_FILE, PLAYER_STATE_FILE)

        private const val PAGE_AHEAD = 5
        private const val MIN_PLAY_EVENT_MS = 30_000L
    }
}
