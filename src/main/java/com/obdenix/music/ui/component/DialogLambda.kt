/*
 * Implements one two-argument function object whose classId picks one of several behaviours, all
 * driven by the same wrapped one-argument function. Id 0, id 3 and the default branch emit Compose
 * UI straight onto a GapComposer. Id 0 builds a padded glass Surface whose content is a new
 * DialogLambda with id 3, which lays out a Column holding a LazyColumn fed by the function. The
 * default branch builds a two-column grid of genre tiles whose clicks hand the tapped tile to the
 * function. Ids 1, 2 and 4 adapt callbacks, and every composable branch must keep its group and
 * node start and end calls paired.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.`MarqueeSpacing$Companion$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.core.view.WindowCompat
import com.obdenix.music.ui.screens.search.SearchDiscoveryKt
import com.obdenix.music.ui.theme.HorizonRadius
import kotlin.math.roundToLong

/**
 * Holds the wrapped function and the branch id; branch 0 creates a child instance with id 3 that
 * reuses this same function.
 */
@Suppress("UNCHECKED_CAST")
class DialogLambda(
    private val function: Function1<*, *>,
    private val classId: Byte,
) : Function2<Any?, Any?, Any?> {

    constructor(classId: Byte, function: Function1<*, *>, flag: Boolean) : this(function, classId)

    /**
     * Dispatches on classId: 0 through 4 have their own branches and every other value falls to
     * the genre grid. The casts on p1 and p2 throw ClassCastException if a caller passes other
     * types.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (this.classId.toInt()) {
        0 -> {
            p1 as Composer
            p2 as Int
            val composer = p1 as GapComposer

            // The body runs only when shouldExecute returns true. Its second argument is false
            // only when the low two bits of p2 are 2, which lets the composer skip; for example
            // p2=6 gives 2, while p2=1 gives 1 and forces the body to run.
            if (composer.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
                // The same 28-unit glass shape is passed both to the overlay modifier and as the
                // Surface shape, so the overlay and the surface outline match.
                SurfaceKt.Surface_T9BRK9s(
                    GlassComponentsKt.glassOverlay_6a0pyJM(
                        OffsetKt.padding_3ABfNKs(Modifier, 24.0f),
                        GlassComponentsKt.glassShape_ixp7dh8(28.0f, 28.0f, composer),
                        composer
                    ),
                    GlassComponentsKt.glassShape_ixp7dh8(28.0f, 28.0f, composer),
                    0L,
                    0L,
                    0.0f,
                    0.0f,
                    null,
                    Expect_jvmKt.rememberComposableLambda(
                        -1092386692,
                        DialogLambda(this.function, 3.toByte()),
                        composer
                    ),
                    composer,
                    12607872,
                    104
                )
            } else {
                // Skipping keeps the previously emitted UI for this group without re-running any
                // of the body.
                composer.skipToGroupEnd()
            }
            Unit
        }

        1 -> {
            // The wrapped function must return a GridItemSpan, or the cast fails at runtime.
            p1 as LazyGridSpanLayoutProvider.LazyGridItemSpanScopeImpl
            (this.function as (Any?) -> Any?).invoke(p1) as GridItemSpan
        }

        2 -> {
            // Only the Float is forwarded; the PointerInputChange is checked for its type but is
            // not used.
            p1 as PointerInputChange
            p2 as Float
            (this.function as (Any?) -> Any?).invoke(p2)
            Unit
        }

        3 -> {
            p1 as Composer
            p2 as Int
            val composer = p1 as GapComposer

            if (composer.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
                // Applies 24 units of vertical padding only, then insets the column for the
                // on-screen keyboard.
                val modifier = OffsetKt.imePadding(
                    OffsetKt.`padding_VpY3zN4$default`(Modifier, 0.0f, 24.0f, 1)
                )
                val policy = ColumnKt.columnMeasurePolicy(
                    OffsetKt.Top,
                    Alignment.CenterHorizontally,
                    composer,
                    48
                )
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val map = composer.currentCompositionLocalScope()
                val materialized = ZIndexModifierKt.materializeModifier(composer, modifier)
                // Reuses the existing layout node on recomposition and creates a new one only
                // while inserting. Each setter below writes to that node, so they must follow this
                // call.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(LayoutNode.Constructor)
                } else {
                    composer.useNode()
                }
                Stack.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                Stack.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                Stack.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                Stack.reconcile_impl(composer)
                Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // The wrapped function is passed as the LazyColumn argument in the position right
                // after the boolean, with every other argument left at its default.
                WindowCompat.LazyColumn(
                    null, null, null, null, null, null, false, null,
                    this.function, composer, 0, 511
                )
                // Closes the column node opened by startReusableNode.
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        4 -> {
            p1 as Long
            p2 as Long
            // Rounds the difference to a multiple of 10 and clamps it to +/-15000
            val rounded = ((p1 + 100L - p2) / 10.0).roundToLong() * 10L
            (this.function as (Any?) -> Any?).invoke(
                rounded.coerceIn(-2147483648L, 2147483647L).toInt().coerceIn(-15000, 15000)
            )
            Unit
        }

        else -> {
            p1 as Composer
            p2 as Int
            val composer = p1 as GapComposer

            if (composer.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
                // Pads 20 units on the left and right only; the top and bottom keep their default.
                val modifier = OffsetKt.`padding_VpY3zN4$default`(Modifier, 20.0f, 0.0f, 2)
                // Stacks the rows with 12 units between them and aligns them to the start edge.
                val policy = ColumnKt.columnMeasurePolicy(
                    Arrangement.SpacedAligned(
                        12.0f,
                        true,
                        `MarqueeSpacing$Companion$$ExternalSyntheticLambda0`(7.toByte())
                    ),
                    Alignment.Start,
                    composer,
                    6
                )
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val map = composer.currentCompositionLocalScope()
                val materialized = ZIndexModifierKt.materializeModifier(composer, modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(LayoutNode.Constructor)
                } else {
                    composer.useNode()
                }
                Stack.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                Stack.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                Stack.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                Stack.reconcile_impl(composer)
                Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // Opens the group that holds every row; it is closed by the end(false) after the
                // loop.
                composer.startReplaceGroup(-1679887432)

                // Genre tiles are laid out two per row
                for (element in SearchDiscoveryKt.genreTiles.chunked(2)) {
                    // Each row spaces its tiles 12 units apart and aligns them to the top.
                    val rowPolicy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(
                            12.0f,
                            true,
                            `MarqueeSpacing$Companion$$ExternalSyntheticLambda0`(7.toByte())
                        ),
                        Alignment.Top,
                        composer,
                        6
                    )
                    val rowHashCode = composer.compositeKeyHashCode.hashCode()
                    val rowMap = composer.currentCompositionLocalScope()
                    val rowModifier = ZIndexModifierKt.materializeModifier(composer, Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, rowMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, rowHashCode, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, rowModifier, ComposeUiNode.SetModifier)
                    composer.startReplaceGroup(-2120359343)

                    // For example, 5 tiles chunk into rows of 2, 2 and 1, so this loop runs twice,
                    // twice and once.
                    for (item in element) {
                        if (!(1.0f > 0.0)) {
                            InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                        }
                        // Weight 1 makes the tiles in a row share its width equally, and each tile
                        // is fixed at 64 units high.
                        val sized = SizeKt.height_3ABfNKs(
                            LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                            64.0f
                        )
                        HorizonRadius.all
                        val clipped = ClipKt.clip(
                            sized,
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16.0f)
                        )
                        // Clips before painting the background, so the fill keeps the 16-unit
                        // rounded corners; pressScale shrinks the tile to 0.97 while pressed.
                        val pressed = ItemsKt.pressScale(
                            ImageKt.background_bw27NRU(
                                clipped,
                                (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values)
                                    .colorScheme.surfaceContainerHigh,
                                ColorKt.RectangleShape
                            ),
                            0.97f
                        )
                        // Uses the non-short-circuit or, so both changed calls run every time and
                        // both stored comparison values stay current.
                        val changed = composer.changed(this.function) or composer.changed(item)
                        var onClick = composer.rememberedValue()
                        // Composer.Empty means nothing has been remembered yet, as on the first
                        // composition. Otherwise the stored lambda is reused, so clickable sees
                        // the same instance until the function or the tile changes.
                        if (changed || onClick === Composer.Empty) {
                            onClick = { (function as (Any?) -> Any?).invoke(item) }
                            composer.updateRememberedValue(onClick)
                        }
                        val boxModifier = OffsetKt.`padding_VpY3zN4$default`(
                            ImageKt.`clickable_oSLSa3U$default`(
                                pressed,
                                false,
                                null,
                                null,
                                onClick as () -> Unit,
                                15
                            ),
                            16.0f,
                            0.0f,
                            2
                        )
                        // Centers the label vertically against the start edge, inside 16 units of
                        // horizontal padding.
                        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.CenterStart, false)
                        val boxHashCode = composer.compositeKeyHashCode.hashCode()
                        val boxMap = composer.currentCompositionLocalScope()
                        val boxMaterialized = ZIndexModifierKt.materializeModifier(composer, boxModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(LayoutNode.Constructor)
                        } else {
                            composer.useNode()
                        }
                        Stack.set_impl(composer, boxPolicy, ComposeUiNode.SetMeasurePolicy)
                        Stack.set_impl(composer, boxMap, ComposeUiNode.SetResolvedCompositionLocals)
                        Stack.set_impl(composer, boxHashCode, ComposeUiNode.SetCompositeKeyHash)
                        Stack.reconcile_impl(composer)
                        Stack.set_impl(composer, boxMaterialized, ComposeUiNode.SetModifier)
                        val label = item.label
                        // The typography and the text colour are both read from the current
                        // MaterialTheme, so the tiles follow theme changes.
                        val titleMedium = (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values)
                            .typography.titleMedium
                        TextKt.Text_Nvy7gAk(
                            label,
                            null,
                            (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values)
                                .colorScheme.onSurface,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            2,
                            false,
                            1,
                            0,
                            null,
                            titleMedium,
                            composer,
                            0,
                            24960,
                            110586
                        )
                        // Closes the box node of this tile.
                        composer.end(true)
                    }
                    // Closes the group of this row's tiles.
                    composer.end(false)

                    // A lone tile in the last row keeps half the width
                    if (element.size == 1) {
                        // The two branches open groups with different keys, so the composer can
                        // tell when the spacer appears or disappears between compositions. Both
                        // groups are closed by the shared end(false).
                        composer.startReplaceGroup(-2120323311)
                        if (!(1.0f > 0.0)) {
                            InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                        }
                        // A weight-1 spacer takes the place of the missing second tile.
                        OffsetKt.Spacer(
                            composer,
                            LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                        )
                    } else {
                        composer.startReplaceGroup(-1305487252)
                    }
                    composer.end(false)
                    // Closes the row node.
                    composer.end(true)
                }
                // Closes the group of all rows, then the column node.
                composer.end(false)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
