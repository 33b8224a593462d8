/*
 * Builds the two action buttons of a selection dialog row, a dismiss button and a confirm button,
 * each drawn with TextButton. Each button's onClick is kept in the composer's remembered slots.
 * classId picks the variant: 0 uses SongMenuKtLambda2 for dismiss and SelectionSongsMenuKtLambda29
 * with 0 for confirm, and any other value uses QueueKtLambda16 and SelectionSongsMenuKtLambda29
 * with 1. Slots are read in a fixed order, dismiss first and then confirm, so every pass reads
 * them in the same sequence.
 */
package com.obdenix.music.ui.menu

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import com.obdenix.music.ui.player.QueueKtLambda16

class SelectionSongsMenuKtLambda12(
    private val classId: Byte,
    private val context: Context,
    private val state: MutableState<*>,
    private val items: ArrayList<*>
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?
    ): Any? {
        // Composer.Empty marks a slot with no remembered value yet, and both handler checks
        // compare against it by identity.
        val empty = Composer.Empty
        when (classId) {
            0.toByte() -> {
                p0 as RowScope
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // Skips the buttons when nothing changed since the last composition
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    var dismissOnClick = composer.rememberedValue()
                    // The dismiss handler captures only state, so it is created on the first pass
                    // and reused on every later one.
                    if (dismissOnClick === empty) {
                        dismissOnClick = SongMenuKtLambda2(state, 8)
                        composer.updateRememberedValue(dismissOnClick)
                    }
                    CardKt.TextButton(dismissOnClick as Function0<*>, null, false, null, null, null,
                        ArtistMenuKt.lambda507556107, composer, 805306374, 510)
                    // Because or does not short-circuit, both changedInstance calls run on every
                    // pass. A new items or context instance makes the confirm handler be rebuilt
                    // so that it captures the current values.
                    val inputsChanged = composer.changedInstance(items) or composer.changedInstance(context)
                    var confirmOnClick = composer.rememberedValue()
                    if (inputsChanged || confirmOnClick === empty) {
                        confirmOnClick = SelectionSongsMenuKtLambda29(0, context, state, items)
                        composer.updateRememberedValue(confirmOnClick)
                    }
                    CardKt.TextButton(confirmOnClick as Function0<*>, null, false, null, null, null,
                        ArtistMenuKt.lambda607934018, composer, 805306368, 510)
                } else {
                    // When nothing changed, the group is skipped and the buttons from the last
                    // composition stay.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                p0 as RowScope
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    var dismissOnClick = composer.rememberedValue()
                    if (dismissOnClick === empty) {
                        dismissOnClick = QueueKtLambda16(state, 13)
                        composer.updateRememberedValue(dismissOnClick)
                    }
                    CardKt.TextButton(dismissOnClick as Function0<*>, null, false, null, null, null,
                        ArtistMenuKt.lambda234798380, composer, 805306374, 510)
                    // As in the first branch, a new items or context instance gives a fresh
                    // confirm handler, here with variant 1.
                    val inputsChanged = composer.changedInstance(items) or composer.changedInstance(context)
                    var confirmOnClick = composer.rememberedValue()
                    if (inputsChanged || confirmOnClick === empty) {
                        confirmOnClick = SelectionSongsMenuKtLambda29(1, context, state, items)
                        composer.updateRememberedValue(confirmOnClick)
                    }
                    CardKt.TextButton(confirmOnClick as Function0<*>, null, false, null, null, null,
                        ArtistMenuKt._lambda_738841821, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
