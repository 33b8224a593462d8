package com.obdenix.music.poster

import androidx.compose.runtime.MutableState
import com.auralyst.app.R
import com.obdenix.music.db.entities.LyricsEntity
import com.obdenix.music.lyrics.LyricsHelper
import com.obdenix.music.lyrics.LyricsStore.Result
import com.obdenix.music.models.MediaMetadata
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Applies [payload] to the current poster photo on [Dispatchers.Default] while
 * holding [PosterViewModel.photoOps], so photo operations never overlap.
 * The result is only installed if the photo was not replaced meanwhile.
 */
internal suspend fun runPhotoOp(scope: CoroutineScope, model: PosterViewModel, payload: (PosterPhoto) -> PosterPhoto?) {
  model.photoOps.withLock {
    val before = model.state.photo ?: return
    // A cutout running on the old photo is started again on the result.
    val clearPending = model.state.cutout == CutoutPhase.RUNNING
    val photo = withContext(Dispatchers.Default) {
      payload(before)
    } ?: run {
      model.toast(R.string.poster_cut_memory, null)
      return
    }
    val image = photo.image
    val width = image.width
    val state = model.state
    // An identity check: if the photo was replaced while the payload ran, the result is dropped
    // and nothing is saved or restarted.
    if (state.photo === before) {
      model.changedSinceSave = true
      state.photo = photo
      val height = image.height
      // The pan is carried over only when the width is unchanged.
      val pan = PosterBlur.clampPan(
        state.photoZoom,
        if (width == before.image.width) -state.photoPanX else 0f,
        if (width == before.image.width) state.photoPanY else 0f,
        width,
        height,
      )
      state.photoPanX = pan.first
      state.photoPanY = pan.second
      val files = model.files
      // The saved mask is kept only if no cutout is restarted, because a restarted cutout produces
      // a new mask.
      val keepMask = photo.hasMask && !clearPending
      model.persist { files.save(scope, photo, keepMask) }
      if (clearPending) model.startCutout(photo)
    }
  }
}

/**
 * Loads lyrics for [track] after a short delay. A cached entry for the same
 * track is handed to [helper]; otherwise lyrics are fetched, and fetched again
 * while the result is [Result.NO_CONNECTION] and [scope] is still active.
 * [offlineRetry] tells whether the last fetch found no connection.
 */
internal suspend fun runLyricsLoop(
  scope: CoroutineScope,
  track: MediaMetadata?,
  cached: MutableState<LyricsEntity?>,
  helper: LyricsHelper,
  offlineRetry: MutableState<Boolean>,
) {
  val t = track ?: return
  // Cancellation during this delay skips every fetch.
  delay(500)
  // A cached entry for a different track is ignored.
  val hit = cached.value.takeIf { it?.id == t.id }
  try {
    when {
      // A cached not-found marker triggers a retry instead of reusing the entry.
      hit?.lyrics == "LYRICS_NOT_FOUND" ->
        withContext(Dispatchers.IO) { helper.retryNow(t) }
      hit != null -> withContext(Dispatchers.IO) { inlineLyricsTask(helper, t, hit) }
      else -> {
        var attempt = 0
        while (scope.isActive) {
          // The flag is false once a fetch returns anything other than no connection.
          val result = withContext(Dispatchers.IO) { helper.fillLyrics(t) }; offlineRetry.value = result === Result.NO_CONNECTION
          if (!offlineRetry.value) break
          // Two quick retries, then one every 30 seconds while offline.
          delay(if (attempt++ < 2) 10_000L else 30_000L)
        }
      }
    }
  } catch (e: CancellationException) {
    // Cancellation is rethrown so the generic catch below cannot swallow it and keep a cancelled
    // load running.
    throw e
  } catch (e: Exception) {
    // Lyrics loading failures are ignored.
  }
}
