/*
 * Calls StreakProgressBar again with the captured progress, tier, compact flag and modifier when
 * invoked with a Composer, passing the saved flags through.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.obdenix.music.utils.StreakTier

class ListeningStreakCardLambda6(
    val progress: Float,
    val tier: StreakTier,
    val compact: Boolean,
    val modifier: Modifier,
    changedFlags: Int,
    flags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Both flag values are stored narrowed to Short and Byte and widened with toInt before the
     * call.
     */
    val changedFlags: Short = changedFlags.toShort()
    val flags: Byte = flags.toByte()

    override operator fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        StreakProgressBar(
            progress,
            tier,
            compact,
            modifier,
            composer,
            androidx.compose.runtime.updateChangedFlags(
                changedFlags.toInt() or 1,
            ),
            flags.toInt(),
        )
    }
}
