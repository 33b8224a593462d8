/*
 * Draws a now-playing pill that morphs between a compact strip and an expanded card with artwork,
 * titles, a progress bar, transport buttons and an equalizer glyph. DynamicIslandOverlayContent
 * supplies the icon family and hands the state to DynamicIslandPill, which turns state.expanded
 * into one spring-driven morph value; the pill's own size, the cover, the compact title, the
 * equalizer, the glow and the shadow all read that value and interpolate between their compact and
 * expanded geometry with mix. islandColors turns the config into a palette, and in the liquid
 * style a glass skin is baked off the composition by IslandGlass and crossfaded into place. Taps,
 * drags and seeks leave through DynamicIslandActions; the pill never changes playback itself.
 */
package com.obdenix.music.ui.component

import android.os.Build
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.constants.DynamicIslandButtonStyle
import com.obdenix.music.constants.DynamicIslandCompactContent
import com.obdenix.music.constants.DynamicIslandCoverShape
import com.obdenix.music.constants.DynamicIslandEqColor
import com.obdenix.music.constants.DynamicIslandEqStyle
import com.obdenix.music.constants.DynamicIslandGlowColor
import com.obdenix.music.constants.DynamicIslandLayout
import com.obdenix.music.constants.DynamicIslandStyle
import com.obdenix.music.utils.makeTimeString
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

// The equalizer's per-bar phase and rest height.
val EqFrequencies = floatArrayOf(2.0f, 3.0f, 1.0f, 2.0f, 3.0f)
/**
 * The frequencies are whole numbers, so when the phase wraps from 1 back to 0 every bar's cycle
 * moves by a whole turn and its level does not jump; each offset is a fraction of a turn that
 * staggers that bar's peak.
 */
val EqOffsets = floatArrayOf(0.00f, 0.27f, 0.50f, 0.13f, 0.71f)
/**
 * Levels the bars and dots settle at when energy is 0; drawEqualizer blends from these toward the
 * live eqLevel as energy rises.
 */
val EqStill = floatArrayOf(0.35f, 0.65f, 0.45f, 0.75f, 0.40f)

// Alphas of the stacked glow strokes used where blur is unavailable.
val GlowAlphas = floatArrayOf(0.55f, 0.28f, 0.12f)

/**
 * Glow colour used for the cover glow mode when the style is liquid or when the artwork accent
 * equals the fixed colour compared in DynamicIslandPill.
 */
val GlowFallback = Color.White.copy(alpha = 0.35f)

/**
 * The OpenType "tnum" feature gives every digit the same advance width, so the elapsed and
 * remaining time labels keep their width while the seconds tick.
 */
val TabularDigits = TextStyle(fontFeatureSettings = "tnum")

/**
 * Corner size is a percentage of the cover's shorter side, so the rounding scales with the cover
 * as it morphs from thumbnail to plate.
 */
val RoundedCover = RoundedCornerShape(27)

/**
 * Dark ink colour for the liquid style, picked when the baked skin reports darkInk or, with no
 * skin, when the theme is light.
 */
val IslandInkDark = Color(0xFF16151A)

/** Resolves the pill's palette for the configured style, then applies the user's colour overrides. */
fun islandColors(
    config: DynamicIslandConfig,
    coverTop: Color,
    coverBottom: Color,
    liquidLook: LiquidLook,
): IslandColors {
    // Every style yields a full IslandColors; the overrides below are applied afterwards, so they
    // work the same way for every style.
    val base =
        when (config.style) {
            DynamicIslandStyle.CLASSIC ->
                IslandColors(
                    background = SolidColor(Color.Black),
                    content = Color.White,
                    rim = SolidColor(Color.White.copy(alpha = 0.09f)),
                    placeholder = Color(0xFF2A2A2E),
                    sheen = Color.White.copy(alpha = 0.09f),
                    glass = false,
                    light = false,
                )

            DynamicIslandStyle.GLASS ->
                IslandColors(
                    background =
                        Brush.verticalGradient(
                            listOf(Color(0xE6383A43), Color(0xD91B1C22), Color(0xE30F1014)),
                        ),
                    content = Color.White,
                    rim =
                        Brush.verticalGradient(
                            listOf(
                                Color.White.copy(alpha = 0.38f),
                                Color.White.copy(alpha = 0.08f),
                                Color.White.copy(alpha = 0.16f),
                            ),
                        ),
                    placeholder = Color.White.copy(alpha = 0.12f),
                    sheen = Color.White.copy(alpha = 0.16f),
                    glass = true,
                    light = false,
                )

            // COVER: the gradient follows the artwork.
            DynamicIslandStyle.COVER -> {
                // The midpoint of the two artwork colours decides light or dark content; for
                // example, a top at luminance 0.8 and a bottom at 0.4 blend to roughly 0.6, which
                // is above 0.5, so the near-black content colour is used.
                val light = lerp(coverTop, coverBottom, 0.5f).luminance() > 0.5f
                val content = if (light) Color(0xFF111114) else Color.White
                IslandColors(
                    background = Brush.verticalGradient(listOf(coverTop, coverBottom)),
                    content = content,
                    rim = SolidColor(Color.White.copy(alpha = 0.14f)),
                    placeholder = content.copy(alpha = 0.14f),
                    sheen = Color.White.copy(alpha = 0.14f),
                    glass = false,
                    light = light,
                )
            }

            DynamicIslandStyle.LIGHT ->
                IslandColors(
                    background = Brush.verticalGradient(listOf(Color.White, Color(0xFFF0F1F4))),
                    content = Color(0xFF121216),
                    rim = SolidColor(Color.Black.copy(alpha = 0.08f)),
                    placeholder = Color(0xFFE2E3E8),
                    sheen = Color.Transparent,
                    glass = false,
                    light = true,
                )

            // LIQUID: translucent fill, rim strength follows the shine setting.
            DynamicIslandStyle.LIQUID -> {
                val dark = liquidLook.dark
                // Maps shine 0..100 onto a rim strength of 0.35..1.0, so the rim never disappears
                // entirely; shine 50 gives 0.325 + 0.35 = 0.675, and a dark rim top then gets 0.48
                // × 0.675 ≈ 0.32 alpha.
                val strength = config.shine.coerceIn(0, 100) * 0.65f / 100f + 0.35f
                val (rimTop, rimMiddle, rimBottom) =
                    if (dark) {
                        // Each triple sets the rim gradient's top, middle and bottom alphas; the
                        // middle value appears twice in the gradient, so the rim stays dim across
                        // its centre and brightens only near its ends.
                        Triple(0.48f * strength, 0.05f * strength, strength * 0.22f)
                    } else {
                        Triple(0.95f * strength, 0.25f * strength, strength * 0.65f)
                    }
                // In this style the content colour comes from liquidLook.ink, which
                // DynamicIslandPill animates from the skin's darkInk flag, and light is true when
                // that ink is dark.
                IslandColors(
                    background =
                        SolidColor(
                            Color(if (dark) 0xFF14121A else 0xFFFFFFFF).copy(alpha = if (dark) 0.68f else 0.6f),
                        ),
                    content = liquidLook.ink,
                    rim =
                        Brush.linearGradient(
                            listOf(
                                Color.White.copy(alpha = rimTop),
                                Color.White.copy(alpha = rimMiddle),
                                Color.White.copy(alpha = rimMiddle),
                                Color.White.copy(alpha = rimBottom),
                            ),
                        ),
                    placeholder = liquidLook.ink.copy(alpha = 0.14f),
                    sheen = Color.White.copy(alpha = if (dark) 0.2f else 0.45f),
                    glass = true,
                    light = liquidLook.ink.luminance() < 0.4f,
                    liquid = true,
                )
            }

            // Custom gradient from the user's two colours.
            DynamicIslandStyle.CUSTOM -> {
                val top = Color(config.customTop)
                val bottom = Color(config.customBottom)
                // A midpoint luminance of exactly 0.5 counts as a dark background, so white
                // content is chosen there; the COVER branch picks white at 0.5 as well, since it
                // needs a value above 0.5 for dark content.
                val darkBackground = lerp(top, bottom, 0.5f).luminance() <= 0.5f
                val content = if (darkBackground) Color.White else Color(0xFF111114)
                IslandColors(
                    background = Brush.verticalGradient(listOf(top, bottom)),
                    content = content,
                    rim = SolidColor((if (darkBackground) Color.White else Color.Black).copy(alpha = 0.12f)),
                    placeholder = content.copy(alpha = 0.14f),
                    sheen = if (darkBackground) Color.White.copy(alpha = 0.1f) else Color.Transparent,
                    glass = false,
                    light = !darkBackground,
                )
            }

        }
    // A colour picked in settings wins over the style's derived one; 0 means unset.
    val contentOverride = config.textColor.takeIf { it != 0 }?.let { Color(it) }
    // The accent is stored only in the returned colours; it has no base value, so without an
    // override accent stays null and the equalizer and glow colours fall back to their own rules.
    val accentOverride = config.accentColor.takeIf { it != 0 }?.let { Color(it) }
    val rimOverride = config.borderColor.takeIf { it != 0 }?.let { SolidColor(Color(it)) }
    // Returning base unchanged when nothing is overridden keeps the exact style palette, including
    // its accent of null.
    if (contentOverride == null && accentOverride == null && rimOverride == null) return base
    // A content override also recomputes light from the override's luminance, so a user-chosen
    // dark text colour (luminance below 0.4) marks the palette as light; background, placeholder
    // and sheen always keep the style's values.
    return IslandColors(
        background = base.background,
        content = contentOverride ?: base.content,
        rim = rimOverride ?: base.rim,
        placeholder = base.placeholder,
        sheen = base.sheen,
        glass = base.glass,
        light = if (contentOverride != null) contentOverride.luminance() < 0.4f else base.light,
        liquid = base.liquid,
        accent = accentOverride,
    )
}

