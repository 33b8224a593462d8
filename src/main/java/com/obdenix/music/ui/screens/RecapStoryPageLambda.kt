/*
 * Renders one recap story page inside a full-size box. invoke takes the page index and the
 * Composer, and uses change flags to decide whether to recompose or skip. When it runs, it emits
 * one padded layout node aligned top-start and hands the page body to StoryPageContent. The index
 * is clamped to 0..lastIndex, so out-of-range values show the nearest end page.
 */
package com.obdenix.music.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.obdenix.music.viewmodels.RecapData

class RecapStoryPageLambda(
    val pages: List<StoryPage>,
    val lastIndex: Int,
    val data: RecapData,
    val viewState: String,
    val finishStory: Function0<Unit>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val page = p2 as Int
        val composer = p3 as Composer
        var changed = p4 as Int

        // When no page-change bits are set, the Composer compares the index with its last value:
        // 32 marks it changed and 16 marks it the same.
        if (changed and 0x30 == 0) {
            changed = changed or if (composer.changed(page)) 32 else 16
        }

        // With 16 and 128 set, the masked flags equal 0x90, so skipping is allowed and the
        // previously emitted node is kept.
        if (!composer.shouldExecute(changed and 0x91 != 0x90, changed and 1)) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(start = 28.dp, top = 64.dp, end = 28.dp, bottom = 32.dp)
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(modifier)
            // The node is created on first insertion and reused on later recompositions.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Stack.reconcile_impl(composer)
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            // coerceIn needs lastIndex to be at least 0, so pages must not be empty. For example,
            // page 7 with lastIndex 4 shows pages[4], and -1 shows pages[0].
            StoryPageContent(
                pages[page.coerceIn(0, lastIndex)],
                data,
                viewState,
                finishStory,
                composer,
                0,
            )
            composer.endNode()
        }
        return Unit
    }
}
