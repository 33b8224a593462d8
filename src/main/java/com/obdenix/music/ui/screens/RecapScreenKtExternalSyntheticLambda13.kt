/*
 * Renders one recap section item in the lazy list: a titled RecapSection whose body is the row
 * content of RecapScreenKtExternalSyntheticLambda15 over the same RecapData and NavHostController.
 * classId 0 selects the top-artists title and row content with classId 0. Any other value selects
 * the top-albums title and row content with classId 1. The section shape is passed through
 * unchanged.
 */
package com.obdenix.music.ui.screens

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.core.view.WindowCompat
import androidx.navigation.NavHostController
import com.auralyst.app.R
import com.obdenix.music.viewmodels.RecapData

/** Recap section for top artists (classId 0) or top albums (any other classId). */
class RecapScreenKtExternalSyntheticLambda13(
    @JvmField val shape: RoundedCornerShape,
    @JvmField val data: RecapData,
    @JvmField val navController: NavHostController,
    @JvmField val classId: Byte
) : Function3<LazyItemScopeImpl, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScopeImpl, composer: Composer, changed: Int) {
        // Both branches have the same shape and differ only in the string resource, the remembered
        // lambda key and the classId handed to the row content, so a change to one usually needs
        // the same change in the other.
        when (classId.toInt()) {
            0 -> {
                // The composer must be a GapComposer, otherwise this cast throws
                // ClassCastException.
                val composer1 = composer as GapComposer
                // Worked bits: changed = 16 gives (16 and 0x11) = 16, so the second argument is
                // false and shouldExecute may skip; changed = 0 gives 0, which makes the body run.
                if (composer1.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    YouScreenKt.RecapSection(
                        WindowCompat.stringResource(R.string.auralys_recap_top_artists, composer1),
                        shape,
                        Expect_jvmKt.rememberComposableLambda(
                            609093547,
                            RecapScreenKtExternalSyntheticLambda15(data, navController, 0),
                            composer1
                        ),
                        composer1,
                        384
                    )
                } else {
                    // Skipping leaves the section as it was last composed; neither data nor the
                    // title is read again.
                    composer1.skipToGroupEnd()
                }
            }
            else -> {
                val composer1 = composer as GapComposer
                if (composer1.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    YouScreenKt.RecapSection(
                        WindowCompat.stringResource(R.string.auralys_recap_top_albums, composer1),
                        shape,
                        Expect_jvmKt.rememberComposableLambda(
                            193766730,
                            RecapScreenKtExternalSyntheticLambda15(data, navController, 1),
                            composer1
                        ),
                        composer1,
                        384
                    )
                } else {
                    composer1.skipToGroupEnd()
                }
            }
        }
    }
}
