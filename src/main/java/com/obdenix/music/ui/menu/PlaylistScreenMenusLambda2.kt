/*
 * Emits one small piece of menu content, chosen by a byte fixed at construction: a text label, a
 * decorative icon or a compact progress spinner. Because an instance's selector never changes,
 * each call composes the same single element. Strings and drawables are resolved from resources
 * during composition, so labels follow the current locale.
 */
package com.obdenix.music.ui.menu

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

/** Icon, label or progress content used by the playlist screen menus, selected by [classId]. */
internal class PlaylistScreenMenusLambda2(private val classId: Byte) {
    /**
     * Declaring invoke as an operator lets an instance be called like a plain composable function,
     * for example content(). It must run inside composition because stringResource and
     * painterResource read resources from the current composition.
     */
    @Composable
    operator fun invoke() {
        // Each branch compares against a byte literal and there is no range check. Selectors 0 to
        // 28 pick a branch, and every other byte, negatives included, falls through to the else
        // branch. Several selectors share output; for example 9, 16 and 26 all show the
        // downloading label.
        when (classId) {
            0.toByte() ->             Text(
                text = stringResource(R.string.edit_playlist),
            )

            1.toByte() ->             Text(
                text = stringResource(R.string.add_to_queue_desc),
            )

            // A null content description means screen readers get no description from this icon on
            // its own.
            2.toByte() ->             Icon(
                painter = painterResource(R.drawable.export_playlist),
                contentDescription = null,
            )

            3.toByte() ->             Text(
                text = stringResource(R.string.export_playlist),
            )

            // No progress value is passed, so the spinner is indeterminate. It is drawn at a fixed
            // 24 dp with a 2 dp stroke, and selectors 8 and 24 produce the identical spinner.
            4.toByte() ->             CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                strokeWidth = 2.dp,
            )

            5.toByte() ->             Icon(
                painter = painterResource(R.drawable.offline),
                contentDescription = null,
            )

            6.toByte() ->             Text(
                text = stringResource(R.string.remove_download),
            )

            7.toByte() ->             Text(
                text = stringResource(R.string.remove_download_playlist_desc),
            )

            8.toByte() ->             CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                strokeWidth = 2.dp,
            )

            9.toByte() ->             Text(
                text = stringResource(R.string.downloading),
            )

            10.toByte() ->             Text(
                text = stringResource(R.string.download_in_progress_desc),
            )

            11.toByte() ->             Icon(
                painter = painterResource(R.drawable.sync),
                contentDescription = null,
            )

            12.toByte() ->             Icon(
                painter = painterResource(R.drawable.download),
                contentDescription = null,
            )

            13.toByte() ->             Text(
                text = stringResource(R.string.action_download),
            )

            14.toByte() ->             Text(
                text = stringResource(R.string.download_playlist_desc),
            )

            15.toByte() ->             Icon(
                painter = painterResource(R.drawable.queue_music),
                contentDescription = null,
            )

            16.toByte() ->             Text(
                text = stringResource(R.string.downloading),
            )

            17.toByte() ->             Text(
                text = stringResource(R.string.add_to_queue),
            )

            18.toByte() ->             Text(
                text = stringResource(R.string.add_to_queue_desc),
            )

            19.toByte() ->             Text(
                text = stringResource(R.string.export_playlist),
            )

            20.toByte() ->             Text(
                text = stringResource(R.string.action_sync),
            )

            21.toByte() ->             Icon(
                painter = painterResource(R.drawable.offline),
                contentDescription = null,
            )

            22.toByte() ->             Text(
                text = stringResource(R.string.remove_download),
            )

            23.toByte() ->             Text(
                text = stringResource(R.string.remove_download_playlist_desc),
            )

            24.toByte() ->             CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                strokeWidth = 2.dp,
            )

            25.toByte() ->             Text(
                text = stringResource(R.string.download_in_progress_desc),
            )

            26.toByte() ->             Text(
                text = stringResource(R.string.downloading),
            )

            27.toByte() ->             Text(
                text = stringResource(R.string.download_in_progress_desc),
            )

            28.toByte() ->             Icon(
                painter = painterResource(R.drawable.download),
                contentDescription = null,
            )

            else -> {
                // Any unlisted selector shows the same download action label as selector 13, so an
                // out-of-range byte still renders text rather than nothing.
                Text(
                    text = stringResource(R.string.action_download),
                )
            }
        }
    }
}
