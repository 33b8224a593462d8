/*
 * Holds standalone suspend helpers that work only through the state holders, scopes and shared
 * objects their callers pass in. They settle navigation z-indices, request bring-into-view
 * scrolling, write sticker files, mirror player progress, start artist playback, race socket
 * connections, restart lyrics processing and rebuild the lyrics provider list. Most helpers change
 * their caller's state in place instead of returning a value. The connection helper relies on one
 * success deferred, error reference and failure counter being shared by every attempt, with one
 * attempt per candidate.
 */
package androidx.navigation.compose

import androidx.collection.MutableObjectFloatMap
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import coil3.ImageLoader
import coil3.util.toMediaItem
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertube.pages.ArtistItemsPage
import com.obdenix.innertube.pages.ArtistPage
import com.obdenix.innertube.pages.ArtistSection
import com.obdenix.music.lyrics.LyricsProviderRegistry
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.playback.queues.ListQueue
import com.obdenix.music.poster.PosterBlur
import com.obdenix.music.poster.sticker.StickerEditSession
import com.obdenix.music.sync.SyncErrorKind
import com.obdenix.music.sync.SyncException
import com.obdenix.music.ui.component.DraggableLyricsProviderItem
import com.obdenix.music.viewmodels.LyricsViewModel
import java.io.File
import java.net.Socket
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Once the transition has settled on the current back stack entry, marks the visible
 * entries' transitions complete and drops the z-indices of every other entry.
 */
internal suspend fun removeStaleEntries(entries: MutableObjectFloatMap<String>, currentVisibleEntryIds: State<List<NavBackStackEntry>>, controller: NavHostController, transition: Transition<NavBackStackEntry>, composeNavigator: ComposeNavigator) {
    // Nothing happens while the animation is still running or while the target differs from a
    // non-null current entry, so z-indices survive until the transition has truly settled.
    if (transition.currentState == transition.targetState && (controller.currentBackStackEntry == null || transition.targetState == controller.currentBackStackEntry)) {
        currentVisibleEntryIds.value.forEach { entry ->
            composeNavigator.state.markTransitionComplete(entry)
        }

        // then remove the z-indices that are no longer needed
        entries.removeIf { key, _ -> key != transition.targetState.id }
    }
}

/**
 * Asks the responder and its parent to bring the child into view at the same time.
 */
internal fun launchBringIntoView(
    scope: CoroutineScope,
    node: BringIntoViewResponderNode,
    childCoordinates: NodeCoordinator,
    boundsProvider: () -> Rect?,
    parentRect: () -> Rect?,
): Job {
    scope.launch {
        node.responder.bringChildIntoView {
            // While the child is detached, the responder receives null bounds instead of stale
            // coordinates.
            boundsProvider()?.takeIf { childCoordinates.isAttached }
        }
    }
    // The returned Job tracks only the parent's request; the responder's launch runs on its own in
    // the same scope.
    return scope.launch {
        node.parent.bringChildIntoView(node.requireLayoutCoordinates(), parentRect)
    }
}

/**
 * Writes the sticker picture and then its mask into the File held in the builder's extras. Any
 * thrown error, including a failed cast of extras to File, is caught and logged as a warning
 * instead of propagating.
 */
internal suspend fun writeStickerMask(
    writer: ImageLoader.Builder,
    pixels: IntArray,
    session: StickerEditSession,
    mask: ByteArray
) {
    val w = session.w
    runCatching {
        val h = session.h
        writer.writeStickerPicture(pixels, w, h)
        PosterBlur.writeMaskFile(writer.extras as File, w, h, mask)
    }.onFailure {
        Timber.w("Sticker mask extraction failed")
    }
}

// While the user isn't dragging, mirror the player's position and the track duration.
internal suspend fun updateDuration(playerConnection: PlayerConnection, isSliding: MutableState<Boolean>, currentPosition: MutableLongState, state: MutableState<MediaMetadata?>, playerDurationState: MutableLongState) {
    // While the user drags the slider, the UI keeps the dragged position and is not overwritten
    // with the player's.
    if (!isSliding.value) {
        currentPosition.longValue = playerConnection.playerSafe.currentPosition
        // A positive metadata duration is scaled by 1000 (215 becomes 215000); a null, zero or
        // negative one falls back to the player's own duration.
        playerDurationState.longValue =
            state.value?.duration?.takeIf { it > 0 }?.let { it * 1000L }
                ?: playerConnection.playerSafe.duration
    }
}

