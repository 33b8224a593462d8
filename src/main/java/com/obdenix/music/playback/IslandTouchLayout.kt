package com.obdenix.music.playback

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.obdenix.music.ui.component.compute
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt
import timber.log.Timber

// Touch layout for the island overlay. Drags the collapsed pill to reposition it,
// collapses on outside touches, and handles a single-finger swipe UP to collapse
// the expanded island or dismiss the collapsed one.
class IslandTouchLayout(context: Context, val callbacks: IslandTouchCallbacks) : FrameLayout(context) {
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    val swipeThreshold = resources.displayMetrics.density * 20f
    /**
     * Raw screen coordinates are captured on each down, so every delta stays measured against the
     * same point even while the window moves under the finger during a drag.
     */
    var downX = 0f
    var downY = 0f
    /**
     * Set once onInterceptTouchEvent claims the gesture; it suppresses the onDragEnd(false) report
     * in dispatchTouchEvent and lets ACTION_UP treat the gesture as a possible swipe.
     */
    var intercepted = false
    /**
     * Only becomes true if dragArmed was already set when the finger crossed the slop, so a plain
     * swipe on the collapsed pill never moves it.
     */
    var dragStarted = false

    private val controller: DynamicIslandController
        get() = callbacks.controller

    /**
     * Per-gesture state is reset on down before children see the event, so the intercept and touch
     * handlers below always read values from the current gesture.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                intercepted = false
                dragStarted = false
                val controller = controller
                controller.dragArmed = false
                controller.scheduleCollapse()
            }
            MotionEvent.ACTION_OUTSIDE -> {
                val controller = controller
                if (controller.ui.expanded) controller.collapse()
                // Outside touches only collapse the expanded island and are not consumed.
                return false
            }
        }
        val r = super.dispatchTouchEvent(ev)
        // An armed drag that ended without this layout intercepting is reported as
        // onDragEnd(false), after children have handled the up.
        if (ev.actionMasked == MotionEvent.ACTION_UP && !intercepted && controller.dragArmed) callbacks.onDragEnd(false)
        return r
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only moves can trigger interception, so downs and taps always reach the children first.
        if (ev.actionMasked != MotionEvent.ACTION_MOVE) return false
        val dx = ev.rawX - downX
        val dy = ev.rawY - downY
        val controller = controller
        when {
            // Collapsed: movement past the slop in any direction is claimed, e.g. slop 24 px, dx
            // 15, dy 20 gives 625 > 576, so the gesture is claimed.
            !controller.ui.expanded -> if (dx * dx + dy * dy > touchSlop * touchSlop) {
                intercepted = true
                if (controller.dragArmed) {
                    dragStarted = true
                    controller.dragging = true
                    val pill = compute(controller.screenSpec()).pill
                    controller.dragStartX = pill.x
                    controller.dragStartY = pill.y
                }
                return true
            }
            // Expanded: only clearly upward moves are claimed, with vertical at least 1.2 times
            // horizontal (dy -60, dx 40 gives 60 > 48); none is claimed while sliderActive is set.
            controller.ui.expanded && !controller.sliderActive &&
                dy < -touchSlop && kotlin.math.abs(dy) > kotlin.math.abs(dx) * 1.2f -> {
                intercepted = true
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // A down only gets here when no child consumed it, so a tap on an empty area of the
            // expanded island collapses it.
            MotionEvent.ACTION_DOWN -> if (controller.ui.expanded) {
                val controller = controller
                if (controller.ui.expanded) controller.collapse()
            }
            MotionEvent.ACTION_MOVE -> if (dragStarted) {
                val dx = ev.rawX - downX
                val dy = ev.rawY - downY
                val controller = controller
                val rootView = controller.rootView
                val params = controller.params
                if (rootView != null && params != null && controller.dragging) {
                    // maxX keeps the pill wholly on screen horizontally; maxOf stops it going
                    // negative when the pill is wider than the screen.
                    val maxX = maxOf(0, controller.screenWidth() - compute(controller.screenSpec()).pill.width)
                    val statusBarHeight = controller.statusBarHeight()
                    val xOffsetPx = (controller.density * controller.xOffsetDp).roundToInt()
                    val x = (controller.dragStartX + dx).roundToInt().coerceIn(0, maxX)
                    val ui = controller.ui
                    val pillHeightDp = ui.scale * ui.config.pillHeight
                    val maxY = maxOf(0, controller.screenHeight() - ceil(controller.density * pillHeightDp).toInt())
                    // Vertical position is limited to -60..700 dp below the status bar, within the screen.
                    val y = (controller.dragStartY + dy).roundToInt().coerceIn(
                        ((controller.density * -60f).roundToInt() + statusBarHeight).coerceIn(0, maxY),
                        ((controller.density * 700f).roundToInt() + statusBarHeight).coerceIn(0, maxY)
                    )
                    // Maps x onto -1..1, e.g. xOffsetPx 0, maxX 800, x 200 gives 200/400 - 1 =
                    // -0.5; when maxX is 0 it yields 0 instead of dividing by zero.
                    controller.xFraction =
                        if (maxX > 0) ((x - xOffsetPx) / (maxX / 2f) - 1f).coerceIn(-1f, 1f) else 0f
                    // Stored in dp relative to the status bar and clamped to the same -60..700
                    // range as the pixel clamp above.
                    controller.yDp = ((y - statusBarHeight) / controller.density).roundToInt().coerceIn(-60, 700)
                    // The window is relaid out only when computeGeometry returns true, and a
                    // failed update is logged rather than thrown.
                    if (controller.computeGeometry(params)) {
                        try {
                            controller.windowManager.updateViewLayout(rootView, params)
                        } catch (e: Exception) {
                            Timber.tag("DynamicIsland").w(e)
                        }
                    }
                }
            }
            // A cancelled drag ends the same way as a released one.
            MotionEvent.ACTION_CANCEL -> if (dragStarted) {
                dragStarted = false
                callbacks.onDragEnd(true)
                return true
            }
            MotionEvent.ACTION_UP -> when {
                dragStarted -> {
                    dragStarted = false
                    callbacks.onDragEnd(true)
                    return true
                }
                intercepted -> {
                    val dx = ev.rawX - downX
                    val dy = ev.rawY - downY
                    // Release counts as a swipe only if the upward distance passes swipeThreshold
                    // and exceeds the horizontal distance; expanded collapses, collapsed hides and
                    // records the current media id as dismissed.
                    if (dy < -swipeThreshold && kotlin.math.abs(dy) > kotlin.math.abs(dx)) {
                        val controller = controller
                        if (controller.ui.expanded) {
                            controller.collapse()
                            return true
                        }
                        controller.dismissedMediaId = controller.currentMediaId
                        controller.dragArmed = false
                        controller.dragging = false
                        controller.hide()
                        return true
                    }
                }
            }
        }
        // Every event reaching this handler is consumed, so once a down lands here the rest of the
        // gesture keeps arriving.
        return true
    }
}
