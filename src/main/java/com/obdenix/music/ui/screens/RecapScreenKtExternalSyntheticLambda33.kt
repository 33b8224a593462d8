/*
 * Holds three composable bodies in one class, chosen by classId. classId 0, set by the (rank,
 * song, detail) constructor, draws a ranked song row. classId 1 draws a TimeRangeRow from a Pair
 * of two strings, with start and end callbacks built over a MutableState. Any other classId lays
 * out a MoodAndGenres block as a column node holding a title and rows of number equal-width
 * buttons, emitting the layout nodes directly through the composer. subject and extra are typed
 * Any? and cast per branch, so the general constructor must pair classId with matching types.
 */
package com.obdenix.music.ui.screens

import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.navigation.NavHostController
import com.obdenix.innertube.pages.MoodAndGenres
import com.obdenix.music.ui.component.MenuKt
import com.obdenix.music.ui.component.SettingsSleepTimerDialogKt
import com.obdenix.music.ui.theme.CoverShadeKtExternalSyntheticLambda2
import com.obdenix.music.viewmodels.RecapSong
import com.obdenix.music.widget.AuralysWidgetConfigActivityKtExternalSyntheticLambda28

/**
 * classId 0: song row content, 1: a time range row, otherwise: mood and genre buttons laid out in rows
 * of [number] columns.
 */
class RecapScreenKtExternalSyntheticLambda33 : Function3<Any?, Composer, Int, Unit> {
    /**
     * Chooses the branch in invoke; only the general constructor accepts an arbitrary value.
     */
    @JvmField val classId: Byte
    /**
     * The rank under classId 0, the key of both remembered callbacks under classId 1, and the
     * number of columns per row otherwise.
     */
    @JvmField val number: Int
    /**
     * Holds a RecapSong, a Pair of Strings or a MoodAndGenres depending on classId; a mismatched
     * type throws ClassCastException in invoke.
     */
    @JvmField val subject: Any?
    @JvmField val extra: Any?

