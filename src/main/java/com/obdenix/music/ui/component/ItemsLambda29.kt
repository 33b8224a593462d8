/*
 * Holds every argument of one SongGridItem call and repeats that call with the same values
 * whenever it is invoked with a Composer, ignoring the changed value it receives.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import com.obdenix.music.db.entities.Song

class ItemsLambda29(
    private val artist: Song,
    private val modifier: Modifier,
    private val isActive: Boolean,
    private val playerConnection: Boolean,
    private val cornerRadius: Boolean,
    private val containerColor: Function3<*, *, *, *>,
    private val contentColor: Boolean,
    private val shape: Boolean,
    private val modifier2: Boolean,
    private val changedFlags: Int,
    private val mask: Short,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 0 is added to the saved changedFlags before Stack.updateChangedFlags, so 4 becomes
        // 5. The Short mask is widened to Int without change.
        SongGridItem(
            artist,
            modifier,
            isActive,
            playerConnection,
            cornerRadius,
            containerColor,
            contentColor,
            shape,
            modifier2,
            composer,
            Stack.updateChangedFlags(changedFlags or 0x1),
            mask.toInt(),
        )
    }
}
