/*
 * Top-level suspend helpers, each performing one suspending step on behalf of an object passed in
 * as a parameter: a Compose view or node, a DataStore, a Room tracker or database, a Coil fetcher,
 * the QuickJS engine, or the music service and its callbacks. None of them keeps state of its own;
 * results are written back into fields of the passed object or returned to the caller. Several
 * helpers read DataStore preferences with first(), which takes only the current snapshot, while
 * the collect-based ones keep suspending for as long as the DataStore flow keeps emitting.
 */
package com.obdenix.music

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.withInfiniteAnimationFrameNanos
import androidx.compose.ui.relocation.bringIntoView
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback
import androidx.compose.ui.text.font.AsyncFontListLoader
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.viewinterop.BringIntoViewNode
import androidx.compose.ui.window.PopupLayout
import androidx.datastore.core.Data
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Message
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.navigation.NavHostController
import androidx.room.RoomDatabase
import androidx.room.Transactor
import androidx.room.TriggerBasedInvalidationTracker
import androidx.room.coroutines.PassthroughConnection
import androidx.room.coroutines.PooledConnectionImpl
import coil3.SingletonImageLoader
import coil3.decode.DataSource
import coil3.fetch.SourceFetchResult
import coil3.network.NetworkFetcher
import coil3.network.NetworkResponse
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.toBitmap
import com.dokar.quickjs.QuickJs
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertubex.InnerTube
import com.obdenix.innertubex.cipher.QuickJsEngine
import com.obdenix.innertubex.extraction.PlayerClientDirector
import com.obdenix.music.constants.AudioTrackPlaybackParamsKey
import com.obdenix.music.constants.SkipSilenceInstantKey
import com.obdenix.music.constants.SkipSilenceKey
import com.obdenix.music.constants.SoundVibeKey
import com.obdenix.music.discord.DiscordGateway
import com.obdenix.music.extensions.SilentHandler
import com.obdenix.music.extensions.toMediaItem
import com.obdenix.music.listentogether.ListenTogetherClient
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.models.PersistPlayerState
import com.obdenix.music.models.toMediaMetadata
import com.obdenix.music.playback.DynamicIslandController
import com.obdenix.music.playback.MediaLibrarySessionCallback
import com.obdenix.music.playback.MusicService
import com.obdenix.music.playback.audio.SilenceDetectorAudioProcessor
import com.obdenix.music.playback.audio.soundVibeNeedsSoftwareSpeed
import com.obdenix.music.playback.queues.Queue
import com.obdenix.music.playback.queues.filterExplicit
import com.obdenix.music.playback.queues.filterVideoSongs
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get
import com.obdenix.music.utils.safeDataStoreEdit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

suspend fun loadCoilCacheSize(app: App, cacheSize: suspend (Preferences) -> Int?) {
    // Only the first emitted preferences snapshot is read, so later changes are not picked up, and
    // a null from the mapper is stored as is.
    app.cachedCoilCacheSize = app.dataStore.data.map(cacheSize).first()
}

suspend fun resetScrollInProgress(callback: ComposeScrollCaptureCallback, onComplete: Runnable) {
    val scrollTracker = callback.scrollTracker
    // Scroll back to where the capture started
    scrollTracker.scrollBy(0f - scrollTracker.scrollAmount)
    // The flag is cleared only after the scroll-back has finished suspending, and onComplete runs
    // last, so it sees the restored position.
    callback.listener.scrollCaptureInProgress = false
    onComplete.run()
}

suspend fun awaitFontLoad(loader: AsyncFontListLoader, font: Font): Any? = loader.platformFontLoader.awaitLoad(font)

suspend fun bringRectIntoView(node: BringIntoViewNode, rect: Rect) {
    node.bringIntoView { rect }
}

// Updates the popup bounds every frame when its window has moved on screen.
suspend fun watchPopupPosition(scope: CoroutineScope, layout: PopupLayout) {
    while (scope.isActive) {
        withInfiniteAnimationFrameNanos { }
        // The array is reused across frames, so it still holds the last recorded position until
        // getLocationOnScreen overwrites it below.
        val locationOnScreen = layout.locationOnScreen
        if (layout.isAttachedToWindow) {
            // The old coordinates are copied out first because the next call writes the new ones
            // into the same array.
            val previousX = locationOnScreen[0]
            val previousY = locationOnScreen[1]
            layout.composeView.getLocationOnScreen(locationOnScreen)
            if (previousX != locationOnScreen[0] || previousY != locationOnScreen[1]) {
                layout.updateParentBounds()
            }
        }
    }
}

suspend fun <T, R> unwrapData(function: suspend (T) -> R, data: Data<T>): R = function(data.value)

