/*
 * Builds the sort chips: one FilterChip for each PlaylistSortType entry, in declaration order,
 * each labelled with its own string. The chip equal to currentSortType is drawn selected with
 * primary colours. Clicking any chip, including the selected one, only passes that entry to
 * onSortTypeChange, so the highlight moves only when the caller rebuilds this with the new value.
 */
package com.obdenix.music.ui.menu

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obdenix.music.R
import com.obdenix.music.constants.PlaylistSortType

class AddToPlaylistDialogLambda15(
    val variant: Byte,
    val currentSortType: PlaylistSortType,
    val onSortTypeChange: (PlaylistSortType) -> Unit
) : (Any?, Any?, Any?) -> Unit {

    val content: @Composable FlowRowScope.() -> Unit = {
        PlaylistSortType.entries.forEach { sortType ->
            FilterChip(
                selected = currentSortType == sortType,
                onClick = { onSortTypeChange(sortType) },
                label = {
                    Text(
                        text = when (sortType) {
                            // The when is used as a value, so it must cover every entry, and
                            // adding a PlaylistSortType constant will not compile until it gets a
                            // label here.
                            PlaylistSortType.CUSTOM -> stringResource(R.string.sort_by_custom)
                            PlaylistSortType.CREATE_DATE -> stringResource(R.string.sort_by_create_date)
                            PlaylistSortType.NAME -> stringResource(R.string.sort_by_name)
                            PlaylistSortType.SONG_COUNT -> stringResource(R.string.sort_by_song_count)
                            PlaylistSortType.LAST_UPDATED -> stringResource(R.string.sort_by_date_modified)
                        },
                        style = MaterialTheme.typography.bodySmall,
                    )
                },
                shape = RoundedCornerShape(8.dp),
                border = FilterChipDefaults.filterChipBorder(
                    enabled = true,
                    selected = currentSortType == sortType,
                ),
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant,
                    labelColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    selectedContainerColor = MaterialTheme.colorScheme.primary,
                    selectedLabelColor = MaterialTheme.colorScheme.onPrimary,
                ),
            )
        }
    }

    /**
     * Casts its arguments the same way as the item row, so a receiver that is not a FlowRowScope
     * throws ClassCastException.
     */
    override operator fun invoke(
        scope: Any?,
        composer: Any?,
        changed: Any?
    ) {
        // A composable lambda runs as a function of its receiver, the composer and the change flags
        @Suppress("UNCHECKED_CAST")
        (content as (FlowRowScope, Composer, Int) -> Unit)(
            scope as FlowRowScope,
            composer as Composer,
            changed as Int
        )
    }
}
