/*
 * Content for a settings toggle: draws a Switch with the given checked state and change callback,
 * and picks its thumb content by id. Compose calls invoke with a composer and change flags. When
 * work is needed, it wraps one of 29 thumb lambdas, or a fallback, with the current checked value
 * and hands it to Switch. Otherwise it skips the group.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import com.obdenix.music.ui.component.Switch
import com.obdenix.music.ui.menu.SongMenuLambda32

// Content of a settings toggle: a Switch whose thumb content is chosen by [id].
class ContentSettingsLambda41(
    @JvmField val id: Byte,
    @JvmField val onCheckedChange: (Boolean) -> Unit,
    @JvmField val checked: Boolean,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The cast throws ClassCastException if a Composer of another implementation is passed.
        val gapComposer = composer as GapComposer
        // The second argument is false only when the low two bits of changed equal 2. For example,
        // changed = 6 gives 6 and 3 = 2, so false, while changed = 0 gives true. When
        // shouldExecute returns false, the else branch skips the group instead.
        if (gapComposer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // Reading the field once into a local means whichever branch runs captures the same
            // checked value.
            val checked = this.checked
            // id is a Byte widened to Int, so only 0 through 28 match a branch. Negative ids and
            // ids of 29 or more all fall to else. Each branch passes its own fixed key to
            // rememberComposableLambda, so each thumb variant is remembered under a separate key.
            val thumbContent = when (id.toInt()) {
                0 -> rememberComposableLambda(-1937881820, ContentSettingsLambda84(6, checked), gapComposer)
                // Ids 1, 4, 14 and 17 build SongMenuLambda32 with indexes 29, 27, 28 and 26. Id 0
                // uses ContentSettingsLambda84, and the rest use ContentSettingsLambda100.
                1 -> rememberComposableLambda(1027559697, SongMenuLambda32(29, checked), gapComposer)
                2 -> rememberComposableLambda(-976729400, ContentSettingsLambda100(2, checked), gapComposer)
                3 -> rememberComposableLambda(120588489, ContentSettingsLambda100(17, checked), gapComposer)
                4 -> rememberComposableLambda(-1792593938, SongMenuLambda32(27, checked), gapComposer)
                5 -> rememberComposableLambda(-695276049, ContentSettingsLambda100(19, checked), gapComposer)
                6 -> rememberComposableLambda(402041840, ContentSettingsLambda100(16, checked), gapComposer)
                7 -> rememberComposableLambda(1499359729, ContentSettingsLambda100(18, checked), gapComposer)
                8 -> rememberComposableLambda(-600971789, ContentSettingsLambda100(14, checked), gapComposer)
                9 -> rememberComposableLambda(1655175327, ContentSettingsLambda100(15, checked), gapComposer)
                10 -> rememberComposableLambda(-1139262619, ContentSettingsLambda100(25, checked), gapComposer)
                11 -> rememberComposableLambda(-169988957, ContentSettingsLambda100(22, checked), gapComposer)
                12 -> rememberComposableLambda(314647874, ContentSettingsLambda100(20, checked), gapComposer)
                13 -> rememberComposableLambda(797153080, ContentSettingsLambda100(8, checked), gapComposer)
                14 -> rememberComposableLambda(-1179320529, SongMenuLambda32(28, checked), gapComposer)
                15 -> rememberComposableLambda(799284705, ContentSettingsLambda100(6, checked), gapComposer)
                16 -> rememberComposableLambda(753873621, ContentSettingsLambda100(3, checked), gapComposer)
                17 -> rememberComposableLambda(-1285589866, SongMenuLambda32(26, checked), gapComposer)
                18 -> rememberComposableLambda(969913943, ContentSettingsLambda100(10, checked), gapComposer)
                19 -> rememberComposableLambda(-1069549544, ContentSettingsLambda100(7, checked), gapComposer)
                20 -> rememberComposableLambda(-2064557796, ContentSettingsLambda100(1, checked), gapComposer)
                21 -> rememberComposableLambda(1229353629, ContentSettingsLambda100(21, checked), gapComposer)
                22 -> rememberComposableLambda(228297758, ContentSettingsLambda100(26, checked), gapComposer)
                23 -> rememberComposableLambda(-772758113, ContentSettingsLambda100(23, checked), gapComposer)
                24 -> rememberComposableLambda(699435257, ContentSettingsLambda100(12, checked), gapComposer)
                25 -> rememberComposableLambda(-301620614, ContentSettingsLambda100(5, checked), gapComposer)
                26 -> rememberComposableLambda(-1302676485, ContentSettingsLambda100(9, checked), gapComposer)
                27 -> rememberComposableLambda(1991234940, ContentSettingsLambda100(4, checked), gapComposer)
                28 -> rememberComposableLambda(990179069, ContentSettingsLambda100(13, checked), gapComposer)
                else -> rememberComposableLambda(-2041772098, ContentSettingsLambda100(24, checked), gapComposer)
            }
            // checked and onCheckedChange go to Switch unchanged. The remaining null, false and
            // integer arguments are fixed for every id.
            Switch(checked, onCheckedChange, null, thumbContent, false, null, gapComposer, 3072, 116)
        } else {
            // On the skip path, no thumb lambda is built and Switch is not called again.
            gapComposer.skipToGroupEnd()
        }
    }
}
