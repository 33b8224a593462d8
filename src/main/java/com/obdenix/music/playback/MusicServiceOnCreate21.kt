/*
 * Startup helpers for MusicService: refreshing the notification and widget, scheduling the
 * performance mode, reconnecting Discord RPC, and small readers of the player's current item,
 * position, speed and play state. restorePlayback rebuilds the last session from the files
 * directory. It first deletes persisted files older than 30 days. It then reads the queue, the
 * automix list and the player state as three independent files, and deletes any file that fails to
 * read or convert. It returns whatever parts survived in one RestoredPlayback.
 */
package com.obdenix.music.playback

import com.obdenix.music.playback.PerformanceMode
import androidx.media3.common.MediaItem
import coil3.util.toMediaItem

import com.auralyst.app.R
import com.obdenix.music.constants.AutoplayNoRepeatKey
import com.obdenix.music.discord.DiscordRpcManager
import com.obdenix.music.extensions.currentMetadata
import com.obdenix.music.models.PersistPlayerState
import com.obdenix.music.models.PersistQueue
import com.obdenix.music.playback.queues.ListQueue
import com.obdenix.music.playback.queues.PersistQueueCursor
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get

import java.io.File

import timber.log.Timber

suspend fun updateServiceNotifications(target: MusicService) {
    target.updateNotification()
    target.updateWidgetUI(target.player.isPlaying)
}

suspend fun noticeAlternativePlaying(target: MusicService) {
    target.noticeFailure(R.string.auralys_playing_alternative, false)
}

/**
 * Failures are logged and swallowed here, while scheduleDisplay below lets them reach the caller.
 */
suspend fun scheduleDisplayFromPreferences(target: MusicService) {
    runCatching {
        PerformanceMode.scheduleFromPreferences(target)
    }.onFailure {
        Timber.tag("MusicService").e(it, "Failed to enable performance mode on startup")
    }
}

suspend fun scheduleDisplay(target: MusicService) {
    PerformanceMode.scheduleFromPreferences(target)
}

suspend fun reconnectDiscord(target: MusicService) {
    // The manager is initialised only once, so later reconnects reuse it.
    if (!DiscordRpcManager.isInitialized()) {
        Timber.tag("DiscordSvc").i("Initializing DiscordRpcManager for RPC reuse")
        DiscordRpcManager.init(target)
    }
    val token = DiscordRpcManager.getAccessToken()!!
    DiscordRpcManager.reconnectWithToken(token)
}

suspend fun restorePlayback(target: MusicService): MusicService.RestoredPlayback {
    val root = target.filesDir
    // Remove stale persisted files before restoring
    runCatching {
        // Only names listed in PERSISTED_FILES are checked. The cutoff is 30 days, which is
        // 2,592,000,000 ms before now. Errors while listing or deleting are swallowed, so
        // restoring still goes on.
        val now = System.currentTimeMillis()
        root.listFiles { it ->
            it.name in MusicService.PERSISTED_FILES && it.lastModified() < now - 30L * 24 * 60 * 60 * 1000
        }?.forEach(File::delete)
    }
    var queue: PersistQueue? = null
    var queueCursor: PersistQueueCursor.Resolved? = null
    var persistAutomix: List<MediaItem>? = null
    var persistPlayerState: PersistPlayerState? = null
    var mixQueue: ListQueue? = null

    // Ok uses the decoded value, Broken logs and deletes the file, and Missing leaves everything
    // null without touching disk.
    when (val queueResult =
        PersistFiles.read(root.resolve("persistent_queue.data")) { MusicServiceFunction1(26)(it) as PersistQueue }) {
        is PersistFiles.ReadResult.Ok -> {
            try {
                // A cursor that resolves against the saved queue overrides its index and position.
                // Without a cursor the saved values are used. queue itself keeps the unadjusted
                // value.
                queueCursor = target.readQueueCursor()?.resolve(queueResult.value)
                val restoredQueue = queueCursor?.let {
                    queueResult.value.copy(mediaItemIndex = it.mediaItemIndex, position = it.position)
                } ?: queueResult.value
                mixQueue = restoredQueue.toQueue()
                queue = queueResult.value
            } catch (e: Exception) {
                Timber.tag("MusicService").w(e, "Skipping persisted queue during restore")
                target.dropPersisted("persistent_queue.data", "persistent_queue_cursor.data")
                queue = null
                queueCursor = null
            }
        }

        is PersistFiles.ReadResult.Broken -> {
            Timber.tag("MusicService").w(queueResult.cause, "Failed to read persisted queue")
            target.dropPersisted("persistent_queue.data", "persistent_queue_cursor.data")
        }

        PersistFiles.ReadResult.Missing -> Unit
    }

    when (val automix = PersistFiles.read(root.resolve("persistent_automix.data")) {
        MusicServiceFunction1(27)(it) as PersistQueue
    }) {
        is PersistFiles.ReadResult.Ok -> persistAutomix = runCatching {
            automix.value.items.map { it.toMediaItem() }
        }.onFailure {
            Timber.tag("MusicService").w(it, "Failed to restore persisted automix")
            target.dropPersisted("persistent_automix.data")
        }.getOrNull()

        is PersistFiles.ReadResult.Broken -> {
            Timber.tag("MusicService").w(automix.cause, "Failed to read persisted automix")
            target.dropPersisted("persistent_automix.data")
        }

        PersistFiles.ReadResult.Missing -> Unit
    }

    when (val player = PersistFiles.read(root.resolve("persistent_player_state.data")) {
        MusicServiceFunction1(28)(it) as PersistPlayerState
    }) {
        is PersistFiles.ReadResult.Ok -> persistPlayerState = player.value
        is PersistFiles.ReadResult.Broken -> {
            Timber.tag("MusicService").w(player.cause, "Failed to read persisted player state")
            target.dropPersisted("persistent_player_state.data")
        }

        PersistFiles.ReadResult.Missing -> Unit
    }

    // Each field can be null independently of the others, depending on which files were missing or
    // dropped.
    return MusicService.RestoredPlayback(
        queue = queue,
        queueCursor = queueCursor,
        mixQueue = mixQueue,
        persistAutomix = persistAutomix,
        persistPlayerState = persistPlayerState,
    )
}

fun currentMediaId(target: MusicService): String? = target.player.currentMediaItem?.mediaId

/**
 * When the key has never been set, this returns true.
 */
fun autoplayNoRepeat(target: MusicService): Boolean =
    target.dataStore.get(AutoplayNoRepeatKey, true)

fun currentSongAndPlaying(target: MusicService): Pair<String?, Boolean> =
    target.player.currentMetadata?.id to target.player.isPlaying

fun currentPositionAndSpeed(target: MusicService): Pair<Long, Float> =
    target.player.currentPosition to target.player.playbackParameters.speed

fun positionSpeedAndPlaying(target: MusicService): Triple<Long, Float, Boolean> =
    currentPositionAndSpeed(target).let { Triple(it.first, it.second, target.player.isPlaying) }
