package com.obdenix.music.poster

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The live editor preview. Each incoming frame is rendered on the dedicated
 * [lane] into one of three rotating buffers, so the main thread only shows
 * finished bitmaps. Once a frame is shown, a warm pass for it is scheduled
 * behind a short gap; a newer frame stops and cancels the warm in flight.
 */
internal class PosterPreviewCollector(
    private val warm: Ref.ObjectRef<Pair<Job, AtomicBoolean>?>,
    private val n: Ref.IntRef,
    private val lane: CoroutineDispatcher,
    private val buffers: Array<Bitmap?>,
    private val onRendered: ((Long) -> Unit)?,
    private val renderer: PosterRenderer,
    private val scope: CoroutineScope,
    private val box: IntArray,
    private val lvl: Int,
    private val shownDelegate: MutableState<ImageBitmap?>,
) : FlowCollector<PosterFrame> {

    /**
     * Every call renders one frame and, if it succeeds, shows it and schedules a warm pass for
     * that frame.
     */
    override suspend fun emit(value: PosterFrame) {
        // Fresh input: the warm in flight was built for the old content.
        // Signal it to stop and cancel its job.
        warm.element?.let {
            // The flag is set before the cancel: cancel only reaches the coroutine, while work
            // already running on the lane can stop early only by checking the flag.
            it.second.set(true)
            it.first.cancel()
        }
        val f = value
        // n grows only on success, so the shown bitmap sits in slot (n - 1) % 3 and is never the
        // render target; n = 4 renders into slot 1 while slot 0 stays on screen.
        val slot = n.element % 3
        val out = try {
            withContext(lane) {
                renderer.render(
                    f,
                    box[2],
                    box[3],
                    lvl,
                    buffers[slot],
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the collector is not logged as a failed render.
            throw e
        } catch (e: Throwable) {
            Timber.w(e)
            // On a failed render the old bitmap stays shown and n stays put, so the next frame
            // reuses the same slot.
            null
        }
        if (out != null) {
            buffers[slot] = out
            n.element++
            shownDelegate.value = out.asImageBitmap()
            onRendered?.invoke(renderer.lastMillis)
            // Let Compose draw the new bitmap to the screen before the warm
            // queues up behind it on the lane.
            withFrameNanos { }
            // Created before the launch so the next emit can reach this exact flag through
            // warm.element.
            val next = AtomicBoolean(false)
            // Deferred behind a short gap: while inputs keep streaming in,
            // each new frame cancels the pending warm before it starts, so
            // the warm only runs once the input pauses.
            warm.element = scope.launch {
                // Cancelling during this delay means the warm never starts.
                delay(350)
                withContext(lane) {
                    // A newer frame may arrive while this waits for the lane; the check skips the
                    // warm then.
                    if (!next.get()) {
                        try {
                            // The lambda passes the stop flag in, so the warm can end partway
                            // through.
                            renderer.warm(
                                f,
                                box[2],
                                box[3],
                                lvl,
                            ) { next.get() }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            // A failed warm is only logged; the frame already shown stays.
                            Timber.w(e)
                        }
                    }
                }
            } to next
        }
    }
}
