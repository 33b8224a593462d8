/*
 * Builds the fullscreen sticker editing screen and the interactive canvas that both shows and
 * edits the cut-out subject. StickerEditScreen reads a StickerEditFlow and its nullable session.
 * It forwards background-removal, tuning, reset, save and close requests to the flow. Undo and
 * redo work directly on the session's history stacks and mask. StickerCanvas turns pointer
 * gestures into either brush strokes (StickerStroke objects fed picture coordinates) or a new
 * StickerView pan/zoom value, and draws the session's display bitmap through that view. Both
 * composables share the session's mutable fields (tool, brush, softness, busy, stroke, mask), so
 * the sheet's sliders change how the next stroke is built.
 */
package com.obdenix.music.poster.sticker

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp

import com.auralyst.app.R
import com.obdenix.music.LocalPlayerAwareWindowInsets
import com.obdenix.music.poster.GroupTitle
import com.obdenix.music.poster.Pill
import com.obdenix.music.poster.SliderRow
import com.obdenix.music.poster.TopBar
import com.obdenix.music.ui.theme.LocalHorizon

import java.io.ByteArrayOutputStream
import java.util.zip.Deflater

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

// Fullscreen sticker editor: top bar with undo/redo, a checkered editing
// canvas (pinch-zoom, brush painting over the live mask) and a bottom sheet
// with the background, tolerance and brush settings.

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun StickerEditScreen(
    flow: StickerEditFlow,
) {
    val h = LocalHorizon.current
    val session = flow.session
    // Set only through the callbacks handed to flow.requestClose and cleared by either dialog
    // button; while true, the discard-confirmation dialog at the end of this function is shown.
    var confirmExit by remember { mutableStateOf(false) }
    // System back and the top bar's back arrow both route through requestClose with the same
    // callback, so the two exits behave alike.
    BackHandler { flow.requestClose { confirmExit = true } }

    // The settings sheet takes 36% of the screen height, clamped to
    // 210..340dp; the canvas fills whatever is left (weight 1f).
    val sheetDp = run {
        // Worked example: an 800dp-tall screen gives 288dp, which is inside the range; a 500dp
        // screen gives 180dp, which is raised to 210dp.
        val screenH = LocalConfiguration.current.screenHeightDp.dp
        (screenH * 0.36f).coerceIn(210.dp, 340.dp)
    }
    // Dock the sheet above the player-aware bottom inset or the navigation
    // bar, whichever is larger.
    val navDock =
        (
            LocalPlayerAwareWindowInsets.current
                .asPaddingValues()
                .calculateBottomPadding()
                .coerceAtLeast(
                    WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
                )
        ).value.dp
    // The bottom padding lifts the whole column, including the sheet, above the docking inset
    // computed above.
    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .background(h.bg)
            .padding(bottom = navDock),
    ) {
        TopBar(
            title = stringResource(R.string.poster_sticker_edit_title),
            onBack = { flow.requestClose { confirmExit = true } },
            trailing = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The button is enabled only when canUndo is true, which also implies a
                    // non-null session, and no removal is running. The icon tint follows canUndo
                    // alone.
                    IconButton(
                        onClick = {
                            if (session != null) {
                                // Any stroke in progress is dropped and the live state committed
                                // before the mask is rewritten, and the generation counter is
                                // advanced, so the restored pixels are not mixed with a
                                // half-finished edit.
                                session.cancelStroke()
                                session.commitLive()
                                session.editGeneration++
                                // Undo: restore the patch's "before" pixels and move it to the redo stack.
                                val patch = session.history.undo.removeLastOrNull()
                                // Stays null when the undo stack was empty, and refresh is then
                                // called with null instead of a rectangle.
                                var dirty: IntArray? = null
                                if (patch != null) {
                                    // The patch writes its stored pixels into the mask using the
                                    // mask's row width session.w; the dirty rectangle is the
                                    // patch's own x0, y0, x1, y1 bounds.
                                    patch.put(patch.before, session.mask, session.w)
                                    session.history.redo.addLast(patch)
                                    dirty = intArrayOf(patch.x0, patch.y0, patch.x1, patch.y1)
                                }
                                session.refresh(dirty)
                                // afterHistory runs only after the mask and display have been
                                // refreshed, mirroring the redo path below.
                                session.afterHistory()
                            }
                        },
                        enabled = session?.canUndo == true && session.busy.not(),
                    ) {
                        Icon(
                            painterResource(R.drawable.replay),
                            contentDescription = stringResource(R.string.poster_undo),
                            tint = if (session?.canUndo == true) h.ink else h.text3,
                        )
                    }
                    // Same sequence as undo with the stacks swapped: it pops from redo, writes the
                    // patch's after pixels and pushes the patch back onto undo. A new stroke does
                    // not clear redo here.
                    IconButton(
                        onClick = {
                            if (session != null) {
                                session.cancelStroke()
                                session.commitLive()
                                session.editGeneration++
                                // Redo: reapply the patch's "after" pixels and move it back to the undo stack.
                                val patch = session.history.redo.removeLastOrNull()
                                var dirty: IntArray? = null
                                if (patch != null) {
                                    patch.put(patch.after, session.mask, session.w)
                                    session.history.undo.addLast(patch)
                                    dirty = intArrayOf(patch.x0, patch.y0, patch.x1, patch.y1)
                                }
                                session.refresh(dirty)
                                session.afterHistory()
                            }
                        },
                        enabled = session?.canRedo == true && session.busy.not(),
                    ) {
                        // The same replay drawable is reused and mirrored horizontally with scaleX
                        // = -1 to point the other way.
                        Icon(
                            painterResource(R.drawable.replay),
                            contentDescription = stringResource(R.string.poster_sticker_redo),
                            tint = if (session?.canRedo == true) h.ink else h.text3,
                            modifier = Modifier.graphicsLayer(scaleX = -1f),
                        )
                    }
                    // Done saves the sticker to the library and closes the editor.
                    Pill(
                        label = stringResource(R.string.poster_sticker_done),
                        onClick = StickerEditAction(flow, 3),
                        enabled = session != null && !session.busy && !flow.saving,
                    )
                }
            },
        )

        // Live preview / painting canvas — fills whatever the settings
        // sheet leaves free (weight 1f).
        Box(
            modifier =
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The canvas is composed only once a session exists; until then the box holds just the
            // spinner below.
            if (session != null) {
                StickerCanvas(session = session, modifier = Modifier.fillMaxSize())
            }
            // The centered spinner also overlays an existing session while flow.opening is true.
            if (session == null || flow.opening) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(28.dp)
                        .align(Alignment.Center),
                    color = h.ink,
                    strokeWidth = 2.5.dp,
                )
            }
            // Progress banner for slow operations — determinate when the work
            // reports real progress, indeterminate otherwise.
            if (session != null) {
                // The banner appears for either a running removal (session.busy) or a save in
                // progress (flow.saving); busy takes priority when choosing the label.
                val working = session.busy || flow.saving
                if (working) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 10.dp)
                            .clip(RoundedCornerShape(50))
                            .background(Color.Black.copy(alpha = 0.62f))
                            .padding(start = 12.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A determinate ring is used only when progress is above zero, so a
                        // removal that has not yet reported progress shows the spinning variant.
                        if (session.busy && session.progress > 0f) {
                            CircularProgressIndicator(
                                progress = { session.progress },
                                modifier = Modifier.size(16.dp),
                                color = Color.White,
                                strokeWidth = 2.dp,
                                trackColor = Color.White.copy(alpha = 0.25f),
                            )
                        } else {
                            CircularProgressIndicator(
                                modifier = Modifier.size(16.dp),
                                color = Color.White,
                                strokeWidth = 2.dp,
                            )
                        }
                        Spacer(Modifier.width(8.dp))
                        // Example: progress 0.427 gives " 43%" appended after the label; saving
                        // never shows a percentage.
                        val pct =
                            if (session.busy && session.progress > 0f) {
                                " ${(session.progress * 100).roundToInt()}%"
                            } else {
                                ""
                            }
                        Text(
                            text =
                            (
                                if (session.busy) {
                                    stringResource(R.string.poster_sticker_removing)
                                } else {
                                    stringResource(R.string.poster_saving)
                                }
                                ) + pct,
                            style = MaterialTheme.typography.labelLarge,
                            color = Color.White,
                            maxLines = 1,
                        )
                        // Only a removal can be cancelled from the banner; while saving, a spacer
                        // takes the button's place to keep the pill's right edge padded.
                        if (session.busy) {
                            TextButton(onClick = { flow.cancelRemove() }) {
                                Text(
                                    stringResource(R.string.btn_cancel),
                                    color = Color.White,
                                    style = MaterialTheme.typography.labelLarge,
                                )
                            }
                        } else {
                            Spacer(Modifier.width(8.dp))
                        }
                    }
                }
            }
        }

        // Bottom sheet of settings, fixed to sheetDp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(sheetDp)
                .background(h.surface1),
        ) {
            // The settings sheet keeps its fixed height even before a session exists; it simply
            // stays empty.
            if (session != null) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(vertical = 8.dp),
                ) {
                    // Background removal method
                    GroupTitle(text = stringResource(R.string.poster_background))
                    FlowRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 6.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        itemVerticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Method pills have no disabled state; a click while busy is ignored
                        // inside the handler, and selecting the current method still calls
                        // removeBackground again.
                        Pill(
                            label = stringResource(R.string.poster_sticker_person),
                            selected = session.method == StickerMethod.PERSON,
                            onClick = {
                                if (!session.busy) {
                                    flow.removeBackground(StickerMethod.PERSON)
                                }
                            },
                        )
                        Pill(
                            label = stringResource(R.string.poster_sticker_color),
                            selected = session.method == StickerMethod.COLOR,
                            onClick = {
                                if (!session.busy) {
                                    flow.removeBackground(StickerMethod.COLOR)
                                }
                            },
                        )
                    }

                    // Tolerance and edge smoothing apply only to the color method, so these
                    // sliders are hidden for PERSON.
                    if (session.method == StickerMethod.COLOR) {
                        // Each drag step stores the value on the session and calls flow.tune();
                        // the separate onLive hook asks the flow for a tolerance preview. The
                        // slider is locked while a removal runs.
                        SliderRow(
                            label = stringResource(R.string.poster_sticker_tolerance),
                            value = session.tolerance,
                            valueRange = 0f..1f,
                            valueLabel = "${(session.tolerance * 100).roundToInt()}%",
                            onValueChangeFinished = { },
                            enabled = !session.busy,
                            onLive = { flow.previewTolerance() },
                            onValueChange = {
                                session.tolerance = it
                                flow.tune()
                            },
                        )
                        // Shares the same tune and preview callbacks as tolerance, so either
                        // slider reaches the flow by the same path.
                        SliderRow(
                            label = stringResource(R.string.poster_sticker_smooth_edge),
                            value = session.smooth,
                            valueRange = 0f..1f,
                            valueLabel = "${(session.smooth * 100).roundToInt()}%",
                            onValueChangeFinished = { },
                            enabled = !session.busy,
                            onLive = { flow.previewTolerance() },
                            onValueChange = {
                                session.smooth = it
                                flow.tune()
                            },
                        )
                    }

                    // Brush
                    GroupTitle(text = stringResource(R.string.poster_sticker_brush))
                    FlowRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 6.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Tool selection is not gated by busy. The canvas checks busy itself
                        // before starting a stroke, so MOVE remains usable during a removal.
                        Pill(
                            label = stringResource(R.string.poster_sticker_tool_move),
                            selected = session.tool == StickerTool.MOVE,
                            onClick = { session.selectTool(StickerTool.MOVE) },
                        )
                        Pill(
                            label = stringResource(R.string.poster_sticker_tool_restore),
                            selected = session.tool == StickerTool.RESTORE,
                            onClick = { session.selectTool(StickerTool.RESTORE) },
                        )
                        Pill(
                            label = stringResource(R.string.poster_sticker_tool_erase),
                            selected = session.tool == StickerTool.ERASE,
                            onClick = { session.selectTool(StickerTool.ERASE) },
                        )
                    }
                    // The brush value is read only when a stroke starts, so moving this slider
                    // mid-stroke does not resize the current stroke. The canvas maps it to a
                    // 6–70dp screen radius.
                    SliderRow(
                        label = stringResource(R.string.poster_sticker_brush_size),
                        value = session.brush,
                        valueRange = 0f..1f,
                        valueLabel = "${(session.brush * 100).roundToInt()}%",
                        onValueChangeFinished = {},
                        onValueChange = { session.brush = it },
                    )
                    // Softness of the brush edge.
                    SliderRow(
                        label = stringResource(R.string.poster_sticker_softness),
                        value = session.softness,
                        valueRange = 0f..1f,
                        valueLabel = "${(session.softness * 100).roundToInt()}%",
                        onValueChangeFinished = {},
                        onValueChange = { session.softness = it },
                    )
                    // The reset pill is disabled while a removal runs; what reset restores is
                    // decided by flow.resetEdits.
                    Box(
                        Modifier
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                    ) {
                        Pill(
                            label = stringResource(R.string.poster_sticker_reset),
                            onClick = { flow.resetEdits() },
                            enabled = !session.busy,
                        )
                    }
                }
            }
        }
    }

    // Discard closes the dialog and then calls flow.close(); dismissing the dialog or pressing
    // Cancel only hides it.
    if (confirmExit) {
        AlertDialog(
            onDismissRequest = { confirmExit = false },
            confirmButton = {
                TextButton(onClick = { confirmExit = false; flow.close() }) {
                    Text(stringResource(R.string.sticker_edit_discard))
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmExit = false }) {
                    Text(stringResource(R.string.poster_cancel))
                }
            },
            title = { Text(stringResource(R.string.sticker_edit_discard_title)) },
        )
    }
}

