/*
 * Chooses which recap card renders the data, by classId. Ids 0 and 1 show TopArtistCard, 2 and 3
 * show TopSongCard, 4 shows TopArtistsCard, and any other value shows TopSongsCard.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.Composable
import com.obdenix.music.viewmodels.RecapData

class RecapCardContent(
    private val data: RecapData,
    private val classId: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Negative ids also reach the else branch, so -1 renders TopSongsCard.
        when (classId) {
            0 -> TopArtistCard(
                data,
            )

            1 -> TopArtistCard(
                data,
            )

            2 -> TopSongCard(
                data,
            )

            3 -> TopSongCard(
                data,
            )

            4 -> TopArtistsCard(
                data,
            )

            else -> TopSongsCard(
                data,
            )
        }
    }
}
