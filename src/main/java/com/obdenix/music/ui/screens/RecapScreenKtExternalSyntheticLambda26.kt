/*
 * Re-invokes one of three composables with the captured onClick and modifier: classId 0 calls
 * RecapEntryCard, 1 calls VolumeMath.RowMoreButton and any other value calls
 * LibraryEditorialKt.NewPlaylistFab.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import com.obdenix.music.ui.component.VolumeMath
import com.obdenix.music.ui.screens.library.LibraryEditorialKt

/** Recomposes a composable that takes a click callback and a modifier; classId selects which one. */
class RecapScreenKtExternalSyntheticLambda26(
    @JvmField val onClick: Function0<Unit>,
    @JvmField val modifier: Modifier,
    changedFlags: Int,
    @JvmField val classId: Byte
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming changed value is not used; every branch passes Stack.updateChangedFlags(1) as
     * the callee's changed argument instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId.toInt()) {
            0 -> YouScreenKt.RecapEntryCard(onClick, modifier, composer, Stack.updateChangedFlags(1))
            1 -> VolumeMath.RowMoreButton(onClick, modifier, composer, Stack.updateChangedFlags(1))
            else -> LibraryEditorialKt.NewPlaylistFab(onClick, modifier, composer, Stack.updateChangedFlags(1))
        }
    }
}
