/*
 * Replaces Compose's painterResource for the app's icons, choosing the source from
 * LocalIconFamily. IOS swaps an id for its iosTwinFor twin, and BULAT looks the id up in
 * BulatIconTable.byId; each result is wrapped in WhiteDefaultPainter.
 */
package com.obdenix.music.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/**
 * A static local: changing the family recomposes the whole subtree under its provider.
 */
val LocalIconFamily = staticCompositionLocalOf { IconFamily.DEFAULT }

/**
 * SrcIn keeps the drawn content's alpha and paints it white.
 */
val WhiteSrcIn = BlendModeColorFilter(Color.White, BlendMode.SrcIn)

/**
 * The app's painterResource: the icon family picks the plain drawable, its cx_* twin or the Bulat
 * vector; ids without a twin or vector fall back to the plain drawable.
 */
@Composable
fun painterResource(@DrawableRes id: Int): Painter {
    when (LocalIconFamily.current) {
        IconFamily.DEFAULT -> {}
        IconFamily.IOS -> {
            val twin = iosTwinFor(id)
            if (twin != null) {
                val inner = androidx.compose.ui.res.painterResource(twin.toInt())
                // Remembered per inner painter, so the wrapper is rebuilt only when the inner
                // painter changes.
                return remember(inner) { WhiteDefaultPainter(inner) }
            }
        }
        IconFamily.BULAT -> {
            val vector = BulatIconTable.byId[id]?.vector?.invoke() as ImageVector?
            if (vector != null) {
                val inner = rememberVectorPainter(vector)
                return remember(inner) { WhiteDefaultPainter(inner) }
            }
        }
    }
    // Reached for DEFAULT, and for any id without a twin or a vector.
    return androidx.compose.ui.res.painterResource(id)
}
