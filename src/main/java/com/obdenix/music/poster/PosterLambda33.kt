/*
 * Holds three untyped arguments, a changed mask, a default mask and a kind, and when the composer
 * calls invoke it re-runs one composable with those arguments cast back to their expected types.
 * Kind 0 calls TopBar, 1 BoxWithConstraints, 2 AndroidView, and any other kind
 * Material3SettingsGroup.
 */
package com.obdenix.music.poster

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.obdenix.music.ui.component.Material3SettingsGroup

/**
 * Re-runs one of the poster screen's composables with the captured arguments
 * when its group is recomposed.
 */
class PosterRecomposeCall(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val changed: Int,
    defaults: Int,
    val kind: Byte
) : Function2<Composer, Int, Unit> {

    /**
     * Only the low eight bits of the default mask are kept; a mask of 3 is stored as 3 and widened
     * back with toInt before each call.
     */
    val defaults: Byte = defaults.toByte()

    /**
     * The incoming int is ignored; the stored mask, with its lowest bit set and passed through
     * updateChangedFlags, goes to the call instead.
     */
    override fun invoke(composer: Composer, ignoredChanged: Int): Unit {
        return when (kind) {
            0.toByte() -> TopBar(
                first as String,
                second as Function0<Unit>,
                third as Function2<Composer, Int, Unit>,
                composer,
                updateChangedFlags(changed or 1),
                defaults.toInt()
            )
            1.toByte() -> BoxWithConstraints(
                first as Modifier,
                second as Alignment,
                third as ComposableLambdaImpl,
                composer,
                updateChangedFlags(changed or 1),
                defaults.toInt()
            )
            2.toByte() -> AndroidView(
                first as Function1<Any?, Any?>,
                second as Modifier,
                third as Function1<Any?, Any?>,
                composer,
                updateChangedFlags(changed or 1),
                defaults.toInt()
            )
            else -> Material3SettingsGroup(
                first as String,
                second as List<*>,
                third as Modifier,
                composer,
                updateChangedFlags(changed or 1),
                defaults.toInt()
            )
        }
    }
}
