package com.obdenix.music.ui.component

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Bakes the compact and expanded IslandGlass materials plus their shadows
 * from [artwork]. Returns null if either material bake yields nothing.
 */
internal fun bakeIslandGlassSkin(
    scope: CoroutineScope,
    artwork: ImageBitmap?,
    compact: IslandGlass.Dims,
    expanded: IslandGlass.Dims,
    compactHDp: Float,
    expandedHDp: Float,
    shadowPadDp: Float,
    dark: Boolean,
    blur: Int,
): IslandGlassSkin? {
    // Lets the bake stop early once the baking coroutine is cancelled.
    val isCancelled = { !scope.isActive }
    // ab stays null when there is no artwork, and the bake then runs without artwork pixels.
    var ab: IntArray? = null
    var aw = 0
    var ah = 0
    if (artwork != null) {
        try {
            val bmp = artwork.asAndroidBitmap()
            aw = bmp.width
            ah = bmp.height
            ab = IntArray(aw * ah)
            artwork.readPixels(ab, width = aw, height = ah)
        } catch (_: Throwable) {
            // A failed pixel read falls back to the no-artwork bake instead of failing the whole
            // skin.
            ab = null
        }
    }
    val compactBake =
        IslandGlass.bake(ab, aw, ah, compact, compactHDp, dark, blur, isCancelled) ?: return null
    val expandedBake =
        IslandGlass.bake(ab, aw, ah, expanded, expandedHDp, dark, blur, isCancelled) ?: return null
    // Shadow pad in whole pixels, rounded up and at least 1.
    val padC = max(1, ceil(shadowPadDp * compact.pxPerDp).toInt())
    val padE = max(1, ceil(shadowPadDp * expanded.pxPerDp).toInt())
    val shadowC = IslandGlass.bakeShadow(compact, padC, dark)
    val shadowE = IslandGlass.bakeShadow(expanded, padE, dark)
    // The material is fixedDark when dark text against the lightest-worst
    // backdrop contrasts better than light text against the darkest-best one.
    val worstLight = minOf(compactBake.p10, expandedBake.p10)
    val wc = worstLight.coerceIn(0f, 1f)
    // Contrast ratios in the (L1 + 0.05) / (L2 + 0.05) form. For example, wc = 0.5 gives 0.55 /
    // 0.058 ≈ 9.5, and bestDark = 0.2 gives 1.05 / 0.25 = 4.2, so fixedDark is true.
    val darkContrast = (wc + 0.05f) / 0.058f
    val bestDark = maxOf(compactBake.p90, expandedBake.p90).coerceIn(0f, 1f)
    val lightContrast = 1.05f / (bestDark + 0.05f)
    val fixedDark = darkContrast > lightContrast
    return IslandGlassSkin(
        imageOf(compactBake.pixels, compactBake.w, compactBake.h),
        imageOf(expandedBake.pixels, expandedBake.w, expandedBake.h),
        imageOf(shadowC, compact.w + 2 * padC, compact.h + 2 * padC),
        imageOf(shadowE, expanded.w + 2 * padE, expanded.h + 2 * padE),
        fixedDark,
    )
}

/** An ARGB_8888 image of [pixels] (row-major ARGB, w*h long). */
internal fun imageOf(pixels: IntArray, w: Int, h: Int): ImageBitmap =
    Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).asImageBitmap()
