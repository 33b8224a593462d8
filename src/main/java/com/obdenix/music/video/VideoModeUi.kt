/*
 * Draws the player's video-mode controls and picture from the controller's state flow. The pill is
 * a two-segment Audio/Video switch whose taps go to the controller's selectMode. The surface
 * stacks a blurred-cover backdrop under a PlayerView. The picture and backdrop appear only while
 * the state has the pill visible and the mode set to VIDEO. Both follow the state's showing flag
 * with the same 300 ms fade, so the backdrop and the frames come and go together.
 */
package com.obdenix.music.video

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import com.auralyst.app.R
import com.obdenix.music.ui.component.glass
import com.obdenix.music.ui.player.rememberBlurredCover
import kotlin.math.roundToInt

/**
 * Shows the Audio/Video switch while the state allows it, hiding it while a caller reports a retry
 * in progress; canSwitch decides whether taps reach the controller.
 */
@Composable
internal fun VideoModePill(
    controller: VideoModeController,
    canSwitch: Boolean,
    modifier: Modifier = Modifier,
    retryInProgress: Boolean = false,
) {
    // Collected as state, so a new pillVisible or mode value recomposes the pill.
    val state by controller.state.collectAsState()
    AnimatedVisibility(
        visible = state.pillVisible && !retryInProgress,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        when {
            // Without switching, the pill still shows Audio selected, and taps do nothing.
            !canSwitch ->
                VideoPillContent(
                    selected = 0,
                    onSelect = {},
                    isVideo = false,
                    isRetrying = false,
                )
            else ->
                VideoPillContent(
                    selected = if (state.mode == VideoMode.VIDEO) 1 else 0,
                    onSelect = { index ->
                        controller.selectMode(
                            if (index == 1) VideoMode.VIDEO else VideoMode.AUDIO,
                        )
                    },
                    isVideo = state.mode == VideoMode.VIDEO,
                    isRetrying =
                        controller.penaltyRemaining(VideoLane.DISPLAY) > 0L ||
                            controller.isVideoBootstrapInFlight,
                )
        }
    }
}

/**
 * Lays out the capsule track, the sliding puck and the two labelled segments; selected is the
 * index the puck settles on.
 */
@Composable
private fun VideoPillContent(
    selected: Int,
    onSelect: (Int) -> Unit,
    isVideo: Boolean,
    isRetrying: Boolean,
) {
    // Index 0 is Audio and index 1 is Video; `selected` and `onSelect` in VideoModePill depend on
    // this order.
    val labels =
        listOf(
            stringResource(R.string.video3_audio),
            stringResource(R.string.video3_video),
        )
    // Read once here and passed to the surfaces below, which pick their fills from it.
    val colors = MaterialTheme.colorScheme
    // True in audio mode on a dark surface, where the puck gets a faint white fill instead of the
    // surface colour.
    val lightGlass = !isVideo && colors.surface.luminance() < 0.5f
    // A 50 percent corner radius rounds each short end into a full semicircle, giving capsule
    // shapes for the track, the puck and the ripple clip.
    val shape = RoundedCornerShape(50)
    // The damping ratio below 1 lets the puck overshoot a little before settling at 0 or 1.
    val puck by
        animateFloatAsState(
            targetValue = selected.toFloat(),
            animationSpec =
                spring(
                    dampingRatio = 0.72f,
                    stiffness = 1500f,
                ),
            label = "videoPillPuck",
        )

    // In video mode the track is a dark translucent capsule so it stays legible over moving
    // frames; otherwise it uses the app's glass modifier.
    val containerSurface =
        when {
            isVideo -> Modifier
                .clip(shape)
                .background(Color.Black.copy(alpha = 0.38f))
                .border(0.8.dp, Color.White.copy(alpha = 0.22f), shape)
            else -> Modifier.glass(shape)
        }
    // The puck has three looks: translucent white over video, a faint white fill on a dark surface
    // in audio mode, and otherwise a lightly shadowed surfaceContainerLow capsule.
    val puckSurface =
        when {
            isVideo -> Modifier
                .clip(shape)
                .background(Color.White.copy(alpha = 0.26f))
                .border(0.8.dp, Color.White.copy(alpha = 0.3f), shape)
            lightGlass -> Modifier
                .clip(shape)
                .background(Color.White.copy(alpha = 0.14f))
                .border(0.8.dp, Color.White.copy(alpha = 0.12f), shape)
            else -> Modifier
                .shadow(
                    elevation = 3.dp,
                    shape = shape,
                    clip = false,
                    ambientColor = Color.Black.copy(alpha = 0.08f),
                    spotColor = Color.Black.copy(alpha = 0.14f),
                )
                .clip(shape)
                .background(colors.surfaceContainerLow)
        }

    // The outer box is 48dp tall while the track is only 36dp and centred in it; the label row
    // fills the full 48dp, so each segment's tap area is taller than the visible track.
    Box(
        modifier =
            Modifier
                .padding(bottom = 6.dp)
                .width(168.dp)
                .height(48.dp),
        contentAlignment = Alignment.Center,
    ) {
        BoxWithConstraints(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .then(containerSurface)
                    .padding(3.dp),
        ) {
            // Two segments: the puck covers half the track and slides by the animated index.
            val puckWidth = maxWidth / 2
            // With the 168dp pill and 3dp padding on each side the track is 162dp, so the puck is
            // 81dp wide and moves 81dp to reach Video.
            Box(
                modifier =
                    Modifier
                        .width(puckWidth)
                        .fillMaxHeight()
                        .offset(x = puckWidth * puck)
                        .then(puckSurface),
            )
        }

        // Drawn after the track, so the labels sit on top of the puck. The same 3dp side inset as
        // the track gives each segment (168 − 6) / 2 = 81dp, which lines each label up with a puck
        // position.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 3.dp, vertical = 0.dp),
            verticalAlignment = Alignment.Top,
        ) {
            labels.forEachIndexed { index, label ->
                PillSegment(
                    label = label,
                    selected = index == selected,
                    isVideo = isVideo,
                    retrying = isRetrying && index == 1,
                ) { onSelect(index) }
            }
        }
    }
}

