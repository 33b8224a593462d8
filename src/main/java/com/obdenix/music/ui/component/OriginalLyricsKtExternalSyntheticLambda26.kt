/*
 * Retries lyrics loading for one song: invoking it calls retryNow on the view model with the
 * captured metadata and a callback that reports the outcome as a toast using the two captured
 * messages, with classId only choosing 0 or 1 for that callback.
 */
package com.obdenix.music.ui.component

import android.content.Context

import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.viewmodels.LyricsSourceViewModel

class OriginalLyricsKtExternalSyntheticLambda26(
    @JvmField val viewModel: LyricsSourceViewModel,
    @JvmField val metadata: MediaMetadata,
    @JvmField val context: Context,
    @JvmField val specialMessage: String,
    @JvmField val errorMessage: String,
    @JvmField val classId: Byte
) : Function0<Unit> {

    override fun invoke() {
        if (classId.toInt() == 0) {
            this.viewModel.retryNow(this.metadata, OriginalLyricsKtExternalSyntheticLambda34(this.context, this.specialMessage, this.errorMessage, 0))
        } else {
            this.viewModel.retryNow(this.metadata, OriginalLyricsKtExternalSyntheticLambda34(this.context, this.specialMessage, this.errorMessage, 1))
        }
    }
}
