/*
 * Wraps one SwipeReveal call in a composable no-argument function object, forwarding the shared
 * swipe state, right action, enabled flag, action callback and modifier unchanged and in order.
 */
package com.obdenix.music.ui.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** @Composable () -> Unit — the SwipeReveal call. */
    class QueueSwipeRevealContent(
        private val state: QueueSwipeState,
        private val action: QueueSwipeLogic.RightAction,
        private val enabled: Boolean,
        private val onAction: () -> Unit,
        private val modifier: Modifier,
    ) : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            SwipeReveal(
                state,
                action,
                enabled,
                onAction,
                modifier,
            )
        }
    }
