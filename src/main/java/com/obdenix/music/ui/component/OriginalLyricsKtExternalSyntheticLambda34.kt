/*
 * Reports the outcome of a lyrics store attempt as a short toast, and both classId values act the
 * same.
 */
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
        if (classId.toInt() == 0) {
            // STORED shows nothing, NO_CONNECTION shows specialMessage and any other result shows
            // errorMessage, so a newly added result type falls into the error toast.
            if (result != LyricsStore.Result.STORED) {
                if (result != LyricsStore.Result.NO_CONNECTION) {
                    Toast.makeText(this.context, this.errorMessage, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this.context, this.specialMessage, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            if (result != LyricsStore.Result.STORED) {
                if (result != LyricsStore.Result.NO_CONNECTION) {
                    Toast.makeText(this.context, this.errorMessage, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this.context, this.specialMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
