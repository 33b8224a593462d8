/*
 * Captures six row arguments at construction and passes them unchanged, in the same order, to
 * StoryListRow each time the composable lambda is invoked.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.Composable

class StoryListRowContent(
    private val index: Int,
    private val title: String,
    private val flag: Boolean,
    private val subtitle: String,
    private val detail: String,
    private val count: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        StoryListRow(
            index,
            title,
            flag,
            subtitle,
            detail,
            count,
        )
    }
}
