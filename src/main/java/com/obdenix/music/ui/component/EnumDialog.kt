/*
 * Wraps an AlertDialog around a LazyColumn whose rows come from EnumDialogLazyItems, which gets
 * the values, the current value, onSelect and the text lambdas.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.auralyst.app.R

/** A dialog listing [values] with [current] checked; a row click calls [onSelect]. */
@Composable
fun <T> EnumDialog(
    onDismiss: () -> Unit,
    onSelect: (T) -> Unit,
    title: String,
    current: T,
    values: List<T>,
    valueText: @Composable (T) -> String,
    valueDescription: (@Composable (T) -> String)? = null,
) {
    // The only button is Cancel, which calls onDismiss, the same callback as dismissing outside
    // the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            LazyColumn(content = EnumDialogLazyItems(values, onSelect, current, valueText, valueDescription))
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}
