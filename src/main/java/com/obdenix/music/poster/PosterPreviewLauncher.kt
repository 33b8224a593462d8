/*
 * Starts the live preview for one run of the scope. Nothing happens until box[2] and box[3] are
 * both at least 8. After that, each frame that PosterStateLambda reads out of state becomes a
 * snapshot flow, which PosterPreviewCollector consumes. The conflated buffer keeps only the newest
 * frame waiting while a render is running, so frames in between are dropped.
 */
package com.obdenix.music.poster

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.ImageBitmap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer

internal class PosterPreviewLauncher(
    private val box: IntArray,
    private val state: PosterState,
    private val lane: CoroutineDispatcher,
    private val onRendered: ((Long) -> Unit)?,
    private val renderer: PosterRenderer,
    private val lvl: Int,
    private val shownDelegate: MutableState<ImageBitmap?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is rendered until the canvas has a usable size.
        if (box[2] >= 8 && box[3] >= 8) {
            // Rotating buffers, the frame counter and the warm-job handle are fresh for each
            // invocation and shared only with this collector.
            val buffers = arrayOfNulls<Bitmap>(3)
            val n = Ref.IntRef()
            val warm = Ref.ObjectRef<Pair<Job, AtomicBoolean>?>()
            snapshotFlow(PosterStateLambda(1, state) as () -> PosterFrame)
                .buffer(Channel.CONFLATED)
                .collect(
                    PosterPreviewCollector(
                        warm,
                        n,
                        lane,
                        buffers,
                        onRendered,
                        renderer,
                        scope,
                        box,
                        lvl,
                        shownDelegate,
                    )
                )
        }
    }
}
