/*
 * Emits the rows inside a recap section: for classId 0 one ranked RecapArtistRow per entry of
 * data.artists, otherwise one RecapAlbumRow per entry of data.albums. Each row gets a click
 * callback that is kept in the composition slot table and rebuilt only when the navController
 * instance or that row's item changes. An empty list emits no rows.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.navigation.NavHostController
import com.obdenix.music.ui.theme.CoverShadeKtExternalSyntheticLambda2
import com.obdenix.music.viewmodels.RecapAlbum
import com.obdenix.music.viewmodels.RecapArtist
import com.obdenix.music.viewmodels.RecapData

/** Rows of the top artists (classId 0) or top albums (any other classId) recap section. */
class RecapScreenKtExternalSyntheticLambda15(
    @JvmField val data: RecapData,
    @JvmField val navController: NavHostController,
    @JvmField val classId: Byte
) : Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Composer.Empty marks a slot that has never been written, which is the case on the first
        // composition of each row.
        val empty = Composer.Companion.Empty
        when (classId.toInt()) {
            0 -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Ranks start at 1: the element at index 0 is shown as rank 1, the one at
                    // index 4 as rank 5.
                    data.artists.forEachIndexed { index, element ->
                        val artist = element as RecapArtist
                        val changedKeys = composer1.changedInstance(navController) or composer1.changed(artist)
                        // rememberedValue reads the next slot in order, so the sequence of changed
                        // checks and remembered reads must stay the same on every pass for the
                        // slots to line up.
                        var onClick = composer1.rememberedValue()
                        // The non-short-circuit or runs both changed checks, so both keys are
                        // recorded on every pass.
                        if (changedKeys || onClick === empty) {
                            onClick = CoverShadeKtExternalSyntheticLambda2(navController, artist, 3)
                            composer1.updateRememberedValue(onClick)
                        }
                        // The last argument 0 supplies no changed bits, so RecapArtistRow compares
                        // its parameters itself.
                        YouScreenKt.RecapArtistRow(index + 1, artist, onClick as Function0<Unit>, composer1, 0)
                    }
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            else -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    data.albums.forEach { element ->
                        val album = element as RecapAlbum
                        // Album callbacks are keyed on navController and the album, as artist
                        // callbacks are; album rows carry no rank.
                        val changedKeys = composer1.changedInstance(navController) or composer1.changed(album)
                        var onClick = composer1.rememberedValue()
                        if (changedKeys || onClick === empty) {
                            onClick = CoverShadeKtExternalSyntheticLambda2(navController, album, 2)
                            composer1.updateRememberedValue(onClick)
                        }
                        YouScreenKt.RecapAlbumRow(album, onClick as Function0<Unit>, composer1, 0)
                    }
                } else {
                    composer1.skipToGroupEnd()
                }
            }
        }
    }
}
