package com.obdenix.music.ui.component

import android.content.Context
import android.widget.Toast

import com.obdenix.music.lyrics.LyricsStore

class OriginalLyricsKtExternalSyntheticLambda34(
    @JvmField val context: Context,
    @JvmField val specialMessage: String,
    @JvmField val errorMessage: String,
    @JvmField val classId: Byte
) : Function1<LyricsStore.Result, Unit> {

    // No toast for the first result; the fifth result shows its own message
    override fun invoke(result: LyricsStore.Result) {
        // Both classId branches behave the same.
        val b = this.classId
        if (b.toInt() == 0) {
            // Depends on the declaration order of LyricsStore.Result. Reordering its entries
            // changes which result shows which toast.
            val ordinal = result.ordinal
            if (ordinal != 0) {
                if (ordinal != 4) {
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this.context, this.errorMessage, 0).show()
                } else {
                    Toast.makeText(this.context, this.specialMessage, 0).show()
                }
            }
        } else {
            val ordinal = result.ordinal
            if (ordinal != 0) {
                if (ordinal != 4) {
                    Toast.makeText(this.context, this.errorMessage, 0).show()
                } else {
                    Toast.makeText(this.context, this.specialMessage, 0).show()
                }
            }
        }
    }
}
