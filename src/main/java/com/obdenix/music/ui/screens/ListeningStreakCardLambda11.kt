/*
 * Draws one of two column bodies, chosen by classId: a scrollable gallery of streak tiers laid out
 * two per row, or an editor with a preview swatch and three sliders for a color. Two constructors
 * fill the same untyped fields. One sets classId 0 with a ColorScheme, a tier and a flame
 * animation; the other sets classId 1 with hue, saturation and brightness float states. The
 * primary constructor is private, so only these two pairings exist, and invoke casts each field
 * back to the type its branch expects. The color int feeds the flame tiles in the gallery and the
 * preview swatch in the editor.
 */
package com.obdenix.music.ui.screens

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.`MarqueeSpacing$Companion$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.font.FontWeight
import androidx.core.view.WindowCompat

import com.auralyst.app.R
import com.obdenix.music.ui.component.ItemsKt
import com.obdenix.music.ui.player.PlayerLambda7
import com.obdenix.music.ui.player.QueueLambda48
import com.obdenix.music.utils.StreakTier
import com.obdenix.music.utils.StreakTiers

class ListeningStreakCardLambda11 private constructor(
    val classId: Byte,
    val schemeOrHue: Any?,
    val color: Int,
    val tierOrSaturation: Any?,
    val animationOrBrightness: State<*>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Builds the editor variant. The arguments are rearranged so that hue, saturation and
     * brightness land in the shared slots alongside classId 1.
     */
    constructor(
        color: Int,
        hue: ParcelableSnapshotMutableFloatState,
        saturation: ParcelableSnapshotMutableFloatState,
        brightness: ParcelableSnapshotMutableFloatState,
    ) : this(1, hue, color, saturation, brightness)

    /**
     * Builds the gallery variant with classId 0. The flame animation state is not read here; it is
     * handed on to every FlameTile.
     */
    constructor(
        scheme: ColorScheme,
        color: Int,
        tier: StreakTier,
        flameAnimation: InfiniteTransition.TransitionAnimationState<*, *>,
    ) : this(0, scheme, color, tier, flameAnimation)

    override operator fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // classId 0 draws the tier gallery, any other value the color editor
        when (classId.toInt()) {
            0 -> {
                val scheme = schemeOrHue as ColorScheme
                val tier = tierOrSaturation as StreakTier
                val gapComposer = composer as GapComposer
                // The column scope comes first in the parameters, so the changed bits are tested
                // with a wider mask. When the body is skipped, skipToGroupEnd keeps the earlier
                // gallery.
                if (gapComposer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The modifiers apply innermost first: vertical scrolling with a remembered
                    // scroll position, then navigation bar insets, then 16 of horizontal padding,
                    // then 16 of padding at the bottom only.
                    val modifier =
                        OffsetKt.`padding_qDBjuR0$default`(
                            OffsetKt.`padding_VpY3zN4$default`(
                                OffsetKt.navigationBarsPadding(
                                    ImageKt.`scroll$default`(
                                        Modifier,
                                        ImageKt.rememberScrollState(gapComposer),
                                        true,
                                    ),
                                ),
                                16.0f,
                                0.0f,
                                2,
                            ),
                            0.0f,
                            0.0f,
                            0.0f,
                            16.0f,
                            7,
                        )
                    // Column children are spaced 12 apart and aligned to the start edge.
                    val columnPolicy =
                        ColumnKt.columnMeasurePolicy(
                            Arrangement.SpacedAligned(
                                12.0f,
                                true,
                                `MarqueeSpacing$Companion$$ExternalSyntheticLambda0`(7),
                            ),
                            Alignment.Start,
                            gapComposer,
                            6,
                        )
                    // The column's layout node is built by hand. The steps read the key hash and
                    // the local scope, materialize the modifier, open a reusable node, then set
                    // the policy, locals and key hash before reconcile and the modifier. The rows
                    // below repeat this sequence, and each node must be closed by end(true) after
                    // its children.
                    val hashCode = gapComposer.compositeKeyHashCode.hashCode()
                    val localMap = gapComposer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(gapComposer, modifier)
                    gapComposer.startReusableNode()
                    val constructor = LayoutNode.Constructor
                    // inserting is true on the first composition of this node, so createNode runs
                    // once; later passes take the existing node with useNode.
                    if (gapComposer.inserting) {
                        gapComposer.createNode(constructor)
                    } else {
                        gapComposer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Stack.set_impl(gapComposer, columnPolicy, setMeasurePolicy)
                    val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Stack.set_impl(gapComposer, localMap, setResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Stack.set_impl(gapComposer, hashCode, setCompositeKeyHash)
                    Stack.reconcile_impl(gapComposer)
                    val setModifier = ComposeUiNode.SetModifier
                    Stack.set_impl(gapComposer, materialized, setModifier)
                    val title = WindowCompat.stringResource(R.string.auralys_streak_gallery_title, gapComposer)
                    // Typography is read from the MaterialTheme composition local through consume,
                    // so a theme change reaches these texts on the next recomposition.
                    val local = MaterialThemeKt._localMaterialTheme
                    val headlineSmall = (gapComposer.consume(local) as MaterialTheme.Values).typography.headlineSmall
                    // The title uses headlineSmall in bold with the default color. The subtitle
                    // below uses bodyMedium tinted with the scheme's onSurfaceVariant.
                    TextKt.Text_Nvy7gAk(
                        title, null, 0L, 0L, null, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0,
                        null, headlineSmall, gapComposer, 1572864, 0, 131006,
                    )
                    val subtitle = WindowCompat.stringResource(R.string.auralys_streak_gallery_subtitle, gapComposer)
                    val bodyMedium = (gapComposer.consume(local) as MaterialTheme.Values).typography.bodyMedium
                    TextKt.Text_Nvy7gAk(
                        subtitle, null, scheme.onSurfaceVariant, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, bodyMedium, gapComposer, 0, 0, 131066,
                    )
                    // This replace group wraps every row and is closed by the end(false) after the
                    // loop.
                    gapComposer.startReplaceGroup(1979726797)
                    // Only tiers with an index above 0 get a tile, so the tier at index 0 never
                    // appears. The order of StreakTiers.all is kept.
                    val unlockable = ArrayList<StreakTier>()
                    for (candidate in StreakTiers.all) {
                        if (candidate.index > 0) {
                            unlockable.add(candidate)
                        }
                    }
                    // Two tiles per row
                    val rows = unlockable.chunked(2)
                    // For example, five unlockable tiers give rows of sizes 2, 2 and 1, which
                    // makes three Row nodes. An empty list gives no rows, leaving only the title
                    // and subtitle.
                    for (row in rows) {
                        // Tiles in a row are spaced 12 apart, matching the column gap, and aligned
                        // to the top.
                        val rowPolicy =
                            RowKt.rowMeasurePolicy(
                                Arrangement.SpacedAligned(
                                    12.0f,
                                    true,
                                    `MarqueeSpacing$Companion$$ExternalSyntheticLambda0`(7),
                                ),
                                Alignment.Top,
                                gapComposer,
                                6,
                            )
                        // This uses the same node setup as the column, but with a plain Modifier
                        // and the row policy. The constructor and setter keys are reused from
                        // above.
                        val rowHashCode = gapComposer.compositeKeyHashCode.hashCode()
                        val rowLocalMap = gapComposer.currentCompositionLocalScope()
                        val rowModifier = ZIndexModifierKt.materializeModifier(gapComposer, Modifier)
                        gapComposer.startReusableNode()
                        if (gapComposer.inserting) {
                            gapComposer.createNode(constructor)
                        } else {
                            gapComposer.useNode()
                        }
                        Stack.set_impl(gapComposer, rowPolicy, setMeasurePolicy)
                        Stack.set_impl(gapComposer, rowLocalMap, setResolvedCompositionLocals)
                        Stack.set_impl(gapComposer, rowHashCode, setCompositeKeyHash)
                        Stack.reconcile_impl(gapComposer)
                        Stack.set_impl(gapComposer, rowModifier, setModifier)
                        // This inner replace group holds the tiles and is closed by the first
                        // end(false) after the loop.
                        gapComposer.startReplaceGroup(2132332890)
                        for (tile in row) {
                            // A tile is selected when its index equals the captured tier's index.
                            // If the current tier has index 0 or below, no tile is highlighted,
                            // because those tiers were filtered out.
                            val selected = tile.index == tier.index
                            if (!(1.0f > 0.0)) {
                                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                            }
                            // A weight of 1 with fill true makes the tiles in a row split its
                            // width equally.
                            val element =
                                LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                            // Each tile gets the color, the flame animation state, the weight
                            // modifier, its tier and the selection flag.
                            FlameTile(color, 8, gapComposer, animationOrBrightness, element, tile, selected)
                        }
                        gapComposer.end(false)
                        // A lone tile keeps half the row width
                        if (row.size == 1) {
                            // Both branches open a replace group under their own key, so the
                            // single end(false) below closes either one. With one tile, a Spacer
                            // of weight 1 fills the empty half; in rows of 2, 2 and 1, only the
                            // third row gets it.
                            gapComposer.startReplaceGroup(2132338972)
                            if (!(1.0f > 0.0)) {
                                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                            }
                            OffsetKt.Spacer(
                                gapComposer,
                                LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                            )
                        } else {
                            // This empty group keeps the group nesting the same as in the spacer
                            // branch.
                            gapComposer.startReplaceGroup(1678024641)
                        }
                        gapComposer.end(false)
                        // end(true) closes the row node opened by startReusableNode.
                        gapComposer.end(true)
                    }
                    // These close the rows group first and then the column node, in the reverse
                    // order of opening.
                    gapComposer.end(false)
                    gapComposer.end(true)
                } else {
                    // When skipped, the previously composed gallery stays in place.
                    gapComposer.skipToGroupEnd()
                }
            }

            else -> {
                // These casts hold because only the float-state constructor builds the editor with
                // a non-zero classId.
                val hue = schemeOrHue as ParcelableSnapshotMutableFloatState
                val saturation = tierOrSaturation as ParcelableSnapshotMutableFloatState
                val brightness = animationOrBrightness as ParcelableSnapshotMutableFloatState
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // FlowRow wraps its children with 10 of spacing in both directions. Its
                    // content lambda is remembered under a fixed key and receives the three
                    // states.
                    OffsetKt.FlowRow(
                        null,
                        Arrangement.SpacedAligned(
                            10.0f,
                            true,
                            `MarqueeSpacing$Companion$$ExternalSyntheticLambda0`(7),
                        ),
                        Arrangement.SpacedAligned(
                            10.0f,
                            true,
                            `MarqueeSpacing$Companion$$ExternalSyntheticLambda0`(7),
                        ),
                        null,
                        0,
                        0,
                        Expect_jvmKt.rememberComposableLambda(
                            -731365288,
                            PlayerLambda7(hue, saturation, brightness, 23),
                            gapComposer,
                        ),
                        gapComposer,
                        1573296,
                        57,
                    )
                    // Adds a 12-high gap between the flow row and the preview swatch.
                    OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(Modifier, 12.0f))
                    // The int color shifted into the upper 32 bits forms the packed color value
                    val preview =
                        ImageKt.background_bw27NRU(
                            ClipKt.clip(
                                SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(Modifier, 1.0f), 36.0f),
                                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12.0f),
                            ),
                            color.toLong() shl 32,
                            ColorKt.RectangleShape,
                        )
                    val local = MaterialThemeKt._localMaterialTheme
                    // The swatch is a full-width box, 36 high, clipped to 12-radius corners and
                    // filled with color. It is outlined 1 wide in the theme's outlineVariant using
                    // the same corner shape. The Spacer has no content and draws only through this
                    // modifier.
                    OffsetKt.Spacer(
                        gapComposer,
                        ImageKt.border_xT4_qwU(
                            preview,
                            1.0f,
                            (gapComposer.consume(local) as MaterialTheme.Values).colorScheme.outlineVariant,
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12.0f),
                        ),
                    )
                    // Each slider has a labelLarge caption above it, in the order hue, saturation,
                    // brightness.
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.dynamic_island_hue, gapComposer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (gapComposer.consume(local) as MaterialTheme.Values).typography.labelLarge,
                        gapComposer, 0, 0, 131070,
                    )
                    // Reading floatValue during composition subscribes this scope, so writing a
                    // new value to the state recomposes the editor with it.
                    val hueValue = hue.floatValue
                    // On the first pass rememberedValue returns Composer.Empty, so a QueueLambda48
                    // bound to hue is created and stored. Later passes get the stored instance
                    // back, which keeps the callback the same object. Remembered slots are matched
                    // by position, so the hue, saturation and brightness remembers must stay in
                    // this order.
                    var onHueChange = gapComposer.rememberedValue()
                    val empty = Composer.Empty
                    if (onHueChange === empty) {
                        onHueChange = QueueLambda48(hue, 15)
                        gapComposer.updateRememberedValue(onHueChange)
                    }
                    // Hue spans 0 to 360, while saturation and brightness span 0 to 1. For
                    // example, a hue of 180 sits at the slider's midpoint.
                    @Suppress("UNCHECKED_CAST")
                    ItemsKt.Slider(
                        hueValue, onHueChange as (Float) -> Unit, null, false, 0.0f..360.0f, 0,
                        null, null, null, gapComposer, 48, 492,
                    )
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.dynamic_island_saturation, gapComposer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (gapComposer.consume(local) as MaterialTheme.Values).typography.labelLarge,
                        gapComposer, 0, 0, 131070,
                    )
                    // This repeats the remember pattern for saturation, with its own QueueLambda48
                    // bound to the saturation state.
                    val saturationValue = saturation.floatValue
                    var onSaturationChange = gapComposer.rememberedValue()
                    if (onSaturationChange === empty) {
                        onSaturationChange = QueueLambda48(saturation, 13)
                        gapComposer.updateRememberedValue(onSaturationChange)
                    }
                    @Suppress("UNCHECKED_CAST")
                    ItemsKt.Slider(
                        saturationValue, onSaturationChange as (Float) -> Unit, null, false, 0.0f..1.0f, 0,
                        null, null, null, gapComposer, 48, 492,
                    )
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.dynamic_island_brightness, gapComposer),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (gapComposer.consume(local) as MaterialTheme.Values).typography.labelLarge,
                        gapComposer, 0, 0, 131070,
                    )
                    // Brightness follows the same remember pattern and takes the third remembered
                    // slot.
                    val brightnessValue = brightness.floatValue
                    var onBrightnessChange = gapComposer.rememberedValue()
                    if (onBrightnessChange === empty) {
                        onBrightnessChange = QueueLambda48(brightness, 14)
                        gapComposer.updateRememberedValue(onBrightnessChange)
                    }
                    @Suppress("UNCHECKED_CAST")
                    ItemsKt.Slider(
                        brightnessValue, onBrightnessChange as (Float) -> Unit, null, false, 0.0f..1.0f, 0,
                        null, null, null, gapComposer, 48, 492,
                    )
                } else {
                    // When skipped, the earlier editor output is kept.
                    gapComposer.skipToGroupEnd()
                }
            }
        }
    }
}
