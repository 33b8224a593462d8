/*
 * Draws a dismiss and a confirm TextButton inside a RowScope, keeping each onClick in the
 * composer's remembered slots so that later passes reuse it. With classId 0, dismiss uses
 * SongMenuKtLambda2(state, 6) and confirm uses SelectionSongsMenuKtLambda25 with variant 0.
 * Otherwise dismiss uses QueueKtLambda16(state, 1) and confirm uses variant 1. Both confirm
 * handlers capture context, state and items, while dismiss captures state alone.
 */
package com.obdenix.music.ui.menu

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import com.obdenix.music.ui.player.QueueKtLambda16

class SelectionSongsMenuKtLambda4(
    private val classId: Byte,
    private val context: Context,
    private val state: MutableState<*>,
    private val items: List<*>
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?
    ): Any? {
        // The identity check against this value tells the first composition, which has no stored
        // handler, apart from later ones.
        val empty = Composer.Empty
        when (classId) {
            0.toByte() -> {
                p0 as RowScope
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // Skips the buttons when nothing changed since the last composition
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    var dismissOnClick = composer.rememberedValue()
                    // Only an empty slot triggers creation, so the same dismiss handler stays for
                    // the life of this group.
                    if (dismissOnClick === empty) {
                        dismissOnClick = SongMenuKtLambda2(state, 6)
                        composer.updateRememberedValue(dismissOnClick)
                    }
                    CardKt.TextButton(dismissOnClick as Function0<*>, null, false, null, null, null,
                        ArtistMenuKt._lambda_1587047007, composer, 805306374, 510)
                    // Using or rather than || keeps both changedInstance calls running on every
                    // pass.
                    val inputsChanged = composer.changedInstance(items) or composer.changedInstance(context)
                    var confirmOnClick = composer.rememberedValue()
                    // A new list or context replaces the handler, while the same items list across
                    // passes keeps one confirm handler.
                    if (inputsChanged || confirmOnClick === empty) {
                        confirmOnClick = SelectionSongsMenuKtLambda25(0, context, state, items)
                        composer.updateRememberedValue(confirmOnClick)
                    }
                    CardKt.TextButton(confirmOnClick as Function0<*>, null, false, null, null, null,
                        ArtistMenuKt._lambda_1705122166, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                p0 as RowScope
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // changed and 0x11 keeps bits 0 and 4, and the value 16 (bit 4 set, bit 0 clear)
                // is the one case passed to shouldExecute as false.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    var dismissOnClick = composer.rememberedValue()
                    if (dismissOnClick === empty) {
                        dismissOnClick = QueueKtLambda16(state, 1)
                        composer.updateRememberedValue(dismissOnClick)
                    }
                    CardKt.TextButton(dismissOnClick as Function0<*>, null, false, null, null, null,
                        ArtistMenuKt._lambda_1587847361, composer, 805306374, 510)
                    val inputsChanged = composer.changedInstance(items) or composer.changedInstance(context)
                    var confirmOnClick = composer.rememberedValue()
                    if (inputsChanged || confirmOnClick === empty) {
                        confirmOnClick = SelectionSongsMenuKtLambda25(1, context, state, items)
                        composer.updateRememberedValue(confirmOnClick)
                    }
                    CardKt.TextButton(confirmOnClick as Function0<*>, null, false, null, null, null,
                        ArtistMenuKt.lambda569095798, composer, 805306368, 510)
                } else {
                    // Skipping leaves the buttons from the previous composition in place.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
