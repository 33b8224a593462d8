/*
 * Holds two kinds of composable content in one class, chosen by the constructor used. The (rank,
 * artist) constructor sets classId 0 and draws an artist row inside a RowScope: rank, thumbnail, a
 * 14 dp gap, then the name with a minutes caption. The (content, index) constructor sets classId 1
 * and forwards a LazyItemScopeImpl and the index to a wrapped composable lambda.
 */
package com.obdenix.music.ui.screens

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import com.auralyst.app.R
import com.obdenix.music.viewmodels.RecapArtist

/** Artist row content (classId 0) or an indexed lazy item forwarding to a composable lambda (classId 1). */
class RecapScreenKtExternalSyntheticLambda31 : Function3<Any?, Composer, Int, Unit> {
    /**
     * Set only by the constructors: 0 for artist rows, 1 for forwarded lazy items.
     */
    @JvmField val classId: Byte
    /**
     * The rank shown by RecapRank under classId 0, or the item index passed on under classId 1.
     */
    @JvmField val position: Int
    /**
     * A RecapArtist under classId 0 and a ComposableLambdaImpl under classId 1; invoke casts it
     * accordingly.
     */
    @JvmField val captured: Any?

    constructor(rank: Int, artist: RecapArtist) {
        classId = 0
        position = rank
        captured = artist
    }

    override fun invoke(receiver: Any?, composer: Composer, changed: Int) {
        when (classId.toInt()) {
            0 -> {
                val artist = captured as RecapArtist
                val scope = receiver as RowScope
                var flags = changed
                // When the caller supplied no bits for the scope, they are computed here: 4 if the
                // scope changed since the last pass, 2 if it did not.
                if ((flags and 6) == 0) {
                    flags = flags or (if ((composer as GapComposer).changed(scope)) 4 else 2)
                }
                val composer1 = composer as GapComposer
                // Worked: changed = 16 with an unchanged scope gives flags 18, and (18 and 0x13) =
                // 18, so the body may be skipped; a changed scope gives 20, and (20 and 0x13) =
                // 16, so the body runs.
                if (composer1.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    YouScreenKt.RecapRank(position, 0, composer1)
                    YouScreenKt.RecapThumb_rAjV9yQ(artist.thumbnailUrl, true, composer1, 432)
                    OffsetKt.Spacer(composer1, SizeKt.width_3ABfNKs(Modifier, 14.0f))
                    // minutes is turned into text with toString, so no locale grouping is applied;
                    // the weight with fill set to true gives the texts all the width left after
                    // rank, thumbnail and spacer.
                    YouScreenKt.RecapTexts(
                        artist.name,
                        WindowCompat.stringResource(
                            R.string.auralys_recap_minutes_short,
                            arrayOf<Any>(artist.minutes.toString()),
                            composer1
                        ),
                        scope.weight(Modifier, 1.0f, true),
                        composer1,
                        0
                    )
                } else {
                    composer1.skipToGroupEnd()
                }
            }
            else -> {
                val content = captured as ComposableLambdaImpl
                val scope = receiver as LazyItemScopeImpl
                var flags = changed
                if ((flags and 6) == 0) {
                    flags = flags or (if ((composer as GapComposer).changed(scope)) 4 else 2)
                }
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    // Only the bits in 0xe are passed on: flags 0x13 becomes 0x2, which drops the
                    // lowest bit and the bit at 16.
                    content.invoke(scope, position, composer1, flags and 0xe)
                } else {
                    composer1.skipToGroupEnd()
                }
            }
        }
    }

    constructor(content: ComposableLambdaImpl, index: Int) {
        classId = 1
        captured = content
        position = index
    }
}
