/*
 * Holds the arguments of one ArtistLinksText call and repeats that call on invoke, passing the
 * given composer and the stored changed bits with bit 0 forced on.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

import com.obdenix.music.models.MediaMetadata

internal class ArtistLinksTextLambda(
    private val artists: List<MediaMetadata.Artist>,
    private val modifier: Modifier,
    private val style: TextStyle?,
    private val colorValue: Long,
    private val maxLines: Int,
    flags: Int,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * toByte keeps only the low 8 bits, so a flags value of 300 is stored as 44.
     */
    private val flags: Byte = flags.toByte()

    override fun invoke(composer: Composer, changed: Int) {
        val i = this.changed
        // The invoke argument named changed is not read; the value captured at construction is
        // used, so 4 becomes 5.
        val newChanged = i or 1
        ArtistLinksText(
            artists,
            modifier,
            style,
            colorValue,
            maxLines,
            flags,
            composer,
            Stack.updateChangedFlags(newChanged)
        )
    }

}
