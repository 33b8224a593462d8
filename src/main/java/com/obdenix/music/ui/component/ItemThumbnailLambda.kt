/*
 * Stores the arguments of one ItemThumbnail call and repeats it on invoke, passing the composer
 * and the adjusted changed bits ahead of the trailing flags.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier

internal class ItemThumbnailLambda(
    private val title: String,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val shape: RoundedCornerShape,
    private val modifier: Modifier,
    private val count: Int?,
    private val highlighted: Boolean,
    private val alpha: Float,
    size: Int,
    private val changed: Int,
    flags: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * toShort keeps the low 16 bits, so a size of 70000 is stored as 4464; flags is narrowed the
     * same way.
     */
    private val size: Short = size.toShort()
    private val flags: Short = flags.toShort()

    override fun invoke(composer: Composer, changed: Int) {
        val i = this.changed
        // The invoke parameter changed is not used; only this captured value feeds the call.
        val newChanged = i or 1
        ItemThumbnail(
            title,
            enabled,
            selected,
            shape,
            modifier,
            count,
            highlighted,
            alpha,
            size,
            composer,
            Stack.updateChangedFlags(newChanged),
            flags
        )
    }

}
