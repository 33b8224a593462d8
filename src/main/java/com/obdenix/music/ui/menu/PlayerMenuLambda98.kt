/*
 * Composable content bodies that show the current sound vibe: classId 0 draws the speed icon, and
 * any other value draws a text label. Both receive the composer and the change flags as untyped
 * arguments and cast them. Both skip their work when the composer allows it.
 */
package com.obdenix.music.ui.menu

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.auralyst.app.R
import com.obdenix.music.playback.audio.SoundVibe
import com.obdenix.music.ui.component.painterResource
import io.ktor.util.`Encoder$$ExternalSyntheticBUOutline0`

/**
 * vibe is captured when the object is made, so a different vibe only shows through a new instance.
 */
class PlayerMenuLambda98(
    val vibe: SoundVibe,
    val classId: Byte
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (classId) {
            0.toByte() -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                // The change flags decide whether the body runs: when their low two bits equal 2
                // the composer may skip it, and then skipToGroupEnd below is called instead.
                if (gapComposer.shouldExecute(1 and flags, (flags and 3) != 2)) {
                    val painter = painterResource(R.drawable.speed, 0, gapComposer)
                    // Any vibe other than NORMAL tints the icon with the theme's primary color, so
                    // it stands out only while a non-normal vibe is active; NORMAL uses the
                    // surrounding content color.
                    Icon(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = if (vibe != SoundVibe.NORMAL)
                            MaterialTheme.colorScheme.primary
                        else
                            LocalContentColor.current
                    )
                } else {
                    // Skipping leaves the content from the previous composition in place.
                    gapComposer.skipToGroupEnd()
                }
            }

            else -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                if (gapComposer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // The normal vibe shows the description text instead of its name
                    val resId = if (vibe == SoundVibe.NORMAL) {
                        R.string.auralys_vibe_desc
                    } else {
                        // Names are chosen by ordinal, so this mapping depends on the declaration
                        // order of SoundVibe and must change if that order does.
                        when (vibe.ordinal) {
                            0 -> R.string.auralys_vibe_normal
                            1 -> R.string.auralys_vibe_sped_up
                            2 -> R.string.auralys_vibe_slowed
                            3 -> R.string.auralys_vibe_nightcore
                            4 -> R.string.auralys_vibe_lofi
                            5 -> R.string.auralys_vibe_8d
                            6 -> R.string.auralys_vibe_concert
                            else -> {
                                // An ordinal beyond 6 calls this helper and returns null instead
                                // of Unit, and no text is emitted.
                                `Encoder$$ExternalSyntheticBUOutline0`.`m$1`()
                                return null
                            }
                        }
                    }
                    // The chosen id is looked up through the composer, then shown in a plain Text
                    // with default styling.
                    val label = WindowCompat.stringResource(resId, gapComposer)
                    Text(text = label)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
        }
        // Both branches end here with Unit; only the out-of-range ordinal path returns early.
        return Unit
    }
}
