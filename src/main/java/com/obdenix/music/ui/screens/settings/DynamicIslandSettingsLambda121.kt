/*
 * Renders one of several small pieces of settings-screen content each time the object is invoked
 * with a composer and an integer of change flags; a byte id fixed at construction picks which
 * piece. Most branches follow one pattern: cast the two arguments, ask the composer whether the
 * body must run, then either emit a text label, an icon or a card, or skip to the end of the
 * group. Labels are read from string resources through the composer, and styles and colors are
 * read from the Material theme local. One branch builds a row layout node for each setup step by
 * hand. That branch depends on every node-start call being paired with an end call inside the same
 * loop iteration.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.`MarqueeSpacing$Companion$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextStyle
import androidx.core.view.WindowCompat
import com.auralyst.app.R
import com.obdenix.music.ui.component.GlassComponentsKt
import com.obdenix.music.ui.component.IosIconsKt

/**
 * Composable content lambdas for the settings screens; [classId] selects which content is rendered.
 */
class DynamicIslandSettingsLambda121(val classId: Byte) : Function2<Any, Any, Any> {

    // This overload always selects the first content, whatever value it gets.
    constructor(unused: Int) : this(0.toByte())

    /**
     * For every id except 0, p1 must be a GapComposer and p2 an Int, or the cast throws
     * ClassCastException. Id 0 casts p1 to Composer and never reads p2. Every branch returns Unit,
     * so a caller can ignore the result.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        // classId is widened to Int with its sign kept. A negative byte such as -1 therefore
        // matches no numbered branch and falls to the else branch, as does any id from 29 to 127.
        when(classId.toInt()) {
            
            // Id 0 is also what the Int constructor selects. It is the only branch that takes a
            // plain Composer and ignores the flags, so it has no skip check and calls
            // SectionSpacer on every invocation.
            0 -> {
                var `$composer`: Composer = p1 as Composer
                SectionSpacer(
                    Stack.updateChangedFlags(1),
                    `$composer`
                )
                return Unit
            }
            
            // Ids 1 to 9 each emit one text label from a string resource and pass no style
            // argument; only the resource id differs between them.
            1 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                // p2 holds the change flags, and only its lowest two bits are read by the check
                // below.
                var `$changed`: Int = p2 as Int
                // The Boolean argument is false only when the low two bits equal 2. For example,
                // flags of 2 or 6 give false, while 0, 1 or 3 give true. Bit 0 is passed as a
                // separate value.
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    // The string is resolved again each time the body runs; this object stores
                    // nothing between invocations.
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.cache_size_warning_title, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    // When the body does not run, skipping to the group end keeps whatever an
                    // earlier run emitted. Every branch except 0 ends with this same skip path.
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Same pattern as id 1, showing the downloaded_songs resource.
            2 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.downloaded_songs, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Same pattern, showing the clear_all_downloads resource.
            3 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.clear_all_downloads, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Same pattern, showing the enable_song_cache resource.
            4 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.enable_song_cache, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Same pattern, showing the max_song_cache_size resource.
            5 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.max_song_cache_size, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Same pattern, showing the clear_song_cache resource.
            6 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.clear_song_cache, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Same pattern, showing the max_image_cache_size resource.
            7 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.max_image_cache_size, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Same pattern, showing the clear_image_cache resource.
            8 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.clear_image_cache, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Same pattern, showing the storage resource.
            9 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.storage, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Ids 10, 13 and 26 are identical: each shows the arrow_back drawable as an icon.
            10 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    // The content description is null here, so, unlike id 18, the icon gives
                    // accessibility services no spoken label.
                    IconKt.Icon_ww6aTOc(
                        IosIconsKt.painterResource(R.drawable.arrow_back, 0, `$composer`),
                        null, null, 0L, `$composer`, 56, 12
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Id 11 is the first label that passes an explicit style instead of null.
            11 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    // The bodyLarge style is read from the Material theme local at the moment the
                    // body runs.
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.sync_pc_declined, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (`$composer`.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.bodyLarge,
                        `$composer`, 0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Same plain-label pattern as ids 1 to 9, showing the sync_pc_title resource.
            12 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.sync_pc_title, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Duplicate of id 10: an arrow_back icon with no content description.
            13 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    IconKt.Icon_ww6aTOc(
                        IosIconsKt.painterResource(R.drawable.arrow_back, 0, `$composer`),
                        null, null, 0L, `$composer`, 56, 12
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Id 14 emits one row for each step resource instead of calling a row composable.
            14 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    // One row is built for each resource in this list, so adding a resource adds a
                    // numbered step. The number shown comes from the position in the list, not
                    // from the resource.
                    listOf(
                            R.string.sync_pc_step_1,
                            R.string.sync_pc_step_2,
                            R.string.sync_pc_step_3
                        )
                        .forEachIndexed { index, res ->
                            var stepIndex: Int = index
                            // The loop values are copied into locals before use; both copies are
                            // read inside the row body.
                            var stepRes: Int = res
                            // Row node with the step number and the step text, spaced 12 apart
                            val policy: RowMeasurePolicy = RowKt.rowMeasurePolicy(
                                Arrangement.SpacedAligned(
                                    12.0f,
                                    true,
                                    `MarqueeSpacing$Companion$$ExternalSyntheticLambda0`(7.toByte())
                                ),
                                Alignment.Top,
                                `$composer`,
                                6
                            )
                            // The key hash, the current composition locals and the materialized
                            // modifier are all captured before the node is opened. They are then
                            // written onto that node below.
                            val hashCode: Int = `$composer`.compositeKeyHashCode.hashCode()
                            val map: PersistentCompositionLocalHashMap = `$composer`.currentCompositionLocalScope()
                            val modifier: Modifier = ZIndexModifierKt.materializeModifier(`$composer`, Modifier)
                            // This start call must stay paired with the end(true) at the bottom of
                            // the same iteration. If the two fall out of step, the composer's node
                            // nesting goes out of step as well.
                            `$composer`.startReusableNode()
                            // On first composition a new LayoutNode is created. On later passes
                            // the existing node is reused, and the set_impl calls below update its
                            // values.
                            if (`$composer`.inserting) {
                                `$composer`.createNode(LayoutNode.Constructor)
                            } else {
                                `$composer`.useNode()
                            }
                            // Each set_impl call pairs one value with a ComposeUiNode setter for
                            // this node. Here it sets the measure policy, then the locals, then
                            // the key hash.
                            Stack.set_impl(`$composer`, policy, ComposeUiNode.SetMeasurePolicy)
                            Stack.set_impl(`$composer`, map, ComposeUiNode.SetResolvedCompositionLocals)
                            Stack.set_impl(`$composer`, hashCode, ComposeUiNode.SetCompositeKeyHash)
                            // reconcile_impl runs after the three setters above and before the
                            // modifier is set. Any new setter must keep that ordering.
                            Stack.reconcile_impl(`$composer`)
                            Stack.set_impl(`$composer`, modifier, ComposeUiNode.SetModifier)
            
                            // The theme local is consumed three times in each row: once for
                            // titleMedium, once for the primary color and once for bodyLarge.
                            val local = MaterialThemeKt._localMaterialTheme
                            val titleMedium: TextStyle =
                                (`$composer`.consume(local) as MaterialTheme.Values).typography.titleMedium
                            // The step number is the list index plus one: index 0 prints "1" and
                            // index 2 prints "3". It is drawn in titleMedium with the primary
                            // color.
                            TextKt.Text_Nvy7gAk(
                                (stepIndex + 1).toString(),
                                null,
                                (`$composer`.consume(local) as MaterialTheme.Values).colorScheme.primary,
                                0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                titleMedium,
                                `$composer`, 0, 0, 131066
                            )
                            // The step text follows its number in the row, 12 apart, and uses
                            // bodyLarge. Because the row uses Alignment.Top, the tops of the
                            // number and the text line up.
                            TextKt.Text_Nvy7gAk(
                                WindowCompat.stringResource(stepRes, `$composer`),
                                null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                (`$composer`.consume(local) as MaterialTheme.Values).typography.bodyLarge,
                                `$composer`, 0, 0, 131070
                            )
                            // Closes this step's row node, so the three steps become three sibling
                            // rows rather than nested ones.
                            `$composer`.end(true)
                        }
                } else {
                    // When the group is skipped, none of the three rows is rebuilt.
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Plain label showing the sync_pc_paste_title resource.
            15 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.sync_pc_paste_title, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Plain label showing the sync_pc_paste_label resource.
            16 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.sync_pc_paste_label, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Plain label showing the theme_colors resource.
            17 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.theme_colors, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Id 18 is the same arrow_back icon as ids 10, 13 and 26, but with a content
            // description.
            18 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    // This is the only arrow_back icon in the class with a content description,
                    // which it takes from cd_back.
                    IconKt.Icon_ww6aTOc(
                        IosIconsKt.painterResource(R.drawable.arrow_back, 0, `$composer`),
                        WindowCompat.stringResource(R.string.cd_back, `$composer`),
                        null, 0L, `$composer`, 8, 12
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Ids 19 and 20 each emit a bordered Card. They differ only in size modifier, shape
            // argument and content lambda.
            19 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    // The card first fills the available size and is then given aspectRatio with
                    // 0.5. Id 20 omits the aspect ratio.
                    val modifier: Modifier = OffsetKt.`aspectRatio$default`(SizeKt.fillMaxSize(Modifier, 1.0f), 0.5f)
                    // The shape comes from glassShape_ixp7dh8 with 22 and 16. Id 20 passes 12 as
                    // the second value.
                    val shape: RoundedCornerShape = GlassComponentsKt.glassShape_ixp7dh8(22.0f, 16.0f, `$composer`)
                    val local = MaterialThemeKt._localMaterialTheme
                    // The container color is the theme's surface color; the second color argument
                    // is left at 0L.
                    val colors: CardColors = CardKt.cardColors_ro_MJ88(
                        (`$composer`.consume(local) as MaterialTheme.Values).colorScheme.surface,
                        0L, `$composer`, 14
                    )
                    // The border is 1 wide and uses outlineVariant. Combined with the zero
                    // elevation passed below, the card is outlined rather than raised.
                    val stroke: BorderStroke = ImageKt.BorderStroke_cXLIe8U(
                        (`$composer`.consume(local) as MaterialTheme.Values).colorScheme.outlineVariant,
                        1.0f
                    )
                    // The card's content is a lambda stored in AiSettingsKt. This class only
                    // passes it through.
                    CardKt.Card(
                        modifier, shape, colors, CardKt.cardElevation_aqJV_2Y(0.0f), stroke,
                        AiSettingsKt.`lambda$159668969`, `$composer`, 196614, 0
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            20 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    // The same card as id 19 but without the aspect ratio, so it takes whatever
                    // size its parent allows.
                    val modifier: Modifier = SizeKt.fillMaxSize(Modifier, 1.0f)
                    val shape: RoundedCornerShape = GlassComponentsKt.glassShape_ixp7dh8(22.0f, 12.0f, `$composer`)
                    val local = MaterialThemeKt._localMaterialTheme
                    val colors: CardColors = CardKt.cardColors_ro_MJ88(
                        (`$composer`.consume(local) as MaterialTheme.Values).colorScheme.surface,
                        0L, `$composer`, 14
                    )
                    val stroke: BorderStroke = ImageKt.BorderStroke_cXLIe8U(
                        (`$composer`.consume(local) as MaterialTheme.Values).colorScheme.outlineVariant,
                        1.0f
                    )
                    // The content comes from a different AiSettingsKt lambda than the one id 19
                    // uses.
                    CardKt.Card(
                        modifier, shape, colors, CardKt.cardElevation_aqJV_2Y(0.0f), stroke,
                        AiSettingsKt.`lambda$693557028`, `$composer`, 196614, 0
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            21 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    // The version_format resource is filled with the fixed argument "4.3.5".
                    // Changing the displayed value means changing this literal.
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(
                            R.string.version_format,
                            arrayOf<Any>("4.3.5"),
                            `$composer`
                        ),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            22 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    // This label is a string literal rather than a resource, so it appears
                    // unchanged in every locale.
                    TextKt.Text_Nvy7gAk(
                        "universal - FOSS",
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Plain label showing the check_for_updates resource.
            23 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.check_for_updates, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Plain label showing the update_notifications resource.
            24 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.update_notifications, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Plain label showing the updater resource.
            25 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.updater, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Another arrow_back icon with a null content description, the same as id 10.
            26 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    IconKt.Icon_ww6aTOc(
                        IosIconsKt.painterResource(R.drawable.arrow_back, 0, `$composer`),
                        null, null, 0L, `$composer`, 56, 12
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Plain label showing the logout_dialog_title resource.
            27 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.logout_dialog_title, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            // Plain label showing the yt_sync resource.
            28 -> {
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.yt_sync, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
            
            else -> {
                // Every id not matched above shows the action_logout label. This covers 29 to 127
                // and all negative ids, because there is no error branch for unknown ids.
                var `$composer`: GapComposer = p1 as GapComposer
                var `$changed`: Int = p2 as Int
                // The same two-bit skip check as the numbered branches, so an unknown id still
                // skips correctly when the flags equal 2.
                if (`$composer`.shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
            
                    TextKt.Text_Nvy7gAk(
                        WindowCompat.stringResource(R.string.action_logout, `$composer`),
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 262142
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
