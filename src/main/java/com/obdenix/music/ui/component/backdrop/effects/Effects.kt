package com.obdenix.music.ui.component.backdrop.effects

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.asComposeRenderEffect
import com.obdenix.music.ui.component.backdrop.AndroidRuntimeShader
import com.obdenix.music.ui.component.backdrop.BackdropEffectScope

/** Gaussian blur of [radius] px over what the chain has so far; none below API 31 or at 0. */
fun BackdropEffectScope.blur(radius: Float) {
    if (Build.VERSION.SDK_INT < 31 || radius <= 0f) return
    val input = renderEffect?.asAndroidRenderEffect()
    val blur = if (input == null) {
        RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
    } else {
        RenderEffect.createBlurEffect(radius, radius, input, Shader.TileMode.CLAMP)
    }
    renderEffect = blur.asComposeRenderEffect()
}

/**
 * Brightness (added, -1..1), contrast (scaled about mid grey) and saturation (1 = as is) as one
 * colour matrix. Identity values add nothing to the chain.
 */
fun BackdropEffectScope.colorControls(brightness: Float = 0f, contrast: Float = 1f, saturation: Float = 1f) {
    if (Build.VERSION.SDK_INT < 31 || (brightness == 0f && contrast == 1f && saturation == 1f)) return
    val matrix = ColorMatrix().apply { setSaturation(saturation) }
    val offset = (brightness + (1f - contrast) * 0.5f) * 255f
    matrix.postConcat(
        ColorMatrix(
            floatArrayOf(
                contrast, 0f, 0f, 0f, offset,
                0f, contrast, 0f, 0f, offset,
                0f, 0f, contrast, 0f, offset,
                0f, 0f, 0f, 1f, 0f,
            ),
        ),
    )
    val filter = ColorMatrixColorFilter(matrix)
    val input = renderEffect?.asAndroidRenderEffect()
    val effect = if (input == null) {
        RenderEffect.createColorFilterEffect(filter)
    } else {
        RenderEffect.createColorFilterEffect(filter, input)
    }
    renderEffect = effect.asComposeRenderEffect()
}

/**
 * Bends the content near the rounded edge inward, as the rim of a glass lens does: within
 * [refractionHeight] px of the edge, samples move up to [refractionAmount] px toward the centre.
 * [depthEffect] shades the bent band; [chromaticAberration] splits the colours by that fraction.
 * Needs API 33 (runtime shaders); below that it does nothing.
 */
fun BackdropEffectScope.lens(
    refractionHeight: Float,
    refractionAmount: Float,
    depthEffect: Boolean = false,
    chromaticAberration: Float = 0f,
) {
    if (Build.VERSION.SDK_INT < 33 || refractionHeight <= 0f || refractionAmount == 0f) return
    val shader = obtainRuntimeShader("Lens", LENS_SHADER) as AndroidRuntimeShader
    val outline = shape.createOutline(size, layoutDirection, this)
    val radius = (outline as? Outline.Rounded)?.roundRect?.topLeftCornerRadius ?: CornerRadius.Zero
    val r = radius.x.coerceAtMost(minOf(size.width, size.height) / 2f)
    shader.setFloatUniform("size", size.width, size.height)
    shader.setFloatUniform("cornerRadius", r)
    shader.setFloatUniform("refractionHeight", refractionHeight)
    shader.setFloatUniform("refractionAmount", refractionAmount)
    shader.setFloatUniform("depth", if (depthEffect) 1f else 0f)
    shader.setFloatUniform("dispersion", chromaticAberration)
    val input = renderEffect?.asAndroidRenderEffect()
    val effect = if (input == null) {
        RenderEffect.createRuntimeShaderEffect(shader.shader, "content")
    } else {
        RenderEffect.createChainEffect(RenderEffect.createRuntimeShaderEffect(shader.shader, "content"), input)
    }
    renderEffect = effect.asComposeRenderEffect()
}

private const val LENS_SHADER = """
uniform shader content;
uniform float2 size;
uniform float cornerRadius;
uniform float refractionHeight;
uniform float refractionAmount;
uniform float depth;
uniform float dispersion;

float sdRoundRect(float2 p, float2 halfSize, float r) {
    float2 q = abs(p) - halfSize + r;
    return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;
}

half4 main(float2 coord) {
    float2 halfSize = size * 0.5;
    float2 p = coord - halfSize;
    float d = -sdRoundRect(p, halfSize, cornerRadius);
    if (d >= refractionHeight || d < 0.0) return content.eval(coord);
    float t = 1.0 - d / refractionHeight;
    float bend = t * t * refractionAmount;
    float2 dir = normalize(p + 0.0001);
    float2 shift = dir * bend;
    half4 c;
    if (dispersion > 0.0) {
        c.r = content.eval(coord - shift * (1.0 + dispersion)).r;
        c.g = content.eval(coord - shift).g;
        c.b = content.eval(coord - shift * (1.0 - dispersion)).b;
        c.a = content.eval(coord - shift).a;
    } else {
        c = content.eval(coord - shift);
    }
    c.rgb *= 1.0 - depth * 0.12 * t;
    return c;
}
"""
