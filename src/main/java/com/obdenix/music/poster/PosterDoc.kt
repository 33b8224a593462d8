/*
 * Holds a poster's full editing state as one value: songs, card poses, layout, stickers, and the
 * glow, photo, material and effect settings. Its equality can tell whether two states differ.
 */
package com.obdenix.music.poster

import androidx.compose.ui.graphics.Color

/**
 * The generated equals is replaced because FloatArray compares by identity, and contentEquals also
 * counts two null arrays as equal. Hashing only poses and stickers stays consistent with equals,
 * since equal docs always share both.
 */
internal data class PosterDoc(
    val songs: List<PosterSong>,
    val poses: List<CardPose>,
    val layout: PosterLayout,
    val stickers: List<PosterSticker>,
    val glow: Float,
    val glowTint: Color?,
    val dim: Float,
    val blur: Float,
    val photoZoom: Float,
    val photoPanX: Float,
    val photoPanY: Float,
    val material: CardMaterial,
    val materialCustom: Boolean,
    val card: FloatArray?,
    val shadowTone: ShadowTone,
    val grade: PosterGrade,
    val fx: FloatArray?,
    val preset: PosterFxPreset?,
) {
    // Arrays are compared by content.
    override fun equals(other: Any?): Boolean =
        other is PosterDoc &&
            songs == other.songs && poses == other.poses && layout == other.layout &&
            stickers == other.stickers && glow == other.glow && glowTint == other.glowTint &&
            dim == other.dim && blur == other.blur && photoZoom == other.photoZoom &&
            photoPanX == other.photoPanX && photoPanY == other.photoPanY && material == other.material &&
            materialCustom == other.materialCustom && card.contentEquals(other.card) &&
            shadowTone == other.shadowTone && grade == other.grade && fx.contentEquals(other.fx) &&
            preset == other.preset

    // Hashes only the poses and stickers.
    override fun hashCode(): Int = 31 * poses.hashCode() + stickers.hashCode()
}