@Composable
fun DynamicIslandOverlayContent(
    state: DynamicIslandUiState,
    actions: DynamicIslandActions,
) {
    // Makes state.iconFamily available as LocalIconFamily to everything drawn inside the pill.
    CompositionLocalProvider(LocalIconFamily provides state.iconFamily) {
        DynamicIslandPill(
            state = state,
            actions = actions,
        )
    }
}

@Composable
fun DynamicIslandPill(
    state: DynamicIslandUiState,
    actions: DynamicIslandActions,
    modifier: Modifier = Modifier,
    expandedDefault: Boolean = true,
) {
    val config = state.config
    val scale = state.scale
    val layout = config.layout
    val style = config.style
    val pillHeight = config.pillHeight
    val coverScale = config.coverScale
    val compactContent = config.compactContent
    val shine = config.shine

    val isCompactRow = layout == DynamicIslandLayout.ROW

    // All pill geometry is in dp multiplied by state.scale; an expandedWidth above 0 in the state
    // is used as given, without scaling, and otherwise the config width is scaled.
    val compactWidth = config.pillWidth * scale
    val compactHeight = pillHeight * scale
    val expandedWidth =
        if (state.expandedWidth > 0f) {
            state.expandedWidth
        } else {
            config.expandedWidth * scale
        }
    val expandedHeight = VolumeMath.expandedHeight(config) * scale
    val animation = config.animation

    val transition =
        updateTransition(
            targetState = state.expanded,
            label = "dynamicIsland",
        )
    // One spring drives the whole morph: 0 is compact and 1 is expanded. With a low morphDamping
    // the value can overshoot past 1 or below 0, and mix then extrapolates wherever the raw value
    // is used.
    val morph =
        transition.animateFloat(
            transitionSpec = {
                spring(
                    dampingRatio = animation.morphDamping,
                    stiffness = animation.stiffness,
                )
            },
        ) { if (it) 1f else 0f }
    // A clamped copy of the morph for layers that must not overshoot; remembering the
    // derivedStateOf keeps it from being rebuilt on every recomposition.
    val clampedMorph = remember(morph) { derivedStateOf { morph.value.coerceIn(0f, 1f) } }

    // Fully collapsed / fully expanded: current and target state agree.
    val collapsed = !transition.currentState && !transition.targetState
    // Both flags hold only while the transition is at rest; during a morph in either direction
    // both are false, so the expanded content and the compact title are composed together while it
    // runs.
    val settledExpanded = transition.currentState && transition.targetState

    LaunchedEffect(collapsed) {
        // Reports each change of the fully collapsed state, including the first value, to the host
        // through actions.
        actions.onCollapsedChange(collapsed)
    }

    val entrance = remember {
        // With expandedDefault true the pill starts invisible and fades in once state.visible is
        // true; with false it starts fully shown.
        Animatable(if (expandedDefault) 0f else 1f)
    }
    LaunchedEffect(state.visible) {
        entrance.animateTo(
            if (state.visible) 1f else 0f,
            spring(dampingRatio = animation.morphDamping, stiffness = animation.stiffness),
        )
    }

    val wantProgress = config.showProgress && !isCompactRow
    LaunchedEffect(state.expanded, wantProgress) {
        // Calls onProgress each time the pill expands with a progress bar to show; the row layout
        // never shows one, so it never asks.
        if (state.expanded && wantProgress) actions.onProgress()
    }
    val baseEntrance = remember { Animatable(1f) }

    LaunchedEffect(state.expanded) {
        // Restarts the sheen sweep from 0 on every change of state.expanded, so the highlight runs
        // across the pill after each expand and each collapse.
        baseEntrance.snapTo(0f)
        baseEntrance.animateTo(1f, tween(260, easing = FastOutSlowInEasing))
    }

    val coverTinted = style == DynamicIslandStyle.COVER || style == DynamicIslandStyle.LIQUID
    // Only the cover and liquid styles follow the artwork colours; the other styles animate toward
    // a fixed dark pair, which islandColors ignores except in the cover style.
    val coverTop by animateColorAsState(
        targetValue = if (coverTinted) state.coverTop else Color(0xFF2E3040),
        animationSpec = tween(450),
        label = "coverTop",
    )
    val coverBottom by animateColorAsState(
        targetValue = if (coverTinted) state.coverBottom else Color(0xFF15161D),
        animationSpec = tween(450),
        label = "coverBottom",
    )

    // Roundness 0..100 blends the compact corner from 8 dp to half the pill height; for example,
    // pillHeight 36 at roundness 100 gives an 18 dp radius, a full capsule, before scale.
    val compactRadius = mix(8f, pillHeight / 2f, config.roundness / 100f) * scale
    val expandedRoundness = config.expandedRoundness
    // An expandedRoundness of -1 reuses the compact roundness; the result runs from 12 to 40 dp
    // and is capped at half the unscaled expanded height before scaling, so the corners never
    // overlap.
    val expandedRadius =
        mix(12f, 40f, (if (expandedRoundness == -1) config.roundness else expandedRoundness) / 100f)
            .coerceAtMost(VolumeMath.expandedHeight(config) / 2f) * scale

    val liquidStyle = style == DynamicIslandStyle.LIQUID
    val dark = state.dark ?: isSystemInDarkTheme()
    val artwork = state.artwork
    val artworkKey = state.artworkKey
    val edgeInset = scale * 14f
    val blur = config.blur

    // The liquid skin is baked per size, artwork, theme and blur; the key names that bake.
    val densityScale = LocalDensity.current.density
    val compactDims = remember(compactWidth, compactHeight, compactRadius, densityScale) {
        IslandGlass.bakeDims(compactWidth, compactHeight, compactRadius, densityScale)
    }
    val expandedDims = remember(expandedWidth, expandedHeight, expandedRadius, densityScale) {
        IslandGlass.bakeDims(expandedWidth, expandedHeight, expandedRadius, densityScale)
    }
    // The artwork key names the skin bake when one is given; without a key, the bitmap's identity
    // hash is used, so a new bitmap object forces a new bake even if its pixels are the same.
    val artworkTag = artworkKey ?: if (artwork != null) "img" + System.identityHashCode(artwork) else "none"
    // The key combines artwork, both baked sizes with rounded radii, theme and blur; any change in
    // these produces a new string and a new bake in the effect below.
    val skinKey = remember(artworkTag, compactDims, expandedDims, dark, blur) {
        "$artworkTag|${compactDims.w}x${compactDims.h}r${compactDims.radius.roundToInt()}" +
            "|${expandedDims.w}x${expandedDims.h}r${expandedDims.radius.roundToInt()}" +
            "|${if (dark) 'd' else 'l'}|b$blur"
    }
    val skinState = remember { mutableStateOf<IslandGlassSkin?>(null) }
    // A key without a bitmap means the artwork is still loading.
    val artworkPending = artwork == null && artworkKey != null
    // When the style is not liquid the skin is dropped; while artwork is pending the previous skin
    // stays in place rather than baking a skin without artwork. The effect restarts, and cancels
    // any running bake, whenever the key changes.
    LaunchedEffect(skinKey, liquidStyle, artworkPending) {
        if (!liquidStyle) {
            skinState.value = null
        } else if (!artworkPending) {
            skinState.value =
                IslandGlass.bakeSkin(
                    artwork,
                    compactDims,
                    expandedDims,
                    compactHeight,
                    expandedHeight,
                    edgeInset,
                    dark,
                    blur,
                )
        }
    }
    val skin = skinState.value

    // Crossfade between the previous and the newly baked skin.
    val shownSkin = remember { mutableStateOf<IslandGlassSkin?>(null) }
    val previousSkin = remember { mutableStateOf<IslandGlassSkin?>(null) }
    val skinFade = remember { Animatable(1f) }
    // Runs once per new skin: the skin on screen becomes previous, the new one fades in over 300
    // ms, and previous is cleared once the fade ends. A first skin, or a switch to no skin, shows
    // at full strength at once.
    LaunchedEffect(skin) {
        previousSkin.value = shownSkin.value
        shownSkin.value = skin
        if (previousSkin.value != null && skin != null) {
            skinFade.snapTo(0f)
            skinFade.animateTo(1f, tween(300))
        } else {
            skinFade.snapTo(1f)
        }
        previousSkin.value = null
    }

    // Ink comes from the skin's darkInk flag; before any skin exists, a light theme gives dark ink
    // and a dark theme gives white.
    val ink by animateColorAsState(
        targetValue = if (skin?.darkInk ?: !dark) IslandInkDark else Color.White,
        animationSpec = tween(300),
        label = "liquidInk",
    )

    // A fresh LiquidLook carries theme and ink into islandColors; the palette is rebuilt only when
    // one of the remembered keys changes.
    val colors = remember(config, coverTop, coverBottom, dark, ink) {
        islandColors(
            config = config,
            coverTop = coverTop,
            coverBottom = coverBottom,
            liquidLook =
                LiquidLook().apply {
                    this.dark = dark
                    this.ink = ink
                },
        )
    }
    val artAccent = state.accent
    val accent = colors.accent
    val liquid = colors.liquid
    // An accent override always wins. Otherwise the liquid style uses the content colour, and the
    // cover mode darkens a bright artwork accent by 45 % toward black on light palettes so that it
    // keeps contrast.
    val eqColor =
        accent
            ?: when {
                liquid -> colors.content
                config.eqColor == DynamicIslandEqColor.COVER ->
                    if (colors.light && artAccent.luminance() > 0.4f) {
                        lerp(artAccent, Color.Black, 0.45f)
                    } else {
                        artAccent
                    }
                else -> colors.content
            }
    // A user accent overrides every glow mode; ACCENT uses the app's accent and WHITE plain white.
    val glowColor =
        accent
            ?: when (config.glowColor) {
                DynamicIslandGlowColor.COVER -> if (liquid || artAccent == Color(0xFF9DB4FF)) GlowFallback else artAccent
                DynamicIslandGlowColor.ACCENT -> state.appAccent
                DynamicIslandGlowColor.WHITE -> Color.White
            }

    val islandShape = remember(compactHeight, expandedHeight, compactRadius, expandedRadius) {
        IslandShape(compactHeight, expandedHeight, compactRadius, expandedRadius)
    }
    val density = LocalDensity.current
    val glass = colors.glass
    val borderWidth = config.borderWidth
    // A negative border width means the style's default: 0.9 dp for liquid, 0.8 dp for other glass
    // styles and 0.6 dp otherwise; a value of 0 or more is used as dp directly.
    val rimStroke = remember(density, glass, liquid, borderWidth) {
        val width =
            if (config.borderWidth < 0) {
                if (liquid) 0.9f else if (colors.glass) 0.8f else 0.6f
            } else {
                config.borderWidth.toFloat()
            }
        Stroke(width = with(density) { width.dp.toPx() })
    }
    val shineAmount = shine / 100f
    // The sheen band is 90 dp wide before scale; the brush spans only that band, and the band is
    // moved across the pill by translating it.
    val sheenWidthPx = with(density) { (90f * scale).dp.toPx() }
    val sheenBrush = remember(colors.sheen, sheenWidthPx) {
        Brush.horizontalGradient(
            listOf(Color.Transparent, colors.sheen, Color.Transparent),
            startX = 0f,
            endX = sheenWidthPx,
        )
    }
    val topShade = remember {
        Brush.verticalGradient(
            listOf(
                Color.White.copy(alpha = 0.15f),
                Color.White.copy(alpha = 0.03f),
                Color.Transparent,
            ),
        )
    }
    // A white fade over the top half of the pill whose strength IslandGlass.sheen derives from
    // shine and theme.
    val glare = remember(dark, shine) {
        Brush.verticalGradient(
            0f to Color.White.copy(alpha = IslandGlass.sheen(shine, dark)),
            0.5f to Color.Transparent,
        )
    }

    // Opacity 0..100 multiplies the entrance fade, so a fully entered pill at opacity 80 is drawn
    // at 0.8 alpha.
    val islandNormalAlpha = config.opacity / 100f
    Box(
        modifier =
            modifier
                .offset {
                    IntOffset(0, 0)
                }.graphicsLayer { alpha = entrance.value * islandNormalAlpha }
                // The pill's own size follows the morph between the compact and expanded bounds.
                .layout { measurable, _ ->
                    val t = morph.value
                    val width = mix(compactWidth, expandedWidth, t).dp.roundToPx().coerceAtLeast(0)
                    val height = mix(compactHeight, expandedHeight, t).dp.roundToPx().coerceAtLeast(0)
                    val placeable = measurable.measure(Constraints.fixed(width, height))
                    layout(width, height) { placeable.place(0, 0) }
                },
        contentAlignment = Alignment.TopStart,
    ) {
        if (liquid) {
            // Only the liquid style casts this shadow; it is drawn before the body so that it sits
            // underneath.
            IslandShadow(
                skin = shownSkin,
                progress = morph,
                shape = islandShape,
                dark = dark,
                scale = scale,
                modifier =
                    Modifier.layout { measurable, constraints ->
                        val margin = edgeInset.dp.roundToPx()
                        // Measures the child edgeInset larger on every side and places it back by
                        // that margin, so its drawing can spill past the pill while the reported
                        // size stays that of the pill; IslandShadow and IslandGlow inset by the
                        // same 14 dp × scale to trace the pill's real outline.
                        val placeable =
                            measurable.measure(
                                Constraints.fixed(constraints.maxWidth + margin * 2, constraints.maxHeight + margin * 2),
                            )
                        layout(constraints.maxWidth, constraints.maxHeight) { placeable.place(-margin, -margin) }
                    },
            )
        }

        // The glow is omitted entirely while fully collapsed, and its alpha also follows the
        // morph, so it fades in as the pill opens.
        if (!collapsed && config.glow && config.glowIntensity > 0) {
            IslandGlow(
                color = glowColor,
                shape = islandShape,
                intensity = config.glowIntensity / 100f,
                scale = scale,
                progress = morph,
                modifier =
                    Modifier.layout { measurable, constraints ->
                        val margin = edgeInset.dp.roundToPx()
                        val placeable =
                            measurable.measure(
                                Constraints.fixed(constraints.maxWidth + margin * 2, constraints.maxHeight + margin * 2),
                            )
                        layout(constraints.maxWidth, constraints.maxHeight) { placeable.place(-margin, -margin) }
                    },
            )
        }

        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .clip(islandShape)
                    .drawBehind {
                        // Layers from the bottom up: the style's background, the outgoing skin
                        // fading out, the incoming skin fading in, then the top shade and the
                        // glare; the clip to islandShape keeps every layer inside the pill.
                        drawRect(colors.background)
                        val current = shownSkin.value
                        if (current != null) {
                            val previous = previousSkin.value
                            if (previous != null) drawIslandSkin(previous, morph.value, 1f - skinFade.value)
                            drawIslandSkin(current, morph.value, skinFade.value)
                        }
                        drawRect(topShade)
                        drawRect(glare)
                    }.drawWithContent {
                        drawContent()
                        // A sheen sweeps across the pill after each state change.
                        val sweep = baseEntrance.value
                        // The sweep moves from one band width left of the pill to its right edge
                        // while baseEntrance runs from 0 to 1; it is drawn over the content, and
                        // the rim is stroked last so that it stays crisp.
                        if (shineAmount > 0f && sweep < 1f) {
                            translate(left = mix(-sheenWidthPx, size.width, sweep)) {
                                drawRect(sheenBrush, size = Size(sheenWidthPx, size.height), alpha = shineAmount)
                            }
                        }
                        drawOutline(islandShape.createOutline(size, layoutDirection, this), colors.rim, style = rimStroke)
                    }.pointerInput(actions) {
                        // Long press and tap on the body are both sent to actions through
                        // DynamicIslandActionLambda; the header text and the buttons take their
                        // own clicks.
                        detectTapGestures(onLongPress = DynamicIslandActionLambda(actions, 1), onTap = DynamicIslandActionLambda(actions, 2))
                    },
            contentAlignment = Alignment.TopStart,
        ) {
            if (!collapsed) {
                // The card is laid out once at its full expanded size, unbounded, and then scaled
                // from the top-left corner down to the current pill size; alpha t² keeps it faint
                // early in the morph, for example 0.25 at t = 0.5.
                val cardModifier =
                    Modifier
                        .wrapContentSize(Alignment.TopStart, unbounded = true)
                        .graphicsLayer {
                            val t = morph.value.coerceIn(0f, 1f)
                            alpha = t * t
                            transformOrigin = TransformOrigin(0f, 0f)
                            // coerceAtLeast(1f) guards against dividing by a zero expanded size.
                            scaleX = mix(compactWidth / expandedWidth.coerceAtLeast(1f), 1f, t)
                            scaleY = mix(compactHeight / expandedHeight.coerceAtLeast(1f), 1f, t)
                        }

                if (isCompactRow) {
                    ExpandedRow(
                        state = state,
                        actions = actions,
                        config = config,
                        colors = colors,
                        w = expandedWidth,
                        h = expandedHeight,
                        modifier = cardModifier,
                    )
                } else {
                    ExpandedCard(
                        state = state,
                        actions = actions,
                        config = config,
                        colors = colors,
                        w = expandedWidth,
                        h = expandedHeight,
                        modifier = cardModifier,
                    )
                }
            }

            // The title stays until the pill has fully settled expanded, fading out with the
            // morph, so it is still shown while a collapse is running.
            if (compactContent == DynamicIslandCompactContent.COVER_TITLE && !settledExpanded) {
                // Uses the same cover size and inset formula as the cover below, so the text
                // starts 10 dp past the thumbnail; pillHeight 36 gives a 24 dp cover and a 6 dp
                // inset, which puts the text at 40 dp before scale.
                val titleCover = (pillHeight - 12f).coerceIn(12f, 26f)
                val titlePad = ((pillHeight - titleCover) / 2f).coerceAtMost(6f)
                val titleStart = (titleCover + titlePad + 10f) * scale
                CompactTitle(
                    title = state.title,
                    color = colors.content,
                    animate = state.isPlaying && collapsed,
                    scale = scale,
                    modifier =
                        Modifier
                            .wrapContentSize(Alignment.TopStart, unbounded = true)
                            .offset(x = titleStart.dp)
                            .requiredSize(
                                (compactWidth - titleStart - edgeInset).coerceAtLeast(0f).dp,
                                compactHeight.dp,
                            ).graphicsLayer { alpha = 1f - morph.value.coerceIn(0f, 1f) },
                )
            }

            // Cover: compact thumbnail morphing into the expanded artwork plate.
            val coverSize = (pillHeight - 12f).coerceIn(12f, 26f) * scale
            val coverInset = ((pillHeight - (pillHeight - 12f).coerceIn(12f, 26f)) / 2f).coerceAtMost(6f) * scale
            val coverTopInset = (compactHeight - coverSize) / 2f
            // The expanded cover is 48 % or 52 % of coverScale in dp for row and card, and it
            // starts 12 or 20 dp in, matching the horizontal padding of ExpandedRow and
            // ExpandedCard so the text reserved beside it lines up.
            val expandedCover = (if (isCompactRow) coverScale * 48f else coverScale * 52f) / 100f * scale
            val expandedCoverStart = (if (isCompactRow) 12f else 20f) * scale
            // In the row the cover is centred in a band at least 72 dp tall; at coverScale 100 the
            // cover is 48 dp and the band is max(72, 72) = 72, so the top is (72 - 48) / 2 = 12
            // dp.
            val expandedCoverTop =
                if (isCompactRow) {
                    (max(72f, coverScale * 48f / 100f + 24f) - coverScale * 48f / 100f) / 2f * scale
                } else {
                    scale * 16f
                }
            // In the equalizer-only compact mode the cover is hidden while compact but is still
            // composed once the pill leaves the collapsed state, fading in with the morph.
            val coverVisibility = if (compactContent == DynamicIslandCompactContent.EQUALIZER) 0f else 1f
            if (coverVisibility > 0f || !collapsed) {
                val circle = config.coverShape == DynamicIslandCoverShape.CIRCLE
                IslandCover(
                    bitmap = state.artwork,
                    circle = circle,
                    spin = circle && config.spinCover && state.isPlaying,
                    placeholder = colors.placeholder,
                    iconTint = colors.secondary,
                    modifier =
                        Modifier
                            .layout { measurable, _ ->
                                val t = morph.value
                                val width = mix(coverSize, expandedCover, t).dp.roundToPx().coerceAtLeast(0)
                                val height = mix(coverSize, expandedCover, t).dp.roundToPx().coerceAtLeast(0)
                                val placeable = measurable.measure(Constraints.fixed(width, height))
                                layout(width, height) {
                                    placeable.place(
                                        mix(coverInset, expandedCoverStart, t).dp.roundToPx(),
                                        mix(coverTopInset, expandedCoverTop, t).dp.roundToPx(),
                                    )
                                }
                            }.graphicsLayer { alpha = mix(coverVisibility, 1f, morph.value.coerceIn(0f, 1f)) },
                )
            }

            val eqOnly = compactContent == DynamicIslandCompactContent.EQUALIZER
            val eqVisibility =
                if (eqOnly || compactContent == DynamicIslandCompactContent.COVER_EQUALIZER) 1f else 0f
            // The row with buttons hides the expanded equalizer, since the transport buttons take
            // the right end of that row.
            val expandedEqVisibility = if (isCompactRow && config.showButtons) 0f else 1f
            if (eqVisibility > 0f || (!collapsed && expandedEqVisibility > 0f)) {
                val eqWidth = scale * 20f
                val expandedEqWidth = scale * 22f
                val expandedEqHeight = scale * 16f
                // The compact glyph is centred in equalizer-only mode and otherwise placed against
                // the right edge with edgeInset to spare; its compact height equals edgeInset, so
                // eqY centres it vertically.
                val eqX = if (eqOnly) (compactWidth - eqWidth) / 2f else compactWidth - edgeInset - eqWidth
                val eqY = (compactHeight - edgeInset) / 2f
                val expandedEqX = expandedWidth - (if (isCompactRow) 12f else 20f) * scale - expandedEqWidth
                // In the card the 16 dp glyph is centred on the cover, which starts at 16 dp; at
                // coverScale 100, (52 - 16) / 2 + 16 = 34, so it spans 34..50 around the cover's
                // middle at 42.
                val expandedEqY =
                    if (isCompactRow) {
                        (max(72f, coverScale * 48f / 100f + 24f) * scale - expandedEqHeight) / 2f
                    } else {
                        ((coverScale * 52f / 100f - 16f) / 2f + 16f) * scale
                    }
                IslandEqualizer(
                    playing = state.isPlaying,
                    style = config.eqStyle,
                    color = eqColor,
                    modifier =
                        Modifier
                            .layout { measurable, _ ->
                                val t = clampedMorph.value
                                val width = mix(eqWidth, expandedEqWidth, t).dp.roundToPx().coerceAtLeast(0)
                                val height = mix(edgeInset, expandedEqHeight, t).dp.roundToPx().coerceAtLeast(0)
                                val placeable = measurable.measure(Constraints.fixed(width, height))
                                layout(width, height) {
                                    placeable.place(
                                        mix(eqX, expandedEqX, t).dp.roundToPx(),
                                        mix(eqY, expandedEqY, t).dp.roundToPx(),
                                    )
                                }
                            }.graphicsLayer {
                                alpha = mix(eqVisibility, expandedEqVisibility, morph.value.coerceIn(0f, 1f))
                            },
                )
            }
        }
    }
}

