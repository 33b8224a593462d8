/*
 * Builds the contents of the poster screen's chip rows inside a FlowRow, picking the row by kind:
 * card material, shadow tone, layout, glow tint, effect preset, or grade for any other kind. Each
 * row walks an enum or a preset list and shows one selectable item per entry. Each item gets a
 * remembered click lambda that calls model.mark() and then writes the choice into the shared
 * PosterState. The lambdas are cached in composer slots and rebuilt only when their keys change,
 * so the order of changed and rememberedValue calls must stay the same on every composition.
 */
package com.obdenix.music.poster

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.auralyst.app.R

/** Content of the poster screen's chip rows, one row per [kind]. */
class PosterChipRow(
    val kind: Byte,
    val state: PosterState,
    val model: PosterViewModel
) : Function3<FlowRowScope, Composer, Int, Unit> {

    override fun invoke(scope: FlowRowScope, composer: Composer, changed: Int): Unit {
        return when (kind) {
            0.toByte() -> {
                // The masked check is false only when bit 4 is set and bit 0 is clear, for example
                // changed = 16; changed = 0 or 17 gives true. shouldExecute then decides whether
                // the row body runs or is skipped.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Entries are visited in declaration order, so chip order follows the enum,
                    // one chip per material.
                    for (material in CardMaterial.entries) {
                        // Labels are chosen by ordinal; an entry past the fourth has no label and
                        // makes this throw NoWhenBranchMatchedException.
                        val idRes = when (material.ordinal) {
                            0 -> R.string.poster_glass_smoke
                            1 -> R.string.poster_glass_clear
                            2 -> R.string.poster_glass_milk
                            3 -> R.string.poster_glass_dark
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val name = stringResource(idRes, composer)
                        // A custom material leaves every material chip unselected, even the one
                        // equal to state.material.
                        val selected = !state.materialCustom && state.material == material
                        // The non-short-circuit or makes every changed call run, so each key keeps
                        // its own composer slot in the same position on every pass.
                        val keysChanged = composer.changedInstance(model) or composer.changedInstance(state) or
                            composer.changed(material.ordinal)
                        // The cached click lambda sits in the next slot; Composer.Empty on the
                        // first composition forces it to be built.
                        var onClick = composer.rememberedValue()
                        if (keysChanged || onClick == Composer.Empty) {
                            // The lambda captures this iteration's material and calls mark before
                            // writing the state, the same order every row uses.
                            onClick = {
                                model.mark()
                                state.material = material
                            }
                            composer.updateRememberedValue(onClick)
                        }
                        // Zero changed flags tell Chip nothing is known about its arguments.
                        Chip(name, selected, onClick as Function0<Unit>, composer, 0)
                    }
                } else {
                    // Nothing in the row is emitted again; the previous output for this group is
                    // kept.
                    composer.skipToGroupEnd()
                }
            }
            // Shadow tone row, built like the material row but with no custom flag that can clear
            // the selection.
            1.toByte() -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    for (tone in ShadowTone.entries) {
                        val idRes = when (tone.ordinal) {
                            0 -> R.string.poster_tone_neutral
                            1 -> R.string.poster_tone_warm
                            2 -> R.string.poster_tone_cover
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val name = stringResource(idRes, composer)
                        val selected = state.shadowTone == tone
                        val keysChanged = composer.changedInstance(model) or composer.changedInstance(state) or
                            composer.changed(tone.ordinal)
                        var onClick = composer.rememberedValue()
                        if (keysChanged || onClick == Composer.Empty) {
                            onClick = {
                                model.mark()
                                state.shadowTone = tone
                            }
                            composer.updateRememberedValue(onClick)
                        }
                        Chip(name, selected, onClick as Function0<Unit>, composer, 0)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Layout row; its click keys are the model, the state and the ordinal.
            2.toByte() -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    for (layout in PosterLayout.entries) {
                        val idRes = when (layout.ordinal) {
                            0 -> R.string.poster_layout_orbit
                            1 -> R.string.poster_layout_stack
                            2 -> R.string.poster_layout_row
                            3 -> R.string.poster_layout_column
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val name = stringResource(idRes, composer)
                        val selected = state.layout == layout
                        val keysChanged = composer.changedInstance(model) or composer.changedInstance(state) or
                            composer.changed(layout.ordinal)
                        var onClick = composer.rememberedValue()
                        if (keysChanged || onClick == Composer.Empty) {
                            onClick = {
                                model.mark()
                                state.layout = layout
                            }
                            composer.updateRememberedValue(onClick)
                        }
                        Chip(name, selected, onClick as Function0<Unit>, composer, 0)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Glow row: an Auto chip first, then one colour swatch per entry of GlowPresets.
            3.toByte() -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val autoName = stringResource(R.string.poster_auto, composer)
                    // Auto is selected exactly when no tint is set.
                    val autoSelected = state.glowTint == null
                    val autoChanged = composer.changedInstance(model) or composer.changedInstance(state)
                    var autoClick = composer.rememberedValue()
                    if (autoChanged || autoClick == Composer.Empty) {
                        // Kind 1 reaches PosterResetAction's else branch, which marks the model
                        // and sets glowTint to null.
                        autoClick = PosterResetAction(1, state, model)
                        composer.updateRememberedValue(autoClick)
                    }
                    Chip(autoName, autoSelected, autoClick as Function0<Unit>, composer, 0)
                    // Each preset is a pair whose first item is a string resource id and whose
                    // second is a Color.
                    for (preset in GlowPresets) {
                        val idRes = (preset.first as Number).toInt()
                        // The colour is handled as its packed value so it can be passed as a Long
                        // key and compared directly.
                        val colorValue = (preset.second as Color).value
                        val name = stringResource(idRes, composer)
                        val tint = state.glowTint
                        // A swatch is selected when the tint's packed value equals the preset's;
                        // with no tint, none is.
                        val selected = if (tint == null) false else tint.value == colorValue
                        val keysChanged = composer.changedInstance(model) or composer.changedInstance(state) or
                            composer.changed(colorValue.toLong())
                        var onClick = composer.rememberedValue()
                        if (keysChanged || onClick == Composer.Empty) {
                            onClick = {
                                model.mark()
                                state.glowTint = Color(colorValue)
                            }
                            composer.updateRememberedValue(onClick)
                        }
                        Swatch_3IgeMak(0, colorValue.toLong(), composer, name, onClick as Function0<Unit>, selected)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Effect preset row; an entry past the third has no label and throws.
            4.toByte() -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    for (preset in PosterFxPreset.entries) {
                        val idRes = when (preset.ordinal) {
                            0 -> R.string.poster_preset_clean
                            1 -> R.string.poster_preset_cinema
                            2 -> R.string.poster_preset_film
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val name = stringResource(idRes, composer)
                        val selected = state.preset == preset
                        val keysChanged = composer.changedInstance(model) or composer.changedInstance(state) or
                            composer.changed(preset.ordinal)
                        var onClick = composer.rememberedValue()
                        if (keysChanged || onClick == Composer.Empty) {
                            onClick = {
                                model.mark()
                                state.preset = preset
                            }
                            composer.updateRememberedValue(onClick)
                        }
                        Chip(name, selected, onClick as Function0<Unit>, composer, 0)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any kind other than 0 through 4 shows the grade row, five entries labelled by
                // ordinal.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    for (grade in PosterGrade.entries) {
                        val idRes = when (grade.ordinal) {
                            0 -> R.string.poster_grade_original
                            1 -> R.string.poster_grade_warm
                            2 -> R.string.poster_grade_cool
                            3 -> R.string.poster_grade_neon
                            4 -> R.string.poster_grade_film
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val name = stringResource(idRes, composer)
                        val selected = state.grade == grade
                        val keysChanged = composer.changedInstance(model) or composer.changedInstance(state) or
                            composer.changed(grade.ordinal)
                        var onClick = composer.rememberedValue()
                        if (keysChanged || onClick == Composer.Empty) {
                            onClick = {
                                model.mark()
                                state.grade = grade
                            }
                            composer.updateRememberedValue(onClick)
                        }
                        Chip(name, selected, onClick as Function0<Unit>, composer, 0)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