suspend fun <T> handleDataStoreUpdate(dataStore: DataStoreImpl<T>, update: Message.Update<T>) {
    dataStore.handleUpdate(update)
}

suspend fun checkTables(tracker: TriggerBasedInvalidationTracker, transaction: PooledConnectionImpl.TransactionImpl<*>) =
    tracker.checkInvalidatedTables(transaction)

suspend fun notifyThenRun(tracker: TriggerBasedInvalidationTracker, onDone: () -> Unit) {
    try {
        // onDone runs whether or not notifying throws, and any exception still propagates to the
        // caller after it.
        tracker.notifyInvalidation()
    } finally {
        onDone()
    }
}

suspend fun <R> runWithConnection(block: suspend (PooledConnectionImpl) -> R, connection: PooledConnectionImpl): R =
    block(connection)

suspend fun <T, R> runWithRef(block: suspend (T) -> R, ref: Ref.ObjectRef<T>): R = block(ref.element)

suspend fun <R> runWithPassthrough(block: suspend (PassthroughConnection) -> R, connection: PassthroughConnection): R =
    block(connection)

/**
 * useConnection(false) asks for a connection that is not read-only, and an IMMEDIATE transaction
 * takes the SQLite write lock at BEGIN rather than at the first write.
 */
suspend fun <R> performInTransaction(database: RoomDatabase, block: suspend () -> R): R =
    database.useConnection(false) { transactor ->
        transactor.withTransaction(Transactor.SQLiteTransactionType.IMMEDIATE) { block() }
    }

suspend fun fetchSource(fetcher: NetworkFetcher, response: NetworkResponse): SourceFetchResult {
    // A response without a body fails here with IllegalStateException("body == null") instead of
    // producing an empty source.
    val body = checkNotNull(response.body) { "body == null" }
    return SourceFetchResult(
        fetcher.toImageSource(body),
        NetworkFetcher.getMimeType(fetcher.url, response.headers["Content-Type"]),
        DataSource.NETWORK
    )
}

suspend fun <R> fetchAllSongs(scope: CoroutineScope, songs: List<SongItem>, fetch: suspend (SongItem) -> R): List<R> =
    songs.map { song -> scope.async { fetch(song) } }.awaitAll()

@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
suspend fun initQuickJs(engine: QuickJsEngine) {
    // QuickJS is created on this dedicated thread and the same dispatcher is stored in the
    // runtime, so later calls can run on the same thread.
    val dispatcher = newSingleThreadContext("QuickJs")
    try {
        val quickJs: QuickJs = withContext(dispatcher) { QuickJs.create(dispatcher) }
        engine.runtime = QuickJsEngine.Runtime(quickJs, dispatcher)
    } catch (e: Throwable) {
        // On failure the thread is released before the error is rethrown, and no runtime is
        // assigned. On success the dispatcher stays open and is handed to the runtime.
        dispatcher.close()
        throw e
    }
}

suspend fun <R> invokeJs(block: suspend (QuickJs) -> R, runtime: QuickJsEngine.Runtime): R = block(runtime.js)

suspend fun fetchVisitorData(director: PlayerClientDirector, snapshot: InnerTube.SessionSnapshot) =
    director.innerTube.fetchFreshVisitorData(snapshot, false)

suspend fun navigateToLogin(
    context: Context,
    navController: NavHostController,
    edit: suspend (MutablePreferences) -> Unit,
) {
    context.safeDataStoreEdit(edit)
    // Navigation happens only after the edit call returns, and only if it returns normally.
    navController.navigate("login")
}

suspend fun <T> collectSongs(scope: ProduceStateScope<T>, context: Context, transform: suspend (Preferences) -> T) {
    // This never returns while the DataStore flow is active; every emission overwrites the
    // produced state with the newest mapped value.
    context.dataStore.data.map(transform).collect { scope.value = it }
}

suspend fun handleDiscordFrame(gateway: DiscordGateway, frame: String) {
    try {
        gateway.handleFrame(frame)
    } catch (e: Throwable) {
        Timber.tag("DiscordSvc").e(e, "Failed to handle gateway frame")
    }
}

suspend fun saveListenTogetherSetting(client: ListenTogetherClient, value: String, key: Preferences.Key<String>) {
    client.context.safeDataStoreEdit { it[key] = value }
}

