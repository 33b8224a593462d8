/*
 * Fills a lazy list for the queue view in three parts: a keyed top spacer, one row per queue
 * entry, and, when backgroundTransitionState holds a non-empty list, a divider plus one row per
 * entry of that list. Each block of rows is described by three objects built over the same list: a
 * key factory, a content-type factory and a row lambda, which LazyListIntervalContent.items calls
 * per index. The stored states and handlers are only forwarded into QueueItemsIndexed3 and
 * AutomixItems6, and nothing here writes them.
 */
package com.obdenix.music.ui.player

import android.content.Context
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import com.obdenix.music.playback.CastConnectionHandler
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.ui.component.BottomSheetPageState
import com.obdenix.music.ui.component.BottomSheetState
import com.obdenix.music.ui.component.MenuState
import com.obdenix.music.ui.menu.SongMenuItemsDefault3
import kotlinx.coroutines.CoroutineScope
import sh.calvin.reorderable.ReorderableLazyListState

class QueueLambda21(
    val queue: SnapshotStateList<Any>,
    val mediaMetadata: MutableState<Any>,
    val reorderableState: ReorderableLazyListState,
    val coroutineScope: Any,
    val hapticFeedback: Boolean,
    val state: CoroutineScope,
    val context: String,
    val playerConnection: String,
    val currentItem: MutableState<Any>,
    val shouldShowSkipForward: PlayerConnection,
    val connection: String,
    val mediaController: String,
    val coroutineContext: String,
    val label: String,
    val coroutineScope2: Context,
    val combinedClickable3: List<Any>,
    val automixItems: State<Any>,
    val windowAdaptiveInfo1: MutableState<Any>,
    val modifier: MutableState<Any>,
    val mutableType: SnackbarHostState,
    val startDragImmediately: Long,
    val shouldShowSkipBackKdocCorner: HapticFeedback,
    val animatedSize1: State<Any>,
    val shape: State<Any>,
    val uriHandler: CastConnectionHandler,
    val clipboardManager: State<Any>,
    val boxScopeInstance: MenuState,
    val backgroundColor: BottomSheetState,
    val content: BottomSheetPageState,
    val backgroundTransitionState: MutableState<Any>
) : Function1<LazyListIntervalContent, Unit> {
    override fun invoke(p1: LazyListIntervalContent) {
        val mediaMetadata = mediaMetadata
        // The spacer's fixed key gives it a stable identity across recompositions, and it receives
        // the same mediaMetadata state that later reaches each queue row.
        val topSpacer = QueueLambda33(mediaMetadata, 0.toByte())
        p1.item(
            key = "queue_top_spacer",
            content = ComposableLambdaImpl(true, -1014819664, topSpacer)
        )
        val queueKey = QueueLambda5(11.toByte())
        val list = queue
        // The size is read once here, so the queue block registers as many rows as the list held
        // at this moment; for example, 12 entries give indices 0 to 11.
        val size = list.size
        // The key and content-type factories both wrap the same list. The queue uses tags 11 and
        // 17, while the automix block uses 12 and 18 with the same helper classes.
        val keyFactory = `Latch$await$2$2`(queueKey, list, 17.toByte())
        val contentTypeFactory = SongMenuItemsDefault3(list, 17.toByte())
        // Every stored value is forwarded by position, with mediaMetadata placed after
        // automixItems. Reordering an argument would hand a different state of the same type to
        // the row without any type error.
        val queueItems = QueueItemsIndexed3(
            list,
            reorderableState,
            coroutineScope,
            hapticFeedback,
            state,
            context,
            playerConnection,
            currentItem,
            shouldShowSkipForward,
            connection,
            mediaController,
            coroutineContext,
            label,
            coroutineScope2,
            combinedClickable3,
            automixItems,
            mediaMetadata,
            windowAdaptiveInfo1,
            modifier,
            mutableType,
            startDragImmediately,
            shouldShowSkipBackKdocCorner,
            animatedSize1,
            shape,
            uriHandler,
            clipboardManager,
            boxScopeInstance,
            backgroundColor,
            content
        )
        p1.items(size, keyFactory, contentTypeFactory, ComposableLambdaImpl(true, 2039820996, queueItems))
        // Automix suggestions follow the queue, behind a divider
        val mutableStateOf = backgroundTransitionState
        // The value is cast to List, so this state must hold a list. An empty list skips both the
        // divider and every automix row, which leaves the queue as the last block.
        if (!(mutableStateOf.value as List<*>).isEmpty()) {
            p1.item(key = "automix_divider", content = `_lambda$_884155445`)
            val automixList = mutableStateOf.value as List<*>
            val automixKey = QueueLambda5(12.toByte())
            // automixSize fixes the row count for this block in the same way size does for the
            // queue.
            val automixSize = automixList.size
            val automixKeyFactory = `Latch$await$2$2`(automixKey, automixList, 18.toByte())
            val automixContentTypeFactory = SongMenuItemsDefault3(automixList, 18.toByte())
            // Automix rows receive only the menu state, the two bottom-sheet states, the haptic
            // flag and the player connection, a small subset of what queue rows get.
            val automixRows = AutomixItems6(
                automixList,
                boxScopeInstance,
                backgroundColor,
                content,
                hapticFeedback,
                shouldShowSkipForward
            )
            p1.items(
                automixSize,
                automixKeyFactory,
                automixContentTypeFactory,
                ComposableLambdaImpl(true, 2039820996, automixRows)
            )
        }
    }
}
