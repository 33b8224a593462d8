package com.obdenix.music.ui.component

import android.content.IntentFilter
import android.os.Build
import android.os.PowerManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import com.obdenix.music.ui.component.backdrop.BackdropEffectScope
import com.obdenix.music.ui.component.backdrop.effects.blur
import com.obdenix.music.ui.component.backdrop.effects.colorControls
import com.obdenix.music.ui.component.backdrop.effects.lens

/**
 * How much glass the device can afford now: FLAT under battery saver, BLUR when animations are
 * off, the lens shader failed once or runtime shaders are missing (below API 33), LENS otherwise.
 * The system signals are re-read whenever the screen resumes and, through [GlassLensStartReceiver],
 * when battery saver changes.
 */
@Composable
fun rememberGlassLensMode(): LensMode {
    val context = LocalContext.current
    val lifecycleState = LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    LaunchedEffect(lifecycleState.value, block = glassLensRefreshEffect(context, lifecycleState))
    // Once per process: battery saver changes reach GlassLensSystem while the screen shows.
    if (!GlassLensSystem.started) {
        GlassLensSystem.started = true
        ContextCompat.registerReceiver(context.applicationContext, GlassLensStartReceiver(),
            IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED)
    }
    return when {
        GlassLensSystem.powerSave -> LensMode.FLAT
        GlassLensGuard.failed || GlassLensSystem.animScale == 0f || Build.VERSION.SDK_INT < 33 -> LensMode.BLUR
        else -> LensMode.LENS
    }
}

/** The lens, unless it failed before; a failure marks [GlassLensGuard] so later surfaces only blur. */
fun BackdropEffectScope.lensGuarded(
    refractionHeight: Float,
    refractionAmount: Float,
    depthEffect: Boolean = false,
    chromaticAberration: Float = 0f,
) {
    if (GlassLensGuard.failed) return
    val before = renderEffect
    try {
        lens(refractionHeight, refractionAmount, depthEffect, chromaticAberration)
    } catch (e: RuntimeException) {
        renderEffect = before
        GlassLensGuard.failed = true
    }
}

/** A recipe's saturation, blur and lens, each length scaled by [scale]. */
fun BackdropEffectScope.applyGlassRecipe(recipe: GlassLensRecipe, scale: Float) {
    colorControls(saturation = recipe.saturation)
    blur(recipe.blurDp.dp.toPx() * scale)
    lensGuarded(
        recipe.lensHeightDp.dp.toPx() * scale,
        recipe.lensAmountDp.dp.toPx() * scale,
        recipe.depth,
        recipe.dispersion,
    )
}

/** This colour with its alpha scaled by [scale]. */
fun Color.thinned(scale: Float): Color = copy(alpha = (alpha * scale).coerceIn(0f, 1f))
