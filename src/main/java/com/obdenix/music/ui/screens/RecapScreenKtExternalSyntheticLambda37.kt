/*
 * Draws one of three small pieces chosen by classId: a recap thumbnail from text and flag, an
 * account title, or an account description. The title and the description use the captured text
 * when flag is set and the text is non-blank, and fall back to string resources otherwise. The
 * (flag, text, classId) constructor sets any classId; the (text, changedFlags, flag) constructor
 * always sets 0.
 */
package com.obdenix.music.ui.screens

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.core.view.WindowCompat
import com.auralyst.app.R

/** Recap thumbnail (classId 0) or the account title (1) / description (otherwise) text. */
class RecapScreenKtExternalSyntheticLambda37 : Function2<Composer, Int, Unit> {
    @JvmField val classId: Byte
    @JvmField val text: String
    @JvmField val flag: Boolean

    constructor(text: String, changedFlags: Int, flag: Boolean) {
        classId = 0
        this.text = text
        this.flag = flag
    }

    override fun invoke(composer: Composer, changed: Int) {
        // label is a local copy, so the resource fallbacks never change the captured text.
        var label = text
        when (classId.toInt()) {
            0 -> {
                // Passed straight through without a skip check; the changed argument comes from
                // Stack.updateChangedFlags(433), not from the incoming value.
                YouScreenKt.RecapThumb_rAjV9yQ(label, flag, composer, Stack.updateChangedFlags(433))
            }
            1 -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(1 and changed, (changed and 3) != 2)) {
                    // Each branch sits in its own replace group with a distinct key, so toggling
                    // flag swaps the group instead of reusing the other branch's slots for
                    // stringResource.
                    if (flag) {
                        composer1.startReplaceGroup(-1688897122)
                        // With flag set, a blank text, including one made only of spaces, is
                        // replaced by the connected string; a non-blank text is shown as given.
                        if (label.isBlank()) {
                            label = WindowCompat.stringResource(R.string.ytm_connected, composer1)
                        }
                        composer1.end(false)
                    } else {
                        composer1.startReplaceGroup(-1688759110)
                        label = WindowCompat.stringResource(R.string.ytm_login, composer1)
                        composer1.end(false)
                    }
                    // Text keeps every styling parameter at its default; only the label is
                    // supplied.
                    TextKt.Text_Nvy7gAk(label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer1, 0, 0, 262142)
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            else -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(1 and changed, (changed and 3) != 2)) {
                    // The result is ytm_login_desc in every case except flag set with a non-blank
                    // text, which shows the text itself.
                    if (flag) {
                        composer1.startReplaceGroup(-135809699)
                        if (label.isBlank()) {
                            label = WindowCompat.stringResource(R.string.ytm_login_desc, composer1)
                        }
                        composer1.end(false)
                    } else {
                        composer1.startReplaceGroup(-135669610)
                        label = WindowCompat.stringResource(R.string.ytm_login_desc, composer1)
                        composer1.end(false)
                    }
                    TextKt.Text_Nvy7gAk(label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer1, 0, 0, 262142)
                } else {
                    composer1.skipToGroupEnd()
                }
            }
        }
    }

    constructor(flag: Boolean, text: String, classId: Byte) {
        this.classId = classId
        this.flag = flag
        this.text = text
    }
}