// Checkered canvas drawing the live transparent subject. With a brush tool,
// one finger paints over the live mask; a second finger cancels the stroke
// and turns the gesture into pan/zoom (as does the MOVE tool). A ring shows
// the brush while painting.

@Composable
fun StickerCanvas(
    session: StickerEditSession,
    modifier: Modifier,
) {
    val h = LocalHorizon.current
    val density = LocalDensity.current
    // Last measured size of the canvas box. Gestures read it to map touches to picture coordinates
    // and to ignore input before layout has produced a usable size.
    var box by remember { mutableStateOf(IntSize.Zero) }
    // Keyed on the session, so a new session starts again at the fit view with no zoom or pan.
    var view by remember(session) { mutableStateOf(StickerView.FIT) }
    // Screen position of the brush ring; null hides it. Set only while painting.
    var cursor by remember { mutableStateOf<Offset?>(null) }
    // Stored in screen pixels, not picture pixels, because the ring is drawn in canvas space.
    var cursorRadius by remember { mutableFloatStateOf(0f) }

    // Wrapped once per session; the canvas redraws from this wrapper, which is tied to the
    // session's display bitmap.
    val subject = remember(session) {
        session.display.asImageBitmap()
    }
    // Checkerboard brush, cached per density.
    val checker =
        remember(density) {
            // Each square is 8dp rounded to pixels, at least 2px. At density 2.75 a tile is 22px,
            // so the repeating bitmap is 44px square.
            val tile = with(density) { 8.dp.toPx() }.roundToInt().coerceAtLeast(2)
            val s = tile * 2
            val bmp =
                android.graphics.Bitmap.createBitmap(
                    s,
                    s,
                    android.graphics.Bitmap.Config.ARGB_8888,
                )
            // The bitmap is filled with the light color, and the top-left and bottom-right tiles
            // are painted darker, producing a 2×2 checker cell.
            val cv = android.graphics.Canvas(bmp)
            cv.drawColor(0xFFF1F2F4.toInt())
            val p =
                android.graphics.Paint().apply {
                    color = 0xFFD8DBE0.toInt()
                }
            cv.drawRect(0f, 0f, tile.toFloat(), tile.toFloat(), p)
            cv.drawRect(tile.toFloat(), tile.toFloat(), 2f * tile, 2f * tile, p)
            val shader =
                android.graphics.BitmapShader(
                    bmp,
                    android.graphics.Shader.TileMode.REPEAT,
                    android.graphics.Shader.TileMode.REPEAT,
                )
            // The shader repeats in both directions, so one small bitmap fills a rectangle of any
            // size without being scaled.
            ShaderBrush(shader)
        }

    // pointerInput is keyed on the session, so the gesture loop restarts with a new session. box
    // and view are read from state on each use, so the latest values apply.
    Box(
        modifier =
        modifier
            .onSizeChanged { box = it }
            .clipToBounds()
            .pointerInput(session) {
                awaitEachGesture {
                    val down = awaitFirstDown()
                    // The box size is captured once per gesture so every mapping in this gesture
                    // uses the same area.
                    val area = box
                    // Until the box is at least 8px on each side, touches are ignored;
                    // awaitEachGesture then waits for all fingers to lift before the next gesture.
                    if (area.width < 8 || area.height < 8) return@awaitEachGesture
                    // Painting only starts with a brush tool while no removal is running.
                    val painting = session.tool != StickerTool.MOVE && !session.busy
                    if (painting) {
                        // The view is captured so the start point and radius use the same zoom and
                        // offset.
                        val v = view
                        // The start point is converted from screen position to picture coordinates
                        // of a session.w × session.h image.
                        val start = v.toPicture(session.w, session.h, down.position, area)
                        // Brush size slider 0..1 → 6dp..70dp on screen.
                        val radiusPx = with(density) { (session.brush.coerceIn(0f, 1f) * 64f + 6f).dp.toPx() }
                        // The screen radius is divided by the current picture-to-screen scale to
                        // give a radius in picture pixels. Example: brush 0.5 is 38dp, or 114px at
                        // density 3; at a scale of 0.46 that becomes about 248 picture pixels,
                        // later clamped to 1..max(w, h).
                        val radius = radiusPx / v.scale(session.w, session.h, area)
                        // A stroke still attached to the session from an earlier gesture is
                        // finished before a new one is created.
                        if (session.stroke != null) session.endStroke()
                        if (session.tool != StickerTool.MOVE && !session.busy) {
                            // The live state is committed and the generation advanced before the
                            // stroke captures session.mask, just as undo and redo do before
                            // touching the mask.
                            session.commitLive()
                            session.editGeneration++
                            val stroke =
                                StickerStroke(
                                    session.w,
                                    session.h,
                                    session.mask,
                                    session.original,
                                    session.tool == StickerTool.ERASE,
                                    radius.coerceIn(1f, max(session.w, session.h).toFloat()),
                                    session.softness,
                                )
                            // The first to() call paints the dab at the touch-down point; its
                            // result goes to refresh so the display updates there before the
                            // finger moves.
                            session.refresh(stroke.to(start.x, start.y))
                            session.stroke = stroke
                        }
                        // The ring is placed at the raw screen position with the screen-pixel
                        // radius, independent of zoom.
                        cursor = down.position
                        cursorRadius = radiusPx
                    }
                    // Once set, it stays true until every finger lifts, so dropping back to one
                    // finger pans instead of resuming paint.
                    var pinched = false
                    while (true) {
                        val event = awaitPointerEvent(PointerEventPass.Main)
                        val changes = event.changes
                        // The loop ends when no pointer is pressed, which is where a surviving
                        // stroke gets finished below.
                        val pressed = changes.count { it.pressed }
                        if (pressed == 0) break
                        // A second finger cancels the stroke for the rest of the gesture.
                        if (pressed >= 2 && !pinched) {
                            session.cancelStroke()
                            cursor = null
                            pinched = true
                        }
                        if (!pinched && painting) {
                            if (session.stroke != null) {
                                // Paint follows the finger that started the gesture. If that
                                // pointer is no longer pressed, any pressed pointer is used;
                                // pressed is at least 1 here, so first() always finds one.
                                val change = changes.firstOrNull { it.id == down.id && it.pressed }
                                    ?: changes.first { it.pressed }
                                val v = view
                                // Batched historical samples are fed in order before the current
                                // position, so a fast swipe paints through every recorded point
                                // rather than jumping between frames.
                                for (historical in change.historical) {
                                    val p = v.toPicture(session.w, session.h, historical.position, area)
                                    session.stroke?.let { session.refresh(it.to(p.x, p.y)) }
                                }
                                val p = v.toPicture(session.w, session.h, change.position, area)
                                session.stroke?.let { session.refresh(it.to(p.x, p.y)) }
                                cursor = change.position
                            }
                        } else {
                            val zoomChange = event.calculateZoom()
                            val panChange = event.calculatePan()
                            // Changes below these small thresholds are skipped, so a nearly still
                            // finger does not rebuild the view on every event.
                            if (abs(zoomChange - 1f) > 0.0005f || panChange.getDistance() > 0.01f) {
                                val v = view
                                val centroid = event.calculateCentroid(useCurrent = true)
                                // Zoom is kept between 1 and 10 times the fit view, so the picture
                                // can never be made smaller than fit.
                                val zoom = (zoomChange * v.zoom).coerceIn(1f, 10f)
                                val width = area.width.toFloat()
                                val height = area.height.toFloat()
                                // Example for the offset below: with offset 0, zoom 1→2, a
                                // centroid 100px right of center and no pan, offset = (0 - 100) *
                                // 2 + 100 = -100. This shifts the image left by 100px, so the
                                // touched point stays under the fingers.
                                val center = Offset(width / 2f, height / 2f)
                                // Keep the point under the centroid in place while
                                // zooming, then apply the pan.
                                val offset =
                                    (v.offset - (centroid - center)) * (zoom / v.zoom) +
                                        (centroid - center) + panChange
                                // Fit scale recomputed here with a 0.92 margin. Example: a
                                // 1000×1000 picture in a 500×800 box gives min(0.46, 0.736) =
                                // 0.46; at zoom 2 that is 0.92.
                                val fit = min(width * 0.92f / session.w, 0.92f * height / session.h) * zoom
                                // The offset is limited to half the displayed picture size on each
                                // axis. In the example, ±460px horizontally, so the box center
                                // always stays over the picture.
                                view =
                                    StickerView(
                                        offset =
                                        Offset(
                                            offset.x.coerceIn(-session.w * fit / 2f, session.w * fit / 2f),
                                            offset.y.coerceIn(-session.h * fit / 2f, session.h * fit / 2f),
                                        ),
                                        zoom = zoom,
                                    )
                            }
                        }
                        // Consume only real position changes.
                        for (change in changes) {
                            // Only pointers that actually moved are consumed; a stationary press
                            // is left unconsumed.
                            if (change.positionChange() != Offset.Zero) change.consume()
                        }
                    }
                    // A stroke survives to here only when it was not cancelled by a second finger;
                    // endStroke finishes it once the last finger lifts.
                    if (session.stroke != null) session.endStroke()
                    cursor = null
                }
            },
    ) {
        Canvas(Modifier.fillMaxSize()) {
            // The checker fills the whole canvas first, so transparent parts of the subject show
            // the pattern.
            drawRect(checker)
            val v = view
            // The same scale function the gesture code uses maps picture pixels to screen pixels,
            // fed with the canvas size rounded to whole pixels.
            val scale = v.scale(session.w, session.h, IntSize(size.width.roundToInt(), size.height.roundToInt()))
            val dstW = session.w * scale
            val dstH = session.h * scale
            // The image is centered in the canvas and then shifted by the view offset. Example:
            // width 500, dstW 460, offset.x 0 gives left = 20.
            val left = size.width / 2f - dstW / 2f + v.offset.x
            val top = size.height / 2f - dstH / 2f + v.offset.y
            // Position and size are rounded to whole pixels; Medium filtering smooths the subject
            // when it is drawn scaled.
            drawImage(
                image = subject,
                dstOffset = IntOffset(left.roundToInt(), top.roundToInt()),
                dstSize = IntSize(dstW.roundToInt(), dstH.roundToInt()),
                filterQuality = FilterQuality.Medium,
            )

            // The ring is a 35%-alpha filled disc plus a solid 2dp outline, drawn last so it sits
            // above the subject.
            cursor?.let { at ->
                drawCircle(h.accent.copy(alpha = 0.35f), cursorRadius, at)
                drawCircle(h.accent, cursorRadius, at, style = Stroke(2.dp.toPx()))
            }
        }
    }
}
