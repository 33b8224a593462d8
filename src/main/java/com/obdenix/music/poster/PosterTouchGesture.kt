/*
 * Runs one pointer gesture from the first down until every pointer lifts, reading and writing the
 * poses, stickers, selection and photo fields on model.state directly. The target is fixed once,
 * at the down, from the state as it is then. After that, a loop over pointer events drives two
 * flags: moved switches on past the slop or a real pinch, and claimed records the one-time
 * selection change and model.mark() call. When the loop ends without a claim, the gesture is
 * treated as a tap.
 */
package com.obdenix.music.poster

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sin

/**
 * The editor canvas's gesture handler. The touch is mapped through the
 * preview scale into poster coordinates, then claimed top-down: the selected
 * sticker's handle, any sticker body (topmost first), a card (with the
 * perspective depth), the photo, or empty space. Once the pointer travels
 * past the slop or pinches/rotates, the claim holds for the whole drag and
 * every move is a live edit; a touch that never moves toggles the selection.
 */
internal class PosterTouchGesture(
    private val model: PosterViewModel,
    private val slop: Float,
    private val k: Float,
    private val box: IntArray,
) {

    /**
     * Must run inside a pointer-input scope. It returns after all pointers are released, so each
     * call handles exactly one gesture.
     */
    suspend fun AwaitPointerEventScope.handle() {
        val state = model.state
        // requireUnconsumed = false lets a down that another handler already consumed still start
        // a gesture here.
        val down = awaitFirstDown(requireUnconsumed = false)
        // Example: with box[0] = 40 and k = 0.5, a view x of 300 maps to (300 - 40) / 0.5 = 520.
        val start = toPoster(box, k, down.position)
        val px = start.x
        val py = start.y
        // Width-to-height ratio of every custom sticker image, by image key.
        val aspects = state.stickerImages.mapValues { (_, image) ->
            image.width.toFloat() / image.height.coerceAtLeast(1)
        }
        // Priority order, with the first match winning through return@run: the selected sticker's
        // handle, any sticker body, a card, the photo, then None.
        val target: PosterTouchTarget = run {
            val selectedSticker = state.selectedSticker
            // The bounds check covers -1, meaning no sticker is selected, and an index left stale
            // by a shorter list.
            if (selectedSticker >= 0 && selectedSticker < state.stickers.size) {
                val sticker = state.stickers[selectedSticker]
                val aspect = PosterBlur.stickerAspect(state, state.stickers[selectedSticker])
                val handle = stickerHandle(sticker, aspect)
                // The handle counts as hit anywhere within 64 poster units of the point
                // stickerHandle returns.
                if (hypot(px - handle.first, py - handle.second) <= 64f) {
                    return@run PosterTouchTarget.StickerHandle(selectedSticker)
                }
            }
            // indexOfLast tests from the end of the list, so the last matching sticker wins.
            val stickerIndex = state.stickers.indexOfLast { sticker ->
                val aspect = if (sticker.kind == StickerKind.CUSTOM) {
                    // The aspects map coerces image height to at least 1, so a zero-height image
                    // yields its width instead of dividing by zero. A missing key, or a sticker
                    // that is not custom, counts as square.
                    sticker.imageKey?.let { aspects[it] } ?: 1f
                } else {
                    1f
                }
                // Worked numbers for scale 1: half = 120. Ratio 2 gives a 120 by 60 half-box, and
                // ratio 0.5 gives 60 by 120. The longer side always gets the full half.
                val half = sticker.scale * 240f / 2f
                val ratio = aspect.coerceIn(0.02f, 50f)
                val (halfWidth, halfHeight) = if (ratio >= 1f) half to half / ratio else ratio * half to half
                // Touch point in the sticker's own rotated frame.
                val radians = Math.toRadians(sticker.rotation.toDouble())
                val dx = px - sticker.x
                val dy = py - sticker.y
                // This rotates the offset by minus the sticker's angle. Example: at rotation 90,
                // dx = 0 and dy = 50 give localX = 50 and localY = 0.
                val localX = dy * sin(radians).toFloat() + cos(radians).toFloat() * dx
                val localY = dy * cos(radians).toFloat() + -dx * sin(radians).toFloat()
                // A margin of 12 units beyond each edge also counts as a hit.
                abs(localX) <= halfWidth + 12f && abs(localY) <= halfHeight + 12f
            }
            if (stickerIndex >= 0) {
                return@run PosterTouchTarget.Sticker(stickerIndex)
            }
            // The perspective is clamped to 0..1. A perspective of 0 gives depth (1)^2.1 * 2600 +
            // 600 = 3200, and 1 gives 600.
            val depth = (1f - state.cardPerspective.coerceIn(0f, 1f)).toDouble().pow(2.1).toFloat() * 2600f + 600f
            val cardIndex = state.poses.indexOfLast { hit(it, px, py, depth, 0f) }
            when {
                // The photo is only a target when one is loaded; otherwise the touch lands on
                // None.
                cardIndex >= 0 -> PosterTouchTarget.Card(cardIndex)
                state.photo != null -> PosterTouchTarget.Photo
                else -> PosterTouchTarget.None
            }
        }

        var moved = false
        var claimed = false
        var travel = Offset.Zero
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            val changes = event.changes
            // The gesture ends, and the loop exits, once no pointer is pressed.
            if (changes.none { it.pressed }) break
            val pan = event.calculatePan()
            var zoom = event.calculateZoom()
            var rotation = event.calculateRotation()
            val pressed = changes.count { it.pressed }
            // travel accumulates only until moved is set. A pinch counts only with two or more
            // pointers, and only once zoom changes by more than 1% or rotation by more than 0.5
            // degrees.
            if (!moved) {
                travel += pan
                if (travel.getDistance() > slop ||
                    pressed > 1 && (abs(zoom - 1f) > 0.01f || abs(rotation) > 0.5f)
                ) {
                    moved = true
                }
            }
            if (moved) {
                if (!claimed) {
                    // A None target still sets claimed. So dragging empty space leaves the
                    // selection alone, while only a tap clears it.
                    if (target != PosterTouchTarget.None) {
                        model.mark()
                        if (target is PosterTouchTarget.Card) {
                            val index = target.index
                            state.selected = index
                            if (index >= 0) {
                                state.selectedSticker = -1
                            }
                        } else if (target is PosterTouchTarget.Sticker) {
                            // Neither a handle drag nor a photo drag changes the selection here.
                            state.selectedSticker = target.index
                            state.selected = -1
                        }
                    }
                    claimed = true
                }
                // The centroid anchors the photo zoom. The first pressed pointer's position drives
                // the handle, which follows the absolute finger position rather than the pan
                // delta.
                val centroid = toPoster(box, k, event.calculateCentroid(useCurrent = true))
                val first = toPoster(box, k, changes.first { it.pressed }.position)
                // Pan arrives in view pixels. Example: with k = 0.5, a 10 px pan moves 20 poster
                // units.
                val dx = pan.x / k
                val dy = pan.y / k
                // With a single finger, zoom and rotation are forced to neutral, so only the pan
                // applies.
                if (pressed <= 1) {
                    zoom = 1f
                }
                if (pressed <= 1) {
                    rotation = 0f
                }
                when (target) {
                    is PosterTouchTarget.Card -> {
                        val index = target.index
                        // The index is re-checked on every event because the list can change
                        // during the drag.
                        if (index >= 0 && index < state.poses.size) {
                            val poses = state.poses
                            val pose = poses[index]
                            val shifted = pose.copy(
                                x = (pose.x + dx).coerceIn(-120f, 1200f),
                                y = (pose.y + dy).coerceIn(-120f, 2040f),
                            )
                            val scale = (shifted.scale * zoom).coerceIn(0.3f, 1.8f)
                            // The angle is wrapped into (-180, 180] and then clamped to ±45.
                            // Example: 40 + 10 = 50 becomes 45.
                            var angle = (shifted.rotation + rotation) % 360f
                            if (angle > 180f) angle -= 360f
                            if (angle <= -180f) angle += 360f
                            poses[index] = shifted.copy(scale = scale, rotation = angle.coerceIn(-45f, 45f))
                        }
                    }
                    is PosterTouchTarget.Sticker -> {
                        val index = target.index
                        if (index >= 0 && index < state.stickers.size) {
                            val stickers = state.stickers
                            val sticker = stickers[index]
                            // Sticker centres are clamped to 0..1080 by 0..1920 and scale to
                            // 0.25..4. Rotation is only wrapped, not clamped.
                            val shifted = sticker.copy(
                                x = (sticker.x + dx).coerceIn(0f, 1080f),
                                y = (sticker.y + dy).coerceIn(0f, 1920f),
                            )
                            val scale = (shifted.scale * zoom).coerceIn(0.25f, 4f)
                            var angle = (shifted.rotation + rotation) % 360f
                            if (angle > 180f) angle -= 360f
                            if (angle <= -180f) angle += 360f
                            stickers[index] = shifted.copy(scale = scale, rotation = angle)
                        }
                    }
                    is PosterTouchTarget.StickerHandle -> {
                        val stickers = state.stickers
                        val index = target.index
                        if (index >= 0 && index < stickers.size) {
                            val sticker = stickers[index]
                            val aspect = PosterBlur.stickerAspect(state, sticker)
                            val ratio = aspect.coerceIn(0.02f, 50f)
                            // The corner is measured in half-size units: ratio 2 gives (1, 0.5).
                            // Scale is distance / (|corner| * 120). Example: for a square sticker
                            // the corner is √2 * 120 ≈ 169.7, so a finger 339 units away gives
                            // scale 2. The rotation subtracts the corner's own angle: a drag at
                            // 90° on a square gives 90 - 45 = 45.
                            val cornerX = if (ratio >= 1f) 1f else ratio
                            val cornerY = if (ratio >= 1f) 1f / ratio else 1f
                            // The handle sits on the sticker's corner: its distance
                            // sets the scale, its angle the rotation.
                            val dragX = (first.x - sticker.x).toDouble()
                            val dragY = (first.y - sticker.y).toDouble()
                            val distance = hypot(dragX, dragY).toFloat()
                            val scale = (distance / (hypot(cornerX.toDouble(), cornerY.toDouble()).toFloat() * 120f))
                                .coerceIn(0.25f, 4f)
                            val cornerAngle = Math.toDegrees(atan2(cornerY.toDouble(), cornerX.toDouble())).toFloat()
                            var angle = (Math.toDegrees(atan2(dragY, dragX)).toFloat() - cornerAngle) % 360f
                            if (angle > 180f) angle -= 360f
                            if (angle <= -180f) angle += 360f
                            stickers[index] = sticker.copy(scale = scale, rotation = angle)
                        }
                    }
                    PosterTouchTarget.Photo -> {
                        val photo = state.photo
                        if (photo != null) {
                            val image = photo.image
                            val imageWidth = image.width
                            val imageHeight = image.height
                            val oldZoom = state.photoZoom
                            val panX = state.photoPanX
                            val panY = state.photoPanY
                            // ratio and keep hold fixed the poster point under the centroid,
                            // measured from (540, 960). Example: a zoom from 1 to 2 with the
                            // centroid at x = 640 gives pan * 2 + 100 * (-1) + dx, and clampPan
                            // then limits the result.
                            val newZoom = (oldZoom * zoom).coerceIn(0.3f, 3f)
                            val ratio = newZoom / oldZoom
                            val keep = 1f - ratio
                            // Zoom around the gesture centroid, then follow the pan.
                            val clamped = PosterBlur.clampPan(
                                newZoom,
                                panX * ratio + (centroid.x - 540f) * keep + dx,
                                panY * ratio + (centroid.y - 960f) * keep + dy,
                                imageWidth,
                                imageHeight,
                            )
                            // Zoom is written only when it really changes, for example not when it
                            // is already pinned at a clamp limit. Pan is written on every event.
                            if (abs(newZoom - state.photoZoom) > 0.0001f) {
                                state.photoZoom = newZoom
                            }
                            state.photoPanX = clamped.first
                            state.photoPanY = clamped.second
                        }
                    }
                    PosterTouchTarget.None -> Unit
                }
                // Only moved pointers are consumed, and only after moved is set. Before the slop,
                // events stay unconsumed for other handlers.
                changes.forEach {
                    if (it.positionChange() != Offset.Zero) {
                        it.consume()
                    }
                }
            }
        }
        // The tap path toggles a card or sticker selection. Tapping the handle does nothing, and
        // tapping the photo or empty space clears both selections.
        if (!claimed) {
            when (target) {
                is PosterTouchTarget.Card -> {
                    // Tapping the card that is already selected deselects it by setting -1. Any
                    // other card becomes selected and clears the sticker selection.
                    val index = if (state.selected == target.index) -1 else target.index
                    state.selected = index
                    if (index >= 0) {
                        state.selectedSticker = -1
                    }
                }
                is PosterTouchTarget.Sticker -> {
                    state.selectedSticker = if (state.selectedSticker == target.index) -1 else target.index
                    state.selected = -1
                }
                is PosterTouchTarget.StickerHandle -> Unit
                else -> {
                    state.selected = -1
                    state.selectedSticker = -1
                }
            }
        }
    }
}

/** Maps a point in view pixels into poster coordinates. */
private fun toPoster(box: IntArray, k: Float, point: Offset): Offset =
    Offset((point.x - box[0]) / k, (point.y - box[1]) / k)
