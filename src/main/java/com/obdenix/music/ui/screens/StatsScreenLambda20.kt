/*
 * Draws three pieces of Compose UI for the stats screen, chosen by classId. Id 0 draws the top-bar
 * actions. Id 1 draws an outlined card whose content is a new instance of this class with id 2.
 * Any other id draws a column with one switchable row per entry of tabTitles. The same three
 * MutableState fields hold different kinds of value per branch: branch 0 reads selectedStatsTypes
 * as a Boolean, while the list branch reads it as a list of indices. Each caller must therefore
 * pass states that match the classId it picks.
 */
package com.obdenix.music.ui.screens

import androidx.compose.animation.CrossfadeKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.`ButtonKt$$ExternalSyntheticOutline0`
import androidx.compose.material3.CardKt
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import androidx.core.view.WindowCompat
import com.obdenix.music.ui.component.ItemsKt
import com.obdenix.music.ui.menu.`SongMenuKt$$ExternalSyntheticLambda32`
import com.obdenix.music.widget.`AuralysWidgetConfigActivityKt$$ExternalSyntheticLambda28`
import io.ktor.websocket.`RawWebSocketCommonKt$$ExternalSyntheticLambda0`

/**
 * Composable content shared by several stats screen lambdas; [classId] selects which one runs.
 */
