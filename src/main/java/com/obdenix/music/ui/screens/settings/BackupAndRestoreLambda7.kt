/*
 * Opens the playlist-link import for a source chosen by type.
 */
package com.obdenix.music.ui.screens.settings

import com.obdenix.music.utils.PlaylistLinkSource
import com.obdenix.music.viewmodels.PlaylistLinkImportViewModel

class BackupAndRestoreLambda7(val viewModel: PlaylistLinkImportViewModel, val type: Byte) : () -> Unit {
    override fun invoke() {
        // Type 0 opens Spotify; every other value, including negatives, opens Apple Music.
        when (type.toInt()) {
            0 -> viewModel.open(PlaylistLinkSource.SPOTIFY)
            else -> viewModel.open(PlaylistLinkSource.APPLE_MUSIC)
        }
    }
}