@Composable
fun CompactTitle(
    title: String,
    color: Color,
    animate: Boolean,
    scale: Float,
    modifier: Modifier,
) {
    // Converting a dp value to sp through the density cancels the user's font scale, so the
    // compact title keeps a fixed size that fits the pill.
    val fontSize = with(LocalDensity.current) { (13f * scale).dp.toSp() }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(
            text = title,
            modifier =
                if (animate) {
                    // The marquee scrolls only while playing and fully collapsed; otherwise
                    // overflow is shown with an ellipsis.
                    Modifier.basicMarquee(iterations = Int.MAX_VALUE, initialDelayMillis = 1200, velocity = 26.dp)
                } else {
                    Modifier
                },
            color = color,
            fontSize = fontSize,
            fontWeight = FontWeight.SemiBold,
            overflow = if (animate) TextOverflow.Clip else TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}

@Composable
fun ExpandedRow(
    state: DynamicIslandUiState,
    actions: DynamicIslandActions,
    config: DynamicIslandConfig,
    colors: IslandColors,
    w: Float,
    h: Float,
    modifier: Modifier,
) {
    val scale = state.scale
    val density = LocalDensity.current
    val textScale = config.textScale / 100f
    // Title and artist sizes are dp values scaled by scale and textScale percent, then converted
    // to sp, so they also ignore the system font scale.
    val titleSize = with(density) { (15f * scale * textScale).dp.toSp() }
    val artistSize = with(density) { (12.5f * scale * textScale).dp.toSp() }

    Row(
        modifier = modifier
            .requiredSize(w.dp, h.dp)
            .padding(horizontal = 12.dp * scale),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Leaves room for the cover, which is drawn by the pill itself.
        IslandHeaderText(
            state = state,
            showArtist = config.showArtist,
            colors = colors,
            titleSize = titleSize,
            artistSize = artistSize,
            plateGapSize = ((config.coverScale * 48f / 100f + 12f) * scale).dp,
            onOpenApp = actions::onOpenApp,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
        )

        if (config.showButtons) {
            Spacer(Modifier.width(8.dp * scale))
            IslandTransportButtons(
                state = state,
                actions = actions,
                outline = config.buttonStyle == DynamicIslandButtonStyle.OUTLINE,
                color = colors.content,
                buttonSize = 36.dp * scale,
                iconDp = 24.dp * scale,
                gapDp = 28.dp * scale,
                spacing = Arrangement.spacedBy(2.dp * scale, Alignment.CenterHorizontally),
                modifier = Modifier.fillMaxHeight()
            )
        } else {
            // Without buttons this fixed spacer still holds the right end clear, where the pill
            // draws the expanded equalizer.
            Spacer(Modifier.width(32.dp * scale))
        }
    }
}

@Composable
fun ExpandedCard(
    state: DynamicIslandUiState,
    actions: DynamicIslandActions,
    config: DynamicIslandConfig,
    colors: IslandColors,
    w: Float,
    h: Float,
    modifier: Modifier,
) {
    val scale = state.scale
    val density = LocalDensity.current
    val showProgress = config.showProgress
    val textScale = config.textScale / 100f
    val titleSize = with(density) { (16f * scale * textScale).dp.toSp() }
    val artistSize = with(density) { (13f * scale * textScale).dp.toSp() }
    val timeSize = with(density) { (11f * scale * textScale).dp.toSp() }
    // The cover is drawn by the pill itself; the header row only reserves its height and width.
    val coverSize = config.coverScale * 52f / 100f
    Column(
        modifier = modifier
            .requiredSize(w.dp, h.dp)
            .padding(start = 20.dp * scale, top = 16.dp * scale, end = 20.dp * scale),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height((coverSize * scale).dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IslandHeaderText(
                state = state,
                showArtist = config.showArtist,
                colors = colors,
                titleSize = titleSize,
                artistSize = artistSize,
                plateGapSize = ((coverSize + 12f) * scale).dp,
                onOpenApp = actions::onOpenApp,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
            )
            Spacer(Modifier.width(32.dp * scale))
        }
        // The progress row and the buttons are stacked below the header; the gap above the buttons
        // shrinks from 10 to 4 dp when a progress row sits above them.
        if (showProgress) {
            Spacer(Modifier.height(10.dp * scale))
            IslandProgressRow(
                state = state,
                actions = actions,
                colors = colors,
                sizeSp = timeSize,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(18.dp * scale),
            )
        }
        if (config.showButtons) {
            Spacer(Modifier.height((if (showProgress) 4.dp else 10.dp) * scale))
            IslandTransportButtons(
                state = state,
                actions = actions,
                outline = config.buttonStyle == DynamicIslandButtonStyle.OUTLINE,
                color = colors.content,
                buttonSize = 40.dp * scale,
                iconDp = 30.dp * scale,
                gapDp = 34.dp * scale,
                spacing = Arrangement.spacedBy(30.dp * scale, Alignment.CenterHorizontally),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp * scale),
            )
        }
    }
}

