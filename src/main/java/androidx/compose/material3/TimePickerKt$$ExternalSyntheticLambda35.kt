/*
 * Replays one of seven composables that each take only a modifier and a composer. Only the
 * modifier and the tag are kept. The flags handed to Stack.updateChangedFlags are constants fixed
 * per branch, and any tag above 5 reaches the font settings card.
 */
package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier

import com.obdenix.music.ui.component.VolumeMath
import com.obdenix.music.ui.screens.library.LibraryEditorialKt
import com.obdenix.music.ui.screens.settings.AboutScreenKt
import com.obdenix.music.ui.screens.settings.AiSettingsKt
import com.obdenix.music.ui.screens.settings.SyncSettingsKt

import kotlin.uuid.UuidKt

/** Restart lambda for composables that only take a modifier, selected by `$r8$classId`. */
class `TimePickerKt$$ExternalSyntheticLambda35` : Function2<Any?, Any?, Any?> {
    /**
     * Chooses which composable invoke calls.
     */
    @JvmField
    val `$r8$classId`: Byte
    /**
     * The only captured argument, passed unchanged to every branch.
     */
    @JvmField
    val `f$0`: Modifier

    /**
     * The changed parameter is not stored, because invoke supplies constant flags instead.
     */
    constructor(modifier: Modifier, changed: Int, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = modifier
    }

    /**
     * The first argument is the composer, and changedArg is ignored.
     */
    override fun invoke(obj: Any?, changedArg: Any?): Any? {
        val b = this.`$r8$classId`
        val modifier = this.`f$0`
        val composer = obj as Composer
        when (b.toInt()) {
            // Tags 0, 1 and 3 pass 1 to Stack.updateChangedFlags, while tags 2, 4, 5 and the
            // default pass 7.
            0 -> TimePickerKt.DisplaySeparator(modifier, composer, Stack.updateChangedFlags(1))
            1 -> VolumeMath.RowDragGrip(modifier, composer, Stack.updateChangedFlags(1))
            2 -> UuidKt.ButtonPlaceholder(modifier, composer, Stack.updateChangedFlags(7))
            3 -> LibraryEditorialKt.LibraryTabsFromScope(modifier, composer, Stack.updateChangedFlags(1))
            4 -> AboutScreenKt.DevBannerVideo(modifier, composer, Stack.updateChangedFlags(7))
            5 -> AiSettingsKt.CoverShadeCard(modifier, composer, Stack.updateChangedFlags(7))
            else -> SyncSettingsKt.FontSettingsCard(modifier, composer, Stack.updateChangedFlags(7))
        }
        // Every branch ends here and returns Unit.
        return Unit
    }
}
