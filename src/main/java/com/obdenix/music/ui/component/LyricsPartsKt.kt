/*
 * Provides lyric UI parts: an edge-fade modifier, a three-dot progress indicator, a karaoke sweep
 * line, a value helper that animates or snaps, and a motion environment that gates effects.
 * rememberLyricsMotionEnv seeds power-save and animator scale, keeps them current through the
 * receiver and observer, and folds them with low-RAM and playback into a LyricsMotionEnv. Lambdas
 * such as progress, positionMs, glowAlpha and alpha are read only inside draw or layer blocks, so
 * state they read causes a redraw rather than a recomposition.
 */
package com.obdenix.music.ui.component

import android.app.ActivityManager
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.dp

/**
 * Used as an alpha mask: transparent at the top, opaque from 13% to 86% of the height, then
 * transparent again at the bottom edge.
 */
val EdgeFadeBrush = Brush.verticalGradient(
    0f to Color.Transparent,
    0.13f to Color.Black,
    0.86f to Color.Black,
    1f to Color.Transparent,
)

/**
 * Always returns 0 and reads no snapshot state, so readers are never invalidated by it.
 */
val NoBlurState: State<Float> = object : State<Float> {
    override val value: Float get() = 0f
}

/**
 * Wraps the lyrics column so its top/bottom fade out to transparent instead of being hard-clipped
 * by the container's own bounds.
 */
fun Modifier.lyricsEdgeFade(alpha: () -> Float): Modifier =
    this
        .graphicsLayer {
            // Offscreen makes the DstIn mask below apply only to this layer's content; without it
            // the mask would also erase whatever was drawn beneath. Alpha is read here, so a
            // change to it updates only the layer.
            compositingStrategy = CompositingStrategy.Offscreen
            this.alpha = alpha()
        }
        .drawWithContent {
            drawContent()
            // DstIn keeps the drawn content scaled by the brush's alpha, so lines fade out at the
            // edges instead of being cut off.
            drawRect(EdgeFadeBrush, blendMode = BlendMode.DstIn)
        }

/**
 * Three dots anchored horizontally at [x] (0 = start, 1 = end). They light up with [progress]
 * and breathe while [breathing] is set.
 */
@Composable
fun LyricDots(
    breathing: Boolean,
    progress: () -> Float,
    color: Color,
    modifier: Modifier = Modifier,
    x: Float,
) {
    // The transition exists only while breathing, so turning breathing back on starts it again
    // from 0; when it is off, phase 1 gives full size and opacity.
    val breathPhase =
        if (breathing) {
            // Goes from 0 to 1 in 1100 ms and then reverses, so one full breath takes 2200 ms.
            rememberInfiniteTransition(label = "lyricDots").animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1100, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse,
                ),
                label = "lyricDotsBreath",
            )
        } else {
            null
        }
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = BiasAlignment(2f * x - 1f, 0f),
    ) {
        Row(
            modifier =
                Modifier.graphicsLayer {
                    // Scale runs from 0.9 to 1.0 and alpha from 0.6 to 1.0; phase 0.5 gives scale
                    // 0.95 and alpha 0.8.
                    val phase = breathPhase?.value ?: 1f
                    val scale = 0.9f + 0.1f * phase
                    scaleX = scale
                    scaleY = scale
                    alpha = 0.6f + 0.4f * phase
                    // Scale towards the anchored side.
                    transformOrigin = TransformOrigin(x, 0.5f)
                },
            horizontalArrangement = Arrangement.spacedBy(9.dp, Alignment.CenterHorizontally),
        ) {
            // Each dot lights over its own third of progress. At progress 0.5 the lit values are
            // 1, 0.5 and 0, giving alphas 1, 0.675 and 0.35.
            repeat(3) { i ->
                Canvas(
                    modifier = Modifier.size(12.dp),
                    onDraw = {
                        val lit = (progress() * 3f - i).coerceIn(0f, 1f)
                        drawCircle(color = color, alpha = 0.35f + 0.65f * lit)
                    },
                )
            }
        }
    }
}

/**
 * Karaoke-style line: the text is drawn at [dimAlpha] and a highlight in [color] sweeps across
 * it following [timing], with a soft leading edge.
 */