@Composable
fun IslandHeaderText(
    state: DynamicIslandUiState,
    showArtist: Boolean,
    colors: IslandColors,
    titleSize: TextUnit,
    artistSize: TextUnit,
    plateGapSize: Dp,
    onOpenApp: () -> Unit,
    modifier: Modifier,
) {
    val openAppActionLabel = stringResource(R.string.dynamic_island_open_app)
    // The whole header opens the app on click without a ripple; onClickLabel still describes the
    // action to accessibility services.
    Row(
        modifier = modifier.clickable(
            interactionSource = null,
            indication = null,
            onClickLabel = openAppActionLabel,
            onClick = onOpenApp,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.width(plateGapSize))
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
            Text(
                text = state.title,
                color = colors.content,
                fontSize = titleSize,
                fontWeight = FontWeight.SemiBold,
                lineHeight = titleSize * 1.2f,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The artist line is dropped when it is turned off or the artist string is empty, and
            // the title then centres alone.
            if (showArtist && state.artist.isNotEmpty()) {
                Text(
                    text = state.artist,
                    color = colors.secondary,
                    fontSize = artistSize,
                    lineHeight = artistSize * 1.25f,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
fun IslandGlyphButton(
    icon: Int,
    contentDescription: String,
    enabled: Boolean,
    color: Color,
    buttonSize: Dp,
    iconSize: Dp,
    onClick: () -> Unit,
) {
    // A dedicated interaction source lets the press state drive the shrink animation, since the
    // clickable shows no indication of its own.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // A quick, bouncy spring shrinks the button to 82 % while pressed and springs back on release.
    val pressScale by animateFloatAsState(
        targetValue = if (pressed) 0.82f else 1f,
        animationSpec = spring(dampingRatio = 0.55f, stiffness = 1500f),
        label = "press",
    )
    Box(
        modifier =
            Modifier
                .size(buttonSize)
                .graphicsLayer {
                    scaleX = pressScale
                    scaleY = pressScale
                }.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    onClickLabel = contentDescription,
                    role = Role.Button,
                    onClick = onClick,
                ),
        contentAlignment = Alignment.Center,
    ) {
        // Disabled buttons keep the tint colour at 35 % of its alpha; clicks are blocked through
        // enabled.
        val alpha = color.alpha
        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            tint = color.copy(alpha = if (!enabled) alpha * 0.35f else alpha),
        )
    }
}

@Composable
fun IslandTransportButtons(
    state: DynamicIslandUiState,
    actions: DynamicIslandActions,
    outline: Boolean,
    color: Color,
    buttonSize: Dp,
    iconDp: Dp,
    gapDp: Dp,
    spacing: Arrangement.Horizontal,
    modifier: Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = spacing,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IslandGlyphButton(
            icon = if (outline) R.drawable.ic_island_previous_outline else R.drawable.ic_island_previous,
            contentDescription = stringResource(R.string.previous),
            enabled = state.canSkipPrevious,
            color = color,
            buttonSize = buttonSize,
            iconSize = iconDp,
            onClick = actions::onPrevious,
        )
        // The middle button uses gapDp as its icon size, so play/pause can be drawn larger than
        // the skip icons; it is always enabled.
        IslandGlyphButton(
            icon = when {
                state.isPlaying && outline -> R.drawable.ic_island_pause_outline
                state.isPlaying -> R.drawable.ic_island_pause
                outline -> R.drawable.ic_island_play_outline
                else -> R.drawable.ic_island_play
            },
            contentDescription = stringResource(if (state.isPlaying) R.string.pause else R.string.play),
            enabled = true,
            color = color,
            buttonSize = buttonSize,
            iconSize = gapDp,
            onClick = actions::onTogglePlay,
        )
        IslandGlyphButton(
            icon = if (outline) R.drawable.ic_island_next_outline else R.drawable.ic_island_next,
            contentDescription = stringResource(R.string.next),
            enabled = state.canSkipNext,
            color = color,
            buttonSize = buttonSize,
            iconSize = iconDp,
            onClick = actions::onNext,
        )
    }
}

@Composable
fun IslandProgressRow(
    state: DynamicIslandUiState,
    actions: DynamicIslandActions,
    colors: IslandColors,
    sizeSp: TextUnit,
    modifier: Modifier,
) {
    val scale = state.scale
    val seekLabel = stringResource(R.string.dynamic_island_seek)
    // -1 while not dragging; otherwise the fraction under the finger.
    var drag by remember { mutableFloatStateOf(-1f) }
    val duration = state.duration
    // Duration 0 or less gives fraction 0 and disables the slider; for example, position 50 000 ms
    // of 200 000 ms gives 0.25.
    val live = if (duration > 0L) (state.position.toFloat() / duration).coerceIn(0f, 1f) else 0f
    val fraction = if (drag >= 0f) drag else live
    // While dragging, the elapsed label shows the time under the finger; dragging to 0.5 of 200
    // 000 ms shows 100 000 ms, and the remaining label shows the rest.
    val shown = if (drag >= 0f && duration > 0L) (drag * duration).toLong() else state.position.coerceAtLeast(0L)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = makeTimeString(shown),
            modifier = Modifier.width(40.dp * scale),
            color = colors.secondary,
            fontSize = sizeSp,
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = TabularDigits,
        )
        // The seek is sent only when the value is committed, with the duration read again at that
        // moment; drag is reset to -1 so the bar returns to live updates.
        IslandBarSlider(
            value = fraction,
            enabled = duration > 0L,
            onValueChange = { drag = it },
            onValueChangeFinished = { target ->
                if (state.duration > 0L) actions.onSeek((target * state.duration).toLong())
                drag = -1f
            },
            onDraggingChange = DynamicIslandActionLambda(actions, 0),
            contentDescription = seekLabel,
            track = colors.track,
            fill = colors.fill,
            thumb = colors.content,
            strokeDp = scale,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
        )
        // Remaining time is clamped at 0, so a position reported past the duration shows
        // "-0:00"-style zero rather than a negative value.
        val remaining = duration - shown
        Text(
            text = "-" + makeTimeString(if (remaining >= 0L) remaining else 0L),
            modifier = Modifier.width(44.dp * scale),
            color = colors.secondary,
            fontSize = sizeSp,
            textAlign = TextAlign.End,
            maxLines = 1,
            style = TabularDigits,
        )
    }
}

