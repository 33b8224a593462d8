/*
 * Binds one sort type to a no-argument handler, and calling it reports that type to
 * onSortTypeChange.
 */
package com.obdenix.music.ui.menu

import com.obdenix.music.constants.PlaylistSortType

class AddToPlaylistDialogLambda19(
    val variant: Byte,
    val sortType: PlaylistSortType,
    val onSortTypeChange: (PlaylistSortType) -> Unit
) : () -> Unit {

    override operator fun invoke() {
        onSortTypeChange.invoke(sortType)
    }
}
