package com.obdenix.music.poster

/** Stiker yang ditempel di poster. */
internal data class PosterSticker(
    val id: Int,
    val kind: StickerKind,
    val x: Float,
    val y: Float,
    val scale: Float,
    val rotation: Float,
    val flip: Boolean,
    val imageKey: String? = null
)
