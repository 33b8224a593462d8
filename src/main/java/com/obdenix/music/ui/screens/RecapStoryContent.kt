/*
 * Passes data, text and two callbacks unchanged to RecapStory or RecapStoryDialog, chosen by
 * classId. The default 0 and every value other than 1 show RecapStory, so only 1 opens the dialog.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.Composable
import com.obdenix.music.viewmodels.RecapData

class RecapStoryContent(
    private val data: RecapData,
    private val text: String,
    private val primaryAction: () -> Unit,
    private val secondaryAction: () -> Unit,
    private val classId: Int = 0,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Every branch passes the arguments in the same order; only the target composable changes.
        when (classId) {
            0 -> RecapStory(
                data,
                text,
                primaryAction,
                secondaryAction,
            )

            1 -> RecapStoryDialog(
                data,
                text,
                primaryAction,
                secondaryAction,
            )

            else -> RecapStory(
                data,
                text,
                primaryAction,
                secondaryAction,
            )
        }
    }
}
