/*
 * Holds one PlaylistGridItem call's arguments and repeats the call on invoke, with bit 0 forced on
 * in the captured changed bits and the narrowed flags passed last.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier

import com.obdenix.music.db.entities.Playlist

internal class PlaylistGridItemLambda(
    private val playlist: Playlist,
    private val modifier: Modifier,
    private val showSubtitle: Boolean,
    private val content: @Composable RowScope.() -> Unit,
    private val showBadge: Boolean,
    private val changed: Int,
    flags: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Only the low 8 bits of flags survive, so 256 becomes 0 and 255 becomes -1.
     */
    private val flags: Byte = flags.toByte()

    override fun invoke(composer: Composer, changed: Int) {
        val i = this.changed
        val newChanged = i or 1
        PlaylistGridItem(
            playlist,
            modifier,
            showSubtitle,
            content,
            showBadge,
            composer,
            Stack.updateChangedFlags(newChanged),
            flags
        )
    }

}
