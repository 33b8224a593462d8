/*
 * Captures the arguments of an IslandGlyphButton call, including the caller's changed flags, and
 * repeats the call when invoked with a Composer.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class IslandGlyphButtonContent(
    private val iconRes: Int,
    private val contentDescription: String?,
    private val enabled: Boolean,
    private val tint: Long,
    private val size: Float,
    private val iconSize: Float,
    private val onClick: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignoredChanged: Int) {
        // The incoming Int is ignored. The stored flags are ORed with 1 and passed through
        // updateChangedFlags.
        IslandGlyphButton(
            iconRes, contentDescription, enabled, tint, size, iconSize, onClick, composer,
            updateChangedFlags(changed or 1),
        )
    }
}
