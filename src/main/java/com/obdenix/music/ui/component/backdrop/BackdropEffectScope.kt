package com.obdenix.music.ui.component.backdrop

import android.os.Build
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * What a backdrop's effects build on: the surface's density, size and shape, and the render
 * effect chain so far. Each effect wraps [renderEffect] in a new one, so effects apply in the
 * order they are called.
 */
interface BackdropEffectScope : Density, RuntimeShaderCache {
    val size: Size
    val layoutDirection: LayoutDirection
    val shape: Shape
    var renderEffect: RenderEffect?
}

/** The scope a [DrawBackdropNode] hands to its effects; shaders are kept per key for reuse. */
internal class DrawBackdropNodeEffectScope(
    density: Density,
) : BackdropEffectScope, Density by density {
    override var size: Size = Size.Zero
    override var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    override var shape: Shape = androidx.compose.ui.graphics.RectangleShape
    override var renderEffect: RenderEffect? = null
    private val shaders = HashMap<String, RuntimeShader>()

    override fun obtainRuntimeShader(str: String, str2: String): RuntimeShader =
        shaders.getOrPut(str) {
            check(Build.VERSION.SDK_INT >= 33) { "runtime shaders need API 33" }
            AndroidRuntimeShader(android.graphics.RuntimeShader(str2))
        }
}