// Loads the artwork, downscales it to at most 128px and extracts its colors.
suspend fun loadBitmapArt(
    controller: DynamicIslandController,
    url: String,
): Pair<Bitmap, DynamicIslandController.ArtColors>? {
    val context = controller.context
    return try {
        val request = ImageRequest.Builder(context)
            .data(url)
            .size(128, 128)
            .allowHardware(false)
            .build()
        val result = SingletonImageLoader.get(context).execute(request)
        // No image, or an image that cannot become a bitmap, returns null early.
        var bitmap = result.image?.toBitmap() ?: return null
        // The loader may still return more than the requested size, so the longer side is scaled
        // to 128. For example, 300x200 gives scale 0.4267 and 128x85.
        if (bitmap.width > 128 || bitmap.height > 128) {
            val scale = 128f / maxOf(bitmap.width, bitmap.height)
            bitmap = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scale).roundToInt().coerceAtLeast(1),
                (bitmap.height * scale).roundToInt().coerceAtLeast(1),
                true
            )
        }
        bitmap to DynamicIslandController.colorsFrom(bitmap)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of the broad Exception catch
        // turning it into null.
        throw e
    } catch (e: Exception) {
        null
    }
}

suspend fun loadLibraryItem(callback: MediaLibrarySessionCallback, mediaId: String): LibraryResult<MediaItem> =
    try {
        // first() takes the song's current value from the database flow; a null row becomes error
        // code -1.
        val song = callback.database.song(mediaId).first()
        if (song != null) {
            LibraryResult.ofItem(song.toMediaMetadata().toMediaItem(), null)
        } else {
            LibraryResult.ofError(-1)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Any exception during lookup or conversion also returns -1, after printing the stack
        // trace.
        LibraryResult.ofError(-1)
    }

// Seeks to the persisted position if the queue restored from disk is still the current one.
suspend fun restoreQueuePosition(service: MusicService, state: PersistPlayerState) {
    // Waits one second before checking whether the restored queue is still in place.
    delay(1000)
    val restoredQueue = service.restoredQueueFromDisk
    // The identity check (===) requires the exact restored queue object, and the item index must
    // match the one that was persisted.
    if (restoredQueue != null && service.currentQueue === restoredQueue &&
        state.currentMediaItemIndex == service.player.currentMediaItemIndex
    ) {
        // A null restoredCursorSavedAt counts as 0, so any positive saved timestamp allows the
        // seek.
        if (state.timestamp > (service.restoredCursorSavedAt ?: 0L)) {
            service.player.seekTo(state.currentMediaItemIndex, state.currentPosition, false)
        }
    }
}

// Returns whether the audio track playback params can be used instead of software speed.
suspend fun readSoftwareSpeedFlag(service: MusicService, processor: SilenceDetectorAudioProcessor): Boolean {
    val skipSilence = service.dataStore.get(SkipSilenceKey, false)
    val skipSilenceInstant = service.dataStore.get(SkipSilenceInstantKey, false)
    // Instant mode requires both skip-silence settings and is updated before the early return, so
    // it is applied on every call.
    processor.instantModeEnabled = skipSilence && skipSilenceInstant
    // With the playback-params setting off (default on), the result is false, whatever the sound
    // vibe setting.
    if (!service.dataStore.get(AudioTrackPlaybackParamsKey, true)) {
        return false
    }
    val preferences = service.dataStore.data.first()
    // The result is true unless the current sound vibe value, possibly null, needs software speed.
    return !soundVibeNeedsSoftwareSpeed(preferences[SoundVibeKey])
}

suspend fun filterNextPage(queue: Queue, service: MusicService): List<MediaItem> =
    queue.nextPage()
        .filterExplicit(service.cachedHideExplicit)
        .filterVideoSongs(service.cachedHideVideoSongs)

suspend fun <T> observeHideFlags(
    service: MusicService,
    transform: suspend (Preferences) -> T,
    collector: FlowCollector<T>,
) {
    // distinctUntilChanged passes only changed mapped values to the collector, and this suspends
    // for as long as the flow emits.
    service.dataStore.data.map(transform).distinctUntilChanged().collect(collector)
}

suspend fun handleAlarm(
    service: MusicService,
    metadata: MediaMetadata,
    action: suspend CoroutineScope.(MusicService, String) -> Unit,
) {
    delay(100)
    // The id is read before launching, so the action gets the id this metadata had when the call
    // was made.
    val id = metadata.id
    // The action runs on Dispatchers.IO within the service scope with SilentHandler, and this
    // function returns without waiting for it.
    service.scope.launch(Dispatchers.IO + SilentHandler) {
        action(service, id)
    }
}

suspend fun fetchPlaybackUrl(service: MusicService, mediaItem: MediaItem) {
    val url = service.playbackUrlCache[MusicService.cacheKey(mediaItem.mediaId)]
    // A missing cache entry means there is no URL to register, so a warning is logged and nothing
    // is sent.
    if (url == null) {
        Timber.tag("MusicService").w("[PlaybackFetch] URL cache expired, skipping registration")
        return
    }
    // registerPlayback returns a Result; a failure is only printed, not thrown.
    YouTube.registerPlayback(url).exceptionOrNull()?.printStackTrace()
}
