package com.obdenix.music.ui.player

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.ui.component.painterResource

object QueueSwipeLogic {
    /** What a swipe to the right does; the queue itself can only play next. */
    enum class RightAction { Off, PlayNext, AddToQueue }

    /** The side a row is pulled toward by [offset] px. */
    fun sideOf(offset: Float): SwipeSide = when {
        offset > 0f -> SwipeSide.Right
        offset < 0f -> SwipeSide.Left
        else -> SwipeSide.None
    }

    /** Locked rows follow the finger at a third of the distance, as a hint that they hold. */
    fun dragDelta(delta: Float, locked: Boolean): Float = if (locked) delta / 3f else delta
}

enum class SwipeSide { None, Left, Right }

/** Springs the row back to rest and clears the swipe. */
suspend fun springBack(state: QueueSwipeState) {
    animate(state.offset, 0f, animationSpec = spring(dampingRatio = 0.8f, stiffness = 500f)) { value, _ ->
        state.offset = value
    }
    state.travel = 0f
    state.side = SwipeSide.None
}

/**
 * What shows under a pulled row: the right action's icon on the left when pulled right (a tap
 * runs [onAction]), the remove icon on the right when pulled left and removal is [enabled].
 */
@Composable
fun SwipeReveal(
    state: QueueSwipeState,
    action: QueueSwipeLogic.RightAction,
    enabled: Boolean,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = MaterialTheme.colorScheme
    when (state.side) {
        SwipeSide.Right -> if (action != QueueSwipeLogic.RightAction.Off) {
            Box(modifier.background(colors.primaryContainer), contentAlignment = Alignment.CenterStart) {
                Icon(
                    painterResource(if (action == QueueSwipeLogic.RightAction.PlayNext) R.drawable.playlist_play else R.drawable.queue_music),
                    null,
                    tint = colors.onPrimaryContainer,
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(64.dp)
                        .clickable(onClick = onAction)
                        .padding(20.dp),
                )
            }
        }
        SwipeSide.Left -> if (enabled) {
            Box(modifier.background(colors.errorContainer), contentAlignment = Alignment.CenterEnd) {
                Icon(
                    painterResource(R.drawable.delete),
                    null,
                    tint = colors.onErrorContainer,
                    modifier = Modifier.padding(horizontal = 20.dp),
                )
            }
        }
        SwipeSide.None -> Unit
    }
}

@Composable
private fun <T> current(value: T): MutableState<T> = remember { mutableStateOf(value) }.also { it.value = value }

/**
 * A queue row that can be pulled sideways: right runs [action] ([onPlayNext] for PlayNext,
 * [onRejected] for an action the queue cannot do), left removes it ([onRemove], when
 * [removeEnabled]). A [locked] row runs neither and calls [onLockedHint] when pulled far.
 */
@Composable
fun QueueSwipeRow(
    action: QueueSwipeLogic.RightAction,
    removeEnabled: Boolean,
    onPlayNext: () -> Unit,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
    onRejected: (QueueSwipeLogic.RightAction) -> Unit = {},
    locked: Boolean = false,
    onLockedHint: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    val state = remember { QueueSwipeState() }
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current.density
    val lockedNow = current(locked)
    val lockedHintNow = current(onLockedHint)
    val rightNow = current(action)
    val hapticNow: MutableState<HapticFeedback> = current(LocalHapticFeedback.current)
    val playNextNow = current(onPlayNext)
    val rejectedNow = current(onRejected)
    val leftNow = current(removeEnabled)
    val removeNow = current(onRemove)
    val dragEnd = remember(state, density, scope) {
        QueueSwipeDragEnd(
            state, density, scope, lockedNow, lockedHintNow, rightNow, hapticNow, playNextNow, rejectedNow, leftNow, removeNow,
        )
    }
    val dragState = rememberDraggableState { delta ->
        state.travel += delta
        state.offset += QueueSwipeLogic.dragDelta(delta, lockedNow.value)
        state.side = QueueSwipeLogic.sideOf(state.offset)
    }
    Box(modifier.onSizeChanged(QueueSwipeWidthSetter(state))) {
        SwipeReveal(state, action, removeEnabled, {
            if (!lockedNow.value) {
                if (rightNow.value == QueueSwipeLogic.RightAction.PlayNext) playNextNow.value() else rejectedNow.value(rightNow.value)
            }
        }, Modifier.matchParentSize())
        Box(
            Modifier
                .graphicsLayer(QueueSwipeTranslationApplier(state))
                .draggable(
                    dragState,
                    Orientation.Horizontal,
                    onDragStarted = {
                        state.settle?.cancel()
                        state.travel = 0f
                    },
                    onDragStopped = dragEnd,
                ),
        ) { content() }
    }
}