/**
 * The equalizer glyph shown in the pill — five bars, a wave or five dots.
 * The energy eases to rest, so a paused track settles instead of snapping.
 */
@Composable
fun IslandEqualizer(
    playing: Boolean,
    style: DynamicIslandEqStyle,
    color: Color,
    modifier: Modifier,
) {
    // Energy eases between 0 and 1 over 450 ms and scales both the motion and the brightness of
    // the glyph.
    val energy = animateFloatAsState(
        targetValue = if (playing) 1f else 0f,
        animationSpec = tween(450, easing = FastOutSlowInEasing),
        label = "eqEnergy",
    )
    // The derived state below is remembered once, so it reads playing through this updated state
    // holder; capturing the parameter directly would keep the first value forever.
    val currentPlaying = rememberUpdatedState(playing)
    // Keep the clock running until the bars have settled after a pause.
    val animating = remember { derivedStateOf { currentPlaying.value || energy.value > 0f } }
    // Once paused and settled at energy 0, the infinite transition leaves the composition and the
    // glyph is drawn still, so no frame clock keeps ticking while idle.
    if (animating.value) {
        val phase = rememberInfiniteTransition(label = "eq").animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(2400, easing = LinearEasing), RepeatMode.Restart),
            label = "phase",
        )
        Canvas(modifier = modifier) {
            drawEqualizer(style = style, phase = phase.value, energy = energy.value, color = color)
        }
    } else {
        Canvas(modifier = modifier) {
            drawEqualizer(style = style, phase = 0f, energy = 0f, color = color)
        }
    }
}

