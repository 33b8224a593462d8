/*
 * Renders one of several small menu and settings elements, picked by the byte classId, with the
 * boolean flag switching the icon, text, size, weight or color. The instance is itself a
 * (Composer, Int) function, so it can be passed wherever Compose expects composable content, and
 * invoke forwards each call to the content lambda. Both values are fixed at construction, so a
 * given instance always draws the same variant.
 */
package com.obdenix.music.ui.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.auralyst.app.R
import com.obdenix.music.ui.component.SegmentCheck
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.ui.screens.HeaderSection
import com.obdenix.music.ui.screens.settings.AlarmSettingsSection

/**
 * Composable content for menu and settings rows; [classId] picks the content and [flag] its toggled state.
 */
class SongMenuKtExternalSyntheticLambda32(
    val classId: Byte,
    val flag: Boolean,
) : (Composer, Int) -> Unit {

    /**
     * Takes flag first and classId last, and passes both to the primary constructor in the
     * opposite order.
     */
    constructor(flag: Boolean, ignored: Int, classId: Byte) : this(classId, flag)

    /**
     * Ids with no branch of their own fall to the final icon. For example, classId 1, 22 or 24
     * with flag true shows a 16dp check, and with flag false a 16dp close icon. Negative bytes
     * also land there, since toInt keeps the sign.
     */
    private val content: @Composable () -> Unit = {
        when (classId.toInt()) {
            // A true flag shows the filled heart tinted with the theme's error color, and false
            // shows the outline in the surrounding content color.
            0, 7, 14 -> Icon(
                painter = painterResource(if (flag) R.drawable.favorite else R.drawable.favorite_border),
                contentDescription = null,
                tint = if (flag) MaterialTheme.colorScheme.error else LocalContentColor.current,
            )
            2 -> SegmentCheck(flag)
            // Uses the same icons as ids 10 and 15, but is pinned to 24dp instead of the Icon
            // default size.
            3 -> Icon(
                painter = painterResource(if (flag) R.drawable.mic else R.drawable.album),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            4, 11, 16 -> Text(stringResource(if (flag) R.string.view_podcast else R.string.view_album))
            5 -> Icon(
                painter = painterResource(if (flag) R.drawable.library_add_check else R.drawable.library_add),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            6 -> Text(stringResource(if (flag) R.string.remove_from_library else R.string.add_to_library))
            // Uses the same icons as id 5, without the fixed 24dp size.
            8, 12 -> Icon(
                painter = painterResource(if (flag) R.drawable.library_add_check else R.drawable.library_add),
                contentDescription = null,
            )
            9 -> Text(
                stringResource(if (flag) R.string.remove_episode_from_saved else R.string.save_episode_for_later)
            )
            10, 15 -> Icon(
                painter = painterResource(if (flag) R.drawable.mic else R.drawable.album),
                contentDescription = null,
            )
            13 -> Text(stringResource(if (flag) R.string.subscribed else R.string.subscribe_to_podcast))
            // This is the only branch whose icon has a content description, and a true flag
            // shrinks it from 24dp to 22dp.
            17 -> Icon(
                painter = painterResource(R.drawable.more_vert),
                contentDescription = stringResource(R.string.more_options),
                modifier = Modifier.size(if (flag) 22.dp else 24.dp),
                tint = MaterialTheme.colorScheme.onSurface,
            )
            18, 19 -> HeaderSection(flag)
            // The string never changes; flag only switches between semibold and normal weight.
            20 -> Text(
                stringResource(R.string.eq_disabled),
                fontWeight = if (flag) FontWeight.SemiBold else FontWeight.Normal,
            )
            // Pads 28dp on each side horizontally, fills the available height and centers the
            // label.
            21 -> Box(
                modifier = Modifier.padding(horizontal = 28.dp).fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                // Colors the text with onPrimary, unlike every other text branch here.
                Text(
                    stringResource(if (flag) R.string.local_open_settings else R.string.local_permission_grant),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            23 -> AlarmSettingsSection(flag)
            25 -> Text(
                stringResource(R.string.mini_player_background_style),
                color = if (flag) {
                    MaterialTheme.colorScheme.onSurface
                } else {
                    // With flag false the label keeps the onSurface hue but drops to 38% opacity.
                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                },
            )
            else -> Icon(
                painter = painterResource(if (flag) R.drawable.check else R.drawable.close),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
        }
    }

    // A composable lambda compiles to a (Composer, Int) function, so the call is handed to it.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