/**
 * One tappable half of the pill: a radio-button selectable with its ripple clipped to a 30dp
 * capsule, and an optional spinner before the label.
 */
@Composable
private fun RowScope.PillSegment(
    label: String,
    selected: Boolean,
    isVideo: Boolean,
    retrying: Boolean,
    onClick: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    // In video mode the label stays white and only its alpha marks the selection; otherwise theme
    // colours do.
    val textColor =
        when {
            isVideo -> Color.White.copy(alpha = if (selected) 1f else 0.72f)
            selected -> colors.onSurface
            else -> colors.onSurfaceVariant
        }
    // Shared by selectable, which draws no indication itself, and the inner box below, so the
    // press ripple is confined to the 30dp capsule instead of the whole 48dp segment.
    val interaction = remember { MutableInteractionSource() }
    Box(
        modifier =
            Modifier
                .weight(1f)
                .fillMaxHeight()
                .selectable(
                    selected = selected,
                    interactionSource = interaction,
                    indication = null,
                    role = Role.RadioButton,
                    onClick = onClick,
                ),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(30.dp)
                .clip(RoundedCornerShape(50))
                .indication(interaction, LocalIndication.current),
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only the Video segment is ever passed `retrying` as true.
            if (retrying) {
                // The spinner takes the label's colour, so it matches the text in both audio and
                // video styles.
                CircularProgressIndicator(
                    modifier = Modifier.size(11.dp),
                    strokeWidth = 1.5.dp,
                    color = textColor,
                )
                Spacer(Modifier.width(5.dp))
            }
            Text(
                text = label,
                color = textColor,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
            )
        }
    }
}

/**
 * Stacks the backdrop and the picture in one clipped full-size box for callers that want both.
 */
@Composable
internal fun VideoModeSurface(
    controller: VideoModeController,
    currentSongId: String?,
    modifier: Modifier = Modifier,
) {
    // The backdrop is drawn first so the picture sits on top of it.
    Box(modifier = modifier.fillMaxSize().clipToBounds()) {
        VideoModeBackdrop(
            controller = controller,
            currentSongId = currentSongId,
        )
        VideoModePicture(
            controller = controller,
        )
    }
}

/**
 * Hosts the controller's display player in a PlayerView sized to the video's aspect. With digOut
 * it is placed under a header instead of being centred vertically.
 */
