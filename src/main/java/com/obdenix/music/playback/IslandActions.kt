/*
 * Turns gestures on the floating island into changes to the controller's window and UI state, or
 * into Media3 player commands. A tap on an expanded island schedules a collapse. Otherwise it runs
 * the configured tap action: expand by growing the window and then launching the expand coroutine,
 * open the app, or toggle playback. Media buttons and seeking push back auto-collapse by
 * autoCollapseSec plus two seconds, and slider drags pause it. windowExpanded and pendingExpand
 * keep the window size and the UI state in step until onCollapseSettled shrinks the window. Player
 * exceptions are logged and swallowed.
 */
package com.obdenix.music.playback

import androidx.media3.common.C
import androidx.media3.common.Player
import com.obdenix.music.constants.DynamicIslandLongPressAction
import com.obdenix.music.constants.DynamicIslandTapAction
import com.obdenix.music.ui.component.DynamicIslandActions
import kotlinx.coroutines.launch
import timber.log.Timber

// Forwards the island's user gestures into the controller.
internal class IslandActions(private val controller: DynamicIslandController) :
    DynamicIslandActions {

    override fun onTap() {
        val state = controller.ui
        // On an expanded island every tap only schedules a collapse, whatever tapAction is set.
        if (state.expanded) {
            controller.scheduleCollapse()
            return
        }
        when (state.config.tapAction) {
            DynamicIslandTapAction.EXPAND -> {
                controller.haptic(1)
                // state.expanded is already false here, so pendingExpand is what stops a second
                // tap from launching another expand while one is in flight.
                if (state.expanded || controller.pendingExpand) return
                val root = controller.rootView ?: return
                val params = controller.params ?: return

                // Window already has the expanded size: only the UI state has to follow.
                if (controller.windowExpanded) {
                    state.expanded = true
                    controller.scheduleCollapse()
                    return
                }

                // Both flags are set before resizing, so onCollapseSettled, which bails while
                // pendingExpand is true, cannot shrink the window mid-expand.
                controller.windowExpanded = true
                controller.pendingExpand = true

                // computeGeometry adjusts params in place. The layout is pushed to the
                // WindowManager only when it reports growth, and the same flag goes on to expand.
                val grew = controller.computeGeometry(params)
                if (grew) {
                    try {
                        controller.windowManager.updateViewLayout(root, params)
                    } catch (e: Exception) {
                        Timber.tag("DynamicIsland").w(e)
                    }
                }

                // Cancelling the previous job keeps a single expansion coroutine running.
                controller.expandJob?.cancel()
                controller.expandJob =
                    controller.scope.launch { controller.expand(grew) }
            }

            DynamicIslandTapAction.OPEN -> controller.openApp()

            DynamicIslandTapAction.PLAY_PAUSE -> {
                controller.haptic(1)
                try {
                    // An idle player is prepared only when resuming, because toggling
                    // playWhenReady alone would not start playback from STATE_IDLE.
                    controller.player?.let { p ->
                        if (!p.playWhenReady && p.playbackState == Player.STATE_IDLE) {
                            p.prepare()
                        }
                        p.playWhenReady = !p.playWhenReady
                    }
                } catch (e: Exception) {
                    Timber.tag("DynamicIsland").w(e)
                }
            }
        }
    }

    override fun onLongPress() {
        val state = controller.ui
        // Long press is ignored until the window is back to collapsed size, which happens in
        // onCollapseSettled.
        if (state.expanded || controller.windowExpanded) return
        controller.haptic(0)
        when (state.config.longPressAction) {
            DynamicIslandLongPressAction.DRAG -> {
                controller.dragArmed = true
            }
            DynamicIslandLongPressAction.HIDE -> {
                // Records which item was hidden and clears drag state, so the island is not left
                // mid-drag when hidden.
                controller.dismissedMediaId = controller.currentMediaId
                controller.dragArmed = false
                controller.dragging = false
                controller.hide()
            }
        }
    }

    override fun onOpenApp() = controller.openApp()

    override fun onTogglePlay() {
        // For example, autoCollapseSec = 5 delays the collapse by 5 * 1000 + 2000 = 7000 ms.
        controller.scheduleCollapse(controller.ui.config.autoCollapseSec * 1000L + 2000L)
        try {
            controller.player?.let { p ->
                if (!p.playWhenReady && p.playbackState == Player.STATE_IDLE) {
                    p.prepare()
                }
                p.playWhenReady = !p.playWhenReady
            }
        } catch (e: Exception) {
            Timber.tag("DynamicIsland").w(e)
        }
    }

    override fun onNext() {
        controller.scheduleCollapse(controller.ui.config.autoCollapseSec * 1000L + 2000L)
        try {
            controller.player?.let { p ->
                p.seekToNext()
                // After the skip, an idle or ended player is prepared and playback is forced on,
                // so next and previous also restart a stopped queue.
                if (p.playbackState == Player.STATE_IDLE || p.playbackState == Player.STATE_ENDED) {
                    p.prepare()
                }
                p.playWhenReady = true
            }
        } catch (e: Exception) {
            Timber.tag("DynamicIsland").w(e)
        }
    }

    override fun onPrevious() {
        controller.scheduleCollapse(controller.ui.config.autoCollapseSec * 1000L + 2000L)
        try {
            controller.player?.let { p ->
                p.seekToPrevious()
                if (p.playbackState == Player.STATE_IDLE || p.playbackState == Player.STATE_ENDED) {
                    p.prepare()
                }
                p.playWhenReady = true
            }
        } catch (e: Exception) {
            Timber.tag("DynamicIsland").w(e)
        }
    }

    override fun onSeek(positionMs: Long) {
        controller.scheduleCollapse(controller.ui.config.autoCollapseSec * 1000L + 2000L)
        controller.player?.let { p ->
            try {
                // Seeking is silently skipped when the current item does not allow it.
                if (p.isCommandAvailable(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM)) {
                    p.seekTo(positionMs)
                }
            } catch (e: Exception) {
                Timber.tag("DynamicIsland").w(e)
            }
        }
    }

    override fun onSliderDrag(active: Boolean) {
        val s = controller.ui
        // Drag events on a collapsed island only clear sliderActive, so a stale true cannot
        // linger.
        if (!s.expanded) {
            controller.sliderActive = false
            return
        }
        controller.sliderActive = active
        if (active) {
            // While the slider is held, the pending collapse is cancelled. On release, a fresh
            // full delay is scheduled.
            controller.collapseJob?.cancel()
            controller.collapseJob = null
        } else {
            controller.scheduleCollapse(s.config.autoCollapseSec * 1000L + 2000L)
        }
    }

    override fun onProgress() = controller.followProgress()

    override fun readProgress(): LongArray? {
        val p = controller.player ?: return null
        // Returns [position, duration] with both values at least 0: an unset or non-positive
        // duration and a negative position become 0. It returns null only when there is no player.
        val dur = p.duration.takeIf { it != C.TIME_UNSET && it > 0L } ?: 0L
        val cur = p.currentPosition.takeIf { it >= 0L } ?: 0L
        return longArrayOf(cur, dur)
    }

    override fun onCollapseSettled() {
        val s = controller.ui
        // Shrinks only when the UI is collapsed, the window is still large and no expand is
        // pending, so a tap that starts expanding during the collapse animation keeps the window
        // large.
        if (!s.expanded && controller.windowExpanded && !controller.pendingExpand) {
            controller.windowExpanded = false
            controller.updatePosition()
            if (s.config.onlyWhilePlaying) controller.evaluate()
        }
    }
}
