/*
 * Shows a full-screen ambient player with the current track's cover, title, artists, playback
 * controls and a clock over a slowly moving colored background. AmbientModeScreen reads the player
 * connection's flows and, while it is in composition, takes over the host window: it hides the
 * system bars and keeps the screen on, and it reverses these settings when it leaves. The
 * background tints come from a palette taken from the cover image and fade over 1.6 s when the
 * track changes. A frame loop advances a phase angle that moves three gradient blobs. Vertical
 * drags and a five-second timer show and hide the controls.
 */
package com.obdenix.music.ui.screens.ambient

import android.app.Activity
import android.content.ContextWrapper
import android.os.Build
import android.text.format.DateFormat
import android.view.ViewGroup
import android.view.WindowManager

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.currentStateAsState
import androidx.navigation.NavHostController
import androidx.palette.graphics.Palette

import coil3.compose.AsyncImage
import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.crossfade
import coil3.toBitmap

import com.auralyst.app.R
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.ui.player.AnimatedArtworkOverlay
import com.obdenix.music.ui.theme.isGlassStyle

import java.util.Date

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Fallback tints used when there is no cover or no palette. They are read by index 0, 1 and 2 as
 * the vibrant, dark vibrant and dark muted defaults, and the screen reads tints[0..2], so this
 * list must keep exactly three entries.
 */
val DefaultAmbientColors = listOf(
    Color(0xFF26222E),
    Color(0xFF1C2A33),
    Color(0xFF111015),
)

/**
 * Lays out previous, play/pause and next buttons in a row. Only the skip buttons take an enabled
 * flag, so play/pause can always be pressed. The middle button is 68 dp across, against 52 dp for
 * the skip buttons.
 */
@Composable
fun AmbientControls(
    isPlaying: Boolean,
    canSkipPrevious: Boolean,
    canSkipNext: Boolean,
    glass: Boolean,
    onPrevious: () -> Unit,
    onPlayPause: () -> Unit,
    onNext: () -> Unit,
    modifier: Modifier,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        modifier = modifier,
    ) {
        AmbientIconButton(
            iconRes = R.drawable.skip_previous,
            contentDescription = stringResource(R.string.ambient_mode_previous),
            glass = glass,
            buttonSize = 52.dp,
            iconSize = 26.dp,
            enabled = canSkipPrevious,
            onClick = onPrevious,
        )
        AmbientIconButton(
            iconRes = if (isPlaying) R.drawable.pause else R.drawable.play,
            contentDescription = stringResource(
                if (isPlaying) R.string.ambient_mode_pause else R.string.ambient_mode_play,
            ),
            glass = glass,
            buttonSize = 68.dp,
            iconSize = 34.dp,
            onClick = onPlayPause,
        )
        AmbientIconButton(
            iconRes = R.drawable.skip_next,
            contentDescription = stringResource(R.string.ambient_mode_next),
            glass = glass,
            buttonSize = 52.dp,
            iconSize = 26.dp,
            enabled = canSkipNext,
            onClick = onNext,
        )
    }
}

/**
 * Draws a circular, outlined tap target around an icon. With glass it also gets a translucent
 * white fill. When it is disabled, clicks are ignored and the icon drops from 0.95 to 0.35 alpha.
 */
@Composable
fun AmbientIconButton(
    iconRes: Int,
    contentDescription: String,
    glass: Boolean,
    buttonSize: Dp,
    iconSize: Dp,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    val shape = CircleShape
    val base = Modifier
        .size(buttonSize)
        .clip(shape)
        .then(
            if (glass) {
                Modifier
                    .background(Color.White.copy(alpha = 0.14f))
                    .border(1.dp, Color.White.copy(alpha = 0.24f), shape)
            } else {
                Modifier.border(1.dp, Color.White.copy(alpha = 0.38f), shape)
            },
        )
    Box(
        modifier = base.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = enabled,
            onClick = onClick,
        ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            tint = Color.White.copy(alpha = if (enabled) 0.95f else 0.35f),
            modifier = Modifier.size(iconSize),
        )
    }
}

/**
 * Needs a player connection. Without one, it navigates up once and draws nothing.
 */
