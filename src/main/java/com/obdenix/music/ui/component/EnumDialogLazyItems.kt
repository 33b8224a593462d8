/*
 * Wraps the entries as a function value that a lazy list runs on its scope, adding one
 * EnumDialogItemContent row per entry with the same callbacks and current value.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

internal class EnumDialogLazyItems<T>(
    private val entries: List<T>,
    private val onSelect: (T) -> Unit,
    private val current: T,
    private val valueText: @Composable (T) -> String,
    private val valueDescription: (@Composable (T) -> String)?,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        // No key is given, so rows are identified by their position in entries.
        p1.items(entries) { entry ->
            EnumDialogItemContent(
                entry,
                onSelect,
                current,
                valueText,
                valueDescription,
            )
        }
    }
}
