/*
 * Flattens the poster screen and the open sticker edit into Bundles for the saved-state registry.
 * PosterStateSaver takes an unapplied pendingRestore snapshot as is, or builds one from the live
 * model, where the picker stage keeps source ids and picks and the edit stage keeps songs and the
 * document. The document's poses, stickers and look are packed into fixed-stride float arrays plus
 * parallel arrays keyed by position. StickerStateSaver writes its fields only while a sticker edit
 * session exists.
 */
package com.obdenix.music.poster

import android.os.Bundle

import androidx.compose.ui.graphics.toArgb
import androidx.savedstate.SavedStateRegistry

import com.obdenix.music.poster.sticker.StickerEditFlow
import com.obdenix.music.poster.sticker.StickerEditSession
import com.obdenix.music.poster.sticker.StickerMethod

internal class PosterStateSaver(
    private val model: PosterViewModel,
) : SavedStateRegistry.SavedStateProvider {

    /**
     * When pendingRestore is set it is saved unchanged, so state that was restored but not yet
     * applied survives another save.
     */
    override fun saveState(): Bundle {
        // The picker keeps its source and selection; the editor keeps its songs and document.
        val pending = model.pendingRestore
            ?: PosterSnapshot(
                model.session,
                model.stage.name,
                model.title,
                if (model.stage == PosterViewModel.Stage.EDIT) {
                    emptyList()
                } else {
                    model.source.map { it.id }
                },
                model.picked,
                if (model.stage == PosterViewModel.Stage.EDIT) {
                    emptyList()
                } else {
                    chosen(model.source, model.picked)
                },
                if (model.stage == PosterViewModel.Stage.EDIT) {
                    // Copied with toList so the snapshot does not share the live list.
                    model.state.songs.toList()
                } else {
                    emptyList()
                },
                if (model.stage == PosterViewModel.Stage.EDIT) {
                    model.startSongs
                } else {
                    emptyList()
                },
                if (model.stage == PosterViewModel.Stage.EDIT) PosterBlur.doc(model.state) else null,
                model.state.cutout,
                model.changedSinceSave,
            )
        val bundle = Bundle()
        // A format marker written before every other key.
        bundle.putInt("v", 1)
        bundle.putString("session", pending.session)
        bundle.putString("stage", pending.stage)
        bundle.putString("title", pending.title)
        bundle.putStringArray("src", pending.sourceIds.take(600).toTypedArray())
        bundle.putStringArray("picked", pending.picked.toTypedArray())
        // Picked songs, edit songs and start songs are each packed by the same PosterBlur helper
        // into a nested Bundle.
        bundle.putBundle("pickedSongs", PosterBlur.songsBundle(pending.pickedSongs))
        bundle.putBundle("songs", PosterBlur.songsBundle(pending.songs))
        bundle.putBundle("start", PosterBlur.songsBundle(pending.startSongs))
        val doc = pending.doc
        // A document is present only in the EDIT stage, or when a pending snapshot carries one.
        if (doc != null) {
            val docBundle = Bundle()
            val songs = doc.songs
            val poses = doc.poses
            val stickers = doc.stickers
            docBundle.putStringArray("songs", songs.map { it.id }.toTypedArray())
            // Seven floats per card pose.
            docBundle.putFloatArray(
                "poses",
                FloatArray(poses.size * 7).also { out ->
                    poses.forEachIndexed { i, p ->
                        val b = i * 7
                        // Pose i occupies indices i*7 to i*7+6 in the order x, y, scale, rotation,
                        // tiltX, tiltY, lift; pose 2 starts at index 14.
                        out[b] = p.x
                        out[b + 1] = p.y
                        out[b + 2] = p.scale
                        out[b + 3] = p.rotation
                        out[b + 4] = p.tiltX
                        out[b + 5] = p.tiltY
                        out[b + 6] = p.lift
                    }
                },
            )
            docBundle.putString("layout", doc.layout.name)
            // Ids, kinds, keys and flips are parallel arrays: index i in each belongs to the same
            // sticker.
            docBundle.putIntArray("stickerIds", stickers.map { it.id }.toIntArray())
            docBundle.putStringArray("stickerKinds", stickers.map { it.kind.name }.toTypedArray())
            docBundle.putStringArray("stickerKeys", stickers.map { it.imageKey ?: "" }.toTypedArray())
            docBundle.putBooleanArray("stickerFlips", stickers.map { it.flip }.toBooleanArray())
            // Four floats per sticker.
            docBundle.putFloatArray(
                "stickerValues",
                FloatArray(stickers.size * 4).also { out ->
                    stickers.forEachIndexed { i, s ->
                        val b = i * 4
                        // Sticker i occupies indices i*4 to i*4+3 as x, y, scale, rotation;
                        // sticker 3 starts at 12.
                        out[b] = s.x
                        out[b + 1] = s.y
                        out[b + 2] = s.scale
                        out[b + 3] = s.rotation
                    }
                },
            )
            // Six look values in fixed order: glow, dim, blur, photo zoom, pan X, pan Y.
            docBundle.putFloatArray(
                "look",
                floatArrayOf(doc.glow, doc.dim, doc.blur, doc.photoZoom, doc.photoPanX, doc.photoPanY),
            )
            doc.glowTint?.let { docBundle.putInt("glowTint", it.toArgb()) }
            docBundle.putString("material", doc.material.name)
            docBundle.putBoolean("materialCustom", doc.materialCustom)
            docBundle.putFloatArray("card", doc.card)
            docBundle.putString("shadowTone", doc.shadowTone.name)
            docBundle.putString("grade", doc.grade.name)
            docBundle.putFloatArray("fx", doc.fx)
            doc.preset?.let { docBundle.putString("preset", it.name) }
            bundle.putBundle("doc", docBundle)
        }
        bundle.putString("cutout", pending.cutout.name)
        bundle.putBoolean("changed", pending.changedSinceSave)
        return bundle
    }
}

/** Saves the open sticker edit; an empty bundle when none is open. */
internal class StickerStateSaver(
    private val model: PosterViewModel,
) : SavedStateRegistry.SavedStateProvider {

    /**
     * Returns an empty Bundle when no session is open; otherwise persistMask runs first, then the
     * session's size, edit key, tool settings and changed flag are written.
     */
    override fun saveState(): Bundle {
        val stickerFlow: StickerEditFlow = model.stickerFlow
        val session: StickerEditSession = stickerFlow.session ?: return Bundle()
        stickerFlow.persistMask(0L)
        val bundle = Bundle()
        bundle.putInt("w", session.w)
        bundle.putInt("h", session.h)
        bundle.putString("key", session.editKey)
        bundle.putString("tool", session.tool.name)
        bundle.putFloat("brush", session.brush)
        bundle.putFloat("soft", session.softness)
        val method: StickerMethod? = session.method
        // A null method is stored as a null string under "method".
        bundle.putString("method", method?.name)
        bundle.putFloat("tol", session.tolerance)
        bundle.putFloat("smooth", session.smooth)
        bundle.putBoolean("changed", session.changed)
        return bundle
    }
}
