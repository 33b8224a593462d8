/*
 * Draws the translation status area of the lyrics screen, with classId choosing one of three
 * bodies. Body 1 picks a TranslationCard colour pair and content by status type, and for an error
 * it nests a remembered instance of this same class with classId 2 as the card content. Body 2
 * draws an error icon and the error message, while body 0 draws the same pair inside its own Row
 * layout node tinted onErrorContainer. Each body first asks the composer whether it must run, and
 * otherwise skips to the end of its group.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.`MarqueeSpacing$Companion$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode

import com.auralyst.app.R
import com.obdenix.music.lyrics.LyricsTranslationHelper

/**
 * status is shared by all three bodies; bodies 0 and 2 cast it to TranslationStatus.Error and
 * throw for any other value, null included.
 */
class OriginalLyricsKtExternalSyntheticLambda24(
    @JvmField val status: LyricsTranslationHelper.TranslationStatus?,
    @JvmField val classId: Byte
) : Function3<Any?, Composer, Int, Unit> {

    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        val companion = Modifier.Companion
        val status = this.status
        when (classId.toInt()) {
            0 -> {
                // Skips the body when none of the parameters changed
                val parametersChanged = (changed and 0x11) != 16
                // Worked example: changed 16 masks to 16, so parametersChanged is false and force
                // is 0; changed 17 masks to 17, giving true and force 1.
                val force = changed and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(force, parametersChanged)) {
                    // Horizontal padding 16 and vertical padding 8 surround a row whose children
                    // are spaced 8 apart and centred vertically.
                    val modifier = OffsetKt.padding_VpY3zN4(companion, 16.0f, 8.0f)
                    val vertical = Alignment.CenterVertically
                    val policy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(8.0f, true, `MarqueeSpacing$Companion$$ExternalSyntheticLambda0`(7)),
                        vertical,
                        gapComposer,
                        54
                    )
                    // The key hash, current composition locals and materialized modifier are
                    // gathered before the node starts, since they are written into it just after.
                    val hashCode = gapComposer.compositeKeyHashCode.hashCode()
                    val map = gapComposer.currentCompositionLocalScope()
                    val materializedModifier = ZIndexModifierKt.materializeModifier(gapComposer, modifier)
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(LayoutNode.Constructor)
                    } else {
                        gapComposer.useNode()
                    }
                    Stack.set_impl(gapComposer, policy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(gapComposer, map, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(gapComposer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(gapComposer)
                    Stack.set_impl(gapComposer, materializedModifier, ComposeUiNode.SetModifier)
                    val painter = IosIconsKt.painterResource(R.drawable.error, 0, gapComposer)
                    val local = MaterialThemeKt._localMaterialTheme
                    // The theme is read through the composition local at each use, so the icon and
                    // the text both take onErrorContainer from the current MaterialTheme.
                    val onErrorContainer = (gapComposer.consume(local) as MaterialTheme.Values).colorScheme.onErrorContainer
                    IconKt.Icon_ww6aTOc(
                        painter, null, SizeKt.size_3ABfNKs(companion, 16.0f), onErrorContainer,
                        gapComposer, 440, 0
                    )
                    val message = (status as LyricsTranslationHelper.TranslationStatus.Error).message
                    val labelMedium = (gapComposer.consume(local) as MaterialTheme.Values).typography.labelMedium
                    TextKt.Text_Nvy7gAk(
                        message, null,
                        (gapComposer.consume(local) as MaterialTheme.Values).colorScheme.onErrorContainer, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelMedium, gapComposer, 0, 0,
                        131066
                    )
                    // end(true) closes the reusable node opened above; without it the composer's
                    // group stack would be left unbalanced.
                    gapComposer.end(true)
                } else {
                    // When the composer reports nothing to do, skipToGroupEnd keeps this group's
                    // earlier output unchanged.
                    gapComposer.skipToGroupEnd()
                }
            }
            1 -> {
                val parametersChanged = (changed and 0x11) != 16
                val force = changed and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(force, parametersChanged)) {
                    // A null status, or one that is none of the three handled types, falls through
                    // to the empty replace group below.
                    if (status != null) {
                        if (status is LyricsTranslationHelper.TranslationStatus.Translating) {
                            // Each status type has its own replace-group key, so a change from
                            // Translating to Error replaces the card's content instead of reusing
                            // the old slots.
                            gapComposer.startReplaceGroup(-272053781)
                            val local = MaterialThemeKt._localMaterialTheme
                            ItemsKt.TranslationCard_dgg9oW8(
                                (gapComposer.consume(local) as MaterialTheme.Values).colorScheme.primaryContainer,
                                (gapComposer.consume(local) as MaterialTheme.Values).colorScheme.onPrimaryContainer,
                                VolumeMath.translatingCardContent, gapComposer, 384
                            )
                            // end(false) closes the replace group, and the return skips the empty
                            // group below, so only one group is emitted per run.
                            gapComposer.end(false)
                            return
                        }
                        if (status is LyricsTranslationHelper.TranslationStatus.Error) {
                            gapComposer.startReplaceGroup(-271272953)
                            val local = MaterialThemeKt._localMaterialTheme
                            ItemsKt.TranslationCard_dgg9oW8(
                                (gapComposer.consume(local) as MaterialTheme.Values).colorScheme.errorContainer,
                                (gapComposer.consume(local) as MaterialTheme.Values).colorScheme.onErrorContainer,
                                Expect_jvmKt.rememberComposableLambda(
                                    -1872632303,
                                    OriginalLyricsKtExternalSyntheticLambda24(status, 2),
                                    gapComposer
                                ),
                                gapComposer, 384
                            )
                            gapComposer.end(false)
                            return
                        }
                        if (status is LyricsTranslationHelper.TranslationStatus.Success) {
                            gapComposer.startReplaceGroup(-270577406)
                            val local = MaterialThemeKt._localMaterialTheme
                            ItemsKt.TranslationCard_dgg9oW8(
                                (gapComposer.consume(local) as MaterialTheme.Values).colorScheme.tertiaryContainer,
                                (gapComposer.consume(local) as MaterialTheme.Values).colorScheme.onTertiaryContainer,
                                VolumeMath.translatedCardContent, gapComposer, 384
                            )
                            gapComposer.end(false)
                            return
                        }
                    }
                    // The empty group with its own key still takes the slot, so moving from a
                    // handled status to none removes the earlier card.
                    gapComposer.startReplaceGroup(-269914564)
                    gapComposer.end(false)
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
            else -> {
                val parametersChanged = (changed and 0x11) != 16
                val force = changed and 1
                val gapComposer = composer as GapComposer
                if (gapComposer.shouldExecute(force, parametersChanged)) {
                    // Unlike body 0, this body passes no theme colour and builds no Row of its
                    // own; only the label typography is read from the theme.
                    IconKt.Icon_ww6aTOc(
                        IosIconsKt.painterResource(R.drawable.error, 0, gapComposer), null,
                        SizeKt.size_3ABfNKs(companion, 16.0f), 0L, gapComposer, 440, 8
                    )
                    TextKt.Text_Nvy7gAk(
                        (status as LyricsTranslationHelper.TranslationStatus.Error).message, null,
                        0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (gapComposer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.labelMedium,
                        gapComposer, 0, 0, 131070
                    )
                } else {
                    gapComposer.skipToGroupEnd()
                }
            }
        }
    }
}