    constructor(rank: Int, song: RecapSong, detail: String) {
        classId = 0
        number = rank
        subject = song
        extra = detail
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composer: Composer, changed: Int) {
        // Slot marker meaning a remembered value has not been stored yet.
        val empty = Composer.Companion.Empty
        when (classId.toInt()) {
            0 -> {
                val song = subject as RecapSong
                val detail = extra as String
                val scope = receiver as RowScope
                var flags = changed
                // Scope bits are filled in when the caller gave none: 4 when the RowScope changed,
                // 2 when it did not.
                if ((flags and 6) == 0) {
                    flags = flags or (if ((composer as GapComposer).changed(scope)) 4 else 2)
                }
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    YouScreenKt.RecapRank(number, 0, composer1)
                    val artist = song.artist
                    YouScreenKt.RecapThumb_rAjV9yQ(song.thumbnailUrl, false, composer1, 432)
                    OffsetKt.Spacer(composer1, SizeKt.width_3ABfNKs(Modifier, 14.0f))
                    // Worked: artist "A" with detail "5 min" gives the subtitle "A · 5 min"; a
                    // blank artist, including one made only of spaces, gives just "5 min".
                    YouScreenKt.RecapTexts(
                        song.title,
                        if (!artist.isBlank()) artist + " \u00b7 " + detail else detail,
                        scope.weight(Modifier, 1.0f, true),
                        composer1,
                        0
                    )
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            1 -> {
                val pair = subject as Pair<*, *>
                val state = extra as MutableState<*>
                val composer1 = composer as GapComposer
                // This branch has no receiver bits to add; changed = 16 gives (16 and 0x11) = 16,
                // which allows skipping.
                if (composer1.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Both members of the pair must be Strings, otherwise the casts throw.
                    val first = pair.first as String
                    val second = pair.second as String
                    // Both callbacks are keyed on number alone, and each remembered read takes the
                    // next slot, so the start read must stay before the end read.
                    val changedStart = composer1.changed(number)
                    var onStart = composer1.rememberedValue()
                    if (changedStart || onStart === empty) {
                        // The same lambda class gives the start callback here with 2 and the end
                        // callback below with 3; both receive number and the shared state.
                        onStart = AuralysWidgetConfigActivityKtExternalSyntheticLambda28(number, state, 2)
                        composer1.updateRememberedValue(onStart)
                    }
                    val startClick = onStart as Function0<Unit>
                    val changedEnd = composer1.changed(number)
                    var onEnd = composer1.rememberedValue()
                    if (changedEnd || onEnd === empty) {
                        onEnd = AuralysWidgetConfigActivityKtExternalSyntheticLambda28(number, state, 3)
                        composer1.updateRememberedValue(onEnd)
                    }
                    // The modifier adds only 4 dp of bottom padding.
                    SettingsSleepTimerDialogKt.TimeRangeRow(
                        first,
                        second,
                        startClick,
                        onEnd as Function0<Unit>,
                        OffsetKt.padding_qDBjuR0(Modifier, 0.0f, 0.0f, 0.0f, 4.0f),
                        composer1,
                        24576,
                        0
                    )
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            else -> {
                val genres = subject as MoodAndGenres
                val navController = extra as NavHostController
                val scope = receiver as LazyItemScopeImpl
                var flags = changed
                // Same scope-bit handling as the song row, here for the LazyItemScopeImpl
                // receiver.
                if ((flags and 6) == 0) {
                    flags = flags or (if ((composer as GapComposer).changed(scope)) 4 else 2)
                }
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    // animateItem is a lazy item modifier, so the whole block animates as one list
                    // item.
                    val modifier = with(scope) { Modifier.animateItem() }
                    // A column measure policy with top arrangement and start alignment, used for
                    // the node built below.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer1, 0)
                    val keyHash = composer1.compositeKeyHashCode.hashCode()
                    val locals = composer1.currentCompositionLocalScope()
                    // The key hash and the composition locals are read before the node starts, so
                    // both come from the enclosing group.
                    val materialized = ZIndexModifierKt.materializeModifier(composer1, modifier)
                    // Node sequence: startReusableNode, then createNode when inserting or useNode
                    // when reusing, then the setters, then the children; the final end(true)
                    // closes the node.
                    composer1.startReusableNode()
                    val factory = LayoutNode.Constructor
                    // inserting is true when this position is composed for the first time;
                    // otherwise the existing LayoutNode is reused.
                    if (composer1.inserting) {
                        composer1.createNode(factory)
                    } else {
                        composer1.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    Stack.set_impl(composer1, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    Stack.set_impl(composer1, locals, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Stack.set_impl(composer1, keyHash, setKeyHash)
                    // The setters run in this order: measure policy, locals, key hash, reconcile,
                    // then modifier; each row node below repeats the same sequence.
                    Stack.reconcile_impl(composer1)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Stack.set_impl(composer1, materialized, setModifier)
                    MenuKt.NavigationTitle(genres.title, null, null, null, null, null, composer1, 0, 62)
                    // The replace group around the row loop is closed by the end(false) after the
                    // loop; every start must be matched by an end before the column node ends.
                    composer1.startReplaceGroup(-541074506)
                    // chunked needs number above 0 and throws IllegalArgumentException otherwise.
                    // Worked: 7 items with number 3 give rows of 3, 3 and 1 items; no items give
                    // no rows, leaving only the title.
                    val rows = genres.items.chunked(number)
                    for (row in rows) {
                        // Each row has 14 dp of horizontal padding and no vertical padding.
                        val rowModifier = OffsetKt.padding_VpY3zN4(Modifier, 14.0f, 0.0f)
                        val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, Alignment.Top, composer1, 0)
                        val rowKeyHash = composer1.compositeKeyHashCode.hashCode()
                        val rowLocals = composer1.currentCompositionLocalScope()
                        val rowMaterialized = ZIndexModifierKt.materializeModifier(composer1, rowModifier)
                        composer1.startReusableNode()
                        if (composer1.inserting) {
                            composer1.createNode(factory)
                        } else {
                            composer1.useNode()
                        }
                        Stack.set_impl(composer1, rowPolicy, setMeasurePolicy)
                        Stack.set_impl(composer1, rowLocals, setLocals)
                        Stack.set_impl(composer1, rowKeyHash, setKeyHash)
                        Stack.reconcile_impl(composer1)
                        Stack.set_impl(composer1, rowMaterialized, setModifier)
                        composer1.startReplaceGroup(1169547410)
                        for (item in row) {
                            val title = item.title
                            // Keyed on the navController and the item instance; the
                            // non-short-circuit or records both checks.
                            val changedKeys = composer1.changedInstance(navController) or composer1.changedInstance(item)
                            var onClick = composer1.rememberedValue()
                            if (changedKeys || onClick === empty) {
                                onClick = CoverShadeKtExternalSyntheticLambda2(navController, item, 1)
                                composer1.updateRememberedValue(onClick)
                            }
                            val click = onClick as Function0<Unit>
                            // The weight is fixed at 1.0, so the check below cannot fail and every
                            // cell in a row gets an equal share of the row width.
                            val weight = 1.0f
                            if (!(weight > 0.0)) {
                                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                            }
                            // Each button sits in its weighted cell with 6 dp of padding on every
                            // side.
                            YouScreenKt.MoodAndGenresButton(
                                0,
                                composer1,
                                OffsetKt.padding_3ABfNKs(LayoutWeightElement(weight.coerceAtMost(Float.MAX_VALUE), true), 6.0f),
                                title,
                                click
                            )
                        }
                        // Closes the button loop's replace group before the spacer group opens;
                        // the two groups have different keys, so button slots and spacer slots do
                        // not mix.
                        composer1.end(false)
                        composer1.startReplaceGroup(1169567123)
                        // Fill the rest of a short last row with empty weighted cells
                        val missing = number - row.size
                        // Worked: number 3 with a last row of 1 item gives missing = 2 spacers, so
                        // that button keeps the width of the buttons in full rows; a full row
                        // gives 0 and emits no spacer.
                        for (i in 0 until missing) {
                            val weight = 1.0f
                            if (!(weight > 0.0)) {
                                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                            }
                            OffsetKt.Spacer(composer1, LayoutWeightElement(weight.coerceAtMost(Float.MAX_VALUE), true))
                        }
                        composer1.end(false)
                        // end(true) closes this row's node.
                        composer1.end(true)
                    }
                    composer1.end(false)
                    // Closes the column node that was opened before the title.
                    composer1.end(true)
                } else {
                    composer1.skipToGroupEnd()
                }
            }
        }
    }

    /**
     * General constructor: the caller supplies classId and must pass subject and extra of the
     * matching types.
     */
    constructor(subject: Any?, number: Int, extra: Any?, classId: Byte) {
        this.classId = classId
        this.subject = subject
        this.number = number
        this.extra = extra
    }
}
