package com.obdenix.music.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Delay (ms) before baking a replacement while a skin is already showing. */
private const val DEBOUNCE_MS = 90L

/**
 * Resolve the IslandGlass skin for [key] and publish it into [out]:
 *
 *  - [enabled] false -> publish null.
 *  - [waiting] -> do nothing.
 *  - Cache hit -> publish the cached skin.
 *  - Miss -> bake off the main thread, cache and publish the result if any.
 */
internal suspend fun CoroutineScope.loadIslandGlassSkin(
    enabled: Boolean,
    out: MutableState<IslandGlassSkin?>,
    waiting: Boolean,
    key: String,
    artwork: ImageBitmap?,
    compact: IslandGlass.Dims,
    expanded: IslandGlass.Dims,
    compactHDp: Float,
    expandedHDp: Float,
    shadowPadDp: Float,
    dark: Boolean,
    blur: Int,
) {
    if (!enabled) {
        out.value = null
        return
    }
    if (waiting) return
    (synchronized(IslandGlassCache.INSTANCE) { IslandGlassCache.map[key] })?.let {
        out.value = it
        return
    }
    // Keep the current skin briefly before baking a replacement; with nothing
    // showing yet, bake at once.
    if (out.value != null) delay(DEBOUNCE_MS)
    val skin = try {
        // Runs the bake off the main thread. Passing this scope lets cancelling the load stop the
        // bake through isActive.
        withContext(Dispatchers.Default) {
            bakeIslandGlassSkin(
                scope = this,
                artwork = artwork,
                compact = compact,
                expanded = expanded,
                compactHDp = compactHDp,
                expandedHDp = expandedHDp,
                shadowPadDp = shadowPadDp,
                dark = dark,
                blur = blur,
            )
        }
    } catch (e: CancellationException) {
        // Rethrows cancellation so it is not treated as a failed bake. A cancelled load publishes
        // nothing.
        throw e
    } catch (_: Throwable) {
        null  // bake failed: publish nothing
    }
    // A null result leaves the current skin showing and caches nothing, so a later call with the
    // same key bakes again.
    if (skin != null) {
        synchronized(IslandGlassCache.INSTANCE) { IslandGlassCache.map[key] = skin }
        out.value = skin
    }
}
