/*
 * Calls StreakStatus again with the captured streak, passing the saved changed flags with the
 * lowest bit set through updateChangedFlags. Both branches of the classId switch make this same
 * call, so classId does not change what is drawn.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.Composer

import com.obdenix.music.utils.ListeningStreak

class ListeningStreakCardLambda7(
    val streak: ListeningStreak,
    val changedFlags: Int,
    val classId: Byte,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        when (classId.toInt()) {
            0 -> {
                StreakStatus(
                    streak,
                    composer,
                    androidx.compose.runtime.updateChangedFlags(
                        changedFlags or 1,
                    ),
                )
            }

            else -> {
                StreakStatus(
                    streak,
                    composer,
                    androidx.compose.runtime.updateChangedFlags(
                        changedFlags or 1,
                    ),
                )
            }
        }
    }
}
