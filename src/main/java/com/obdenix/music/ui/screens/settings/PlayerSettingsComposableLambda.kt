/*
 * Renders a single Material3 Text whose string resource is chosen by the byte id fixed when the
 * instance is built. Because the composable work sits in an operator invoke, a caller keeps one
 * instance per label and calls it like a function inside composition. Ids 0 through 28 each map to
 * one settings title or description, and every other byte takes the fallback branch.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.auralyst.app.R

// Shows the player settings label selected by classId; unknown ids fall back to the video mode label.
internal class PlayerSettingsComposableLambda(
    private val classId: Byte
) {
    @Composable
    operator fun invoke() {
        // Matching compares exact byte values, so an id narrowed from a larger number lands on its
        // wrapped value: 284.toByte() is 28 and shows the data-saver description, while negative
        // bytes reach else.
        when (classId) {
            0.toByte() -> Text(
                text = stringResource(R.string.skip_silence)
            )
            1.toByte() -> Text(
                text = stringResource(R.string.sleep_timer_fade_out_title)
            )
            2.toByte() -> Text(
                text = stringResource(R.string.persistent_queue)
            )
            3.toByte() -> Text(
                text = stringResource(R.string.auto_load_more)
            )
            4.toByte() -> Text(
                text = stringResource(R.string.data_saver_desc)
            )
            // Titles and their descriptions use separate ids, such as 5 and 6 here, so each call
            // shows one line and both need two instances.
            5.toByte() -> Text(
                text = stringResource(R.string.auto_radio_queue)
            )
            6.toByte() -> Text(
                text = stringResource(R.string.auto_radio_queue_desc)
            )
            7.toByte() -> Text(
                text = stringResource(R.string.autoplay)
            )
            8.toByte() -> Text(
                text = stringResource(R.string.auralys_autoplay_no_repeat)
            )
            9.toByte() -> Text(
                text = stringResource(R.string.disable_load_more_when_repeat_all)
            )
            10.toByte() -> Text(
                text = stringResource(R.string.auto_download_on_like)
            )
            11.toByte() -> Text(
                text = stringResource(R.string.enable_similar_content)
            )
            // This label's description sits at id 23, not 13, so ids are not grouped by setting;
            // renumbering would change what existing callers' ids display.
            12.toByte() -> Text(
                text = stringResource(R.string.skip_silence_instant)
            )
            13.toByte() -> Text(
                text = stringResource(R.string.persistent_shuffle_title)
            )
            14.toByte() -> Text(
                text = stringResource(R.string.persistent_shuffle_desc)
            )
            15.toByte() -> Text(
                text = stringResource(R.string.remember_shuffle_and_repeat)
            )
            16.toByte() -> Text(
                text = stringResource(R.string.data_saver_mobile_only)
            )
            17.toByte() -> Text(
                text = stringResource(R.string.shuffle_playlist_first)
            )
            18.toByte() -> Text(
                text = stringResource(R.string.shuffle_playlist_first_desc)
            )
            19.toByte() -> Text(
                text = stringResource(R.string.prevent_duplicate_tracks_in_queue)
            )
            20.toByte() -> Text(
                text = stringResource(R.string.prevent_duplicate_tracks_in_queue_desc)
            )
            21.toByte() -> Text(
                text = stringResource(R.string.auto_skip_next_on_error)
            )
            22.toByte() -> Text(
                text = stringResource(R.string.stop_music_on_task_clear)
            )
            23.toByte() -> Text(
                text = stringResource(R.string.skip_silence_instant_desc)
            )
            24.toByte() -> Text(
                text = stringResource(R.string.pause_music_when_media_is_muted)
            )
            25.toByte() -> Text(
                text = stringResource(R.string.resume_on_bluetooth_connect)
            )
            26.toByte() -> Text(
                text = stringResource(R.string.keep_screen_on_when_player_is_expanded)
            )
            27.toByte() -> Text(
                text = stringResource(R.string.animated_artwork)
            )
            // Highest mapped id, paired with the title at 16; any byte above 28 falls to the
            // branch below.
            28.toByte() -> Text(
                text = stringResource(R.string.data_saver_mobile_only_desc)
            )
            else -> Text(
                text = stringResource(R.string.video3_mode)
            )
        }
    }
}