/**
 * Each bar's level runs between 0.22 and 1.0 along a raised cosine; at phase 0, bar 0 (offset 0)
 * sits at 0.22 and bar 2 (offset 0.5) at 1.0.
 */
fun eqLevel(i: Int, phase: Float): Float {
    val cycle = phase * EqFrequencies[i] + EqOffsets[i]
    return 0.22f + 0.78f * (0.5f - 0.5f * cos(cycle * (2f * PI.toFloat())))
}

/** Draws the equalizer glyph; all styles fill the available width and height. */
fun DrawScope.drawEqualizer(
    style: DynamicIslandEqStyle,
    phase: Float,
    energy: Float,
    color: Color,
) {
    val w = size.width
    val h = size.height
    // The tint runs from 70 % of the colour's alpha at rest to full alpha while playing.
    val tint = color.copy(alpha = mix(0.7f, 1f, energy) * color.alpha)
    when (style) {
        // Bars
        DynamicIslandEqStyle.BARS -> {
            // Five bars with four equal gaps take nine bar widths; for w = 18 px each bar is 2 px
            // wide, at x = 0, 4, 8, 12 and 16.
            val barWidth = w / 9f
            for (i in 0 until 5) {
                val level = mix(EqStill[i], eqLevel(i, phase), energy)
                // The height never drops below the bar width, so a low bar still shows as a round
                // dot; the bar is centred vertically.
                val height = (level * h).coerceAtLeast(barWidth)
                val top = (h - height) / 2f
                drawRoundRect(
                    color = tint,
                    topLeft = Offset(i * barWidth * 2f, top),
                    size = Size(barWidth, height),
                    cornerRadius = CornerRadius(barWidth / 2f, barWidth / 2f),
                )
            }
        }
        // Wave, drawn as 16 line segments.
        DynamicIslandEqStyle.WAVE -> {
            val strokeWidth = (0.15f * h).coerceAtLeast(1f)
            val mid = h / 2f
            // Reach is the vertical room left after the stroke, cut to 22 % at rest; the amplitude
            // then swings between 60 % and 100 % of the reach with the phase.
            val reach = mix(0.22f, 1f, energy) * (mid - strokeWidth)
            val amplitude = (sin(phase * (2f * PI.toFloat())) * 0.2f + 0.8f) * reach
            var lastX = strokeWidth / 2f
            var lastY = mid
            for (i in 1..16) {
                val t = i / 16f
                val x = (w - strokeWidth) * t + strokeWidth / 2f
                // The sin(π t) envelope pins both ends of the wave to the midline; the phase
                // enters doubled, a whole number, so the wave loops without a jump when the phase
                // wraps.
                val y =
                    sin(PI.toFloat() * t) * amplitude *
                        sin((phase * 2f + t * 1.5f) * (2f * PI.toFloat())) + mid
                drawLine(tint, Offset(lastX, lastY), Offset(x, y), strokeWidth, StrokeCap.Round)
                lastX = x
                lastY = y
            }
        }
        // Dots
        DynamicIslandEqStyle.DOTS -> {
            val step = w / 5f
            // The dot radius is limited by both the spacing and the height, so dots fit in a short
            // or a narrow glyph.
            val radius = (0.34f * step).coerceAtMost(0.22f * h)
            for (i in 0 until 5) {
                val level = mix(EqStill[i], eqLevel(i, phase), energy)
                // A level of 0.5 sits the dot on the midline; higher levels lift it and grow it up
                // to 1.1 times the radius, lower levels drop and shrink it.
                drawCircle(
                    color = tint,
                    radius = mix(0.8f, 1.1f, level) * radius,
                    center = Offset((i + 0.5f) * step, (h - radius * 2f) * (0.5f - level) + h / 2f),
                )
            }
        }
    }
}

