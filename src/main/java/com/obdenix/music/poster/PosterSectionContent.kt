/*
 * Acts as a composable lambda that draws one poster editor section for the shared view model,
 * chosen by the section byte.
 */
package com.obdenix.music.poster

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack

/** Recomposes one of the poster editor's sections; [section] picks which one. */
class PosterSectionContent(
    @JvmField val model: PosterViewModel,
    changed: Int,
    @JvmField val section: Byte,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // 0 is card style, 1 songs, 2 card, and any other value effects; all four pass the same
        // fixed flag value.
        when (section.toInt()) {
            0 -> CardStyleSection(model, composer, Stack.updateChangedFlags(9))
            1 -> SongsSection(model, composer, Stack.updateChangedFlags(9))
            2 -> CardSection(model, composer, Stack.updateChangedFlags(9))
            else -> EffectsSection(model, composer, Stack.updateChangedFlags(9))
        }
    }
}
