/*
 * Draws small pieces of settings UI (summary texts, status icons, text and icon buttons, a switch
 * and flow rows), picking one by the classId byte and driving it from one shared MutableState.
 * Compose calls invoke with the composer and a changed-flags Int. Every branch first asks the
 * composer whether it must run, and otherwise skips to the end of its group so the earlier output
 * stays. Branches that build click handlers cache them in the composer's remembered slot, most of
 * them keyed on the state object. Branch 18 nests another instance of this class (id 21) as its
 * switch thumb, and branches 24 onward hand row content to AppIconDialogLambda1 instances.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.auralyst.app.R
import com.obdenix.music.constants.PreferenceKeysKt
import com.obdenix.music.ui.component.IosIconsKt
import com.obdenix.music.ui.component.IosMotionKt
import com.obdenix.music.ui.component.ItemsKt
import com.obdenix.music.ui.screens.settings.integrations.`ComposableSingletons$ListenTogetherSettingsKt`
import com.obdenix.music.viewmodels.HistoryMergeUi
import com.obdenix.shazamkit.ShazamLambda0
import kotlin.math.min

// Composable content blocks of the settings screens; classId selects which block this instance renders.
class AiSettingsLambda4(
    @JvmField val state: MutableState<*>,
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {
    /**
     * Both arguments arrive untyped: p1 must be a GapComposer and p2 the changed-flags Int, and
     * each branch casts them first, so any other types throw ClassCastException. Each branch also
     * casts state.value to the one type it expects (String, Boolean or HistoryMergeUi), so a
     * classId must only be paired with a state holding that type. The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // classId is widened from Byte to Int. Values 0 to 27 each pick their own branch, and
        // every other value, including negative bytes, falls to the last branch.
        when (classId.toInt()) {
            0 -> {
                // Changed-flags word from the caller; only its two lowest bits are read here.
                val changed = p2 as Int
                val composer = p1 as GapComposer
                // Passes bit 0 of changed and whether the low two bits differ from 2. When the
                // composer answers false, the body is not run and skipToGroupEnd keeps the
                // previous output for this group.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // changed(state) compares the MutableState object with the one stored at this
                    // slot, so the handler is rebuilt when a different state object is passed, not
                    // when its value changes.
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    // Composer.Empty marks a slot that has never been filled, so the first
                    // composition always creates the handler and later ones reuse it until the
                    // state key changes.
                    if (stateChanged || onClick === Composer.Empty) {
                        onClick = AiSettingsLambda6(state, 2.toByte())
                        // Storing the handler means later passes allocate nothing and give
                        // TextButton the same onClick instance each time.
                        composer.updateRememberedValue(onClick)
                    }
                    // TextButton gets the cached handler and a prebuilt label composable from
                    // AiSettingsKt.
                    CardKt.TextButton(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        AiSettingsKt.`_lambda$_1170272528`, composer, 805306368, 510
                    )
                } else {
                    // On the skip path no state is read and nothing is emitted; the group's
                    // earlier output stays in place.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Summary for a String setting that shows only a masked hint, never the text itself.
            1 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val text: String
                    // Any non-empty value, even whitespace only, counts as set here.
                    if ((state.value as String).length > 0) {
                        // Each branch opens its own replace group with a distinct key, so
                        // switching between masked and unset output replaces the group's slots
                        // instead of reusing mismatched ones.
                        composer.startReplaceGroup(-1933837901)
                        // The masked branch calls no composables, so its group is closed at once,
                        // before the text is built.
                        composer.end(false)
                        // The dot count is capped at 8: a 5-character value gives 5 dots and a
                        // 40-character value still gives 8, so longer values do not reveal their
                        // length.
                        text = "•".repeat(min((state.value as String).length, 8))
                    } else {
                        composer.startReplaceGroup(-1933705221)
                        // stringResource is composable, so it runs inside the open group, and the
                        // group is closed only after it.
                        text = WindowCompat.stringResource(R.string.not_set, composer)
                        composer.end(false)
                    }
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Summary for a formality code: three known String codes map to localized labels, and
            // anything else is shown as stored.
            2 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val value = state.value as String
                    val text: String
                    // Matches are exact and case-sensitive; "More", for example, falls through to
                    // the raw-value branch.
                    if (value == "default") {
                        composer.startReplaceGroup(-25467527)
                        text = WindowCompat.stringResource(R.string.ai_deepl_formality_default, composer)
                        composer.end(false)
                    } else {
                        if (value == "more") {
                            composer.startReplaceGroup(-25464138)
                            text = WindowCompat.stringResource(R.string.ai_deepl_formality_more, composer)
                            composer.end(false)
                        } else {
                            if (value == "less") {
                                composer.startReplaceGroup(-25460842)
                                text = WindowCompat.stringResource(R.string.ai_deepl_formality_less, composer)
                                composer.end(false)
                            } else {
                                // Fallback for unknown codes: an empty group keeps the group
                                // structure in line with the other branches, and then the stored
                                // value itself is displayed.
                                composer.startReplaceGroup(-25457644)
                                composer.end(false)
                                text = state.value as String
                            }
                        }
                    }
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Same masked summary as branch 1, with its own group keys. An empty value shows the
            // not-set label, and a non-empty one shows up to 8 dots.
            3 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val text: String
                    if ((state.value as String).length > 0) {
                        composer.startReplaceGroup(-237704562)
                        composer.end(false)
                        text = "•".repeat(min((state.value as String).length, 8))
                    } else {
                        composer.startReplaceGroup(-237567077)
                        text = WindowCompat.stringResource(R.string.not_set, composer)
                        composer.end(false)
                    }
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Plain text summary that falls back to the not-set label.
            4 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // One group wraps both outcomes because the composable lookup happens
                    // conditionally inside it.
                    composer.startReplaceGroup(-421798029)
                    // isBlank treats whitespace-only input as unset, so "  " shows the not-set
                    // label, unlike branch 23, which uses isEmpty.
                    val value = state.value as String
                    val text: String =
                        if (value.isBlank()) WindowCompat.stringResource(R.string.not_set, composer) else value
                    composer.end(false)
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Summary for a translation mode. "Literal" and "Transcribed" get localized labels,
            // matched case-sensitively; any other value is displayed unchanged.
            5 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val value = state.value as String
                    val text: String
                    if (value == "Literal") {
                        composer.startReplaceGroup(-76694923)
                        text = WindowCompat.stringResource(R.string.ai_translation_literal, composer)
                        composer.end(false)
                    } else {
                        if (value == "Transcribed") {
                            composer.startReplaceGroup(-76691431)
                            text = WindowCompat.stringResource(R.string.ai_translation_transcribed, composer)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-76688141)
                            composer.end(false)
                            text = state.value as String
                        }
                    }
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Icon button whose handler is cached per state object as in branch 0, with byte 3
            // passed to AiSettingsLambda6.
            6 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (stateChanged || onClick === Composer.Empty) {
                        onClick = AiSettingsLambda6(state, 3.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // The icon content is a prebuilt composable from AiSettingsKt, and the click
                    // handler is the remembered instance from above.
                    IosMotionKt.IconButton(
                        onClick as Function0<Unit>,
                        null,
                        false,
                        null,
                        AiSettingsKt.`lambda$1219522536`,
                        composer,
                        196608,
                        30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Preview of a longer free-text setting, cut to 60 characters.
            7 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var text: String
                    // Blank input, including whitespace only, shows the default-prompt label
                    // instead of an empty preview.
                    if (!(state.value as String).isBlank()) {
                        composer.startReplaceGroup(1032297923)
                        composer.end(false)
                        // take(60) returns the whole string when it is shorter, so short values
                        // pass through untouched.
                        text = (state.value as String).take(60)
                        // The ellipsis is added only past 60 characters. Exactly 60 characters
                        // display as they are, while 75 characters display as the first 60 plus
                        // "…", 61 characters in all.
                        if ((state.value as String).length > 60) {
                            text += "…"
                        }
                    } else {
                        composer.startReplaceGroup(1032556060)
                        text = WindowCompat.stringResource(R.string.ai_system_prompt_default, composer)
                        composer.end(false)
                    }
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Shows a language name for the stored code.
            8 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The map is looked up with the raw value. A missing key yields null, and the
                    // code itself is shown instead, so an unknown code still appears.
                    val name = PreferenceKeysKt.LanguageCodeToName[state.value as String] as String?
                    TextKt.Text_Nvy7gAk(
                        name ?: state.value as String, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Text button like branch 0, but with byte 1 for AiSettingsLambda6 and a different
            // label.
            9 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (stateChanged || onClick === Composer.Empty) {
                        onClick = AiSettingsLambda6(state, 1.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.TextButton(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        AiSettingsKt.`_lambda$_1016236071`, composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Text button whose handler is cached without a state key.
            10 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // There is no changed(state) check here: the handler is created on first
                    // composition and then kept, even if a different state object is passed later.
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = AiSettingsLambda6(state, 10.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.TextButton(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        AiSettingsKt.`lambda$656537910`, composer, 805306374, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Dropdown arrow for a Boolean state.
            11 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The Boolean state is passed as TrailingIcon's expanded flag, so the arrow
                    // follows the menu's open state.
                    ExposedDropdownMenuDefaults.TrailingIcon(
                        state.value as Boolean,
                        null,
                        composer,
                        384
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Branches 12, 13 and 14 are text buttons whose handlers come from
            // ContentSettingsLambda1 with bytes 19, 21 and 20, each rebuilt only when the state
            // object changes.
            12 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (stateChanged || onClick === Composer.Empty) {
                        onClick = ContentSettingsLambda1(state, 19.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.TextButton(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        AiSettingsKt.`lambda$1247292924`, composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (stateChanged || onClick === Composer.Empty) {
                        onClick = ContentSettingsLambda1(state, 21.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.TextButton(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        AiSettingsKt.`lambda$1595929464`, composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (stateChanged || onClick === Composer.Empty) {
                        onClick = ContentSettingsLambda1(state, 20.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.TextButton(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        AiSettingsKt.`_lambda$_105802056`, composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Permission status text.
            15 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val message: Int
                    // true picks the granted message and false the missing one. Only the resource
                    // id is chosen here; it is resolved to text in the Text call.
                    if (state.value as Boolean) {
                        message = R.string.dynamic_island_permission_granted
                    } else {
                        message = R.string.dynamic_island_permission_missing
                    }
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(message, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Status icon for a history merge value.
            16 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val drawable: Int
                    // Reads switchOn from a HistoryMergeUi value rather than a plain Boolean. true
                    // shows the check drawable and false the close drawable.
                    if ((state.value as HistoryMergeUi).switchOn) {
                        drawable = R.drawable.check
                    } else {
                        drawable = R.drawable.close
                    }
                    // The icon is sized to 16 dp through the size modifier and has no content
                    // description.
                    IconKt.Icon_ww6aTOc(
                        IosIconsKt.painterResource(drawable, 0, composer),
                        null,
                        SizeKt.size_3ABfNKs(Modifier, 16.0f),
                        0L,
                        composer,
                        56,
                        8
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // The handler from SyncSettingsLambda3 is remembered without a state key, as in branch
            // 10, so it stays tied to the first state object seen at this slot.
            17 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = SyncSettingsLambda3(state, 1.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.TextButton(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        AiSettingsKt.`lambda$1056651547`, composer, 805306374, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Switch bound to a Boolean state.
            18 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // checked is read before the handler is looked up, so the switch position
                    // reflects the value at this composition.
                    val checked = state.value as Boolean
                    val stateChanged = composer.changed(state)
                    var onCheckedChange = composer.rememberedValue()
                    if (stateChanged || onCheckedChange === Composer.Empty) {
                        // The handler is keyed on the state object like the click handlers above.
                        onCheckedChange = SyncSettingsLambda23(state, 7.toByte())
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    // The thumb content is another AiSettingsLambda4 on the same state with id 21,
                    // which draws check or close, so the thumb icon flips together with checked.
                    ItemsKt.Switch(
                        checked,
                        onCheckedChange as Function1<Boolean, Unit>,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -221532865,
                            AiSettingsLambda4(state, 21.toByte()),
                            composer
                        ),
                        false,
                        null,
                        composer,
                        3072,
                        116
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Branches 19, 20 and 21 are identical: a 16 dp check icon when the Boolean state is
            // true and a close icon when it is false. Branch 21 is the one used as the switch
            // thumb in branch 18.
            19 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val drawable: Int
                    if (state.value as Boolean) {
                        drawable = R.drawable.check
                    } else {
                        drawable = R.drawable.close
                    }
                    IconKt.Icon_ww6aTOc(
                        IosIconsKt.painterResource(drawable, 0, composer),
                        null,
                        SizeKt.size_3ABfNKs(Modifier, 16.0f),
                        0L,
                        composer,
                        56,
                        8
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            20 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val drawable: Int
                    if (state.value as Boolean) {
                        drawable = R.drawable.check
                    } else {
                        drawable = R.drawable.close
                    }
                    IconKt.Icon_ww6aTOc(
                        IosIconsKt.painterResource(drawable, 0, composer),
                        null,
                        SizeKt.size_3ABfNKs(Modifier, 16.0f),
                        0L,
                        composer,
                        56,
                        8
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            21 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val drawable: Int
                    if (state.value as Boolean) {
                        drawable = R.drawable.check
                    } else {
                        drawable = R.drawable.close
                    }
                    IconKt.Icon_ww6aTOc(
                        IosIconsKt.painterResource(drawable, 0, composer),
                        null,
                        SizeKt.size_3ABfNKs(Modifier, 16.0f),
                        0L,
                        composer,
                        56,
                        8
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Icon button shown only when the String state has non-blank text. For blank or
            // whitespace-only text the branch emits an empty group and draws nothing.
            22 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    if (!(state.value as String).isBlank()) {
                        composer.startReplaceGroup(1057777887)
                        // The click handler depends on the state, so it is keyed on the state
                        // object.
                        val stateChanged = composer.changed(state)
                        var onClick = composer.rememberedValue()
                        if (stateChanged || onClick === Composer.Empty) {
                            onClick = SyncSettingsLambda3(state, 16.toByte())
                            composer.updateRememberedValue(onClick)
                        }
                        val clickAction = onClick as Function0<Unit>
                        // The long-click handler takes no state, so it is remembered once with no
                        // key. It reads the next remembered slot, so the order of these two
                        // remember calls must stay fixed.
                        var onLongClick = composer.rememberedValue()
                        if (onLongClick === Composer.Empty) {
                            onLongClick = ShazamLambda0(12.toByte())
                            composer.updateRememberedValue(onLongClick)
                        }
                        ItemsKt.IconButton(
                            clickAction,
                            onLongClick as Function0<Unit>,
                            null,
                            false,
                            null,
                            null,
                            `ComposableSingletons$ListenTogetherSettingsKt`.`lambda$659485620`,
                            composer,
                            1572912
                        )
                        // Closes the group opened for the visible case. It must pair with the
                        // startReplaceGroup above, or the composer's group structure gets out of
                        // step.
                        composer.end(false)
                    } else {
                        // An empty group with its own key, so toggling between blank and non-blank
                        // text swaps the group's content cleanly.
                        composer.startReplaceGroup(1058000839)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Same as branch 4 but with isEmpty: whitespace-only text is shown as it is rather
            // than as the not-set label.
            23 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.startReplaceGroup(1778249444)
                    val value = state.value as String
                    val text: String =
                        if (value.isEmpty()) WindowCompat.stringResource(R.string.not_set, composer) else value
                    composer.end(false)
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Lays out items in a FlowRow with 8 dp spacing. The row content is an
            // AppIconDialogLambda1 on the same state with byte 11.
            24 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Each branch passes its own key to rememberComposableLambda, so the wrapped
                    // row content of different branches never shares an identity.
                    OffsetKt.FlowRow(
                        null,
                        Arrangement.spacedBy(8.dp),
                        null,
                        null,
                        0,
                        0,
                        Expect_jvmKt.rememberComposableLambda(
                            -611739196,
                            AppIconDialogLambda1(state, 11.toByte()),
                            composer
                        ),
                        composer,
                        1572912,
                        61
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Unlike its neighbours, this row passes 10 dp spacing in both arrangement slots and
            // centers items vertically. Its content uses AppIconDialogLambda1 byte 8.
            25 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    OffsetKt.FlowRow(
                        null,
                        Arrangement.spacedBy(10.dp),
                        Arrangement.spacedBy(10.dp),
                        Alignment.CenterVertically,
                        0,
                        0,
                        Expect_jvmKt.rememberComposableLambda(
                            1886946207,
                            AppIconDialogLambda1(state, 8.toByte()),
                            composer
                        ),
                        composer,
                        1576368,
                        49
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Same layout as branch 24, with AppIconDialogLambda1 byte 10.
            26 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    OffsetKt.FlowRow(
                        null,
                        Arrangement.spacedBy(8.dp),
                        null,
                        null,
                        0,
                        0,
                        Expect_jvmKt.rememberComposableLambda(
                            83538299,
                            AppIconDialogLambda1(state, 10.toByte()),
                            composer
                        ),
                        composer,
                        1572912,
                        61
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Same layout as branch 24, with AppIconDialogLambda1 byte 9.
            27 -> {
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    OffsetKt.FlowRow(
                        null,
                        Arrangement.spacedBy(8.dp),
                        null,
                        null,
                        0,
                        0,
                        Expect_jvmKt.rememberComposableLambda(
                            -1612485060,
                            AppIconDialogLambda1(state, 9.toByte()),
                            composer
                        ),
                        composer,
                        1572912,
                        61
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Reached for classId 28 and for any value not matched above. It builds the same 8
                // dp FlowRow with AppIconDialogLambda1 byte 12.
                val changed = p2 as Int
                val composer = p1 as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    OffsetKt.FlowRow(
                        null,
                        Arrangement.spacedBy(8.dp),
                        null,
                        null,
                        0,
                        0,
                        Expect_jvmKt.rememberComposableLambda(
                            986458877,
                            AppIconDialogLambda1(state, 12.toByte()),
                            composer
                        ),
                        composer,
                        1572912,
                        61
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

}