@Composable
internal fun VideoModePicture(
    controller: VideoModeController,
    modifier: Modifier = Modifier,
    digOut: Boolean = false,
) {
    val state by controller.state.collectAsState()
    // Nothing is composed unless the pill is visible and the mode is VIDEO; the `showing` flag
    // then drives a 300 ms fade.
    if (!state.pillVisible || state.mode != VideoMode.VIDEO) return

    // Only the alpha animates; the view keeps its size and place during the fade.
    val contentAlpha by
        animateFloatAsState(
            targetValue = if (state.showing) 1f else 0f,
            animationSpec = tween(durationMillis = 300),
            label = "videoFade",
        )

    val density = LocalDensity.current
    val topInsetDp = with(density) { WindowInsets.statusBars.getTop(this).toDp() }
    val aspect = state.aspect
    // When dug out, the picture's top sits 72dp below the status bar inset plus a 56dp gap, e.g. a
    // 24dp inset puts it 152dp from the top.
    val circleTop: Dp? = if (digOut) topInsetDp + 72.dp else null
    val headerGap = if (digOut) 56.dp else 0.dp

    // The layout step always reports the full box size to the parent and measures the PlayerView
    // at exactly the fitted size.
    AndroidView(
        factory = { ctx ->
            PlayerView(ctx).apply {
                useController = false
                // A transparent shutter and background let the backdrop show through before the
                // first frame and in the letterbox bars.
                setShutterBackgroundColor(android.graphics.Color.TRANSPARENT)
                setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }
        },
        modifier =
            modifier
                .fillMaxSize()
                .layout { measurable, constraints ->
                    // Fit the video into the box by its aspect ratio; when dug out it sits below the header.
                    val boxW = constraints.maxWidth
                    val boxH = constraints.maxHeight
                    // A zero or negative aspect falls back to 16:9.
                    val ratio = if (aspect > 0f) aspect else 16f / 9f

                    var dstW = boxW
                    // For example, a 1080x2000 box at 16:9 gives 1080x608 (607.5 rounded); a
                    // 1080x500 box gives 500 high and 889 wide.
                    var dstH = (boxW / ratio).roundToInt()
                    if (dstH > boxH) {
                        dstH = boxH
                        dstW = (boxH * ratio).roundToInt()
                    }

                    // Centres horizontally; in the 1080x500 example the 889px-wide picture starts
                    // at (1080 − 889) / 2 = 95px.
                    val leftEdge = (boxW - dstW) / 2
                    // The header offset is capped at boxH − dstH, so in a short box the picture
                    // moves up rather than running past the bottom edge.
                    val topEdge =
                        if (circleTop != null) {
                            (circleTop.roundToPx() + headerGap.roundToPx()).coerceAtMost(boxH - dstH)
                        } else {
                            (boxH - dstH) / 2
                        }

                    val area = measurable.measure(Constraints.fixed(dstW, dstH))

                    layout(boxW, boxH) {
                        area.place(leftEdge, topEdge)
                    }
                }
                .graphicsLayer { alpha = contentAlpha },
        update = { pv -> pv.player = controller.displayPlayer },
        onReset = { pv ->
            if (pv.player === controller.displayPlayer) {
                pv.player = null
            }
        },
    )
}

/**
 * Fills the box behind the picture with the current song's blurred cover over black. It uses the
 * same visibility gate and fade timing as the picture, so the two appear together.
 */
@Composable
internal fun VideoModeBackdrop(
    controller: VideoModeController,
    currentSongId: String?,
    modifier: Modifier = Modifier,
) {
    val state by controller.state.collectAsState()
    if (!state.pillVisible || state.mode != VideoMode.VIDEO) return
    val alpha by
        animateFloatAsState(
            targetValue = if (state.showing) 1f else 0f,
            animationSpec = tween(durationMillis = 300),
            label = "videoBackdropFade",
        )
    // Keyed by the song id, so it is null until a cover is available for that song; the layers
    // below handle the null case.
    val blurred by rememberBlurredCover(currentSongId)
    Box(
        modifier = modifier
            .fillMaxSize()
            .clipToBounds()
            .graphicsLayer { this.alpha = alpha },
    ) {
        // The opaque black base fills any area the image does not cover and stays visible when
        // there is no cover.
        Box(Modifier.fillMaxSize().background(Color.Black))
        blurred?.let { bitmap ->
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().graphicsLayer {
                    // Scaling past the box, with clipToBounds on the parent, pushes the edges of
                    // the blurred image outside the visible area.
                    scaleX = 1.1f
                    scaleY = 1.1f
                },
                contentScale = ContentScale.Crop,
            )
        }
        // The dimming layer is fully transparent when there is no cover, leaving the plain black
        // base.
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = if (blurred != null) 0.22f else 0f)))
    }
}
