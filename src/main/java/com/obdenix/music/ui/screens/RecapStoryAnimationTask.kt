/*
 * Runs four kinds of coroutine body in one SuspendLambda class, chosen by classId: moving a recap
 * story to the next page once its progress animation ends, building a sticker mask off the main
 * thread and applying it to the session, prefetching a video stream and scheduling a jittered
 * retry on failure, and collecting one flow of a combined group into a shared channel. Each
 * constructor stores its captured values in the same four fields, and what each field holds
 * depends on classId. invoke calls create to get a fresh copy with the same values and starts it.
 * invokeSuspend then runs the chosen body and uses label to resume after that body's single
 * suspending call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.obdenix.music.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import com.auralyst.app.R
import com.obdenix.music.poster.sticker.StickerEditFlow
import com.obdenix.music.poster.sticker.StickerEditSession
import com.obdenix.music.poster.sticker.StickerMethod
import com.obdenix.music.ui.menu.`AlbumMenuKt$AlbumMenu$1$1`
import com.obdenix.music.video.VideoBackoff
import com.obdenix.music.video.VideoModeController
import com.obdenix.music.video.VideoStreamResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.`CombineKt$combineInternal$2$1$1`
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

// Several coroutine bodies share this class; classId picks the one that runs.
class `RecapStoryKt$RecapStory$1$1` : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Set just before the body's one suspending call; when invokeSuspend is resumed with label
     * true, it only unwraps the result and carries on after that call instead of starting the work
     * again.
     */
    var label: Boolean = false
    val classId: Byte
    /**
     * Holds the Animatable (id 0), StickerEditFlow (1), VideoModeController (2) or the array of
     * flows (3).
     */
    val progress: Any?
    val paused: Any?
    val page: Any?
    val lastIndex: Int

    /**
     * Builds the sticker-mask body, id 1.
     */
    constructor(
        flow: StickerEditFlow,
        session: StickerEditSession,
        method: StickerMethod,
        index: Int,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        classId = 1
        progress = flow
        paused = session
        page = method
        lastIndex = index
    }

    /**
     * Builds the video prefetch body, id 2; mediaId is stored in paused and songId in page, which
     * is the reverse of their parameter order.
     */
    constructor(
        controller: VideoModeController,
        mediaId: String,
        index: Int,
        songId: String,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        classId = 2
        progress = controller
        paused = mediaId
        lastIndex = index
        page = songId
    }

    /**
     * Used for ids 0 and 3, where the caller supplies the id in b.
     */
    constructor(
        progress: Any?,
        index: Int,
        paused: Any?,
        page: Any?,
        continuation: Continuation<Any?>?,
        b: Byte,
    ) : super(2, continuation) {
        classId = b
        this.progress = progress
        lastIndex = index
        this.paused = paused
        this.page = page
    }

    /**
     * Copies the captured values into a new instance bound to completion, so each start gets its
     * own label; any id other than 0, 1 or 2 is rebuilt as id 3.
     */
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (classId.toInt()) {
            0 ->
                `RecapStoryKt$RecapStory$1$1`(
                    progress as Animatable<*, *>,
                    lastIndex,
                    paused as MutableState<*>,
                    page as ParcelableSnapshotMutableIntState,
                    continuation,
                    0.toByte(),
                )
            1 ->
                `RecapStoryKt$RecapStory$1$1`(
                    progress as StickerEditFlow,
                    paused as StickerEditSession,
                    page as StickerMethod,
                    lastIndex,
                    continuation,
                )
            2 ->
                `RecapStoryKt$RecapStory$1$1`(
                    progress as VideoModeController,
                    paused as String,
                    lastIndex,
                    page as String,
                    continuation,
                )
            else ->
                `RecapStoryKt$RecapStory$1$1`(
                    progress as Array<Flow<*>>,
                    lastIndex,
                    paused as AtomicInteger,
                    page as BufferedChannel<*>,
                    continuation,
                    3.toByte(),
                )
        }
    }

    /**
     * The first argument is cast to CoroutineScope, but no body reads it; the fresh copy is
     * started at once with a Unit result.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as `RecapStoryKt$RecapStory$1$1`)
            .invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(
        result: Result<Any?>,
    ): Any? {
        val unit = Unit
        val index: Int = lastIndex
        val suspended = COROUTINE_SUSPENDED
        when (classId.toInt()) {
            0 -> {
                val state = page as ParcelableSnapshotMutableIntState
                // On resume the animation has already finished, so the pause check and the
                // animation are skipped and control goes straight to the page step.
                if (label) {
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val pausedState = paused as MutableState<Boolean>

                    // While paused, nothing is animated and the page stays as it is.
                    if (pausedState.value) {
                        return unit
                    }

                    val animatable = progress as Animatable<Float, *>
                    // time left to finish the current page at 5 s per page
                    val remaining = ((1.0f - animatable.value) * 5000.0f).toInt()
                    // Progress above 1 gives a negative time, which is clamped to 0; for example,
                    // progress 0.4 gives (1 - 0.4) * 5000 = 3000 ms of linear animation.
                    val duration = if (remaining < 0) 0 else remaining

                    val spec = tween<Float>(duration, 0, LinearEasing)
                    label = true

                    // If animateTo suspends, this task is the continuation, so when the animation
                    // completes invokeSuspend runs again with label set.
                    if ((suspend { animatable.animateTo(1.0f, spec) })
                            .startCoroutineUninterceptedOrReturn(this) === suspended
                    ) {
                        return suspended
                    }
                }

                // Advances one page but never past lastIndex; on the last page the index stays
                // where it is.
                if (state.intValue < index) {
                    state.intValue += 1
                }

                return unit
            }
            1 -> {
                val failedMessage = R.string.poster_sticker_failed

                val method = page as StickerMethod
                val session = paused as StickerEditSession
                val flow = progress as StickerEditFlow

                try {
                    val value: Any?
                    if (label) {
                        value = result.getOrThrow()
                    } else {
                        result.getOrThrow()
                        // Builds the mask work for this flow, session and method; its result is
                        // read below as a pair of mask bytes and the method actually used.
                        val work = `AlbumMenuKt$AlbumMenu$1$1`(flow, session, method, null, 15.toByte())
                        label = true
                        value =
                            (suspend { withContext(Dispatchers.Default, work as suspend CoroutineScope.() -> Any?) })
                                .startCoroutineUninterceptedOrReturn(this)
                        if (value === suspended) {
                            return suspended
                        }
                    }

                    val pair = value as Pair<ByteArray?, StickerMethod>
                    val matched = pair.first
                    val effective = pair.second

                    // a newer session replaced this one while the mask was being made
                    if (flow.session === session) {
                        val toast = flow.toast
                        // A null mask means the work produced nothing, so only the failure toast
                        // is shown and the session keeps its old mask and method.
                        if (matched == null) {
                            toast.invoke(R.string.poster_sticker_failed)
                        } else {
                            // The work may return a different method than the one requested; the
                            // user is then told no person was found, and that returned method is
                            // stored.
                            if (effective != method) {
                                toast.invoke(R.string.poster_sticker_no_person)
                            }
                            session.method = effective
                            session.setMask(matched)
                        }
                    }
                } catch (cancelled: CancellationException) {
                    // Busy is cleared only while this task's lastIndex still equals flow.autoGen,
                    // so an older task cannot clear the flag set for a newer one.
                    if (index == flow.autoGen) {
                        session.setBusy(false)
                    }
                    // Cancellation is rethrown so the coroutine still ends as cancelled.
                    throw cancelled
                } catch (failure: Throwable) {
                    try {
                        Timber.w(failure)
                        val toast = flow.toast
                        // Out-of-memory gets its own message; any other failure uses the generic
                        // sticker failure message.
                        val message = if (failure is OutOfMemoryError) R.string.poster_cut_memory else failedMessage
                        toast.invoke(message)
                    } catch (e: Throwable) {
                        // If logging or showing the toast throws, the busy flag is still released
                        // before that error propagates.
                        if (index == flow.autoGen) {
                            session.setBusy(false)
                        }
                        throw e
                    }
                }
                // Reached after success or after a failure handled above.
                if (index == flow.autoGen) {
                    session.setBusy(false)
                }
                return unit
            }
            2 -> {
                val mediaId = paused as String
                val songId = page as String
                val controller = progress as VideoModeController
                val value: Any?
                if (label) {
                    value = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val repository = controller.repository
                    label = true
                    value =
                        (suspend { repository.get(mediaId, index, false) })
                            .startCoroutineUninterceptedOrReturn(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // The result may be null; null matches none of the branches below and ends in
                // NoWhenBranchMatchedException.
                val streamResult = value as VideoStreamResult?

                // the controller moved on to another song meanwhile
                if (songId != controller.songId) {
                    return unit
                }
                when (streamResult) {
                    is VideoStreamResult.Failed -> {
                        val kind = VideoBackoff.classify(streamResult.error)
                        val now = (controller.now.invoke() as Number).toLong()
                        val random = (controller.random.invoke() as Number).toDouble()
                        // The index is always 1 after clamping to 0..5, so every failure uses
                        // RETRY_STEPS_MS[1]. random is clamped to 0..1 first; for example, random
                        // 0.5 gives a factor of 0.5 * 0.4 + 0.8 = 1.0, so the retry is set exactly
                        // one step after now.
                        val step = VideoBackoff.RETRY_STEPS_MS[1.coerceIn(0, 5)].toDouble()
                        // retry after the step scaled by a random factor of 0.8 to 1.2
                        controller.prefetchRetryAt = now + ((random.coerceIn(0.0, 1.0) * 0.4 + 0.8) * step).toLong()
                        // Only the key of the error kind is logged; the failure is not rethrown.
                        val key = kind.key
                        Timber.tag("VideoMode").w("Prefetch failed: %s", key)
                        return unit
                    }
                    is VideoStreamResult.NoVideo -> {
                        Timber.tag("VideoMode").d("Prefetch: no video")
                        // Passes the reason on to the controller.
                        controller.onNoVideo(streamResult.reason)
                        return unit
                    }
                    is VideoStreamResult.Ready -> {
                        // A ready stream needs no action here beyond the log.
                        Timber.tag("VideoMode").d("Prefetch: ready")
                        return unit
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val counter = paused as AtomicInteger
                val channel = page as BufferedChannel<Any?>
                try {
                    if (label) {
                        result.getOrThrow()
                    } else {
                        result.getOrThrow()
                        // Each such task collects only its own flow, picked from the shared array
                        // by index.
                        val flow = (progress as Array<Flow<Any?>>)[index]
                        // The collector is given the shared channel and this flow's index.
                        val collector = `CombineKt$combineInternal$2$1$1`(channel, index)
                        label = true

                        if ((suspend { flow.collect(collector) })
                                .startCoroutineUninterceptedOrReturn(this) === suspended
                        ) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // A failed flow counts as finished too, so the channel is still closed if this
                    // was the last one, and then the error is rethrown.
                    if (counter.decrementAndGet() == 0) {
                        channel.close(null)
                    }
                    throw e
                }
                // the last flow to finish closes the channel
                if (counter.decrementAndGet() == 0) {
                    channel.close(null)
                }
                return unit
            }
        }
    }
}
