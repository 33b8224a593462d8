/*
 * Captures every argument of one GridItem call, including the row content and footer composables,
 * and on invoke repeats that call with the composer it is given.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier

internal class GridItemLambda(
    private val modifier: Modifier,
    private val title: String,
    private val subtitle: String,
    private val content: @Composable RowScope.() -> Unit,
    private val footer: @Composable () -> Unit,
    private val elevation: Float,
    private val enabled: Boolean,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val i = this.changed
        // Bit 0 is forced on in the changed value captured at construction, not the invoke
        // argument, so 2 becomes 3 and 3 stays 3.
        val newChanged = i or 1
        GridItem(
            modifier,
            title,
            subtitle,
            content,
            footer,
            elevation,
            enabled,
            composer,
            Stack.updateChangedFlags(newChanged)
        )
    }

}
