/*
 * Shows a full-screen cover that settles from a slight zoom and fades out toward the bottom, plus
 * a status-bar strip whose darkness follows how bright the cover's top band is. HeroStatusScrim
 * builds a key from the URL and enterProgress rounded down to tenths, starts from the LRU value
 * when there is one, and otherwise asks heroTopLuminanceFromCacheOrSample. That function samples
 * through heroTopLuminanceResult and stores each successful result. The luminance sets a target
 * alpha that animates over 300 ms.
 */
package com.obdenix.music.ui.player

import android.content.Context
import android.util.LruCache
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.produceState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade

/** LRU of top-band luminance (0–1), keyed by URL and progress step. */
private val topLuminanceCache = LruCache<String, Float>(48)

@Composable
fun HeroCoverPage(
    url: String,
    modifier: Modifier = Modifier,
    topContent: @Composable (() -> Unit)? = null,
    bottomContent: @Composable (() -> Unit)? = null,
) {
    // The Animatable is rebuilt for each new url, so every cover starts at 103% and the effect
    // below shrinks it to 100% over 220 ms.
    val heroScale = remember(url) { Animatable(1.03f) }
    LaunchedEffect(url) {
        heroScale.animateTo(1f, tween(220))
    }

    val context = LocalContext.current
    // Remembered per url so recomposition keeps the same request instead of building a new one.
    val imageRequest =
        remember(url) {
            ImageRequest
                .Builder(context)
                .data(url)
                .crossfade(180)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .networkCachePolicy(CachePolicy.ENABLED)
                .build()
        }

    Box(modifier.fillMaxSize()) {
        Box(
            Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Offscreen layer so the DstIn fade only masks this cover
                    compositingStrategy = CompositingStrategy.Offscreen
                }.drawWithCache {
                    // The gradient is opaque for the top half and transparent at the bottom. Under
                    // DstIn, the drawn content keeps only the brush's alpha, so the lower half
                    // fades out.
                    val bottomFade =
                        Brush.verticalGradient(
                            0f to Color.Black,
                            0.5f to Color.Black,
                            1f to Color.Transparent,
                        )
                    onDrawWithContent {
                        drawContent()
                        drawRect(bottomFade, blendMode = BlendMode.DstIn)
                    }
                },
        ) {
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier =
                    Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            scaleX = heroScale.value
                            scaleY = heroScale.value
                        },
                contentScale = ContentScale.Crop,
            )
            // topContent sits inside the masked layer, so it fades with the cover. bottomContent
            // below is outside that layer and is drawn unfaded.
            topContent?.invoke()
        }
        bottomContent?.invoke()
    }
}

/**
 * Status-bar readability strip: a dark band behind the status bar whose strength
 * follows the luminance of the cover's top band.
 */
@Composable
fun HeroStatusScrim(
    url: String?,
    enterProgress: Float,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // Buckets progress into tenths. For example, 0.37 gives 3 and a key of "url#3", so the key
    // changes only when the progress crosses a tenth.
    val progressStep = (enterProgress * 10f).toInt()
    val cacheKey = url?.let { "$it#$progressStep" }
    // A cache hit seeds the state directly. A miss or a null url starts at 0.35.
    val initialLuminance = cacheKey?.let { topLuminanceCache.get(it) } ?: 0.35f

    // Keyed on URL and progress step; starts from the cached value when there is one.
    val topLuminance by produceState(initialLuminance, cacheKey) {
        // The producer restarts whenever cacheKey changes, which cancels any sample still in
        // flight for the old key.
        value = heroTopLuminanceFromCacheOrSample(cacheKey, url, context, enterProgress)
    }

    val bright = topLuminance.coerceIn(0f, 1f)
    // Maps luminance 0–1 to alpha 0.16–0.65. The resting 0.35 gives 0.16 + 0.35 × 0.49 ≈ 0.33.
    val peak = 0.16f + bright * 0.49f
    val statusScrim by animateFloatAsState(
        targetValue = peak,
        animationSpec = tween(300),
        label = "heroScrim",
    )

    // Converts the status-bar inset from pixels to dp, so the strip covers the bar plus 72 dp
    // below it.
    val statusHeight = with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() }

    Box(
        modifier
            .fillMaxWidth()
            .height(statusHeight + 72.dp)
            .drawBehind {
                if (statusScrim > 0.001f) {
                    drawRect(Color.Black.copy(alpha = statusScrim))
                }
            },
    )
}

/**
 * The cover's top-band luminance for [cacheKey], sampled once and kept in the LRU; 0.35 (the
 * scrim's resting value) while there is no cover or the sample fails. The hero box is
 * full-width and square, so the cover is sampled at aspect 1.
 */
private suspend fun heroTopLuminanceFromCacheOrSample(cacheKey: String?, url: String?, context: Context, enterProgress: Float): Float {
    if (cacheKey == null || url == null) return 0.35f
    topLuminanceCache.get(cacheKey)?.let { return it }
    // A null image or a failed load returns 0.35 without caching it, so a later key can try
    // sampling again.
    val sampled = heroTopLuminanceResult(context, url, 1f).getOrNull() ?: return 0.35f
    topLuminanceCache.put(cacheKey, sampled)
    return sampled
}
