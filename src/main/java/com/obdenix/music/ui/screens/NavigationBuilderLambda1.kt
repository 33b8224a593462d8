/*
 * Holds one captured value and, when invoked, runs one of six unrelated bodies picked by index.
 * Indices 0 and 1 and the fallback emit Compose content through the composer passed as the third
 * argument. Index 2 starts a selection in a SelectionManager from a touch position, 3 resolves a
 * Typeface for paragraph text, and 4 builds a SQLiteCursor after binding a query's arguments. Each
 * branch casts captured to the type it expects, so the caller must pair index and captured, and a
 * mismatched pair fails with ClassCastException at the first cast.
 */
package com.obdenix.music.ui.screens

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface

import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding_qDBjuR0
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.text.selection.`SelectionAdjustment$Companion$$ExternalSyntheticLambda0`
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.AndroidParagraphIntrinsics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.unit.Dp
import androidx.emoji2.text.EmojiProcessor
import androidx.navigation.NavBackStackEntry
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

import com.obdenix.music.ui.component.OverlayEditButton
import com.obdenix.music.ui.menu.AddToPlaylistDialogLambda9

import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4

/**
 * Shared four-argument lambda body; [index] selects which variant runs on [captured].
 */
class NavigationBuilderLambda1(
    @JvmField val index: Byte,
    @JvmField val captured: Any?
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        // Any index other than 0 to 4 falls through to the else branch, so an out-of-range index
        // builds the edit-button overlay instead of failing.
        return when (index.toInt()) {
            0 -> {
                val snackbarHostState = captured as SnackbarHostState
                val animatedContentScope = p1 as AnimatedContentScopeImpl
                val navBackStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val nodeIndex = p4 as Int
                // Shows HomeScreen with the captured snackbar state and forwards the composer with
                // 0 as its flags.
                HomeScreen(snackbarHostState, null, composer, 0)
                Unit
            }

            1 -> {
                val function3 = captured as Function3<Any?, Any?, Any?, Any?>
                val lazyItemScope = p1 as LazyItemScopeImpl
                val num = p2 as Int
                val composer2 = p3 as Composer
                val nodeIndex = p4 as Int
                var i3 = nodeIndex
                // When bits 1 and 2 of the incoming flags are both clear, they are filled from
                // composer.changed(lazyItemScope): 4 if the scope changed, 2 if not.
                if ((i3 and 6) == 0) {
                    i3 = i3 or (if ((composer2 as GapComposer).changed(lazyItemScope)) 4 else 2)
                }
                // z is false only when the masked bits equal 130. For example, i3 = 4 gives 4 and
                // 131 = 4, so z is true, while i3 = 130 gives z false and lets shouldExecute skip
                // the body.
                val z = (i3 and 131) != 130
                composer2 as GapComposer
                if (composer2.shouldExecute(i3 and 1, z)) {
                    // Only bits 1 to 3 (i3 and 14) are passed on, so higher flag bits never reach
                    // the wrapped function.
                    function3.invoke(lazyItemScope, composer2, i3 and 14)
                } else {
                    composer2.skipToGroupEnd()
                }
                Unit
            }

            2 -> {
                val selectionManager = captured as SelectionManager
                val z2 = p1 as Boolean
                val layoutCoordinates = p2 as LayoutCoordinates
                val offset = p3 as Offset
                val selectWordBlock = p4 as `SelectionAdjustment$Companion$$ExternalSyntheticLambda0`
                // The size packs two integers, with width in the high 32 bits and height in the
                // low 32. The offset packs two float bit patterns the same way. Both bounds are
                // inclusive, so a position on an edge counts as inside.
                val j = layoutCoordinates.getSize_YbymL2g()
                var f2 = (j shr 32).toInt().toFloat()
                val f4 = (j and 0xFFFFFFFFL).toInt().toFloat()
                val j3 = offset.packedValue
                val f6 = Float.fromBits((j3 shr 32).toInt())
                val inside = if (0.0f <= f6 && f6 <= f2) {
                    val f8 = Float.fromBits((j3 and 0xFFFFFFFFL).toInt())
                    0.0f <= f8 && f8 <= f4
                } else {
                    false
                }
                var j2 = offset.packedValue
                // Clamp a position outside the layout into its bounds
                if (!inside) {
                    // Worked case: for size 100 by 50 and position (-5, 60), x below 0 becomes 0
                    // and y above 50 becomes 50. A coordinate already in range keeps its value,
                    // and f2 keeps the width when x exceeds it.
                    val f12 = Float.fromBits((j2 shr 32).toInt())
                    if (f12 < 0.0f) {
                        f2 = 0.0f
                    } else if (!(f12 > f2)) {
                        f2 = f12
                    }
                    val f13 = Float.fromBits((j2 and 0xFFFFFFFFL).toInt())
                    val f14 = if (f13 < 0.0f) 0.0f else if (f13 > f4) f4 else f13
                    // Repacks the clamped pair with x's raw float bits high and y's low, the
                    // layout Offset uses. y is masked so its sign bit cannot spill into the high
                    // word.
                    j2 = (f2.toRawBits().toLong() shl 32) or (f14.toRawBits().toLong() and 0xFFFFFFFFL)
                }
                // Conversion uses the clamped position, so a touch outside the layout starts the
                // selection at its nearest edge.
                val j4 = selectionManager.convertToContainerCoordinates_R5De75A(layoutCoordinates, j2)
                // Only select when the converted position is specified
                if ((0x7fffffff7fffffffL and j4) != 9205357640488583168L) {
                    selectionManager.setInTouchMode(z2)
                    // The previous layout is cleared before updateSelection runs. That call takes
                    // the converted position first, the same constant the check above tests
                    // against as its second position, and the word adjustment passed in as the
                    // fourth argument.
                    selectionManager.previousSelectionLayout = null
                    selectionManager.`updateSelection_jyLRC_s$foundation`(
                        j4,
                        9205357640488583168L,
                        false,
                        selectWordBlock
                    )
                    // After the selection is set, focus is requested, the toolbar is hidden and
                    // the selection is marked as coming from a long press or click.
                    selectionManager.focusRequester.requestFocus_3ESFkO8()
                    selectionManager.`setShowToolbar$foundation`(false)
                    selectionManager.isLongPressOrClickSelection = true
                }
                Unit
            }

            3 -> {
                val androidParagraphIntrinsics = captured as AndroidParagraphIntrinsics
                val fontFamily = p1 as FontFamily
                val fontWeight = p2 as FontWeight
                val fontStyle = p3 as FontStyle
                val fontSynthesis = p4 as FontSynthesis
                // Style and synthesis go to the resolver as their raw value fields. The resolver
                // is cast to FontFamilyResolverImpl, so any other resolver type fails here.
                val typefaceResult = (androidParagraphIntrinsics.fontFamilyResolver as FontFamilyResolverImpl)
                    .resolve_DPcqOEQ(
                        fontFamily,
                        fontWeight,
                        fontStyle.value,
                        fontSynthesis.value
                    )
                // An Immutable result is returned directly and leaves resolvedTypefaces untouched.
                // Any other result is combined with the current resolvedTypefaces in an
                // EmojiProcessor that replaces that field, and its mGlyphChecker is returned as
                // the Typeface.
                if (typefaceResult !is TypefaceResult.Immutable) {
                    val resolvedTypefaces = EmojiProcessor(
                        typefaceResult,
                        androidParagraphIntrinsics.resolvedTypefaces
                    )
                    androidParagraphIntrinsics.resolvedTypefaces = resolvedTypefaces
                    resolvedTypefaces.mGlyphChecker as Typeface
                } else {
                    typefaceResult.value as Typeface
                }
            }

            4 -> {
                val supportSQLiteQuery = captured as SupportSQLiteQuery
                val database = p1 as SQLiteDatabase?
                val cursorDriver = p2 as SQLiteCursorDriver?
                val str = p3 as String?
                val sqLiteQuery = p4 as SQLiteQuery
                // The query's arguments are bound to the SQLiteQuery before the cursor is built,
                // so they are in place when the cursor runs it; the new cursor is the returned
                // value.
                supportSQLiteQuery.bindTo(FrameworkSQLiteProgram(sqLiteQuery))
                SQLiteCursor(cursorDriver, str, sqLiteQuery)
            }

            else -> {
                val onEditClick = captured as AddToPlaylistDialogLambda9
                val boxScope = p1 as BoxScope
                val dp = p2 as Dp
                val composer3 = p3 as Composer
                val nodeIndex = p4 as Int
                composer3 as GapComposer
                // Bits 1 and 2 come from changed(boxScope) as 4 or 2, and bits 4 and 5 from
                // changed(dp.value) as 32 or 16, each only when the caller left them clear. For
                // flags 0 with neither value changed, i4 = 18, and 18 and 147 = 18, not 146, so
                // the body runs.
                var i4 = if ((nodeIndex and 6) == 0) {
                    (if (composer3.changed(boxScope)) 4 else 2) or nodeIndex
                } else {
                    nodeIndex
                }
                if ((nodeIndex and 48) == 0) {
                    i4 = i4 or (if (composer3.changed(dp.value)) 32 else 16)
                }
                val z = (i4 and 147) != 146
                if (composer3.shouldExecute(i4 and 1, z)) {
                    // Places the overlay at the box's top end, padded dp plus 8 from the top and
                    // 16 from the end; with dp = 56 the top padding is 64.
                    val modifier = boxScope.align(Modifier, Alignment.TopEnd)
                        .padding_qDBjuR0(0.0f, dp.value + 8.0f + 0.0f, 16.0f, 0.0f)
                    // The steps from here to end(true) emit a layout node by hand. The node is
                    // opened, created when inserting or reused otherwise, then given its measure
                    // policy, composition locals and key hash. It is reconciled, given its
                    // modifier, and filled with OverlayEditButton before it is closed, so the
                    // button becomes its child.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val hashCode = composer3.compositeKeyHashCode.hashCode()
                    val compositionLocals = composer3.currentCompositionLocalScope()
                    val materialized = materializeModifier(composer3, modifier)
                    composer3.startReusableNode()
                    if (composer3.inserting) {
                        composer3.createNode(LayoutNode.Constructor)
                    } else {
                        composer3.useNode()
                    }
                    Stack.set_impl(composer3, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer3, compositionLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer3, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer3)
                    Stack.set_impl(composer3, materialized, ComposeUiNode.SetModifier)
                    OverlayEditButton(onEditClick, null, composer3, 54)
                    composer3.end(true)
                } else {
                    composer3.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
