/*
 * Renders one of a fixed set of small settings UI pieces, picked by a byte given at construction:
 * text labels from string resources, a back-arrow icon, a small spinner, or nothing. Each instance
 * is a composable function object, so a caller can pass it wherever a `@Composable () -> Unit`
 * content slot is expected, and it draws the same piece on every invocation.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.ui.component.painterResource

// Shared content slots of the player settings screen; classId selects which one is shown.
internal class PlayerSettingsSlotLambda(
    private val classId: Byte
) : @Composable () -> Unit {
    /**
     * The override is composable, so `stringResource` and `painterResource` look up resources
     * through the current composition's context each time the slot is invoked.
     */
    @Composable
    override fun invoke() {
        // The byte is widened to Int to match the plain integer branch labels; any value outside 0
        // to 28, negatives included, falls through to the sleep-timer stop-after-current-song
        // title.
        when (classId.toInt()) {
            0 -> Text(stringResource(R.string.audio_quality))
            1 -> Text(stringResource(R.string.prefer_audio_version))
            2 -> Text(stringResource(R.string.dynamic_island_enable))
            // Slot 3 emits nothing, so a host that places it gets an empty region.
            3 -> Unit
            4 -> Text(stringResource(R.string.dynamic_island_preview_hint))
            5 -> Text(stringResource(R.string.dynamic_island_place))
            6 -> Text(stringResource(R.string.dynamic_island_place_desc))
            7 -> Text(stringResource(R.string.dynamic_island_fit_camera))
            8 -> Text(stringResource(R.string.dynamic_island_fit_camera_desc))
            9 -> Text(stringResource(R.string.dynamic_island_reset))
            10 -> Text(stringResource(R.string.dynamic_island_reset_desc))
            11 -> Text(stringResource(R.string.dynamic_island_gestures_pill))
            12 -> Text(stringResource(R.string.dynamic_island_gestures_expanded))
            13 -> Text(stringResource(R.string.dynamic_island_reset_all))
            14 -> Text(stringResource(R.string.dynamic_island_reset_all_desc))
            15 -> Text(stringResource(R.string.dynamic_island))
            // A null content description tells accessibility services to skip the icon.
            16 -> Icon(painterResource(R.drawable.arrow_back), contentDescription = null)
            17 -> Text(stringResource(R.string.dynamic_island_enable_desc))
            18 -> Text(stringResource(R.string.dynamic_island_permission))
            19 -> Text(stringResource(R.string.auralys_history_merge_title))
            // No progress value is passed, so the spinner is indeterminate, drawn at 20 dp with a
            // 2 dp stroke.
            20 ->
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    strokeWidth = 2.dp
                )
            21 -> Text(stringResource(R.string.audio_track_playback_params_description))
            22 -> Text(stringResource(R.string.data_saver))
            23 -> Text(stringResource(R.string.google_cast))
            24 -> Text(stringResource(R.string.google_cast_description))
            25 -> Text(stringResource(R.string.seek_seconds_addup))
            26 -> Text(stringResource(R.string.seek_seconds_addup_description))
            27 -> Text(stringResource(R.string.enable_automatic_sleeptimer))
            28 -> Text(stringResource(R.string.sleep_timer_repeat))
            else -> Text(stringResource(R.string.sleep_timer_stop_after_current_song_title))
        }
    }
}
