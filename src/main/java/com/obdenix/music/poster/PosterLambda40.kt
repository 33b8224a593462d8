/*
 * Each invoke calls model.mark() before changing PosterState. Kind 0 reapplies the card material
 * and writes fixed card and shadow values; the glow row's Auto chip uses kind 1 to clear the tint.
 */
package com.obdenix.music.poster

/**
 * Click actions that reset part of the poster: kind 0 restores the card and
 * shadow defaults, any other kind clears the glow tint.
 */
internal class PosterResetAction(
    val kind: Byte,
    val state: PosterState,
    val model: PosterViewModel
) : Function0<Unit> {

    override fun invoke(): Unit {
        return when (kind) {
            0.toByte() -> {
                model.mark()
                // Default values of a fresh PosterState
                PosterBlur.setMaterial(state, CardMaterial.ASAP)
                state.cardPerspective = 0.5f
                state.cardThickness = 0.4f
                state.cardCorner = 0.5f
                state.cardDof = 0.25f
                state.shadowStrength = 0.6f
                state.shadowBlur = 0.5f
                state.shadowDistance = 0.5f
                state.shadowAngle = 115.0f
                state.shadowTone = ShadowTone.NETRAL
            }
            else -> {
                model.mark()
                state.glowTint = null
            }
        }
    }
}
