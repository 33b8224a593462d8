package com.obdenix.music.poster.sticker

/** Sets one float value of a [StickerEditSession]; [classId] picks the value. */
class StickerValueSetter(
    private val session: StickerEditSession,
    private val classId: Byte,
) : (Float) -> Unit {
    override fun invoke(p: Float) {
        when (classId.toInt()) {
            0 -> {
                // Out-of-range progress is clamped. For example, 1.2 is stored as 1.0.
                val coerceIn = p.coerceIn(0.0f, 1.0f)
                session.progress = coerceIn
            }
            1 -> session.brush = p
            else -> session.softness = p
        }
    }
}
