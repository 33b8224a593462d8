/*
 * Draws one row of a single-choice list. The whole row is the click target and passes its entry to
 * onSelect, while the radio button only shows whether the entry equals current. A second, smaller
 * line of text appears only when a description function is supplied.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One selectable row: radio button, value text and optional description. */
@Composable
internal fun <T> EnumDialogItemContent(
    entry: T,
    onSelect: (T) -> Unit,
    current: T,
    valueText: @Composable (T) -> String,
    valueDescription: (@Composable (T) -> String)?,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelect(entry) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // onClick is null, so the button takes no taps of its own and they reach the row's
        // clickable instead; selected is plain equality with current.
        RadioButton(
            selected = entry == current,
            onClick = null,
        )
        Column(
            modifier = Modifier.padding(start = 16.dp),
        ) {
            Text(text = valueText(entry))
            // With a null valueDescription the row keeps a single line of text.
            if (valueDescription != null) {
                Text(
                    text = valueDescription(entry),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
