/*
 * Renders a frame of the poster state to a bitmap off the main thread and writes it through
 * savePosterBitmap on the IO dispatcher. It then either marks the poster saved or emits a share
 * event with the result.
 */
package com.obdenix.music.poster

import com.auralyst.app.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun PosterViewModel.save() {
    try {
        val frame = PosterBlur.frame(state)
        val bm = withContext(Dispatchers.Default) { posterBitmapTask(this@save, frame, 29) }
        withContext(Dispatchers.IO) { savePosterBitmap(this@save, bm, 0) }
        bm.recycle()
        changedSinceSave = false
        toast(R.string.poster_saved, null)
    } catch (c: CancellationException) {
        throw c
    } catch (t: Throwable) {
        Timber.w(t)
        toast(R.string.poster_save_failed, null)
    } finally {
        // Runs on success, failure and cancellation alike, so saving is always cleared.
        saving = false
    }
}

suspend fun PosterViewModel.share() {
    try {
        val frame = PosterBlur.frame(state)
        val bm = withContext(Dispatchers.Default) { posterBitmapTask(this@share, frame, 29) }
        val intent = withContext(Dispatchers.IO) { savePosterBitmap(this@share, bm, 1) }
        bm.recycle()
        events.send(PosterEvent.Share(intent as android.content.Intent))
    } catch (c: CancellationException) {
        throw c
    } catch (t: Throwable) {
        Timber.w(t)
        toast(R.string.poster_save_failed, null)
    } finally {
        saving = false
    }
}
