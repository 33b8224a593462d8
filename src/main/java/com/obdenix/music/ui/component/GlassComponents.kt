package com.obdenix.music.ui.component

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obdenix.music.ui.component.backdrop.BackdropEffectScope
import com.obdenix.music.ui.component.backdrop.backdrops.LayerBackdrop
import com.obdenix.music.ui.component.backdrop.drawBackdrop
import com.obdenix.music.ui.component.backdrop.effects.blur
import com.obdenix.music.ui.component.backdrop.effects.colorControls
import com.obdenix.music.ui.theme.HorizonGlass
import com.obdenix.music.ui.theme.HorizonLight
import com.obdenix.music.ui.theme.HorizonRadius
import com.obdenix.music.ui.theme.LocalCoverTint
import com.obdenix.music.ui.theme.LocalUiStyle
import com.obdenix.music.ui.theme.UiStyle

/** Whether the real backdrop blur may run; defaults to API 31+. */
val LocalGlassBlurEnabled = staticCompositionLocalOf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.S }

internal val ExpressivePageShape = RoundedCornerShape(24.dp)
internal val ExpressiveGlassShape = RoundedCornerShape(28.dp)

/** Backdrop layer that glass surfaces blur from; null when none is provided. */
val LocalAppBackdrop = staticCompositionLocalOf<LayerBackdrop?> { null }

/** Blends [top] over [bottom] by the alpha of [top]; the result is opaque. */
fun compositeOver(top: Color, bottom: Color): Color {
    // The alpha of bottom is ignored. Example: a top of red 1 at alpha 0.25 over red 0 gives red
    // 0.25.
    val alpha = top.alpha
    val inverse = 1f - alpha
    return Color(
        red = bottom.red * inverse + top.red * alpha,
        green = bottom.green * inverse + top.green * alpha,
        blue = bottom.blue * inverse + top.blue * alpha,
        alpha = 1f,
    )
}

/**
 * The Horizon glass surface: a clipped fill with a rim stroke drawn over the content.
 * Outside the glass style it is an opaque surface container.
 */
@Composable
fun Modifier.glass(shape: Shape, strong: Boolean = false): Modifier {
    if (!isGlass()) {
        // Solid fallback: opaque, no blur, no lens.
        return this
            .clip(shape)
            .background(MaterialTheme.colorScheme.surfaceContainerHigh, RectangleShape)
    }
    val dark = isDarkSurface()
    val fill = glassFill(strong)
    val surfaced = this
        .clip(shape)
        .background(
            // Light surfaces get a faint ink wash under the fill.
            if (dark) Color.Transparent else HorizonLight.ink.copy(alpha = 0.07f),
            RectangleShape,
        )
        .background(fill, RectangleShape)
    // This uses the same luminance test as isDarkSurface().
    val darkRim = MaterialTheme.colorScheme.surface.luminance() < 0.5f
    val rimWidth = 1f
    // Keyed on every captured value, so a theme or shape change rebuilds the rim.
    val drawRim: ContentDrawScope.() -> Unit = remember(darkRim, rimWidth, shape) {
        {
            // Content is drawn first so the rim stroke lands on top of it.
            drawContent()
            // A 1dp rim is thinned to 0.55dp. At density 2.75 that is about 1.5px.
            val sw = rimWidth.dp.toPx() * 0.55f
            drawOutline(
                outline = shape.createOutline(size, layoutDirection, this),
                brush = Brush.linearGradient(
                    listOf(
                        Color.White.copy(alpha = if (darkRim) 0.48f else 0.95f),
                        Color.White.copy(alpha = if (darkRim) 0.05f else 0.25f),
                    ),
                ),
                style = Stroke(width = sw),
            )
        }
    }
    return surfaced.drawWithContent(drawRim)
}

/**
 * The real-glass variant of glass(). With the glass style, API 31+, a backdrop in the
 * tree and blur enabled it renders the backdrop recipe: saturation, blur, lens, veil.
 * With the glass style but no usable backdrop it falls back to frosted glass; outside
 * the glass style it is an opaque surface.
 */
