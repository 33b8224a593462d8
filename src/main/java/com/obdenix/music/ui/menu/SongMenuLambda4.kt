/*
 * Renders one fixed piece of song menu content per instance by mapping a small Byte id to a single
 * Text, Icon or Image built from app string and drawable resources. A caller creates an instance
 * with the id it needs and invokes it like a composable lambda inside a menu item's slot. The
 * instance keeps no state beyond that id, so each recomposition resolves the same resource again.
 */
package com.obdenix.music.ui.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.ui.component.painterResource

// Shared icon and text slots of the song menu, selected by classId.
internal class SongMenuLambda4(
    private val classId: Byte,
) {
    /**
     * Operator invoke lets an instance be called as item() wherever a composable lambda is
     * expected; every when branch, else included, emits exactly one element, so each call always
     * produces one composable.
     */
    @Composable
    operator fun invoke() {
        // The Byte is widened with toInt, which keeps its sign, so ids 0 through 28 pick a listed
        // branch and any other value, such as -1 or 29, falls through to else.
        when (classId.toInt()) {
            0 -> Text(text = stringResource(R.string.suggest_to_host))
            1 -> Text(text = stringResource(R.string.refetch_desc))
            // Icons here pass a null contentDescription, so accessibility services treat them as
            // decorative and announce nothing for them.
            2 -> Icon(painter = painterResource(R.drawable.info), contentDescription = null)
            3 -> Text(text = stringResource(R.string.details))
            4 -> Text(text = stringResource(R.string.details_desc))
            5 -> Text(text = stringResource(R.string.delete_uploaded_song))
            // Ids 6, 21, 23 and 24 share one style: a 28 dp icon tinted with onSurfaceVariant,
            // read from MaterialTheme during composition so it follows the active color scheme;
            // the other Icon branches keep Icon's default size and tint.
            6 -> Icon(
                painter = painterResource(R.drawable.edit),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            7 -> {
                Icon(
                    painter = painterResource(R.drawable.radio),
                    contentDescription = null
                )
            }

            8 -> {
                Text(text = stringResource(R.string.start_radio))
            }

            9 -> {
                Text(
                    text = stringResource(R.string.start_radio_desc)
                )
            }

            10 -> {
                Icon(
                    painter = painterResource(R.drawable.playlist_play),
                    contentDescription = null
                )
            }

            11 -> {
                Text(text = stringResource(R.string.play_next))
            }

            12 -> {
                Text(text = stringResource(R.string.auralys_vibe_title))
            }

            13 -> {
                // Id 13 uses Image rather than Icon, so its tint is applied through a ColorFilter
                // with onBackground instead of a tint parameter, and it is drawn larger, at 48 dp.
                Image(
                    painter = painterResource(R.drawable.close),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(MaterialTheme.colorScheme.onBackground),
                )
            }

            14 -> {
                Text(text = stringResource(R.string.downloading))
            }

            15 -> {
                Text(text = stringResource(R.string.already_in_playlist))
            }

            16 -> {
                Icon(
                    painter = painterResource(R.drawable.download),
                    contentDescription = null
                )
            }

            17 -> {
                Text(text = stringResource(R.string.action_download))
            }

            18 -> {
                Text(text = stringResource(R.string.download_desc))
            }

            19 -> {
                Icon(
                    painter = painterResource(R.drawable.artist),
                    contentDescription = null
                )
            }

            20 -> {
                Text(text = stringResource(R.string.view_artist))
            }

            21 -> {
                Icon(
                    painter = painterResource(R.drawable.play),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

            22 -> {
                Text(text = stringResource(R.string.add_to_queue))
            }

            23 -> {
                Icon(
                    painter = painterResource(R.drawable.shuffle),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

            24 -> {
                Icon(
                    painter = painterResource(R.drawable.share),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

            // Id 25 renders the same playlist_play icon as id 10, and id 26 the same play_next
            // text as id 11, so both ids in each pair give identical output.
            25 -> {
                Icon(
                    painter = painterResource(R.drawable.playlist_play),
                    contentDescription = null
                )
            }

            26 -> {
                Text(text = stringResource(R.string.play_next))
            }

            27 -> {
                Text(text = stringResource(R.string.play_next_desc))
            }

            28 -> {
                Icon(
                    painter = painterResource(R.drawable.queue_music),
                    contentDescription = null
                )
            }

            else -> {
                // The fallback renders the add_to_queue_desc string through stringResource, which
                // reads the current configuration's resources, so the text follows the active
                // locale.
                Text(
                    text = stringResource(R.string.add_to_queue_desc)
                )
            }
        }
    }

}
