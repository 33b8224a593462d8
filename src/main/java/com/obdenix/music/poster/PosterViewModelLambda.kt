/*
 * Routes poster editor events into PosterViewModel, with classId picking the action and value cast
 * to the type that action expects. The codes load a picked photo, queue sticker images, edit the
 * selected sticker or pose, zoom the photo, show a toast and set cutout progress. Edits replace
 * list entries with copies rather than changing them in place, and each index is bounds-checked
 * first, so a stale or negative selection is ignored.
 */
package com.obdenix.music.poster

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.auralyst.app.R
import kotlinx.coroutines.launch
import kotlin.math.pow
import kotlin.ranges.coerceIn

private class PosterViewModelLambda(
    private val classId: Byte,
    private val viewModel: PosterViewModel,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (classId.toInt()) {
            0 -> {
                // A null Uri leaves the jobs and the loading flag untouched.
                val uri = value as Uri?
                if (uri != null) {
                    // Both the running cutout job and any earlier photo load are cancelled, so
                    // only the newest load keeps running.
                    val oldCutJob = viewModel.cutJob
                    if (oldCutJob != null) {
                        oldCutJob.cancel()
                    }
                    val oldJob = viewModel.photoJob
                    if (oldJob != null) {
                        oldJob.cancel()
                    }
                    // The flag is raised before the coroutine starts, so loading shows at once;
                    // this block never clears it.
                    viewModel.loadingPhoto = true
                    viewModel.photoJob =
                        viewModel.viewModelScope.launch {
                            viewModel.loadPhoto(uri)
                        }
                }
            }

            1 -> {
                // The element type is not checked by this cast, so a non-Uri element would fail
                // only when it is used.
                val uris = value as List<Uri>
                if (!uris.isEmpty()) {
                    // The limit of 30 is checked once per batch, not per image: with 29 stickers,
                    // picking 5 images still queues all 5.
                    if (viewModel.state.stickers.size >= 30) {
                        viewModel.toast(R.string.poster_sticker_limit, 30)
                    } else {
                        val flow = viewModel.stickerFlow
                        flow.queue.addAll(uris)
                        // waiting counts the whole queue, including items left over from an
                        // earlier batch.
                        val size = flow.queue.size
                        flow.waiting = size
                        // next() is called only when no session is open or opening, so images
                        // added during a session join the queue instead of starting a second
                        // session.
                        if (flow.session == null && !flow.opening) {
                            flow.next()
                        }
                    }
                }
            }

            // The slider value is a base-2 exponent: v = 1 gives scale 2, v = -1 gives 0.5, and v
            // = 3 gives 8, which is clamped to 4; stored scale always lies in 0.25..4.
            2 -> {
                val v = value as Float
                val st = viewModel.state
                val i = st.selectedSticker
                val list = st.stickers
                if (i >= 0 && i < list.size) {
                    val item = list[i]
                    list[i] =
                        item.copy(
                            scale =
                                2.0.pow(v.toDouble()).toFloat().coerceIn(
                                    0.25f,
                                    4f,
                                ),
                        )
                }
            }

            // Rotation is stored exactly as given, with no clamping or wrapping.
            3 -> {
                val v = value as Float
                val st = viewModel.state
                val i = st.selectedSticker
                val list = st.stickers
                if (i >= 0 && i < list.size) {
                    val item = list[i]
                    list[i] =
                        item.copy(
                            rotation = v,
                        )
                }
            }

            // Codes 4 to 8 share one shape: each replaces a single field of the pose at selected,
            // not selectedSticker, and stores v without clamping.
            4 -> {
                val v = value as Float
                val st = viewModel.state
                val i = st.selected
                val list = st.poses
                if (i >= 0 && i < list.size) {
                    val item = list[i]
                    list[i] =
                        item.copy(
                            tiltX = v,
                        )
                }
            }

            5 -> {
                val v = value as Float
                val st = viewModel.state
                val i = st.selected
                val list = st.poses
                if (i >= 0 && i < list.size) {
                    val item = list[i]
                    list[i] =
                        item.copy(
                            tiltY =
                            v,
                        )
                }
            }

            6 -> {
                val v = value as Float
                val st = viewModel.state
                val i = st.selected
                val list = st.poses
                if (i >= 0 && i < list.size) {
                    val item = list[i]
                    list[i] =
                        item.copy(
                            depth =
                            v,
                        )
                }
            }

            7 -> {
                val v = value as Float
                val st = viewModel.state
                val i = st.selected
                val list = st.poses
                if (i >= 0 && i < list.size) {
                    val item = list[i]
                    list[i] =
                        item.copy(
                            skew =
                            v,
                        )
                }
            }

            8 -> {
                val v = value as Float
                val st = viewModel.state
                val i = st.selected
                val list = st.poses
                if (i >= 0 && i < list.size) {
                    val item = list[i]
                    list[i] =
                        item.copy(
                            opacity =
                            v,
                        )
                }
            }

            9 -> {
                val v = value as Float
                val st = viewModel.state
                val loaded = st.photo
                // Without a loaded photo, the zoom input is dropped entirely.
                if (loaded != null) {
                    // Zoom is clamped to 0.3..3, so 5 becomes 3; the pan is then recomputed by
                    // clampPan from the new zoom, the current pan and the image size, and both
                    // halves of the returned pair are written back.
                    val zoom = v.coerceIn(0.3f, 3f)
                    st.photoZoom = zoom
                    val image = loaded.image
                    val clamped =
                        clampPan(
                            zoom,
                            st.photoPanX,
                            st.photoPanY,
                            image.width,
                            image.height,
                        )
                    st.photoPanX = clamped.first
                    st.photoPanY = clamped.second
                }
            }

            // The Int is used the same way as the string resource in the sticker-limit toast, with
            // null in place of a format argument.
            10 -> viewModel.toast(value as Int, null)

            else -> {
                // Every code above 10 sets cutout progress, clamped to 0..1, so 1.2 is stored as 1
                // and -0.1 as 0.
                val v = value as Float
                val st = viewModel.state
                st.cutoutProgress = v.coerceIn(0f, 1f)
            }
        }
    }
}