fun DrawScope.drawIslandSkin(
    skin: IslandGlassSkin,
    progress: Float,
    alpha: Float,
) {
    // Both baked images are stretched to the current size, which changes each frame of the morph,
    // with low filtering; a size of at least 1 px is kept.
    val dstSize = IntSize(size.width.roundToInt().coerceAtLeast(1), size.height.roundToInt().coerceAtLeast(1))
    val t = progress.coerceIn(0f, 1f)
    // Smoothstep between the compact and the expanded bake.
    val blend = (3f - 2f * t) * (t * t)
    // The compact image is drawn at full strength under the expanded one, and each is skipped once
    // it would be almost fully hidden or invisible.
    if (blend < 0.999f) {
        drawImage(skin.compact, dstSize = dstSize, alpha = alpha, filterQuality = FilterQuality.Low)
    }
    if (blend > 0.001f) {
        drawImage(skin.expanded, dstSize = dstSize, alpha = blend * alpha, filterQuality = FilterQuality.Low)
    }
}

/**
 * Linear interpolation without clamping: a fraction of 0 gives a and 1 gives b, and values outside
 * 0..1 extrapolate; callers clamp where that matters.
 */
fun mix(
    a: Float,
    b: Float,
    fraction: Float,
): Float = (b - a) * fraction + a

@Composable
fun IslandCover(
    bitmap: ImageBitmap?,
    circle: Boolean,
    spin: Boolean,
    placeholder: Color,
    iconTint: Color,
    modifier: Modifier,
) {
    val rotation = remember { Animatable(0f) }
    // While spinning, each pass adds one full turn over 8 s from the current angle, so the
    // rotation never jumps; restarting the effect cancels the loop. Stopping a circular cover
    // leaves it at its current angle, while a square cover snaps back upright.
    LaunchedEffect(spin, circle) {
        if (spin) {
            while (true) {
                rotation.animateTo(rotation.value + 360f, tween(8000, easing = LinearEasing))
            }
        } else if (!circle) {
            rotation.snapTo(0f)
        } else {
            rotation.stop()
        }
    }
    val shape = if (circle) CircleShape else RoundedCover
    Box(
        modifier =
            modifier
                .graphicsLayer { rotationZ = rotation.value }
                .clip(shape)
                .then(if (bitmap == null) Modifier.background(placeholder) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            Icon(
                painter = painterResource(R.drawable.music_note),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(0.55f),
                tint = iconTint,
            )
        }
    }
}

@Composable
fun IslandGlow(
    color: Color,
    shape: IslandShape,
    intensity: Float,
    scale: Float,
    progress: State<Float>,
    modifier: Modifier,
) {
    // RenderEffect blur needs API 31; older devices get stacked strokes instead.
    val canBlur = Build.VERSION.SDK_INT >= 31
    val density = LocalDensity.current
    // The 14 dp × scale inset equals the margin DynamicIslandPill adds around the glow, so the
    // inner size below is exactly the pill's size.
    val insetPx = with(density) { (14f * scale).dp.toPx() }
    // Intensity 0..1 widens the outer stroke from 1.6 to 4.5 dp, the inner one from 0.9 to 1.8 dp
    // and the blur from 5 to 9 dp.
    val outerWidthPx = with(density) { (mix(1.6f, 4.5f, intensity) * scale).dp.toPx() }
    val innerWidthPx = with(density) { (mix(0.9f, 1.8f, intensity) * scale).dp.toPx() }
    val blurPx = with(density) { (mix(5f, 9f, intensity) * scale).dp.toPx() }
    val outerStroke = remember(outerWidthPx) { Stroke(outerWidthPx) }
    val innerStroke = remember(innerWidthPx) { Stroke(innerWidthPx) }
    // The blur is applied to the whole layer, so the outer stroke spreads into a soft halo while
    // the inner stroke drawn on top gives it a brighter core.
    val blur = remember(blurPx) {
        if (canBlur) BlurEffect(blurPx, blurPx, TileMode.Decal) else null
    }
    val glowAlpha = mix(0.35f, 1f, intensity)
    Canvas(
        modifier =
            modifier.graphicsLayer {
                // The glow's alpha follows the clamped morph, so it grows with the expansion and
                // is at 0 when compact.
                alpha = glowAlpha * progress.value.coerceIn(0f, 1f)
                renderEffect = blur
            },
    ) {
        val inner = Size(size.width - insetPx * 2f, size.height - insetPx * 2f)
        // A pill smaller than the inset leaves no outline to draw.
        if (inner.width <= 0f || inner.height <= 0f) return@Canvas
        val outline = shape.createOutline(inner, layoutDirection, this)
        translate(insetPx, insetPx) {
            if (canBlur) {
                drawOutline(outline, color, style = outerStroke)
            } else {
                // Without blur, three outlines of one, two and three outer widths are drawn at
                // falling alphas to imitate the halo.
                GlowAlphas.forEachIndexed { index, glow ->
                    drawOutline(
                        outline,
                        color.copy(alpha = color.alpha * glow),
                        style = Stroke(outerWidthPx * (index + 1)),
                    )
                }
            }
            drawOutline(outline, color, style = innerStroke)
        }
    }
}