/**
 * Plays the songs of an artist section as a new queue named by the given title or, when that is
 * null, by the artist's title. Only SongItem entries are queued; other item types are filtered
 * out.
 */
internal suspend fun playArtistSongs(
    itemsPage: ArtistItemsPage?,
    playerConnection: PlayerConnection,
    title: String?,
    artistPage: ArtistPage,
    section: ArtistSection
) {
    // A loaded items page with entries takes precedence, and the early return skips the section
    // fallback.
    if (itemsPage != null && itemsPage.items.isNotEmpty()) {
        val songItems = itemsPage.items.filterIsInstance<SongItem>().map { it.toMediaItem() }
        val queue = ListQueue(title ?: artistPage.artist.title, songItems)
        playerConnection.playQueue(queue, true, null)
        return
    }

    // Fall back to the songs shown in the section itself
    val songItems = section.items.filterIsInstance<SongItem>().map { it.toMediaItem() }
    // When the section holds no songs, nothing is played.
    if (songItems.isNotEmpty()) {
        val queue = ListQueue(title ?: artistPage.artist.title, songItems)
        playerConnection.playQueue(queue, true, null)
    }
}

/**
 * One connection attempt: the first socket to connect wins, later ones are closed.
 * When every candidate has failed, the last error is reported.
 */
internal suspend fun connectFirst(
    connect: () -> Socket,
    success: CompletableDeferred<Socket>,
    lastError: AtomicReference<Throwable?>,
    failures: AtomicInteger,
    candidates: List<*>
) {
    try {
        val socket = connect()
        // complete returns false once another attempt has already won, so each later socket is
        // closed instead of leaking.
        if (!success.complete(socket)) socket.close()
    } catch (t: Throwable) {
        lastError.set(t)
        // The counter is shared by all attempts, so with three candidates only the third failure
        // fails the deferred; if a socket already won, completeExceptionally has no effect.
        if (failures.incrementAndGet() == candidates.size) {
            success.completeExceptionally(
                SyncException(SyncErrorKind.CONNECT_FAILED, "Nothing answered", lastError.get())
            )
        }
    }
}

/**
 * Cancels any running lyrics processing and starts it again for the given lines.
 */
internal suspend fun processLyricsFor(
    viewModel: LyricsViewModel,
    mediaId: String,
    lines: List<*>,
    firstOption: MutableState<Boolean>,
    secondOption: MutableState<Boolean>
) {
    // The options are read before launching, so the new job uses the values from call time.
    val firstEnabled = firstOption.value
    val secondEnabled = secondOption.value
    // Cancelling the previous job before replacing it leaves only the newest processing running.
    viewModel.processJob?.cancel()
    viewModel.processJob = viewModel.viewModelScope.launch {
        // processLines receives the second option before the first.
        viewModel.processLines(secondEnabled, mediaId, lines, firstEnabled)
    }
}

/**
 * Rebuilds the draggable list in the order given by providerOrder. Only enabled ids known to the
 * registry are kept, and the id stands in for a missing display name.
 */
internal suspend fun refreshLyricsProviders(
    providerOrder: List<String>,
    providerItems: SnapshotStateList<DraggableLyricsProviderItem>,
    enabledProviders: Set<String>,
    providerNames: Map<String, String>,
    icon: Painter
) {
    // With order [a, b, c] and enabled {c, a}, the result is [a, c]; enabled ids absent from
    // providerOrder are dropped.
    val orderedEnabled = providerOrder.filter { it in enabledProviders }
    providerItems.clear()
    providerItems.addAll(
        orderedEnabled.mapNotNull { id ->
            if (LyricsProviderRegistry.providerMap[id] == null) {
                null
            } else {
                DraggableLyricsProviderItem(
                    id = id,
                    name = providerNames[id] ?: id,
                    icon = icon
                )
            }
        }
    )
}