@Composable
fun Modifier.glassBlur(
    shape: RoundedCornerShape,
    lens: Boolean = false,
): Modifier {
    val colors = MaterialTheme.colorScheme
    if (!isGlass()) {
        return this
            .clip(shape)
            .background(compositeOver(colors.surfaceContainer, colors.surface), RectangleShape)
    }

    val backdrop = LocalAppBackdrop.current
    // The SDK check stays even when the local is true, because that local can be overridden on
    // devices below API 31.
    if (backdrop == null || !LocalGlassBlurEnabled.current || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        // Frosted glass is used when the tree has no backdrop, blur is off, or the API level is
        // below 31.
        return glassFrost(shape, rememberFrostColors())
    }

    val dark = isDarkSurface()
    val tier = HorizonGlass.G1
    val density = LocalDensity.current
    val lensMode = rememberGlassLensMode()
    // A recipe applies only when the caller asks for a lens and the lens mode is LENS. Otherwise
    // the tier path below runs.
    val recipe: GlassLensRecipe? = if (lens && lensMode == LensMode.LENS) VolumeMath.MiniPlayer else null
    // Without a recipe the blur is always 8dp, since 8 already lies within 2..8.
    val llBlurDp = recipe?.blurDp ?: 8f.coerceIn(2f, 8f)
    // Refraction shrinks as blur grows, but never below the floor.
    val llFloor = 0.35f
    // Example: an 8dp blur gives 1 - 1 * 0.65 = 0.35, which is the floor. A 1dp blur gives 1 - 0.4
    // * 0.65 = 0.74. Any blur of 2.5dp or more yields 0.35.
    val llRefractScale = (1f - (llBlurDp / 2.5f).coerceIn(0f, 1f) * 0.65f).coerceAtLeast(llFloor)

    // Blur, refraction and lens amount all shrink by the same scale. With no recipe, the blur is
    // 8dp * 0.35 = 2.8dp in pixels.
    val blurPx = with(density) { llBlurDp.dp.toPx() } * llRefractScale
    val lensRefractionPx = with(density) { 16.dp.toPx() } * llRefractScale
    val lensAmountPx = with(density) { 22.dp.toPx() } * llRefractScale

    // Keeps one lambda instance for as long as the shape is unchanged.
    val backdropShape = remember(shape) { { shape } }
    // Every value the lambda captures is a key here. A captured value left out would keep its
    // stale value after recomposition.
    val effects: BackdropEffectScope.() -> Unit = remember(
        blurPx, lensRefractionPx, lensAmountPx, tier, lensMode, recipe, llRefractScale,
    ) {
        {
            if (recipe != null) {
                applyGlassRecipe(recipe, llRefractScale)
            } else {
                colorControls(saturation = tier.saturation)
                blur(blurPx)
                if (lensMode == LensMode.LENS) {
                    lensGuarded(lensRefractionPx, lensAmountPx)
                }
            }
        }
    }

    // A scale of 1 leaves the tier veil as it is when there is no recipe.
    val veil = (if (dark) tier.veilDark else tier.veilLight).thinned(recipe?.veilScale ?: 1f)
    val veilColor = Color.White.copy(alpha = if (dark) 0.6f else 0.95f)

    val veilProvider = remember(veilColor) { { veilColor } }
    // Rebuilt only when the veil color changes.
    val onDrawSurface: DrawScope.() -> Unit = remember(veil) {
        {
            drawRect(veil)
        }
    }
    return drawBackdrop(
        backdrop = backdrop,
        shape = backdropShape,
        effects = effects,
        highlight = veilProvider,
        onDrawSurface = onDrawSurface,
        lensScale = llRefractScale,
    )
}

/** Real blur is on by default only on API 33+ devices that are not low-RAM and have a 192 MB+ heap. */
fun glassBlurDefault(context: Context): Boolean {
    // Without an ActivityManager, real blur stays off.
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
    val sdk = Build.VERSION.SDK_INT
    val lowRamDevice = manager.isLowRamDevice
    val memoryClass = manager.memoryClass
    // memoryClass is the per-app heap limit in megabytes.
    return sdk >= 33 && !lowRamDevice && memoryClass >= 192
}

@Composable
fun Modifier.glassCard(shape: RoundedCornerShape): Modifier =
    clip(shape).background(MaterialTheme.colorScheme.surfaceContainer, RectangleShape)

/** White glass fill; `strong` replaces the tier veil alpha with a fixed, more visible one. */
@Composable
fun glassFill(strong: Boolean = false): Color =
    if (isDarkSurface()) {
        // Non-strong fills reuse only the alpha of the G2 veil; its color is replaced by white.
        Color.White.copy(alpha = if (strong) 0.18f else HorizonGlass.G2.veilDark.alpha)
    } else {
        Color.White.copy(alpha = if (strong) 0.72f else HorizonGlass.G2.veilLight.alpha)
    }

