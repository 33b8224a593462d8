/*
 * Draws one lazy-list item: a row whose left part is a wrapping group of sort chips built by
 * AddToPlaylistDialogLambda15 and whose right part is a 36 dp toggle button. When checked flips,
 * the button's background and icon tint animate between two colour pairs, and its icon and label
 * switch on the same flag. All inputs are fixed constructor values. Pressing the button or a chip
 * only reports through onCheckedChange or onSortTypeChange, so the shown state changes only when
 * the caller supplies a new checked or currentSortType. invoke runs content with an untyped
 * receiver, composer and change flags.
 */
package com.obdenix.music.ui.menu

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obdenix.music.R
import com.obdenix.music.constants.PlaylistSortType

class AddToPlaylistDialogLambda13(
    val checked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    val currentSortType: PlaylistSortType,
    val onSortTypeChange: (PlaylistSortType) -> Unit,
    val variant: Byte
) : (Any?, Any?, Any?) -> Unit {

    /**
     * The weight of 1 on the chip group lets it take all the width the button leaves, so the chips
     * wrap onto new lines instead of pushing the button off the row.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Sort options
            FlowRow(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                content = AddToPlaylistDialogLambda15(variant, currentSortType, onSortTypeChange).content
            )

            // Toggle button with animated colours
            val arrowAnimColor = if (checked) {
                MaterialTheme.colorScheme.tertiaryContainer
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            }
            // The spring with stiffness 400 moves the colour gradually toward the new target after
            // each flip, and the current in-between colour is read on each recomposition.
            val animatedBg = animateColorAsState(
                targetValue = arrowAnimColor,
                label = "arrowBg",
                animationSpec = spring(stiffness = 400f)
            ).value
            // The foreground colour is chosen from the same flag as the background, so each
            // container colour keeps its matching on-colour.
            val arrowIconColor = if (checked) {
                MaterialTheme.colorScheme.onTertiaryContainer
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            }

            val animatedIconColor by animateColorAsState(
                targetValue = arrowIconColor,
                label = "arrowFg",
                animationSpec = spring(stiffness = 400f)
            )

            // The clip comes before the background, so the rectangular background is cut to the 8
            // dp rounded corners.
            IconToggleButton(
                checked = checked,
                onCheckedChange = { onCheckedChange(it) },
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(color = animatedBg, shape = RectangleShape)
                    .size(36.dp),
                enabled = true,
                interactionSource = null,
                content = {
                    Icon(
                        painter = painterResource(
                            id = if (checked) {
                                R.drawable.lists
                            } else {
                                R.drawable.grid_view
                            }
                        ),
                        contentDescription = if (checked) {
                            stringResource(R.string.grid)
                        } else {
                            stringResource(R.string.playlist_list)
                        },
                        tint = animatedIconColor
                    )
                }
            )
        }
    }

    /**
     * Each argument is cast to its expected type, and passing anything else throws
     * ClassCastException before content runs.
     */
    override operator fun invoke(
        scope: Any?,
        composer: Any?,
        changed: Any?
    ) {
        // A composable lambda runs as a function of its receiver, the composer and the change flags
        @Suppress("UNCHECKED_CAST")
        (content as (LazyItemScope, Composer, Int) -> Unit)(
            scope as LazyItemScope,
            composer as Composer,
            changed as Int
        )
    }
}
