/*
 * Provides many small callbacks that share one MutableState, with the constructor byte id choosing
 * which body invoke runs. Most bodies are composable content: p0 is the GapComposer and p1 the
 * changed-bits Int, and the body reads state.value to pick an icon, a string or a check mark, or
 * passes it on as the content of a Box, dialog layout, TextButton, Switch or IconButton. A few
 * bodies are plain callbacks that write state.value or call the function stored in it. Because
 * state.value is typed Any?, each body casts it to the type its id expects, so the state handed to
 * the constructor must hold that type or invoke throws ClassCastException.
 */
package com.obdenix.music.ui.menu

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.`ButtonKt$$ExternalSyntheticOutline0`
import androidx.compose.material3.CardKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.ScrimKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.`TextKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda5`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.window.AndroidDialog_androidKt
import androidx.core.view.WindowCompat
import androidx.media3.common.`Format$$ExternalSyntheticOutline0`
import androidx.room.`RoomDatabase$$ExternalSyntheticLambda2`

import com.auralyst.app.R
import com.obdenix.music.MainActivityStateActions
import com.obdenix.music.poster.PosterBlur
import com.obdenix.music.poster.sticker.StickerEditScreenKt
import com.obdenix.music.ui.component.IosIconsKt
import com.obdenix.music.ui.component.IosMotionKt
import com.obdenix.music.ui.component.ItemsKt
import com.obdenix.music.ui.component.SettingsSleepTimerDialogKt

import io.ktor.http.`Cookie$$ExternalSyntheticOutline0`

