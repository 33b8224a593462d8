/*
 * Holds one three-argument function object that serves as many small Compose content blocks and
 * lazy-grid span rules, picking which to run from a byte fixed at construction. For most ids the
 * arguments arrive as a layout scope, the composer and an Int of change flags. The flags decide
 * whether the body is emitted or the composer skips to the end of its group. Two ids instead
 * receive a span scope, an index and a list item, and return a GridItemSpan. No state is kept
 * between calls except what is stored in the composer's remembered slots.
 */
package com.obdenix.music.ui.screens

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.SliderState
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.IntSizeKt
import androidx.core.view.WindowCompat
import com.auralyst.app.R
import com.obdenix.innertube.models.ArtistItem
import com.obdenix.music.db.entities.PodcastEntity
import com.obdenix.music.ui.component.IosIconsKt
import com.obdenix.music.ui.component.ItemsKt
import com.obdenix.music.ui.menu.SongMenuExternalSyntheticLambda16
import io.ktor.http.CookieExternalSyntheticOutline0
import kotlin.io.ByteStreamsKt
import kotlin.text.CharsKt

/**
 * classId is read on every invoke and never changes, so each instance always runs the same branch;
 * two ids may share a branch, as 3, 4 and 5 do.
 */
public class AccountScreenExternalSyntheticLambda5(private val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * p1 is the receiver scope, or the nullable bitmap for id 11; p2 is the composer; p3 is the
     * change-flag Int. For ids 0 and 23 the three values are the span scope, item index and item
     * instead. Content branches yield Unit and span branches yield a GridItemSpan.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The empty Modifier companion is the start of every modifier chain built below.
        val modifier = Modifier

        // Any id not matched by a listed case, including negative byte values, falls to the else
        // branch at the end.
        return when (classId.toInt()) {
            0 -> {
                p1 as LazyGridSpanLayoutProvider.LazyGridItemSpanScopeImpl
                p2 as Int
                p3 as PodcastEntity
                // The span is built from maxLineSpan, so each PodcastEntity cell takes the whole
                // width of its grid line instead of one column.
                GridItemSpan(IntSizeKt.GridItemSpan(LazyGridSpanLayoutProvider.LazyGridItemSpanScopeImpl.maxLineSpan))
            }

            1 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // Bit 1 of changed is the force flag. With 0x11 masked, the value 16 means
                // "nothing changed and not forced", which is the only case where skipping is
                // allowed. For example, changed = 16 gives 16 and lets the composer skip, while 17
                // or 0 run the body.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(android.R.string.ok, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                } else {
                    // Skipping must still close the group the caller opened, so skipToGroupEnd is
                    // called instead of returning early.
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                p1 as ColumnScopeInstance
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The string resource gets one format argument, the literal "selection", which
                    // the resource's placeholder receives as is.
                    val s = WindowCompat.stringResource(
                        R.string.remove_download_playlist_confirm,
                        arrayOf<Any>("selection"),
                        composer
                    )
                    // The typography is read from the MaterialTheme composition local, so the text
                    // follows whatever theme is in scope, not a fixed style.
                    val bodyLarge = (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.bodyLarge

                    // The padding call gives 18 horizontal padding and leaves vertical padding at
                    // its default.
                    TextKt.Text_Nvy7gAk(
                        s, OffsetKt.`padding_VpY3zN4$default`(modifier, 18.0f, 0.0f, 2), 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyLarge, composer, 48, 0,
                        131068
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            3, 4, 5 -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // These three ids share one body: a fixed 12-high spacer used as a gap between
                    // lazy list items.
                    OffsetKt.Spacer(
                        composer,
                        SizeKt.height_3ABfNKs(modifier, 12.0f)
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            6 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The 18-sized icon is drawn before the label in the same row, so the label's
                    // position depends on the icon width.
                    IconKt.Icon_ww6aTOc(
                        IosIconsKt.painterResource(R.drawable.replay, 0, composer), null,
                        SizeKt.size_3ABfNKs(modifier, 18.0f), 0L, composer, 440, 8
                    )
                    TextKt.Text_Nvy7gAk(
                        CookieExternalSyntheticOutline0.spacedStringResource(6.0f, R.string.retry, composer, composer, modifier),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            7 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Same layout as the replay branch, with a copy icon and the copy label
                    // instead.
                    IconKt.Icon_ww6aTOc(
                        IosIconsKt.painterResource(R.drawable.content_copy, 0, composer), null,
                        SizeKt.size_3ABfNKs(modifier, 18.0f), 0L, composer, 440, 8
                    )
                    TextKt.Text_Nvy7gAk(
                        CookieExternalSyntheticOutline0.spacedStringResource(6.0f, R.string.copy, composer, composer, modifier),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            8 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Emits the same text as id 1; the two ids are separate entries that produce
                    // identical output.
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(android.R.string.ok, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            9 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Shows the platform's stock cancel label, so the wording follows the system
                    // locale, not the app's own resources.
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(android.R.string.cancel, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            10 -> {
                // The slider state is received but never read. The result is a zero-size spacer
                // that takes the slot without drawing anything.
                p1 as SliderState
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    OffsetKt.Spacer(
                        composer,
                        SizeKt.size_3ABfNKs(modifier, 0.0f)
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            11 -> {
                val bitmap = p1 as ImageBitmap?
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // Bits 2 and 4 (mask 6) carry the stability of the bitmap argument. When neither
                // is set, the composer is asked and 4 (changed) or 2 (same) is ORed in. When bit 8
                // is set, changedInstance is used instead of changed for that comparison.
                if ((changed and 6) == 0) {
                    changed = changed or
                        if (if ((changed and 8) == 0) composer.changed(bitmap) else composer.changedInstance(bitmap)) 4 else 2
                }
                // Because the bitmap is tracked here, the mask widens to 0x13. For example, an
                // unchanged bitmap with no force gives 16 | 2 = 18, and only that value lets the
                // composer skip.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    if (bitmap != null) {
                        // Each branch of the null check opens its own replace group with a
                        // distinct key, so switching between null and non-null replaces the slot
                        // content rather than confusing the two layouts.
                        composer.startReplaceGroup(1750293243)
                        val fillModifier = SizeKt.fillMaxSize(modifier, 1.0f)
                        // The graphics-layer lambda is created once and stored in the composer's
                        // slot table. Later recompositions reuse the same instance, so the layer
                        // modifier sees an equal argument each time.
                        var layerBlock = composer.rememberedValue()
                        if (layerBlock === Composer.Companion.Empty) {
                            layerBlock = SongMenuExternalSyntheticLambda16(18.toByte())
                            composer.updateRememberedValue(layerBlock)
                        }
                        // The image fills its parent and is cropped to cover it. The low flag bits
                        // (mask 0xe) are passed through so Image knows whether the bitmap changed.
                        @Suppress("UNCHECKED_CAST")
                        ImageKt.Image_5h_nEew(
                            bitmap, null,
                            ColorKt.graphicsLayer(fillModifier, layerBlock as Function1<GraphicsLayerScope, Unit>),
                            ContentScale.Companion.Crop, 2, composer, (changed and 0xe) or 0x61b0, 104
                        )
                        // end must pair with the startReplaceGroup above. Leaving it out would
                        // leave the group open and break the composer's group nesting.
                        composer.end(false)
                    } else {
                        // A null bitmap still opens and closes an empty group, so the slot table
                        // has a consistent group in both cases.
                        composer.startReplaceGroup(1750862713)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            12 -> {
                p1 as BoxScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The box fills its parent with a fully transparent background (alpha 0), so
                    // it takes up space but shows nothing behind the content.
                    BoxKt.Box(
                        ImageKt.background_bw27NRU(
                            SizeKt.fillMaxSize(modifier, 1.0f),
                            ColorKt.Color(0f, 0f, 0f, 0f, ColorSpaces.Unspecified),
                            ColorKt.RectangleShape
                        ),
                        composer, 6
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            13 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val rowModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
                    // The measure policy centres children horizontally and aligns them to the top.
                    // The row itself spans the full width.
                    val policy = RowKt.rowMeasurePolicy(OffsetKt.Center, Alignment.Companion.Top, composer, 6)
                    // The key hash, composition locals and materialized modifier are all captured
                    // before the node starts, because the setters below write them into the node.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, rowModifier)
                    // Emits the Row layout node by hand
                    composer.startReusableNode()
                    // During first insertion a new LayoutNode is created; on later passes the
                    // existing node is reused in place.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, locals and key hash are set before reconcile_impl, and
                    // the modifier after it. The Text below becomes this node's child.
                    Stack.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Stack.set_impl(composer, locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // overflow 2, softWrap false and maxLines 1 keep the sleep-timer title on a
                    // single unwrapped line in the headlineSmall style.
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.sleep_timer, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                        (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.headlineSmall,
                        composer, 0, 24960, 110590
                    )
                    // end(true) closes the node group started by startReusableNode; true marks it
                    // as a node group, not a plain group.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            14 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // This slot has no content. It either runs nothing or skips its group, and yields
                // Unit in both cases.
                if (!composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            15 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.set_as_default, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            16 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Identical output to id 15; both ids show the set-as-default label.
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.set_as_default, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            17 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.end_of_song, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            18 -> {
                val impl = p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // The item scope is tracked like the bitmap in id 11: its change bits are filled
                // in from composer.changed when the caller left them unset.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(impl)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val s = WindowCompat.stringResource(R.string.similar_content, composer)
                    val local = MaterialThemeKt._localMaterialTheme
                    val headlineSmall = (composer.consume(local) as MaterialTheme.Values).typography.headlineSmall
                    // The theme local is read twice, once for headlineSmall and once for
                    // onSurface. The colour is passed explicitly rather than left unspecified.
                    val onSurface = (composer.consume(local) as MaterialTheme.Values).colorScheme.onSurface

                    // animateItem is applied to the padded modifier, so the heading animates when
                    // its lazy-list position changes. The padding is 20 start, 20 top, 8 bottom,
                    // with end left at its default (mask 4).
                    TextKt.Text_Nvy7gAk(
                        s,
                        LazyItemScopeImpl.`animateItem$default`(
                            impl,
                            OffsetKt.`padding_qDBjuR0$default`(Modifier, 20.0f, 20.0f, 0.0f, 8.0f, 4)
                        ),
                        onSurface, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        headlineSmall, composer, 0, 0, 131064
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            19 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The queue-clear confirm and cancel labels (ids 19 to 22) each render one
                    // plain text in a row, for example as dialog buttons.
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.auralys_queue_clear_confirm, composer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                        0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            20 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.auralys_queue_clear_cancel, composer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                        0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            21 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.auralys_queue_remove_played_confirm, composer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            22 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Same cancel label as id 20, shown under a separate id.
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.auralys_queue_clear_cancel, composer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                        0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            23 -> {
                p1 as LazyGridSpanLayoutProvider.LazyGridItemSpanScopeImpl
                p2 as Int
                p3 as ArtistItem
                // Mirrors id 0 for ArtistItem entries: the cast checks the item type, and the span
                // covers the full line.
                GridItemSpan(IntSizeKt.GridItemSpan(LazyGridSpanLayoutProvider.LazyGridItemSpanScopeImpl.maxLineSpan))
            }

            24, 26, 27 -> {
                p1 as ColumnScopeInstance
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Ids 24, 26 and 27 each show one grid placeholder. The third argument is
                    // true, and the flag 384 is passed for it.
                    ByteStreamsKt.GridItemPlaceHolder(null, null, true, composer, 384, 3)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            25 -> {
                p1 as ColumnScopeInstance
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Unlike ids 24, 26 and 27, this one draws a list-style placeholder instead of
                    // a grid one.
                    CharsKt.ListItemPlaceHolder(null, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            28 -> {
                p1 as LazyGridItemScopeImpl
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val s = WindowCompat.stringResource(R.string.filter_podcasts, composer)
                    // The header gets top padding of 8 only; mask 13 leaves start, end and bottom
                    // at their defaults. It runs inside a lazy grid item.
                    ItemsKt.EditorialHeader__jt2gSs(
                        0f,
                        48,
                        composer,
                        OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0f, 8.0f, 0.0f, 0.0f, 13),
                        s
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Besides its own channels header, this branch also receives every unmatched id.
                // For those, a p1 that is not a LazyGridItemScopeImpl fails the cast.
                p1 as LazyGridItemScopeImpl
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val s = WindowCompat.stringResource(R.string.filter_channels, composer)
                    // Same header layout and padding as id 28, with the channels filter label
                    // instead of the podcasts one.
                    ItemsKt.EditorialHeader__jt2gSs(
                        0f,
                        48,
                        composer,
                        OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0f, 8.0f, 0.0f, 0.0f, 13),
                        s
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