@Composable
fun LyricSweepText(
    text: String,
    style: TextStyle,
    color: Color,
    active: Boolean,
    positionMs: () -> Long,
    timing: SweepTiming,
    glowAlpha: () -> Float,
    modifier: Modifier = Modifier,
    dimAlpha: Float,
    enabled: Boolean = true,
) {
    // Sets the width of the soft leading edge in pixels; at density 3 this is 42 px.
    val featherPx = with(LocalDensity.current) { 14.dp.toPx() }
    // Holds the layout captured by onTextLayout so the draw block can draw the same text twice.
    val sweepState = remember { SweepState() }
    // Bakes the highlight color into the style, so the dim pass draws in that color at dimAlpha;
    // it is rebuilt only when style or color changes.
    val sweepStyle = remember(style, color) { style.copy(color = color) }
    Text(
        text = text,
        modifier =
            modifier
                .fillMaxWidth()
                .drawWithContent {
                    val layout = sweepState.layout
                    // Until the first layout arrives, the text is drawn normally at full color.
                    if (layout == null) {
                        drawContent()
                        return@drawWithContent
                    }
                    // Inactive lines never sweep. For a 300 px wide line at fraction 0.4, the edge
                    // sits at x=120.
                    val fraction = if (active) timing.fractionAt(positionMs()) else 0f
                    val edge = size.width * fraction
                    // The whole line is always drawn first at dimAlpha; the highlight is drawn on
                    // top of it.
                    drawText(layout, alpha = dimAlpha)
                    // The gradient is solid up to edge minus featherPx and fades to clear at the
                    // edge; clamping keeps it solid to the left and clear to the right. With edge
                    // 120 and feather 42, it is solid to x=78 and fades from 78 to 120.
                    if (fraction > 0f) {
                        drawText(
                            layout,
                            brush = Brush.horizontalGradient(
                                0f to color,
                                1f to color.copy(alpha = 0f),
                                startX = edge - featherPx,
                                endX = edge,
                            ),
                            alpha = glowAlpha(),
                        )
                    }
                },
        onTextLayout = { sweepState.layout = it },
        style = sweepStyle,
    )
}

/**
 * Starts at the first target, so nothing animates on first composition; later targets either
 * animate or snap.
 */
@Composable
fun animatedValue(
    targetValue: Float,
    animationSpec: FiniteAnimationSpec<Float>,
    animate: Boolean,
): State<Float> {
    val anim = remember { Animatable(targetValue) }
    // A new target or animate flag cancels the running effect, so the next animation starts from
    // the current value. animationSpec is not a key, so changing it alone restarts nothing. When
    // animate is false, it snaps straight to the target.
    LaunchedEffect(targetValue, animate) {
        if (animate && anim.value != targetValue)
            anim.animateTo(
                targetValue = targetValue,
                animationSpec = animationSpec,
            )
        else anim.snapTo(targetValue)
    }
    return anim.asState()
}

/**
 * Returns 1 when the setting is absent or the read throws; 0 means the system has turned
 * animations off.
 */
fun animationScaleOf(context: Context): Float =
    runCatching {
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
    }.getOrDefault(1f)

/**
 * Returns false if the service lookup yields no PowerManager.
 */
fun powerSaveOn(context: Context): Boolean =
    (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode == true

/**
 * Tracks low-RAM, power-save mode and the system animator scale to decide which lyric effects
 * may run.
 */
@Composable
fun rememberLyricsMotionEnv(
    isPlaying: Boolean,
): LyricsMotionEnv {
    val context = LocalContext.current
    // Read once per context and never refreshed.
    val isLowRamDevice = remember(context) {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.isLowRamDevice == true
    }
    // Seeded from the current system values; a new context reseeds them.
    var powerSave by remember(context) { mutableStateOf(powerSaveOn(context)) }
    var animationScale by remember(context) { mutableFloatStateOf(animationScaleOf(context)) }

    // onDispose unregisters both listeners when the context changes or this leaves composition, so
    // no callback writes into stale state.
    DisposableEffect(context) {
        val receiver = LyricsMotionEnvReceiver(context, powerSave = { powerSave = it })
        // Filters only the power-save change action; the receiver re-reads the mode rather than
        // trusting the intent.
        context.registerReceiver(
            receiver,
            IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED),
            Context.RECEIVER_NOT_EXPORTED,
        )

        // Uses the main looper so observer callbacks, which write Compose state, run on the main
        // thread.
        val handler = Handler(Looper.getMainLooper())
        val scaleObserver = LyricsMotionEnvObserver(
            appContext = context,
            animationScale = { animationScale = it },
            handler = handler,
        )
        // Passing false means only this exact setting URI is watched, not its descendants.
        context.contentResolver.registerContentObserver(
            Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE),
            false,
            scaleObserver,
        )

        onDispose {
            context.unregisterReceiver(receiver)
            context.contentResolver.unregisterContentObserver(scaleObserver)
        }
    }

    // Recomputed when any input changes. The first flag needs API 31 or later, not low RAM, no
    // power save, animations enabled and playback; the second needs only a nonzero animator scale.
    // For example, playing with power save on and scale 1 gives false, true.
    return remember(isPlaying, isLowRamDevice, powerSave, animationScale) {
        val androidSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        LyricsMotionEnv(
            androidSupported &&
                !isLowRamDevice &&
                !powerSave &&
                animationScale > 0f &&
                isPlaying,
            animationScale > 0f,
        )
    }
}