/** Several two-argument lambdas over one state, the body being picked by [id]. */
@Suppress("UNCHECKED_CAST")
public class SongMenuLambda57 public constructor(public val state: MutableState<Any?>, public val id: Byte) : Function2<Any?, Any?, Any> {
    /**
     * Dispatches on id and returns Unit from every branch. Ids outside 0 to 28, including negative
     * bytes, fall to the else branch, which sets state.value to true just as ids 0, 14, 15, 21 and
     * 22 do.
     */
    public override fun invoke(p0: Any?, p1: Any?): Any {
        when (id.toInt()) {
            0 -> {
                // p0 and p1 are cast directly, so calling a composable id with any other argument
                // types throws ClassCastException.
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                // shouldExecute runs the body when its second argument is true or the composer is
                // not skipping. The second argument is false only when the low two bits of dirty
                // equal 2: dirty 2 gives false, while dirty 0 or 3 gives true. When the body runs,
                // it writes true into state during composition.
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) state.value = true else composer.skipToGroupEnd()
                return Unit
            }
            1 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    // Composer.Empty marks a slot that is not yet filled, so the semantics block
                    // is built on first composition and the cached instance is reused on every
                    // later pass.
                    var semanticsBlock = composer.rememberedValue()
                    if (semanticsBlock === Composer.Empty) {
                        semanticsBlock = `TextKt$$ExternalSyntheticLambda0`(8.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val modifier = SemanticsModifierKt.semantics(Modifier, false, semanticsBlock as (SemanticsPropertyReceiver) -> Unit)
                    // The Box uses a top-start alignment and false for its second argument.
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    // These values are read from the current composition before the node starts,
                    // and the set_impl calls below apply them to the node.
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = ZIndexModifierKt.materializeModifier(composer, modifier)
                    // Emit a Box layout node holding the stored content
                    composer.startReusableNode()
                    // On first insertion a new LayoutNode is created. On recomposition the node
                    // already at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    // state.value must hold a composable (Composer, Int) -> Unit here, since it is
                    // cast to that type and passed on with the composer.
                    `ButtonKt$$ExternalSyntheticOutline0`.m(0, state.value as Function2<Composer, Int, Unit>, composer, true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    var semanticsBlock = composer.rememberedValue()
                    if (semanticsBlock === Composer.Empty) {
                        // This block is built from a byte alone and captures no state, so it is
                        // cached once without a change check, unlike the callbacks in ids 12, 13
                        // and 19.
                        semanticsBlock = `RoomDatabase$$ExternalSyntheticLambda2`(3.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    // The dialog layout gets a modifier carrying the cached semantics block, and
                    // state.value as its composable content.
                    AndroidDialog_androidKt.DialogLayout(SemanticsModifierKt.semantics(Modifier, false,
                            semanticsBlock as (SemanticsPropertyReceiver) -> Unit), state.value as Function2<Composer, Int, Unit>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    // The click action wraps state with id 17 and is cached once. No
                    // composer.changed(state) check is made, so the state captured on first
                    // composition stays in use for this slot.
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = MainActivityStateActions(state, 17.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // The TextButton's content comes from PosterBlur.textButtonContent, and the
                    // click action above is its onClick.
                    CardKt.TextButton(onClick as () -> Unit, null, false, null, null, null, PosterBlur.textButtonContent, composer, 805306374, 510)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        // Id 4 follows the same pattern as id 3, but with action id 19 and content
                        // from StickerEditScreenKt.
                        onClick = MainActivityStateActions(state, 19.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.TextButton(onClick as () -> Unit, null, false, null, null, null, StickerEditScreenKt.textButtonContent, composer, 805306374, 510)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                // This id is a plain callback rather than composable content. It forwards the Int
                // index and Long time to the (Int, Long) function held in state, drops that
                // function's result and returns Unit.
                val index = p0 as Int
                val time = p1 as Long
                (state.value as (Int, Long) -> Any?).invoke(index, time)
                return Unit
            }
            6 -> {
                // Stores the Float passed as p0, and p1 is ignored. A non-Float p0 throws
                // ClassCastException.
                state.value = p0 as Float
                return Unit
            }
            7 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    // The segment is checked when the stored String equals "daily". Ids 8 and 9
                    // compare against "weekdays_weekends" and "custom", so for any one value at
                    // most one of the three shows checked. A null or non-String value throws on
                    // the cast.
                    SettingsSleepTimerDialogKt.SegmentCheck((state.value as String) == "daily", composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    // Checked only for an exact match with "weekdays_weekends". String equality is
                    // case-sensitive, so "Weekdays_Weekends" leaves it unchecked.
                    SettingsSleepTimerDialogKt.SegmentCheck((state.value as String) == "weekdays_weekends", composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    // Checked only for "custom". Any value outside the three strings leaves ids 7,
                    // 8 and 9 all unchecked.
                    SettingsSleepTimerDialogKt.SegmentCheck((state.value as String) == "custom", composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    // Shows the check drawable when state holds true and the close drawable when
                    // it holds false, at 16 dp through the size modifier. Ids 16, 17 and 18 run
                    // the identical body.
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(if (state.value as Boolean) R.drawable.check else R.drawable.close, 0, composer),
                            null, SizeKt.size_3ABfNKs(Modifier, 16.0f), 0L, composer, 56, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    // Matches id 10, except the boolean comes from isSleepTimerChecked(state), so
                    // this id does not cast state.value itself.
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(if (SettingsSleepTimerDialogKt.isSleepTimerChecked(state)) R.drawable.check else R.drawable.close, 0, composer),
                            null, SizeKt.size_3ABfNKs(Modifier, 16.0f), 0L, composer, 56, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    val checked = state.value as Boolean
                    // Unlike ids 3 and 4, the change callback is rebuilt whenever
                    // composer.changed(state) reports a different state object, so the callback
                    // always writes to the state currently passed in.
                    val changed = composer.changed(state)
                    var onCheckedChange = composer.rememberedValue()
                    if (changed || onCheckedChange === Composer.Empty) {
                        onCheckedChange = `TooltipKt$$ExternalSyntheticLambda5`(state, 17.toByte())
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    // The thumb is another SongMenuLambda57 over the same state with id 16, which
                    // draws the check or close icon. The fixed key keeps this lambda's slot stable
                    // across recompositions.
                    val thumbContent = Expect_jvmKt.rememberComposableLambda(553614845, SongMenuLambda57(state, 16.toByte()), composer)
                    val localTheme = MaterialThemeKt._localMaterialTheme
                    // All three colors come from the current MaterialTheme's colorScheme:
                    // onPrimary, primary and primaryContainer are passed in that order to
                    // colors_V1nXRL4. Its result is handed to the Switch.
                    val primaryContainer = (composer.consume(localTheme) as MaterialTheme.Values).colorScheme.primaryContainer
                    ItemsKt.Switch(checked, onCheckedChange as (Boolean) -> Unit, null, thumbContent, false,
                            ScrimKt.colors_V1nXRL4((composer.consume(localTheme) as MaterialTheme.Values).colorScheme.onPrimary,
                            (composer.consume(localTheme) as MaterialTheme.Values).colorScheme.primary, primaryContainer,
                            composer), composer, 3072, 84)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    val checked = state.value as Boolean
                    val changed = composer.changed(state)
                    var onCheckedChange = composer.rememberedValue()
                    if (changed || onCheckedChange === Composer.Empty) {
                        // Id 13 mirrors id 12 but uses callback id 18.
                        onCheckedChange = `TooltipKt$$ExternalSyntheticLambda5`(state, 18.toByte())
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    // Id 13 also uses thumb id 18, which draws the same check or close icon as id
                    // 16.
                    val thumbContent = Expect_jvmKt.rememberComposableLambda(-2049209100, SongMenuLambda57(state, 18.toByte()), composer)
                    val localTheme = MaterialThemeKt._localMaterialTheme
                    val primaryContainer = (composer.consume(localTheme) as MaterialTheme.Values).colorScheme.primaryContainer
                    ItemsKt.Switch(checked, onCheckedChange as (Boolean) -> Unit, null, thumbContent, false,
                            ScrimKt.colors_V1nXRL4((composer.consume(localTheme) as MaterialTheme.Values).colorScheme.onPrimary,
                            (composer.consume(localTheme) as MaterialTheme.Values).colorScheme.primary, primaryContainer,
                            composer), composer, 3072, 84)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                // Like id 0, this only sets state to true when the body runs.
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) state.value = true else composer.skipToGroupEnd()
                return Unit
            }
            15 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) state.value = true else composer.skipToGroupEnd()
                return Unit
            }
            16 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(if (state.value as Boolean) R.drawable.check else R.drawable.close, 0, composer),
                            null, SizeKt.size_3ABfNKs(Modifier, 16.0f), 0L, composer, 56, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            17 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(if (state.value as Boolean) R.drawable.check else R.drawable.close, 0, composer),
                            null, SizeKt.size_3ABfNKs(Modifier, 16.0f), 0L, composer, 56, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            18 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(if (state.value as Boolean) R.drawable.check else R.drawable.close, 0, composer),
                            null, SizeKt.size_3ABfNKs(Modifier, 16.0f), 0L, composer, 56, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            19 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    // Only show the button while the text is not blank
                    if (!(state.value as String).isBlank()) {
                        // Shown and hidden buttons use different replace-group keys, so Compose
                        // keeps them as separate groups. Text made only of whitespace, such as "
                        // ", counts as blank and takes the empty-group branch.
                        composer.startReplaceGroup(1142294925)
                        val changed = composer.changed(state)
                        var onClick = composer.rememberedValue()
                        // The click action wraps state with id 11 and is rebuilt when the state
                        // object changes.
                        if (changed || onClick === Composer.Empty) {
                            onClick = AlbumMenuStateActions(state, 11.toByte())
                            composer.updateRememberedValue(onClick)
                        }
                        // The IconButton draws ArtistMenuKt.iconButtonContent.
                        IosMotionKt.IconButton(onClick as () -> Unit, null, false, null, ArtistMenuKt.iconButtonContent,
                                composer, 196608, 30)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1142527487)
                        // The empty group keeps group starts and ends paired whether or not the
                        // button is shown.
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            20 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    // The label is built from the stored text's length and the "/8" suffix.
                    val counter = `Format$$ExternalSyntheticOutline0`.m((state.value as String).length, "/8")
                    val localTheme = MaterialThemeKt._localMaterialTheme
                    // The text uses the theme's labelSmall style and its onSurfaceVariant color.
                    val labelSmall = (composer.consume(localTheme) as MaterialTheme.Values).typography.labelSmall
                    TextKt.Text_Nvy7gAk(counter, null,
                            (composer.consume(localTheme) as MaterialTheme.Values).colorScheme.onSurfaceVariant, 0L,
                            null, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 0, 0,
                            131066)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            21 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                // Same state-setting body as ids 0, 14, 15 and 22.
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) state.value = true else composer.skipToGroupEnd()
                return Unit
            }
            22 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) state.value = true else composer.skipToGroupEnd()
                return Unit
            }
            23 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    val groupKey: Int
                    val textRes: Int
                    // When state is true the label reads deleting. When it is false it reads
                    // delete uploaded songs. Each branch carries its own group key, so switching
                    // between them replaces the group instead of reusing it.
                    if (state.value as Boolean) {
                        groupKey = -338271869
                        textRes = R.string.deleting
                    } else {
                        groupKey = -338185162
                        textRes = R.string.delete_uploaded_songs
                    }
                    // The chosen string resource and group key are passed with the composer, and
                    // the result becomes the Text content.
                    TextKt.Text_Nvy7gAk(`Cookie$$ExternalSyntheticOutline0`.m(composer, groupKey, textRes, composer, false),
                            null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                            0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            24 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    // Shows the filled favorite drawable when state is true and the bordered one
                    // when false. No modifier is passed, unlike the 16 dp check icons. Id 27 runs
                    // the same body.
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(if (state.value as Boolean) R.drawable.favorite else R.drawable.favorite_border, 0, composer),
                            null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            25 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    // Shows the library-add-check drawable when state is true and library-add when
                    // false.
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(if (state.value as Boolean) R.drawable.library_add_check else R.drawable.library_add, 0, composer),
                            null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            26 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    // The label reads remove from library when state is true and add to library
                    // when false. It pairs with the icon in id 25.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(if (state.value as Boolean) R.string.remove_from_library else R.string.add_to_library, composer),
                            null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            27 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    // Same favorite icon body as id 24.
                    IconKt.Icon_ww6aTOc(IosIconsKt.painterResource(if (state.value as Boolean) R.drawable.favorite else R.drawable.favorite_border, 0, composer),
                            null, null, 0L, composer, 56, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            28 -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                    // The label reads dislike all when state is true and like all when false.
                    TextKt.Text_Nvy7gAk(WindowCompat.stringResource(if (state.value as Boolean) R.string.dislike_all else R.string.like_all, composer),
                            null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = p0 as GapComposer
                val dirty = p1 as Int
                // Catches every other id. When the composer runs it, the body sets state to true.
                if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) state.value = true else composer.skipToGroupEnd()
                return Unit
            }
        }
    }
}
