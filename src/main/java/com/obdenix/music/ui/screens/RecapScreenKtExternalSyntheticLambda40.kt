/*
 * Re-invokes RecapTexts for classId 0, otherwise PodcastArtistChannelItem, with the captured
 * title, subtitle and modifier.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import com.obdenix.music.ui.screens.library.LibraryPodcastsScreenKt

/** Recomposes a two-line text composable; classId selects which one. */
class RecapScreenKtExternalSyntheticLambda40(
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val modifier: Modifier,
    changedFlags: Int,
    @JvmField val classId: Byte
) : Function2<Composer, Int, Unit> {

    /**
     * The changed parameter is not used; both calls pass Stack.updateChangedFlags(1) instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId.toInt()) {
            0 -> YouScreenKt.RecapTexts(title, subtitle, modifier, composer, Stack.updateChangedFlags(1))
            else -> LibraryPodcastsScreenKt.PodcastArtistChannelItem(title, subtitle, modifier, composer, Stack.updateChangedFlags(1))
        }
    }
}
