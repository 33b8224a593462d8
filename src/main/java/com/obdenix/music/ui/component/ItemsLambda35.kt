/*
 * Captures the pieces of one GridItem call, including three composable slot lambdas and the
 * thumbnail ratio, and replays that call whenever it is invoked with a Composer.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

class ItemsLambda35(
    private val modifier: Modifier,
    private val thumbnailContent: ComposableLambdaImpl,
    private val title: ComposableLambdaImpl,
    private val subtitle: Function3<*, *, *, *>,
    private val badges: ComposableLambdaImpl,
    private val thumbnailRatio: Float,
    private val isActive: Boolean,
    private val changedFlags: Int,
    private val mask: Byte,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is not used. Instead, the stored flags with bit 0 set go
        // through Stack.updateChangedFlags, so 2 becomes 3.
        GridItem(
            modifier,
            thumbnailContent,
            title,
            subtitle,
            badges,
            thumbnailRatio,
            isActive,
            composer,
            Stack.updateChangedFlags(changedFlags or 0x1),
            mask.toInt(),
        )
    }
}