@Composable
fun AmbientModeScreen(navController: NavHostController) {
    val playerConnection = LocalPlayerConnection.current
    if (playerConnection == null) {
        // Returning here is safe in Compose because none of the later remember or effect calls run
        // on this path.
        LaunchedEffect(Unit) { navController.navigateUp() }
        return
    }
    val context = LocalContext.current
    val view = LocalView.current
    val mediaMetadata by playerConnection.mediaMetadata.collectAsStateWithLifecycle()
    val isPlaying by playerConnection.isEffectivelyPlaying.collectAsStateWithLifecycle()
    val canSkipPrevious by playerConnection.canSkipPrevious.collectAsStateWithLifecycle()
    val canSkipNext by playerConnection.canSkipNext.collectAsStateWithLifecycle()
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    // Both the drift animation and the clock loop key on this flag, so they stop when the
    // lifecycle drops below STARTED and restart when it comes back.
    val lifecycleAtLeastStarted = lifecycleState >= Lifecycle.State.STARTED

    // Keyed on the view, so the window changes are applied once per host view and undone in
    // onDispose when the screen leaves composition.
    DisposableEffect(view) {
        AmbientModeState.isVisible = true
        view.keepScreenOn = true
        // When the screen is hosted in a dialog, its window is taken from the parent
        // DialogWindowProvider. Otherwise the owning Activity's window is used.
        val dialogWindow = (view.parent as? DialogWindowProvider)?.window
        val activity = view.context.let { ctx ->
            var innerCtx = ctx
            while (innerCtx is ContextWrapper) {
                if (innerCtx is Activity) break
                innerCtx = innerCtx.baseContext
            }
            innerCtx as? Activity
        }
        val window = dialogWindow ?: activity?.window
        // Only a dialog window is resized: it is stretched to full screen, its dim is removed, and
        // on API 28+ it is allowed to draw into short-edge display cutouts.
        dialogWindow?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDimAmount(0f)
            if (Build.VERSION.SDK_INT >= 28) {
                val atts = attributes
                atts.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                // The attributes object is assigned back because changes to the copy take effect
                // only when it is set on the window again.
                attributes = atts
            }
        }
        val controller = window?.let { win ->
            WindowCompat.getInsetsController(win, win.decorView).apply {
                // Bars hidden this way can be revealed for a moment by a swipe from the edge, and
                // they hide again on their own.
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            }
        }
        // Clears the visible flag and keep-screen-on, and shows the system bars again. The dialog
        // gets the fixed values MATCH_PARENT by WRAP_CONTENT, a dim of 0.6 and the default cutout
        // mode; these are set directly, not read back from the window's earlier state.
        onDispose {
            AmbientModeState.isVisible = false
            view.keepScreenOn = false
            dialogWindow?.apply {
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                setDimAmount(0.6f)
                if (Build.VERSION.SDK_INT >= 28) {
                    val atts = attributes
                    atts.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                    attributes = atts
                }
            }
            controller?.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    // Holds the three target tints. The color animations below follow these targets, so assigning
    // a new list triggers a 1.6 s fade.
    var tints by remember { mutableStateOf(DefaultAmbientColors) }
    val thumbnailUrl = mediaMetadata?.thumbnailUrl
    // Restarts whenever the thumbnail URL changes, which cancels any extraction still running for
    // the previous track. A late palette therefore cannot overwrite the tints of the new one.
    LaunchedEffect(thumbnailUrl) {
        val url = thumbnailUrl
        if (url == null) {
            tints = DefaultAmbientColors
            return@LaunchedEffect
        }
        val palette = withContext(Dispatchers.IO) {
            // Hardware bitmaps are turned off because Palette has to read pixels, which
            // hardware-backed bitmaps do not allow.
            val bitmap = context.imageLoader.execute(
                ImageRequest.Builder(context).data(url).allowHardware(false).build(),
            ).image?.toBitmap()
            bitmap?.let {
                // Palette runs on the IO dispatcher with at most 16 colors. A failed load gives a
                // null bitmap, and an exception from Palette gives null through runCatching.
                runCatching { Palette.from(it).maximumColorCount(16).generate() }.getOrNull()
            }
        }
        // If the palette is null, every tint falls back to its default. Each get call also returns
        // the supplied default when the image has no swatch of that kind, so every slot always
        // gets a color.
        with(palette) {
            val vibrant = this?.getVibrantColor(DefaultAmbientColors[0].toArgb())
                ?.let { Color(it) } ?: DefaultAmbientColors[0]
            val dark = this?.getDarkVibrantColor(DefaultAmbientColors[1].toArgb())
                ?.let { Color(it) } ?: DefaultAmbientColors[1]
            val muted = this?.getDarkMutedColor(DefaultAmbientColors[2].toArgb())
                ?.let { Color(it) } ?: DefaultAmbientColors[2]
            tints = listOf(vibrant, dark, muted)
        }
    }
    val tint0 by animateColorAsState(tints[0], tween(1600), label = "ambientA")
    val tint1 by animateColorAsState(tints[1], tween(1600), label = "ambientB")
    val tint2 by animateColorAsState(tints[2], tween(1600), label = "ambientC")

    // Phase angle in radians, kept in [0, 2π), that positions the background blobs.
    var drift by remember { mutableFloatStateOf(0f) }
    // Advances the background phase one full turn every 24 s while the screen is started.
    LaunchedEffect(lifecycleAtLeastStarted) {
        if (!lifecycleAtLeastStarted) return@LaunchedEffect
        // The first frame time is taken fresh each time the effect restarts, so returning from the
        // background continues from the last angle and does not jump ahead.
        var lastFrameMs = withFrameMillis { it }
        while (true) {
            val frameMs = withFrameMillis { it }
            // The angle grows in proportion to elapsed frame time. For a 16 ms frame the step is
            // 16 × 2π / 24000 ≈ 0.0042 rad. The modulo wraps it back below 2π so the float does
            // not grow without bound.
            drift = (drift + (frameMs - lastFrameMs) * (2f * PI).toFloat() / 24_000f) % (2f * PI).toFloat()
            lastFrameMs = frameMs
        }
    }

    var currentTimeMs by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Samples the wall clock once per second while started. Because the loop condition is the
    // captured flag, the loop ends only when the effect is cancelled by a key change.
    LaunchedEffect(lifecycleAtLeastStarted) {
        while (lifecycleAtLeastStarted) {
            currentTimeMs = System.currentTimeMillis()
            delay(1_000L)
        }
    }
    // Reformatted on every tick. Android's DateFormat.getTimeFormat follows the user's 12- or
    // 24-hour setting.
    val timeText = remember(currentTimeMs) {
        DateFormat.getTimeFormat(context).format(Date(currentTimeMs))
    }

    // Whether the playback controls are shown. They start visible.
    var sheetVisible by remember { mutableStateOf(true) }
    var sheetDragOffsetPx by remember { mutableIntStateOf(0) }
    // Auto-hides the controls 5 s after they appear. A change to either key cancels the pending
    // delay and starts it again, so an upward drag that moves the offset holds the controls open.
    LaunchedEffect(sheetVisible, sheetDragOffsetPx) {
        if (sheetVisible) {
            delay(5_000L)
            sheetVisible = false
        }
    }
    // Remembered so the same lambda is handed to every button on each recomposition. It sets the
    // drag offset to zero.
    val onReset = remember { { sheetDragOffsetPx = 0 } }
    val glass = isGlassStyle()
    val cardShape = RoundedCornerShape(if (glass) 28.dp else 10.dp)
    // The outer box paints the animated background and receives the vertical swipes. The inner box
    // lays out the content.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .drawBehind {
                // drift and the tints are read inside the draw lambda, so changing them each frame
                // causes a redraw rather than a recomposition.
                val angle = drift.toDouble()
                val w = size.width
                val h = size.height

                // Dark field anchoring the hue, then three drifting color blobs.
                drawRect(Color(0xFF060810))

                // The first blob traces an ellipse around (0.5w, 0.40h). At angle 0 its center is
                // (0.92w, 0.40h), and at angle π it is (0.08w, 0.40h).
                val cx = w * (0.5f + 0.42f * cos(angle).toFloat())
                val cy = h * (0.40f + 0.32f * sin(angle).toFloat())
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(tint0.copy(alpha = 0.62f), tint0.copy(alpha = 0f)),
                        center = Offset(cx, cy),
                        radius = w * 0.72f,
                    ),
                    radius = w * 0.72f,
                    center = Offset(cx, cy),
                )

                // The second and third blobs are offset by 2.1 and 4.2 rad, about a third of a
                // turn each, so the three blobs spread around the ellipse instead of overlapping.
                val dx = w * (0.5f + 0.44f * cos(angle + 2.1f).toFloat())
                val dy = h * (0.48f + 0.36f * sin(angle + 2.1f).toFloat())
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(tint1.copy(alpha = 0.55f), tint1.copy(alpha = 0f)),
                        center = Offset(dx, dy),
                        radius = w * 0.78f,
                    ),
                    radius = w * 0.78f,
                    center = Offset(dx, dy),
                )

                val ex = w * (0.5f + 0.36f * cos(angle + 4.2f).toFloat())
                val ey = h * (0.44f + 0.34f * sin(angle + 4.2f).toFloat())
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(tint2.copy(alpha = 0.5f), tint2.copy(alpha = 0f)),
                        center = Offset(ex, ey),
                        radius = w * 0.68f,
                    ),
                    radius = w * 0.68f,
                    center = Offset(ex, ey),
                )

                // Darkens the top and bottom edges, to 0.24 alpha at the top and 0.48 at the
                // bottom. It stays transparent between 38% and 70% of the height, where the
                // content sits.
                drawRect(
                    brush = Brush.verticalGradient(
                        0f to Color(0xFF050812).copy(alpha = 0.24f),
                        0.38f to Color.Transparent,
                        0.70f to Color.Transparent,
                        1f to Color(0xFF050812).copy(alpha = 0.48f),
                    ),
                )
            }
            .pointerInput(Unit) {
                // Total vertical travel of the current gesture, reset at each drag start.
                // pointerInput is keyed on Unit, so this detector is set up once and is not
                // rebuilt on recomposition.
                var dragY = 0f
                detectVerticalDragGestures(
                    onDragStart = { dragY = 0f },
                    onVerticalDrag = { _, amount ->
                        dragY += amount
                        if (dragY < 0f) {
                            // Only upward travel is recorded as the offset. A downward drag leaves
                            // it unchanged, so it does not restart the hide timer.
                            sheetDragOffsetPx = (-dragY).roundToInt()
                        }
                    },
                    onDragEnd = {
                        when {
                            // A release after more than 140 px upward shows the controls, and one
                            // after more than 280 px downward hides them. Anything in between
                            // leaves the visibility as it was.
                            dragY < -140f -> sheetVisible = true
                            dragY > 280f -> sheetVisible = false
                        }
                        sheetDragOffsetPx = 0
                    },
                    onDragCancel = { sheetDragOffsetPx = 0 },
                )
            },
    ) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Below 300 dp of height, the cover is fixed at 256 dp and the clock is omitted. At
            // 800 dp of height, the cover is 0.64 × 800 = 512 dp, capped at the padded width.
            val adaptive = maxHeight >= 300.dp
            // On a 400 by 800 dp screen the cover is min(512, 336) = 336 dp, so the 32 dp side
            // padding always fits.
            val coverSize = if (adaptive) min(maxHeight * 0.64f, maxWidth - 64.dp) else 256.dp
            // Side-by-side layout needs a width of at least 840 dp and more than 1.12 times the
            // height. For 1000 by 600 dp, 1000 > 672 gives landscape, and the cover is min(444,
            // 560) = 444 dp.
            val landscape = maxWidth > maxHeight * 1.12f && maxWidth >= 840.dp
            val landscapeCoverSize = min(maxHeight * 0.74f, 560.dp)

            // Cover card used only in the portrait layout. Landscape builds its own card at
            // landscapeCoverSize.
            val artworkBlock = @Composable {
                Box(
                    modifier = Modifier
                        .size(coverSize)
                        .shadow(
                            32.dp,
                            cardShape,
                            ambientColor = Color.Black.copy(alpha = 0.5f),
                            spotColor = Color.Black.copy(alpha = 0.5f),
                        )
                        .clip(cardShape)
                        .background(Color.White.copy(alpha = 0.06f))
                        .then(if (glass) Modifier.border(1.dp, Color.White.copy(alpha = 0.18f), cardShape) else Modifier),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Remembered per URL so that recomposition, such as the clock ticking every
                    // second, does not build a new request and restart the 600 ms crossfade.
                    val artworkModel = remember(thumbnailUrl) {
                        ImageRequest.Builder(context).data(thumbnailUrl).crossfade(600).build()
                    }
                    AsyncImage(
                        model = artworkModel,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                    // A new lambda instance is created only when the lifecycle flag changes. On
                    // each call it returns the value captured at that point.
                    val showArtworksOverlay = remember(lifecycleAtLeastStarted) {
                        { lifecycleAtLeastStarted }
                    }
                    AnimatedArtworkOverlay(
                        mediaMetadata,
                        showArtworksOverlay,
                        Modifier.fillMaxSize(),
                        true,
                    )
                }
            }

            // Title, artists and the fading controls, aligned by the caller. It is used centered
            // in portrait and start-aligned in landscape, so both layouts show the controls.
            val trackInfoBlock = @Composable { textAlign: TextAlign, horizontalAlignment: Alignment.Horizontal ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = horizontalAlignment,
                ) {
                    Text(
                        text = mediaMetadata?.title.orEmpty(),
                        fontWeight = FontWeight.SemiBold,
                        color = Color.White,
                        textAlign = textAlign,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = mediaMetadata?.artists?.joinToString { it.name }.orEmpty(),
                        color = Color.White.copy(alpha = 0.72f),
                        textAlign = textAlign,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleMedium,
                    )

                    // Fades in over 250 ms and out over 400 ms. The text above stays visible while
                    // the controls are hidden.
                    AnimatedVisibility(
                        visible = sheetVisible,
                        enter = fadeIn(tween(250)),
                        exit = fadeOut(tween(400)),
                    ) {
                        AmbientControls(
                            isPlaying = isPlaying,
                            canSkipPrevious = canSkipPrevious,
                            canSkipNext = canSkipNext,
                            glass = glass,
                            onPrevious = {
                                playerConnection.seekToPrevious()
                                onReset()
                            },
                            onPlayPause = {
                                playerConnection.togglePlayPause()
                                onReset()
                            },
                            onNext = {
                                playerConnection.seekToNext()
                                onReset()
                            },
                            modifier = Modifier.padding(top = 20.dp),
                        )
                    }
                }
            }

            // The clock uses a 96 sp thin face when there is room and falls back to 32 sp
            // otherwise. In practice it is placed only in the adaptive portrait layout, so the
            // small style applies only if it is reused elsewhere.
            val timeBlock = @Composable { textAlign: TextAlign ->
                Text(
                    text = timeText,
                    color = Color.White,
                    fontWeight = FontWeight.Thin,
                    textAlign = textAlign,
                    maxLines = 1,
                    softWrap = false,
                    overflow = TextOverflow.Ellipsis,
                    style = if (adaptive) {
                        MaterialTheme.typography.displayLarge.copy(
                            fontSize = 96.sp,
                            lineHeight = 96.sp,
                            letterSpacing = 0.sp,
                        )
                    } else {
                        MaterialTheme.typography.headlineSmall.copy(
                            fontSize = 32.sp,
                            lineHeight = 34.sp,
                        )
                    },
                )
            }

            // Landscape splits the width evenly, with track info on the left and the cover
            // centered on the right. This branch has no clock.
            if (landscape) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 40.dp, vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(40.dp),
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        trackInfoBlock(TextAlign.Start, Alignment.Start)
                    }
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Same card as artworkBlock, but sized by landscapeCoverSize, which is not
                        // capped by the width.
                        val portraitModel = remember(thumbnailUrl) {
                            ImageRequest.Builder(context).data(thumbnailUrl).crossfade(600).build()
                        }
                        Box(
                            modifier = Modifier
                                .size(landscapeCoverSize)
                                .shadow(
                                    32.dp,
                                    cardShape,
                                    ambientColor = Color.Black.copy(alpha = 0.5f),
                                    spotColor = Color.Black.copy(alpha = 0.5f),
                                )
                                .clip(cardShape)
                                .background(Color.White.copy(alpha = 0.06f))
                                .then(if (glass) Modifier.border(1.dp, Color.White.copy(alpha = 0.18f), cardShape) else Modifier),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            AsyncImage(
                                model = portraitModel,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                            )
                            val showArtworksOverlay = remember(lifecycleAtLeastStarted) {
                                { lifecycleAtLeastStarted }
                            }
                            AnimatedArtworkOverlay(
                                mediaMetadata,
                                showArtworksOverlay,
                                Modifier.fillMaxSize(),
                                true,
                            )
                        }
                    }
                }
            } else {
                // Portrait stacks the cover, track info and, when the height allows, the clock.
                // The column centers them vertically inside 32 dp of padding.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 32.dp, vertical = 32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    artworkBlock()
                    Spacer(Modifier.height(28.dp))
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier.widthIn(max = 620.dp).fillMaxWidth(),
                    ) {
                        trackInfoBlock(TextAlign.Center, Alignment.CenterHorizontally)
                    }
                    // The clock appears only when maxHeight is at least 300 dp, the same threshold
                    // that switches the cover to adaptive sizing.
                    if (adaptive) {
                        Spacer(Modifier.height(18.dp))
                        Box(
                            modifier = Modifier.widthIn(max = 620.dp).fillMaxWidth(),
                            contentAlignment = Alignment.Center,
                        ) {
                            timeBlock(TextAlign.Center)
                        }
                    }
                }
            }
        }
    }
}
