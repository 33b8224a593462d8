/*
 * Dispatches a single bound callable to one of many unrelated actions, chosen by the byte classId.
 * The actions include shutting down a RoomDatabase, flushing pending focus invalidations, fetching
 * a view's content capture session and several MusicService, PosterViewModel and
 * DynamicIslandActions calls. Each branch casts the bound receiver to the type it needs, so a
 * classId paired with a receiver of another type throws ClassCastException.
 */
package androidx.room

import android.os.Build
import android.view.View
import androidx.compose.foundation.FocusableNode
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusInvalidationManager
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.internal.throwIllegalStateException
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.platform.coreshims.ContentCaptureSessionCompat
import androidx.core.os.BuildCompat.Api30Impl
import androidx.room.coroutines.ConnectionPool
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.tracing.TraceApi29Impl
import com.obdenix.music.lyrics.LyricsHelper
import com.obdenix.music.playback.MusicService
import com.obdenix.music.poster.PosterViewModel
import com.obdenix.music.ui.component.DynamicIslandActions
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okio.FileMetadata

/**
 * All constructor arguments except classId go unchanged to FunctionReferenceImpl, and classId
 * alone selects the behaviour; because the class also implements () -> Any?, it can be passed
 * wherever a no-argument lambda is expected.
 */
class RoomDatabaseCloseBarrier1(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val classId: Byte,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    /**
     * Returns whatever the chosen branch yields; side-effect branches end in Unit. For example,
     * classId 20 falls in 12..28 and calls mark(), while 29 or any negative byte reaches the else
     * branch.
     */
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> run {
            val database = receiver as RoomDatabase
            // The scope is cancelled before the pool and helper are closed.
            database.coroutineScope.cancel()
            database.invalidationTracker
            // The connection manager holds the connection pool and the optional open helper.
            val manager: FileMetadata = database.connectionManager
            (manager.lastModifiedAtMillis as ConnectionPool).close()
            (manager.lastAccessedAtMillis as SupportSQLiteOpenHelper?)?.close()
            Unit
        }
        1 -> (receiver as FocusableNode).focusTargetNode.requestFocus()
        2 -> (receiver as TextContextMenuDataProvider).data()
        3 -> run {
            // Despite its name, this holds Inactive, the state given to every event node outside
            // the focused chain.
            val active = FocusStateImpl.Inactive
            val focusManager = receiver as FocusInvalidationManager
            val invalidNodes = focusManager.focusTargetNodes
            val invalidFocusEvents = focusManager.focusEventNodes
            val focusOwner = focusManager.focusOwner
            val activeFocusedNode = focusOwner.activeFocusTargetNode
            // With nothing focused, every pending event node is told it is inactive.
            if (activeFocusedNode == null) {
                invalidFocusEvents.forEach {
                    it.onFocusEvent(active)
                }
            } else if (activeFocusedNode.isAttached) {
                // The focused node's state is refreshed only if it was itself queued as invalid.
                if (invalidNodes.contains(activeFocusedNode)) {
                    activeFocusedNode.invalidateFocus()
                }
                // Read after the refresh, so ancestors receive the updated state.
                val rootState = activeFocusedNode.focusState
                // Send the focus Event to all event nodes on the ancestor chain of the
                // activeFocusedNode, the node itself included.
                if (!activeFocusedNode.node.isAttached) {
                    throwIllegalStateException("visitAncestors called on an unattached node")
                }
                var node: Modifier.Node? = activeFocusedNode.node
                var layoutNode: LayoutNode? = activeFocusedNode.requireLayoutNode()
                var activeParentFocusNodes = 0
                // Walks up from the focused node, visiting each layout node's modifier chain via
                // parent links, then resumes at the parent layout node's tail.
                while (layoutNode != null) {
                    // 0x1400: focus target (0x400) or focus event (0x1000) nodes.
                    if ((layoutNode.nodes.head.aggregateChildKindSet and 0x1400) != 0) {
                        while (node != null) {
                            val kindSet = node.kindSet
                            if ((kindSet and 0x1400) != 0) {
                                // Count how many of the visited nodes are focusTargetNodes.
                                if ((kindSet and 0x400) != 0) {
                                    activeParentFocusNodes += 1
                                }
                                if (node is FocusEventModifierNode && node in invalidFocusEvents) {
                                    // A count of 1 means the focused target is the only target
                                    // seen so far. An event node reached before any other target
                                    // gets rootState, and one above a second target (count 2) gets
                                    // ActiveParent.
                                    if (activeParentFocusNodes <= 1) {
                                        node.onFocusEvent(rootState)
                                    } else {
                                        node.onFocusEvent(FocusStateImpl.ActiveParent)
                                    }
                                    // Removal keeps the final loop from overwriting this node's
                                    // state with Inactive.
                                    invalidFocusEvents.remove(node)
                                }
                            }
                            node = node.parent
                        }
                    }
                    layoutNode = layoutNode.parent
                    node = layoutNode?.nodes?.tail
                }
                // Every other invalid event node gets the inactive state.
                invalidFocusEvents.forEach {
                    it.onFocusEvent(active)
                }
            }
            // Clear the owner's focus when nothing is focused or the root is inactive.
            if (focusOwner.activeFocusTargetNode == null ||
                focusOwner.rootFocusNode.focusState == active
            ) {
                focusOwner.clearOwnerFocus()
            }
            // Both queues and the flag are reset, so the next invalidation starts from empty sets.
            invalidNodes.clear()
            invalidFocusEvents.clear()
            focusManager.isInvalidationScheduled = false
        }
        // Yields a ContentCaptureSessionCompat, or null below API 29 or when the view has no
        // session.
        4 -> (receiver as View).run {
            if (Build.VERSION.SDK_INT >= 30) {
                Api30Impl.setImportantForContentCapture(this)
            }
            if (Build.VERSION.SDK_INT >= 29) {
                TraceApi29Impl.getContentCaptureSession(this)
                    ?.let { ContentCaptureSessionCompat(it, this) }
            } else {
                null
            }
        }
        5 -> (receiver as Runnable).run()
        6 -> (receiver as LyricsHelper).isOnline()
        7 -> (receiver as MusicService).run {
            PERSISTED_FILES
            // Only on an unmetered network, unless data saver applies to every network.
            !(!(networkWatcher?.unmetered ?: false) || dataSaverOn && !dataSaverMobileOnly)
        }
        8 -> (receiver as MusicService).toggleLike()
        9 -> (receiver as MusicService).startRadioSeamlessly()
        10 -> (receiver as MusicService).run {
            // Launches in the service scope and returns Unit without waiting for the work.
            scope.launch { prewarmStreamUrlsForQueue(queueWindows) }
            Unit
        }
        11 -> (receiver as MusicService).run {
            scope.launch { checkStalePausesAfterWake() }
            Unit
        }
        in 12..28 -> (receiver as PosterViewModel).mark()
        else -> (receiver as DynamicIslandActions).onOpenApp()
    }
}
