/*
 * Builds the Compose UI of the poster maker. The screen starts the view model on the pending
 * songs, forwards its toast and share events to the platform, and switches between the loading,
 * empty, picker and editor stages, or shows the sticker editor instead. The editor renders the
 * preview on a one-at-a-time lane into a shared image state, sized to the free space at 1080:1920,
 * and hands touches on it to a gesture object. Below the preview, tabs hold the songs, card style,
 * sticker and photo sections. These edit model.state directly or through action objects picked by
 * number. Shared pieces (top bar, group title, chips, pills, labelled sliders) give every section
 * the same look.
 */
package com.obdenix.music.poster

import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.poster.sticker.StickerEditScreen
import com.obdenix.music.ui.theme.LocalHorizon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.log2
import kotlin.math.roundToInt

/**
 * The poster maker on the songs that [PosterBlur.pending] names (set by the song list before it
 * navigates to `poster`): the picker first, then the editor with its live preview.
 */
@Composable
fun PosterScreen(navController: NavController) {
    val model: PosterViewModel = viewModel()
    val context = LocalContext.current
    val h = LocalHorizon.current
    // Keyed on the model, so this runs once per model instance. The pending list is cleared only
    // after start returns, so start still sees the list set before navigation.
    LaunchedEffect(model) {
        model.start(PosterBlur.pending)
        PosterBlur.pending = null
    }
    // This collects for as long as this composition holds the model. A null arg picks the plain
    // getString; otherwise the text is formatted with arg. FLAG_ACTIVITY_NEW_TASK lets the share
    // chooser start even when the local context is not an activity.
    LaunchedEffect(model) {
        model.eventFlow.collect { event ->
            when (event) {
                is PosterEvent.Toast -> Toast.makeText(
                    context,
                    if (event.arg == null) context.getString(event.text) else context.getString(event.text, event.arg),
                    Toast.LENGTH_SHORT,
                ).show()
                is PosterEvent.Share -> context.startActivity(event.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
    // The sticker editor covers the poster screen while a sticker is open or opening.
    val stickerFlow = model.stickerFlow
    // This early return takes PosterEditor out of the composition. Its remembered renderer is then
    // released by its DisposableEffect, and a fresh one is built when the editor comes back.
    if (stickerFlow.session != null || stickerFlow.opening) {
        StickerEditScreen(stickerFlow)
        return
    }
    Column(Modifier.fillMaxSize().background(h.bg)) {
        TopBar(
            title = model.title.ifBlank { stringResource(R.string.poster_title) },
            onBack = { navController.navigateUp() },
            trailing = {
                if (model.stage == PosterViewModel.Stage.EDIT) {
                    // The undo button is enabled only while model.canUndo holds; its click runs
                    // the action built with code 8.
                    IconButton(onClick = PosterEditorAction(model, 8)::invoke, enabled = model.canUndo) {
                        Icon(painterResource(R.drawable.replay), stringResource(R.string.poster_undo), tint = h.ink)
                    }
                    // saving is set before the launch, so a second tap made before the coroutine
                    // runs is ignored. The launch uses viewModelScope, so the share outlives this
                    // composition.
                    IconButton(onClick = {
                        if (!model.saving) {
                            model.saving = true
                            model.viewModelScope.launch { model.share() }
                        }
                    }) {
                        PosterIconLambda(1, h)()
                    }
                }
            },
        )
        // Only PICK and EDIT get the interactive sections. The picker's confirm runs action 4 and
        // the editor's save runs action 9.
        when (model.stage) {
            PosterViewModel.Stage.LOADING -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
            PosterViewModel.Stage.EMPTY -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                Text(stringResource(R.string.poster_empty), color = h.text2)
            }
            PosterViewModel.Stage.PICK -> PosterSectionLambda(0, model, PosterEditorAction(model, 4)::invoke)()
            PosterViewModel.Stage.EDIT -> PosterSectionLambda(1, model, PosterEditorAction(model, 9)::invoke)()
        }
    }
}

/** The song picker: up to five of the source songs, then [onConfirm]. */
@Composable
fun PosterPicker(model: PosterViewModel, onConfirm: () -> Unit) {
    val h = LocalHorizon.current
    Column(Modifier.fillMaxSize()) {
        LazyColumn(Modifier.weight(1f)) {
            // Song ids serve as the lazy keys, which keeps each row's identity when the source
            // list changes. Compose requires these keys to be unique.
            itemsIndexed(model.source, key = { _, song -> song.id }) { _, song ->
                val checked = song.id in model.picked
                // Once five are picked, the others are dimmed and can't be added.
                val enabled = checked || model.picked.size < 5
                Row(
                    Modifier.fillMaxWidth().clickable(enabled) {
                        // A new collection is assigned on each toggle instead of being changed in
                        // place. With picked {a, b}, tapping c gives {a, b, c}; tapping a gives
                        // {b}.
                        model.picked = if (checked) model.picked - song.id else model.picked + song.id
                    }.padding(horizontal = 16.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The checkbox has no click handler of its own, so the whole row is the one
                    // tap target for toggling.
                    Checkbox(checked, null, enabled = enabled)
                    Column(Modifier.padding(start = 12.dp).weight(1f)) {
                        Text(song.title, color = if (enabled) h.ink else h.text3, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        Text(song.artist, color = h.text2, style = MaterialTheme.typography.bodySmall, maxLines = 1)
                    }
                    Text(clock(song.durationSec), color = h.text3, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Pill(stringResource(R.string.poster_pick_first), onClick = PosterEditorAction(model, 0)::invoke)
            Spacer(Modifier.weight(1f))
            // The count is passed as the string's argument. The pill is disabled while nothing is
            // picked, so onConfirm never runs from here with an empty selection.
            Pill(
                stringResource(R.string.poster_next, model.picked.size),
                selected = true,
                enabled = model.picked.isNotEmpty(),
                onClick = onConfirm,
            )
        }
    }
}

/** The editor: the live preview (drag, pinch and tap on cards, stickers and photo) over the section tabs; [onSave] saves. */
@Composable
fun PosterEditor(model: PosterViewModel, onSave: () -> Unit) {
    val context = LocalContext.current
    val state = model.state
    // The renderer is created once per time the editor enters the composition, and it is shared by
    // every preview render of that stay.
    val renderer = remember { PosterRenderer(context, model.assets) }
    // This is a view of Dispatchers.Default that runs one task at a time. Preview renders and the
    // final release queue on it in order and never overlap.
    val lane = remember { Dispatchers.Default.limitedParallelism(1) }
    // Holds the last finished preview. It is null until the first render ends, so the canvas shows
    // only its background colour until then.
    val shown = remember { mutableStateOf<ImageBitmap?>(null) }
    // Released on the render lane, after a render still running there.
    DisposableEffect(renderer) { onDispose { CoroutineScope(lane).launch { renderer.release() } } }
    // The touch slop is 8 dp in pixels at the current density; for example, at density 2.75 it is
    // 22 px.
    val slop = with(LocalDensity.current) { 8.dp.toPx() }
    // rememberSaveable keeps the open tab across configuration changes while the editor stays
    // composed.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    // A null uri means the picker was dismissed, and nothing changes. Otherwise the running
    // cut-out and photo jobs are cancelled first, so an older photo cannot finish after the new
    // one. loadingPhoto is set before the launch so the progress bar shows at once; loadPhoto
    // clears it in its finally block.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            model.cutJob?.cancel()
            model.photoJob?.cancel()
            model.loadingPhoto = true
            model.photoJob = model.viewModelScope.launch { model.loadPhoto(uri) }
        }
    }
    Column(Modifier.fillMaxSize()) {
        BoxWithConstraints(Modifier.weight(1f).fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
            // The poster keeps its 9:16 shape inside the free space; k maps poster units to pixels.
            val k = minOf(constraints.maxWidth / 1080f, constraints.maxHeight / 1920f)
            // Example: with a 1000×1600 px space, k = min(0.926, 0.833) = 0.833, which gives a
            // 900×1600 canvas. coerceAtLeast(1) keeps the size positive when the constraints are
            // zero.
            val w = (1080 * k).roundToInt().coerceAtLeast(1)
            val hh = (1920 * k).roundToInt().coerceAtLeast(1)
            // A new array is made only when the size changes. The preview effect and pointerInput
            // are keyed on this array's identity, so both restart on a resize and pick up the new
            // k.
            val box = remember(w, hh) { intArrayOf(0, 0, w, hh) }
            // The launcher runs in this effect's scope. It is cancelled when box changes or when
            // the editor leaves the composition.
            LaunchedEffect(box) { PosterPreviewLauncher(box, state, lane, null, renderer, 1, shown).invoke(this) }
            val density = LocalDensity.current
            Box(
                Modifier.size(with(density) { w.toDp() }, with(density) { hh.toDp() }).clip(RoundedCornerShape(12.dp))
                    .background(LocalHorizon.current.surface2).testTag("poster_canvas")
                    .pointerInput(box) {
                        // A fresh gesture object is made on each restart of pointerInput.
                        // awaitEachGesture then hands it one gesture at a time.
                        val gesture = PosterTouchGesture(model, slop, k, box)
                        awaitEachGesture { with(gesture) { handle() } }
                    },
            ) {
                // The preview bitmap is stretched to the canvas size, which has the same 9:16
                // shape.
                shown.value?.let { Image(it, null, Modifier.fillMaxSize()) }
            }
        }
        TabRow(selectedTabIndex = tab) {
            // The label order must match the when below: 0 songs, 1 style, 2 stickers, and
            // anything else photo.
            listOf(R.string.poster_songs, R.string.poster_style, R.string.poster_stickers, R.string.poster_photo)
                .forEachIndexed { i, label -> Tab(tab == i, { tab = i }, text = { Text(stringResource(label)) }) }
        }
        // A fixed 260 dp scrolling panel, so the preview above gets all the remaining height
        // through weight(1f).
        Column(Modifier.height(260.dp).verticalScroll(rememberScrollState())) {
            when (tab) {
                0 -> SongsSection(model)
                1 -> CardStyleSection(model)
                // The sticker section's done callback switches back to the songs tab.
                2 -> PosterSectionLambda(2, model) { tab = 0 }()
                else -> PosterSectionLambda(3, model, PosterLauncherLambda(0, photoPicker as ManagedActivityResultLauncher<Any?, Any?>))()
            }
            Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.End) {
                // The label switches to the saving text, and the pill is disabled, for as long as
                // model.saving is true.
                Pill(stringResource(if (model.saving) R.string.poster_saving else R.string.poster_save), selected = true, enabled = !model.saving, onClick = onSave)
            }
        }
    }
}

/** The songs on the poster: move up or down, remove, or put the card back on its layout place. */
@Composable
fun SongsSection(model: PosterViewModel) {
    val h = LocalHorizon.current
    // Tapping a row selects that card and sets the sticker selection to -1, so only one thing is
    // selected at a time.
    model.state.songs.forEachIndexed { i, song ->
        Row(
            Modifier.fillMaxWidth().clickable { model.state.selected = i; model.state.selectedSticker = -1 }
                .padding(horizontal = 16.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                song.title, Modifier.weight(1f), color = if (model.state.selected == i) MaterialTheme.colorScheme.primary else h.ink,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
            // Up is disabled on the first row and down on the last. Delete is disabled when only
            // one song is left. The buttons pass codes 0 (up), 1 (down), 3 (restore) and 2
            // (delete).
            IconButton(SongRowAction(model, i, 0), enabled = i > 0) { Icon(painterResource(R.drawable.arrow_upward), null) }
            IconButton(SongRowAction(model, i, 1), enabled = i < model.state.songs.size - 1) { Icon(painterResource(R.drawable.arrow_downward), null) }
            IconButton(SongRowAction(model, i, 3)) { Icon(painterResource(R.drawable.restore), null) }
            IconButton(SongRowAction(model, i, 2), enabled = model.state.songs.size > 1) { Icon(painterResource(R.drawable.delete), null) }
        }
    }
}

/** Layout and glass chips, then the glow, dim, blur and shadow sliders, with a reset of the card defaults. */
@Composable
fun CardStyleSection(model: PosterViewModel) {
    val state = model.state
    GroupTitle(stringResource(R.string.poster_layout))
    ChipRow {
        PosterLayout.entries.forEach { layout ->
            val name = stringResource(
                when (layout) {
                    PosterLayout.ORBIT -> R.string.poster_layout_orbit
                    PosterLayout.TUMPUK -> R.string.poster_layout_stack
                    PosterLayout.BARIS -> R.string.poster_layout_row
                    PosterLayout.KOLOM -> R.string.poster_layout_column
                },
            )
            // mark() runs before the change, so the undo point holds the state as it was before
            // this layout was applied.
            Chip(name, state.layout == layout) { model.mark(); state.applyLayout(layout) }
        }
    }
    GroupTitle(stringResource(R.string.poster_glass))
    ChipRow {
        CardMaterial.entries.forEach { material ->
            val name = stringResource(
                when (material) {
                    CardMaterial.ASAP -> R.string.poster_glass_smoke
                    CardMaterial.BENING -> R.string.poster_glass_clear
                    CardMaterial.SUSU -> R.string.poster_glass_milk
                    CardMaterial.GELAP -> R.string.poster_glass_dark
                },
            )
            // A glass chip shows as selected only while materialCustom is false. After custom
            // tweaks, no glass chip is highlighted.
            Chip(name, !state.materialCustom && state.material == material) { model.mark(); PosterBlur.setMaterial(state, material) }
        }
        // The reset chip is never shown as selected; it runs reset action 0 on the card defaults.
        Chip(stringResource(R.string.poster_reset), false, PosterResetAction(0, state, model))
    }
    // A single flag is shared by all four sliders below. It stays true from a drag's first move
    // until that drag is released.
    val hasChanged = remember { mutableStateOf(false) }
    // The first move of a slider marks the undo point; its release lets the next drag mark again.
    fun marked(change: PosterSliderChange) = PosterChangeLambda(0, model::mark, change as (Any?) -> Unit, hasChanged)
    // Clearing the flag when a drag ends lets the next drag record its own undo point.
    val release = { hasChanged.value = false }
    // Glow runs 0..1 and its label has reset action 1. Dim runs 0..0.8, and blur runs 0..1 but is
    // enabled only with a photo. The shadow angle runs 0..360 with a degree suffix. Dim, blur and
    // angle have no-op resets.
    PosterSliderRowLambda(stringResource(R.string.poster_glow), state.glow, marked(PosterSliderChange(state, 3)), 0f..1f, release, true, "", PosterResetAction(1, state, model))()
    PosterSliderRowLambda(stringResource(R.string.poster_dim), state.dim, marked(PosterSliderChange(state, 1)), 0f..0.8f, release, true, "", {})()
    PosterSliderRowLambda(stringResource(R.string.poster_blur), state.blur, marked(PosterSliderChange(state, 2)), 0f..1f, release, state.photo != null, "", {})()
    PosterSliderRowLambda(stringResource(R.string.poster_shadow_angle), state.shadowAngle, marked(PosterSliderChange(state, 0)), 0f..360f, release, true, "°", {})()
}

/** Birds and glints to add, the selected sticker's flip, copy, size and removal, and the saved library. */
@Composable
fun StickerSection(model: PosterViewModel, onDone: () -> Unit) {
    val state = model.state
    // Picked images queue for the sticker editor, which opens on the first (at most 30 stickers a poster).
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
        val flow = model.stickerFlow
        // When the poster already holds 30 stickers, every picked uri is dropped with a toast.
        // Otherwise all the uris are queued and waiting is set to the queue length. next() runs
        // only when no sticker session is open or opening, so a running edit is not interrupted.
        if (uris.isNotEmpty() && state.stickers.size >= 30) model.toast(R.string.poster_sticker_limit, 30)
        else if (uris.isNotEmpty()) {
            flow.queue.addAll(uris)
            flow.waiting = flow.queue.size
            if (flow.session == null && !flow.opening) flow.next()
        }
    }
    ChipRow {
        Chip(stringResource(R.string.poster_sticker_add), false, PosterLauncherLambda(1, imagePicker as ManagedActivityResultLauncher<Any?, Any?>))
        Chip(stringResource(R.string.poster_add_bird), false, PosterEditorAction(model, 6)::invoke)
        Chip(stringResource(R.string.poster_add_glint), false, PosterEditorAction(model, 7)::invoke)
    }
    // getOrNull makes a selection of -1, or one past the end of the list, hide the sticker
    // controls.
    val sticker = state.stickers.getOrNull(state.selectedSticker)
    if (sticker != null) {
        ChipRow {
            Chip(stringResource(R.string.poster_flip), sticker.flip, PosterEditorAction(model, 1)::invoke)
            Chip(stringResource(R.string.poster_duplicate), false, PosterEditorAction(model, 2)::invoke)
            Chip(stringResource(R.string.poster_delete), false, PosterEditorAction(model, 3)::invoke)
            // Done clears the selection before onDone switches tabs.
            Chip(stringResource(R.string.poster_done), false) { state.selectedSticker = -1; onDone() }
        }
        // The size slider is a power of two: 0 is the sticker's own size.
        SliderRow(stringResource(R.string.poster_size), log2(sticker.scale), { v ->
            val i = state.selectedSticker
            // The slider value v maps to a scale of 2^v: v = 1 gives 2 and v = -2 gives 0.25, and
            // the result is kept within 0.25..4. The index is read again when the slider moves,
            // and the element is replaced with a copy. Since the suffix is empty, the value shows
            // with two decimals: a scale of 2 shows "1.00".
            if (i in state.stickers.indices) state.stickers[i] = state.stickers[i].copy(scale = Math.pow(2.0, v.toDouble()).toFloat().coerceIn(0.25f, 4f))
        }, -2f..2f, {}, true, "", {})
    }
    // The library row appears only when there are items. A tap on a thumbnail passes code 0, edit
    // passes 1 and delete passes 2.
    if (model.libraryItems.isNotEmpty()) {
        GroupTitle(stringResource(R.string.poster_library))
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            model.libraryItems.forEach { item ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(item.thumb.asImageBitmap(), null, Modifier.size(64.dp).clickable(onClick = LibraryStickerAction(model, item, 0)))
                    TextButton(LibraryStickerAction(model, item, 1)) { Text(stringResource(R.string.poster_edit)) }
                    TextButton(LibraryStickerAction(model, item, 2)) { Text(stringResource(R.string.poster_delete)) }
                }
            }
        }
    }
}

/** The background photo: pick one ([onPickPhoto]), then fit, reset, turn, mirror, pan or remove it; the cut-out's progress. */
@Composable
fun PhotoSection(model: PosterViewModel, onPickPhoto: () -> Unit) {
    val state = model.state
    val photo = state.photo
    ChipRow {
        Chip(stringResource(R.string.poster_photo_pick), false, onPickPhoto)
        // Fit (11), reset (10), turn (12), mirror (13) and delete (14) appear only once a photo is
        // set.
        if (photo != null) {
            Chip(stringResource(R.string.poster_photo_fit), false, PosterEditorAction(model, 11)::invoke)
            Chip(stringResource(R.string.poster_reset), false, PosterEditorAction(model, 10)::invoke)
            Chip(stringResource(R.string.poster_photo_rotate), false, PosterEditorAction(model, 12)::invoke)
            Chip(stringResource(R.string.poster_flip), false, PosterEditorAction(model, 13)::invoke)
            Chip(stringResource(R.string.poster_delete), false, PosterEditorAction(model, 14)::invoke)
        }
    }
    // Shown whenever a load is in progress, even before any photo exists.
    if (model.loadingPhoto) LinearProgressIndicator(Modifier.fillMaxWidth().padding(16.dp))
    if (photo != null) {
        // The determinate bar reads its progress from a state lambda. Cancel runs action 5 and is
        // offered only while the cut-out is running.
        if (state.cutout == CutoutPhase.RUNNING) {
            Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                LinearProgressIndicator(PosterStateLambda(0, state) as () -> Float, Modifier.weight(1f))
                TextButton(PosterEditorAction(model, 5)::invoke) { Text(stringResource(R.string.poster_cancel)) }
            }
        }
        // The horizontal pan runs -1080..1080 and the vertical pan -1920..1920, the poster's own
        // width and height in poster units.
        SliderRow(stringResource(R.string.poster_pan_x), state.photoPanX, PhotoPanChange(0, state, model), -1080f..1080f, {}, true, "", {})
        SliderRow(stringResource(R.string.poster_pan_y), state.photoPanY, PhotoPanChange(1, state, model), -1920f..1920f, {}, true, "", {})
    }
}

/** The poster screens' top bar: back, [title], then [trailing] actions. */
@Composable
fun TopBar(title: String, onBack: () -> Unit, trailing: @Composable () -> Unit = {}) {
    val h = LocalHorizon.current
    // The title takes the width left over and is cut with an ellipsis. The trailing actions sit in
    // their own row after it.
    Row(Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onBack) { PosterIconLambda(0, h)() }
        Text(title, Modifier.weight(1f), color = h.ink, style = MaterialTheme.typography.titleLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Row(verticalAlignment = Alignment.CenterVertically) { trailing() }
    }
}

/** A group's heading. */
@Composable
fun GroupTitle(text: String) {
    Text(text, Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp), color = LocalHorizon.current.text2, style = MaterialTheme.typography.labelLarge)
}

/** A choice chip. */
@Composable
fun Chip(name: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(selected, onClick, label = { Text(name) })
}

/** A rounded button, filled when [selected]. */
@Composable
fun Pill(label: String, onClick: () -> Unit, selected: Boolean = false, enabled: Boolean = true) {
    val h = LocalHorizon.current
    // The clip comes before the background, so the fill gets the rounded shape. The click comes
    // before the padding, so the padded area is tappable too. Selected pills swap the ink and
    // background colours, and disabled labels drop to 0.4 alpha.
    Box(
        Modifier.clip(RoundedCornerShape(50)).background(if (selected) h.ink else h.surface2)
            .clickable(enabled, onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Text(label, color = (if (selected) h.bg else h.ink).copy(alpha = if (enabled) 1f else 0.4f))
    }
}

/** A labelled slider showing its value (with [valueSuffix]); [onReset] runs on a tap of the label. */
@Composable
fun SliderRow(
    label: String,
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>,
    onFinished: () -> Unit,
    enabled: Boolean,
    valueSuffix: String,
    onReset: () -> Unit,
) = LabelledSlider(
    label, "${value.roundToInt()}$valueSuffix".takeIf { valueSuffix.isNotEmpty() } ?: "%.2f".format(value),
    Modifier.clickable(enabled, onClick = onReset), value, valueRange, enabled, onValueChange, onFinished,
)

/** A labelled slider showing [valueLabel]; [onLive] runs after [onValueChangeFinished] when a drag ends. */
@Composable
fun SliderRow(
    label: String,
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    valueLabel: String,
    onValueChangeFinished: () -> Unit,
    enabled: Boolean = true,
    onLive: () -> Unit = {},
    onValueChange: (Float) -> Unit,
) = LabelledSlider(label, valueLabel, Modifier, value, valueRange, enabled, onValueChange) { onValueChangeFinished(); onLive() }

/** The label and value text over a slider; [labelRow] adds to the label row (a tap to reset). */
@Composable
private fun LabelledSlider(
    label: String,
    valueText: String,
    labelRow: Modifier,
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    enabled: Boolean,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
) {
    val h = LocalHorizon.current
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // labelRow is added with then, so a tap-to-reset modifier covers the whole label row. The
        // first SliderRow passes clickable(enabled, onReset), so a disabled slider's label does
        // not reset.
        Row(Modifier.fillMaxWidth().then(labelRow), verticalAlignment = Alignment.CenterVertically) {
            Text(label, Modifier.weight(1f), color = h.ink, style = MaterialTheme.typography.bodyMedium)
            Text(valueText, color = h.text2, style = MaterialTheme.typography.bodySmall)
        }
        // Only the drawn value is coerced; the stored value is left as it is. For example, a
        // sticker scale of 8 gives log2 = 3, which draws at the right end of -2..2.
        Slider(value.coerceIn(valueRange), onValueChange, enabled = enabled, valueRange = valueRange, onValueChangeFinished = onValueChangeFinished)
    }
}

@Composable
private fun ChipRow(content: @Composable () -> Unit) {
    // The padding comes after horizontalScroll, so the 16 dp inset scrolls with the chips, and
    // chips that do not fit extend to the side instead of wrapping.
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}