@Composable
fun IslandShadow(
    skin: State<IslandGlassSkin?>,
    progress: State<Float>,
    shape: IslandShape,
    dark: Boolean,
    scale: Float,
    modifier: Modifier,
) {
    val density = LocalDensity.current
    val insetPx = with(density) { (14f * scale).dp.toPx() }
    val hairlinePx = with(density) { scale.dp.toPx() }
    val hairline = remember(hairlinePx) { Stroke(hairlinePx * 0.5f) }
    val shadowAlpha = if (!dark) 0.24f else 0.5f
    Canvas(modifier = modifier) {
        // The shadow appears only once a liquid skin has been baked, so it comes and goes together
        // with the glass.
        if (skin.value == null) return@Canvas
        val inner = Size(size.width - insetPx * 2f, size.height - insetPx * 2f)
        if (inner.width <= 0f || inner.height <= 0f) return@Canvas
        val outline = shape.createOutline(inner, layoutDirection, this)
        // The shadow is stronger on dark themes and grows from 60 % to full as the pill expands; a
        // half-strength fill offset one hairline down and a hairline stroke together outline the
        // pill.
        val alpha = shadowAlpha * mix(0.6f, 1f, progress.value.coerceIn(0f, 1f))
        translate(insetPx, insetPx + hairlinePx) {
            drawOutline(outline, Color.Black.copy(alpha = alpha * 0.5f))
        }
        translate(insetPx, insetPx) {
            drawOutline(outline, Color.Black.copy(alpha = alpha), style = hairline)
        }
    }
}

/**
 * A slider that draws only a rounded bar, its fill and a thumb that grows while dragging.
 */
@Composable
fun IslandBarSlider(
    value: Float,
    enabled: Boolean,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: (Float) -> Unit,
    onDraggingChange: (Boolean) -> Unit,
    contentDescription: String,
    track: Color,
    fill: Color,
    thumb: Color,
    strokeDp: Float,
    modifier: Modifier,
) {
    // The pointer handlers are keyed only on hitPx and are not restarted on recomposition; reading
    // values and callbacks through updated state lets them always act on the latest ones.
    val currentValue by rememberUpdatedState(value)
    val currentEnabled by rememberUpdatedState(enabled)
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    val currentOnValueChangeFinished by rememberUpdatedState(onValueChangeFinished)
    val currentOnDraggingChange by rememberUpdatedState(onDraggingChange)
    var dragging by remember { mutableStateOf(false) }
    val activeness by animateFloatAsState(
        targetValue = if (dragging) 1f else 0f,
        animationSpec = spring(stiffness = 400f),
        label = "sliderActive",
    )
    val density = LocalDensity.current
    // The hit inset, the dragging bar thickness and the handle all share 7 dp × scale; the bar is
    // 4 dp at rest and the thumb radius is 6.5 dp.
    val hitHeight = 7.dp * strokeDp
    val hitPx = with(density) { hitHeight.toPx() }
    val barPx = with(density) { (4.dp * strokeDp).toPx() }
    val handlePx = with(density) { hitHeight.toPx() }
    val thumbRadiusPx = with(density) { (6.5.dp * strokeDp).toPx() }
    val alpha = if (enabled) 1f else 0.4f
    Box(
        modifier =
            modifier
                .semantics(mergeDescendants = false) {
                    this.contentDescription = contentDescription
                    progressBarRangeInfo = ProgressBarRangeInfo(value, 0f..1f)
                    if (!enabled) disabled()
                    // Accessibility progress changes are clamped to 0..1 and committed at once,
                    // calling both the change and the finish callbacks.
                    setProgress { target ->
                        val fraction = target.coerceIn(0f, 1f)
                        currentOnValueChange(fraction)
                        currentOnValueChangeFinished(fraction)
                        true
                    }
                }.pointerInput(hitPx) {
                    detectTapGestures { offset ->
                        if (!currentEnabled) return@detectTapGestures
                        // The track spans the width minus hitPx on each side; for width 200 px and
                        // hitPx 14 px, usable is 172 px, and a tap at x = 100 gives 86 / 172 =
                        // 0.5. Taps commit at once.
                        val usable = (size.width - 2f * hitPx).coerceAtLeast(1f)
                        val fraction = ((offset.x - hitPx) / usable).coerceIn(0f, 1f)
                        currentOnValueChange(fraction)
                        currentOnValueChangeFinished(fraction)
                    }
                }.pointerInput(hitPx) {
                    // Last holds the most recent drag fraction, so onDragEnd can commit exactly
                    // what the finger last showed.
                    var last = 0f
                    detectHorizontalDragGestures(
                        onDragStart = { offset ->
                            if (currentEnabled) {
                                dragging = true
                                currentOnDraggingChange(true)
                                val usable = (size.width - 2f * hitPx).coerceAtLeast(1f)
                                last = ((offset.x - hitPx) / usable).coerceIn(0f, 1f)
                                currentOnValueChange(last)
                            }
                        },
                        onDragEnd = {
                            if (dragging) {
                                dragging = false
                                currentOnDraggingChange(false)
                                currentOnValueChangeFinished(last)
                            }
                        },
                        onDragCancel = {
                            if (dragging) {
                                dragging = false
                                currentOnDraggingChange(false)
                            }
                        },
                        onHorizontalDrag = { change, _ ->
                            if (dragging) {
                                change.consume()
                                val usable = (size.width - 2f * hitPx).coerceAtLeast(1f)
                                last = ((change.position.x - hitPx) / usable).coerceIn(0f, 1f)
                                currentOnValueChange(last)
                            }
                        },
                    )
                }.drawBehind {
                    // While dragging, the bar thickens from its resting width to the handle width,
                    // and the thumb grows from nothing at the split point.
                    val thickness = mix(barPx, handlePx, activeness)
                    val centreY = size.height / 2f
                    val left = hitPx
                    val right = size.width - hitPx
                    // The split point between fill and track follows the latest value, clamped to
                    // 0..1; the fill is drawn over the track from the left end.
                    val splitX = left + (right - left) * currentValue.coerceIn(0f, 1f)
                    val corner = CornerRadius(thickness / 2f, thickness / 2f)
                    drawRoundRect(
                        color = track,
                        topLeft = Offset(left, centreY - thickness / 2f),
                        size = Size(right - left, thickness),
                        cornerRadius = corner,
                        alpha = alpha,
                    )
                    drawRoundRect(
                        color = fill,
                        topLeft = Offset(left, centreY - thickness / 2f),
                        size = Size(splitX - left, thickness),
                        cornerRadius = corner,
                        alpha = alpha,
                    )
                    if (activeness > 0f) {
                        drawCircle(
                            color = thumb,
                            radius = thumbRadiusPx * activeness,
                            center = Offset(splitX, centreY),
                            alpha = alpha,
                        )
                    }
                },
    )
}