class StatsScreenLambda20(
    @JvmField val tabTitles: List<Int>,
    @JvmField val selectedStatsTypes: MutableState<Any?>,
    @JvmField val statsTypeTimeRanges: MutableState<Any?>,
    @JvmField val isContextMenuVisible: MutableState<Any?>,
    @JvmField val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * In every branch composerArg must be a GapComposer and changedArg an Int, or the casts throw;
     * scope is never read.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // The Empty sentinel is what rememberedValue returns for a slot that has never been
        // filled, so comparing against it detects the first composition.
        val empty = `Composer$Companion`.Empty
        val companion = `Modifier$Companion`.`$$INSTANCE`
        when (classId.toInt()) {
            0 -> {
                // Top bar actions
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                // When shouldExecute says the changed flags let this call be skipped, the branch
                // is skipped with skipToGroupEnd, which keeps the slot table in step with the last
                // composition.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Each of the three outcomes opens its own replace group with a distinct key,
                    // so switching between them replaces the old slots instead of reusing them;
                    // the empty group in the last case keeps this structure even when nothing is
                    // drawn.
                    if (isContextMenuVisible.value as Boolean) {
                        composer.startReplaceGroup(1943512174)
                        // This callback captures no state, so it is created on the first
                        // composition only and then reused.
                        var onCheckedChange = composer.rememberedValue()
                        if (onCheckedChange === empty) {
                            onCheckedChange = `RecapStoryKt$$ExternalSyntheticLambda3`(29.toByte())
                            composer.updateRememberedValue(onCheckedChange)
                        }
                        // The checkbox is always passed true as its checked value.
                        CardKt.Checkbox(true, onCheckedChange as Function1<*, *>, null, false, null, composer, 54)
                        // The button is enabled only when tabTitles has entries; an empty list
                        // draws it disabled.
                        val enabled = tabTitles.isNotEmpty()
                        var onClick = composer.rememberedValue()
                        if (onClick === empty) {
                            onClick = `LoginScreenKt$$ExternalSyntheticLambda1`(11.toByte())
                            composer.updateRememberedValue(onClick)
                        }
                        CardKt.IconButton(
                            onClick as Function0<*>, null, enabled, null, null,
                            YouScreenKt.`_lambda$_391607906`, composer, 1572870, 58
                        )
                        composer.end(false)
                    } else if (!(selectedStatsTypes.value as Boolean)) {
                        composer.startReplaceGroup(1944077521)
                        // Keying on the state object means a different state instance gets a fresh
                        // callback; without this the remembered one would keep writing to the old
                        // state.
                        val selectedChanged = composer.changed(selectedStatsTypes)
                        var onClick = composer.rememberedValue()
                        if (selectedChanged || onClick === empty) {
                            onClick = `RecapStoryKt$$ExternalSyntheticLambda6`(selectedStatsTypes, 10.toByte())
                            composer.updateRememberedValue(onClick)
                        }
                        CardKt.IconButton(
                            onClick as Function0<*>, null, false, null, null,
                            YouScreenKt.`lambda$1304232917`, composer, 1572864, 62
                        )
                        // Each changed call reads and stores its own slot, so the two checks on
                        // statsTypeTimeRanges are both needed, in this order, for the remembered
                        // callbacks that follow to line up with their slots.
                        val rangesChanged = composer.changed(statsTypeTimeRanges)
                        var onIconClick = composer.rememberedValue()
                        if (rangesChanged || onIconClick === empty) {
                            onIconClick = `RecapStoryKt$$ExternalSyntheticLambda6`(statsTypeTimeRanges, 11.toByte())
                            composer.updateRememberedValue(onIconClick)
                        }
                        val iconClick = onIconClick as Function0<*>
                        val rangesChangedAgain = composer.changed(statsTypeTimeRanges)
                        var onLongClick = composer.rememberedValue()
                        if (rangesChangedAgain || onLongClick === empty) {
                            onLongClick = `RecapStoryKt$$ExternalSyntheticLambda6`(statsTypeTimeRanges, 12.toByte())
                            composer.updateRememberedValue(onLongClick)
                        }
                        // This button receives both remembered callbacks, iconClick first and
                        // onLongClick second.
                        ItemsKt.IconButton(
                            iconClick, onLongClick as Function0<*>, null, false, null, null,
                            YouScreenKt.`lambda$917816766`, composer, 1572864
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1944748299)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                // Card that hosts the stats type list
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                // The card fills the width with 16 horizontal and 4 vertical padding;
                // rememberComposableLambda under a fixed key keeps one content lambda across
                // recompositions, and that lambda runs the list branch with the same four fields.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    CardKt.OutlinedCard(
                        OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(companion, 1.0f), 16.0f, 4.0f),
                        null, null, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            530880507,
                            StatsScreenLambda20(
                                tabTitles, selectedStatsTypes, statsTypeTimeRanges,
                                isContextMenuVisible, 2.toByte()
                            ),
                            composer
                        ),
                        composer, 196614
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // List of stats types, each with a switch and an expandable time range section
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                // The content is top-aligned and start-aligned.
                val horizontal = `Alignment$Companion`.Start
                val top = OffsetKt.Top
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val columnModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(top, horizontal, composer, 0)
                    val columnHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnMaterialized = ZIndexModifierKt.materializeModifier(composer, columnModifier)
                    // This is the usual layout-node sequence: open a reusable node, create it
                    // while inserting or reuse the existing one otherwise, then set measure
                    // policy, composition locals, key hash and modifier. The node is closed by
                    // end(true).
                    composer.startReusableNode()
                    val nodeFactory = LayoutNode.Constructor
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
                    Stack.set_impl(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
                    Stack.set_impl(composer, columnLocals, setLocals)
                    val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                    `ButtonKt$$ExternalSyntheticOutline0`.m(columnHash, composer, setKeyHash, composer)
                    val setModifier = `ComposeUiNode$Companion`.SetModifier
                    Stack.set_impl(composer, columnMaterialized, setModifier)
                    // A replace group wraps the loop so the varying number of rows forms one
                    // group.
                    composer.startReplaceGroup(-436303171)
                    // The loop runs over every index of tabTitles; an empty list leaves the column
                    // empty.
                    for (index in coil3.size.SizeKt.getIndices(tabTitles)) {
                        // A row counts as selected when the list holds its index, so the list [0,
                        // 2] selects the first and third rows.
                        val isSelected = (selectedStatsTypes.value as List<*>).contains(index)
                        // The map is looked up by index, and its value must be a Pair or null or
                        // the cast throws. A missing entry falls back to the pair 22:00 and 06:00.
                        var timeRange = (statsTypeTimeRanges.value as Map<*, *>)[index] as Pair<*, *>?
                        if (timeRange == null) {
                            timeRange = Pair("22:00", "06:00")
                        }
                        // Dividers go only between rows: index 0 gets none, so three titles give
                        // two dividers. The empty group for index 0 keeps the group layout the
                        // same for every row.
                        if (index > 0) {
                            composer.startReplaceGroup(-657282697)
                            CardKt.HorizontalDivider_9IZ8Weo(
                                OffsetKt.`padding_VpY3zN4$default`(companion, 16.0f, 0.0f, 2),
                                0.0f, 0L, composer, 6, 6
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-657157767)
                            composer.end(false)
                        }
                        // Each row gets its own full-width column, padded 16 horizontally and 4
                        // vertically, holding the header row and the time range section.
                        val itemModifier = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(companion, 1.0f), 16.0f, 4.0f)
                        val itemPolicy = ColumnKt.columnMeasurePolicy(top, horizontal, composer, 0)
                        val itemHash = composer.compositeKeyHashCode.hashCode()
                        val itemLocals = composer.currentCompositionLocalScope()
                        val itemMaterialized = ZIndexModifierKt.materializeModifier(composer, itemModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Stack.set_impl(composer, itemPolicy, setMeasurePolicy)
                        Stack.set_impl(composer, itemLocals, setLocals)
                        `ButtonKt$$ExternalSyntheticOutline0`.m(itemHash, composer, setKeyHash, composer)
                        Stack.set_impl(composer, itemMaterialized, setModifier)
                        val centerVertically = `Alignment$Companion`.CenterVertically
                        val rowBase = SizeKt.fillMaxWidth(companion, 1.0f)
                        // The click callback is keyed on index only, so a row that moves to
                        // another index gets a callback capturing the new index.
                        val indexChanged = composer.changed(index)
                        var onRowClick = composer.rememberedValue()
                        if (indexChanged || onRowClick === empty) {
                            onRowClick = `AuralysWidgetConfigActivityKt$$ExternalSyntheticLambda28`(
                                index, selectedStatsTypes, 1.toByte()
                            )
                            composer.updateRememberedValue(onRowClick)
                        }
                        // The whole header row is clickable and has 6 extra vertical padding.
                        val rowModifier = OffsetKt.`padding_VpY3zN4$default`(
                            ImageKt.`clickable_oSLSa3U$default`(rowBase, false, null, null, onRowClick as Function0<*>, 15),
                            0.0f, 6.0f, 1
                        )
                        // The header row starts its children at the start edge and centres them
                        // vertically.
                        val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, centerVertically, composer, 48)
                        val rowHash = composer.compositeKeyHashCode.hashCode()
                        val rowLocals = composer.currentCompositionLocalScope()
                        val rowMaterialized = ZIndexModifierKt.materializeModifier(composer, rowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Stack.set_impl(composer, rowPolicy, setMeasurePolicy)
                        Stack.set_impl(composer, rowLocals, setLocals)
                        `ButtonKt$$ExternalSyntheticOutline0`.m(rowHash, composer, setKeyHash, composer)
                        Stack.set_impl(composer, rowMaterialized, setModifier)
                        // The title is the string resource whose id is tabTitles[index]. Weight 1
                        // with fill makes the text take the remaining width, which pushes the
                        // switch to the end of the row.
                        TextKt.Text_Nvy7gAk(
                            WindowCompat.stringResource(tabTitles[index], composer),
                            LayoutWeightElement(1.0f, true), 0L, 0L, null, null, null, 0L, null,
                            0L, 0, false, 0, 0, null,
                            (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).typography.bodyMedium,
                            composer, 0, 0, 131068
                        )
                        val switchModifier = ClipKt.scale()
                        val indexChangedAgain = composer.changed(index)
                        var onCheckedChange = composer.rememberedValue()
                        if (indexChangedAgain || onCheckedChange === empty) {
                            onCheckedChange = `RawWebSocketCommonKt$$ExternalSyntheticLambda0`(
                                index, selectedStatsTypes, 6.toByte()
                            )
                            composer.updateRememberedValue(onCheckedChange)
                        }
                        // The switch's checked value is isSelected, and its inner content lambda
                        // is built with the same flag.
                        ItemsKt.Switch(
                            isSelected, onCheckedChange as Function1<*, *>, switchModifier,
                            Expect_jvmKt.rememberComposableLambda(
                                2084926119,
                                `SongMenuKt$$ExternalSyntheticLambda32`(1.toByte(), isSelected),
                                composer
                            ),
                            false, null, composer, 3456, 112
                        )
                        // Closes the header row node.
                        composer.end(true)
                        // Rows expand on a spring with damping 0.5 and stiffness 1500 while fading
                        // in; exit mirrors this with shrink and fade out.
                        val enter = EnterExitTransitionKt.`expandVertically$default`(
                            ArcSplineKt.`spring$default`(0.5f, 1500.0f, null, 4), 14
                        ).plus(EnterExitTransitionKt.`fadeIn$default`(null, 0.0f, 3))
                        val exit = EnterExitTransitionKt.`shrinkVertically$default`(
                            ArcSplineKt.`spring$default`(0.5f, 1500.0f, null, 4), 14
                        ).plus(EnterExitTransitionKt.`fadeOut$default`(null, 0.0f, 3))
                        // The section content captures this row's time range, its index and
                        // isContextMenuVisible.
                        val timeRangeContent = Expect_jvmKt.rememberComposableLambda(
                            873976279,
                            `RecapScreenKt$$ExternalSyntheticLambda33`(timeRange, index, isContextMenuVisible, 1.toByte()),
                            composer
                        )
                        // The time range section is visible only while the row is selected, so
                        // selecting a type reveals its section with the animation above.
                        CrossfadeKt.AnimatedVisibility(
                            ColumnScopeInstance.INSTANCE, isSelected, null, enter, exit,
                            null, timeRangeContent, composer, 1600518, 18
                        )
                        // Closes this row's item column node.
                        composer.end(true)
                    }
                    // Closes the loop group, then the outer column node.
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
