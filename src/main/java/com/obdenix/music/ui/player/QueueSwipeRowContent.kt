/*
 * Packages a QueueSwipeRow call, including its composable row content, into an object implementing
 * a composable no-argument function, so it can be handed on as content. All nine values are
 * forwarded positionally without change.
 */
package com.obdenix.music.ui.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** @Composable () -> Unit — the QueueSwipeRow call. */
    class QueueSwipeRowContent(
        private val action: QueueSwipeLogic.RightAction,
        private val enabled: Boolean,
        private val onPlayNext: () -> Unit,
        private val onRemove: () -> Unit,
        private val modifier: Modifier,
        private val onRejected: (QueueSwipeLogic.RightAction) -> Unit,
        private val hintEnabled: Boolean,
        private val onLockedHint: () -> Unit,
        private val content: @Composable () -> Unit,
    ) : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // Because forwarding is positional, reordering either parameter list could silently
            // swap the three () -> Unit callbacks.
            QueueSwipeRow(
                action,
                enabled,
                onPlayNext,
                onRemove,
                modifier,
                onRejected,
                hintEnabled,
                onLockedHint,
                content,
            )
        }
    }
