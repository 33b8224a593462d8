/*
 * Runs one editor action on the flow's open session, picked by classId. The flow creates instances
 * for its cancel, tune-commit and reset calls. show installs id 0 as each session's commit
 * callback. Branches that need the session stop when none is open, and those that do slow work
 * launch it in the flow's scope.
 */
package com.obdenix.music.poster.sticker

import com.auralyst.app.R
import kotlinx.coroutines.launch
import java.util.Arrays

/** Editor actions bound to a [StickerEditFlow]; [classId] picks the action. */
class StickerEditAction(
    private val flow: StickerEditFlow,
    private val classId: Byte,
) : () -> Unit {
    override fun invoke() {
        when (classId.toInt()) {
            // Each commit cancels any pending draft write and schedules a new one 500 ms later, so
            // a burst of commits ends in a single write.
            0 -> flow.persistMask(
                delayMs = 500L,
            )
            1 -> {
                flow.autoJob?.cancel()
                flow.autoJob = null
                // Bumping the generation means a cut-out that still finishes sees gen != autoGen
                // and drops its result, so the mask stays as it was.
                flow.autoGen++
                flow.session?.busy = false
            }
            2 -> {
                val session = flow.session ?: return
                // The job is read before launching, so join waits for the pass running now rather
                // than one started later.
                val liveJob = flow.liveJob
                // Commit the live tune once its last pass has landed.
                flow.scope.launch {
                    liveJob?.join()
                    session.commitLive()
                }
            }
            3 -> {
                val session = flow.session ?: return
                // A second save while one is pending, or a save during a cut-out, is ignored.
                if (flow.saving || session.busy) return
                session.cancelStroke()
                // A mask with no bounds is refused with a toast instead of being saved.
                if (StickerMask.bounds(session.mask, session.w, session.h) == null) {
                    flow.toast(R.string.poster_sticker_empty)
                    return
                }
                flow.saving = true
                flow.scope.launch {
                    try {
                        val saved = flow.library.save(session)
                        flow.close()
                        flow.onSaved(saved)
                    } finally {
                        // Reset even when save or onSaved throws, so later saves are not blocked.
                        flow.saving = false
                    }
                }
            }

            4 -> {
                val session = flow.session ?: return
                val liveJob = flow.liveJob
                // Commit the live tune once its last pass has landed.
                flow.scope.launch {
                    liveJob?.join()
                    session.commitLive()
                }
            }

            5 -> flow.removeBackground(
                method = null,
            )
            else -> {
                val session = flow.session ?: return
                flow.autoJob?.cancel()
                flow.liveJob?.cancel()
                flow.autoGen++
                session.busy = false
                session.cancelStroke()
                val original = session.original
                // A copy is used so original keeps the source alpha for later resets.
                session.setMask(Arrays.copyOf(original, original.size))
                session.method = null
            }
        }
    }
}
