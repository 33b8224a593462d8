/*
 * Maps a small numeric id to one fixed piece of settings UI: a Text showing a string resource, or
 * an Icon with a drawable. An instance holds only its id, so the same instance always renders the
 * same element. Calling it inside a composition runs the when block on each recomposition and
 * emits the chosen element into the caller's layout.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.auralyst.app.R
import com.obdenix.music.ui.component.painterResource

// Shared static composable content for the settings screens, picked by classId.
internal class AlarmSettingsSingleton(
    private val classId: Byte
) {
    /**
     * As an operator invoke, an instance is called like a function from composable code, for
     * example AlarmSettingsSingleton(5)() shows the alarm_empty text. It must run in a composable
     * context because stringResource and painterResource read the current composition.
     */
    @Composable
    operator fun invoke() {
        // The Byte is widened to Int so it matches the integer branches. A value with no branch,
        // such as 29 or any negative byte, falls to the else case and shows player_hero_cover.
        when (classId.toInt()) {
            0 -> Text(
                text = stringResource(id = R.string.alarm_exact_permission_title)
            )
            1 -> Text(
                text = stringResource(id = R.string.alarm_playlist)
            )
            2 -> Text(
                text = stringResource(id = R.string.alarm_battery_optimization_title)
            )
            3 -> Text(
                text = stringResource(id = R.string.alarm_battery_optimization_desc)
            )
            4 -> Text(
                text = stringResource(id = R.string.alarm_add)
            )
            5 -> Text(
                text = stringResource(id = R.string.alarm_empty)
            )
            // The delete icon uses the alarm_delete string as its accessibility label.
            6 -> Icon(
                painter = painterResource(id = R.drawable.delete),
                contentDescription = stringResource(id = R.string.alarm_delete)
            )
            // Id 7 emits nothing, so this call adds no element to the caller's layout.
            7 -> {}
            8 -> Text(
                text = stringResource(id = R.string.android_auto_reorder_hint)
            )
            9 -> Text(
                text = stringResource(id = R.string.android_auto_target_playlist)
            )
            10 -> Text(
                text = stringResource(id = R.string.android_auto_target_playlist)
            )
            11 -> Text(
                text = stringResource(id = R.string.android_auto_youtube_playlists)
            )
            12 -> Text(
                text = stringResource(id = R.string.android_auto_search_local_songs_limit)
            )
            13 -> Text(
                text = stringResource(id = R.string.android_auto)
            )
            // The back arrow has a null content description, so accessibility services treat it as
            // decorative and announce nothing for it.
            14 -> Icon(
                painter = painterResource(id = R.drawable.arrow_back),
                contentDescription = null
            )
            15 -> Text(
                text = stringResource(id = R.string.auralys_app_icon)
            )
            16 -> Text(
                text = stringResource(id = R.string.color_mode_title)
            )
            17 -> Text(
                text = stringResource(id = R.string.enable_dynamic_icon)
            )
            18 -> Text(
                text = stringResource(id = R.string.enable_dynamic_icon_desc)
            )
            19 -> Text(
                text = stringResource(id = R.string.auralys_app_icon)
            )
            20 -> Text(
                text = stringResource(id = R.string.theme)
            )
            21 -> Text(
                text = stringResource(id = R.string.dynamic_island)
            )
            22 -> Text(
                text = stringResource(id = R.string.dynamic_island_desc)
            )
            23 -> Text(
                text = stringResource(id = R.string.new_mini_player_design)
            )
            24 -> Text(
                text = stringResource(id = R.string.new_player_design)
            )
            25 -> Text(
                text = stringResource(id = R.string.icon_family_title)
            )
            26 -> Text(
                text = stringResource(id = R.string.player_background_style)
            )
            27 -> Text(
                text = stringResource(id = R.string.hide_player_thumbnail)
            )
            28 -> Text(
                text = stringResource(id = R.string.hide_player_thumbnail_desc)
            )
            else -> Text(
                text = stringResource(id = R.string.player_hero_cover)
            )
        }
    }
}
