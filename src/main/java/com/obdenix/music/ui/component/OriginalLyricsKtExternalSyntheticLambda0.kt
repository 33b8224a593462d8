/*
 * Holds the arguments of one OriginalLyrics call and, when the composer invokes it, calls
 * OriginalLyrics again with them so that call can be recomposed on its own.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier

class OriginalLyricsKtExternalSyntheticLambda0(
    @JvmField val action: Function0<Unit>,
    @JvmField val modifier: Modifier,
    @JvmField val flag: Boolean,
    @JvmField val playheadSource: LyricsPlayheadSource,
    @JvmField val changed: Int,
    @JvmField val classId: Byte
) : Function2<Composer, Int, Unit> {

    // Restarts the OriginalLyrics composable with its captured arguments
    override fun invoke(composer: Composer, flags: Int) {
        // Both classId values lead to the same call; changed or 1 sets the lowest bit before
        // Stack.updateChangedFlags, so a stored value of 6 is passed on as 7.
        val b = this.classId
        if (b.toInt() == 0) {
            OriginalLyricsKt.OriginalLyrics(
                this.action,
                this.modifier,
                this.flag,
                this.playheadSource,
                composer,
                Stack.updateChangedFlags(this.changed or 1)
            )
        } else {
            OriginalLyricsKt.OriginalLyrics(
                this.action,
                this.modifier,
                this.flag,
                this.playheadSource,
                composer,
                Stack.updateChangedFlags(this.changed or 1)
            )
        }
    }
}