/** List item colors with a transparent container under the glass style. */
@Composable
fun glassListItemColors(): ListItemColors =
    ListItemDefaults.colors(
        containerColor = if (isGlass()) Color.Transparent else Color.Unspecified,
    )

@Composable
fun Modifier.glassOverlay(shape: Shape): Modifier {
    val colors = MaterialTheme.colorScheme
    val dark = isDarkSurface()
    val coverTint = LocalCoverTint.current
    val tier = HorizonGlass.G3
    val rimTop = Color.White.copy(alpha = if (dark) tier.rimDarkTop else tier.rimLightTop)
    // The cover tint is a 6% wash over an already opaque base.
    val base = clip(shape)
        .background(compositeOver(colors.surfaceContainer, colors.surface), RectangleShape)
        .then(
            if (coverTint != null) {
                Modifier.background(coverTint.copy(alpha = 0.06f), RectangleShape)
            } else {
                Modifier
            },
        )
    val rim = if (isGlass()) {
        val drawRim: DrawScope.() -> Unit = remember(rimTop, tier) {
            {
                // This is a 1dp line along the top edge only. Because the clip comes earlier in
                // the chain, the line is clipped to the shape, and drawBehind keeps it under the
                // content.
                drawLine(rimTop, Offset(0f, 0f), Offset(size.width, 0f), strokeWidth = 1.dp.toPx())
            }
        }
        Modifier.drawBehind(drawRim)
    } else {
        Modifier
    }
    return base.then(rim)
}

/** Rim brush: a white top-to-bottom fade under the glass style, a flat outline otherwise. */
@Composable
fun glassRim(): Brush {
    val glass = isGlass()
    val dark = isDarkSurface()
    val outlineVariant = MaterialTheme.colorScheme.outlineVariant
    return remember(glass, dark, outlineVariant) {
        if (glass) {
            val top = Color.White.copy(alpha = if (dark) 0.48f else 0.95f)
            val mid = Color.White.copy(alpha = if (dark) 0.05f else 0.25f)
            val bottom = Color.White.copy(alpha = if (dark) 0.22f else 0.65f)
            // Stops are evenly spaced, so the two mid stops hold the faint middle across its span.
            // The infinite end makes the gradient run diagonally across the full drawing bounds.
            Brush.linearGradient(
                listOf(top, mid, mid, bottom),
                start = Offset(0f, 0f),
                end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
            )
        } else Brush.linearGradient(listOf(outlineVariant, outlineVariant))
    }
}

/** Radius snapped to the Horizon scale: `stone` under the glass style, `pillRadius` otherwise. */
@Composable
fun glassShape(stone: Dp, pillRadius: Dp): RoundedCornerShape =
    RoundedCornerShape(HorizonRadius.snap(if (isGlass()) stone else pillRadius))

@Composable
fun Modifier.glassTinted(shape: Shape, tint: Color = MaterialTheme.colorScheme.primary): Modifier =
    clip(shape).background(tint, RectangleShape)

/** Like glassShape(), but only the top corners are rounded. */
@Composable
fun glassTopShape(stone: Dp, pillRadius: Dp): RoundedCornerShape {
    val radius = HorizonRadius.snap(if (isGlass()) stone else pillRadius)
    return RoundedCornerShape(
        topStart = radius,
        topEnd = radius,
        bottomEnd = 0.dp,
        bottomStart = 0.dp,
    )
}

@Composable
fun isDarkSurface(): Boolean = MaterialTheme.colorScheme.surface.luminance() < 0.5f

@Composable
fun isGlass(): Boolean = LocalUiStyle.current == UiStyle.GLASS

/** A list header that scrolls away when `scrollWithContent` is set and sticks otherwise. */
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.pinnedHeader(scrollWithContent: Boolean, content: @Composable LazyItemScope.() -> Unit) {
    if (scrollWithContent) {
        // Returns early so the header is added only once.
        item { content() }
        return
    }
    // stickyHeader is the experimental API that the opt-in covers.
    stickyHeader { _ -> content() }
}

/** Opaque background for sticky headers; none under the glass style. */
@Composable
fun Modifier.stickyHeaderBackground(): Modifier =
    if (isGlass()) {
        // Left transparent so the glass behind the header shows through.
        this
    } else {
        background(MaterialTheme.colorScheme.surface, RectangleShape)
    }
