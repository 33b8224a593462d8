/*
 * Draws one tinted icon as composable content, with the picture, accessibility text and styling
 * chosen by classId and the tint taken from the captured ColorScheme. The composer is cast to
 * GapComposer so each branch can ask it whether to run or skip. Every branch has the same shape:
 * it tests the changed bits, then either emits one Icon or skips to the end of the group so the
 * earlier output is kept.
 */
package com.obdenix.music.ui.screens

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat

import com.auralyst.app.R
import com.obdenix.music.ui.component.IosIconsKt

class ListeningStreakCardLambda1(
    val scheme: ColorScheme,
    val classId: Byte,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        val gapComposer = composer as GapComposer
        // classId picks which icon this lambda draws
        when (classId.toInt()) {
            0 -> {
                // shouldExecute runs the body unless the changed bits report no new input and the
                // composer allows skipping. In that case the else branch keeps the icon emitted
                // last time.
                if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(
                        IosIconsKt.painterResource(R.drawable.share, 0, gapComposer),
                        WindowCompat.stringResource(R.string.auralys_streak_share, gapComposer),
                        null,
                        scheme.onSurface,
                        gapComposer,
                        8,
                        4,
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            1 -> {
                // This branch differs from case 0 only in its drawable and string; its size and
                // tint are the same.
                if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(
                        IosIconsKt.painterResource(R.drawable.info, 0, gapComposer),
                        WindowCompat.stringResource(R.string.auralys_streak_gallery_open, gapComposer),
                        null,
                        scheme.onSurface,
                        gapComposer,
                        8,
                        4,
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }

            else -> {
                // Unlike cases 0 and 1, this branch passes an explicit 20 by 20 size modifier and
                // the muted onSurfaceVariant tint, so the clear icon draws smaller and dimmer than
                // the share and info icons.
                if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val painter = IosIconsKt.painterResource(R.drawable.close, 0, gapComposer)
                    val description = WindowCompat.stringResource(R.string.hub_search_clear, gapComposer)
                    val onSurfaceVariant = scheme.onSurfaceVariant
                    IconKt.Icon_ww6aTOc(
                        painter,
                        description,
                        SizeKt.size_3ABfNKs(Modifier, 20.0f),
                        onSurfaceVariant,
                        gapComposer,
                        392,
                        0,
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
        }
    }
}
