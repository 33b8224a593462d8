/*
 * Stores the arguments of one of three composables in untyped slots and, when invoked, casts them
 * back and calls the one chosen by variant: 0 for the expanded row, 1 for the expanded card,
 * anything else for the placement dialog. The first secondary constructor takes the variant from
 * its caller, while the second always selects the dialog.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obdenix.music.ui.screens.settings.IslandPlaceDialog

internal class DynamicIslandPillLayoutLambda private constructor(
    private val variant: Int,
    private val first: Any?,
    private val second: Any?,
    private val config: DynamicIslandConfig,
    private val third: Any?,
    private val width: Float,
    private val height: Float,
    private val fourth: Any?,
    private val changed: Int,
) {
    /**
     * Only variants 0 and 1 fit these arguments; any other value makes invoke cast the state to
     * String and throw a ClassCastException.
     */
    constructor(
        state: DynamicIslandUiState,
        actions: DynamicIslandActions,
        config: DynamicIslandConfig,
        colors: IslandColors,
        width: Float,
        height: Float,
        modifier: Modifier,
        changed: Int,
        variant: Int,
    ) : this(variant, state, actions, config, colors, width, height, modifier, changed)

    /**
     * Title and subtitle go to the first and second slots, onConfirm to the third and onDismiss to
     * the fourth, matching the casts in the dialog branch.
     */
    constructor(
        config: DynamicIslandConfig,
        title: String,
        subtitle: String,
        width: Float,
        height: Float,
        changed: Int,
        onConfirm: (Float, Float) -> Unit,
        onDismiss: () -> Unit,
    ) : this(2, title, subtitle, config, onConfirm, width, height, onDismiss, changed)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // changed is passed on only to the dialog; the two expanded layouts ignore it.
        when (this.variant) {
            0 -> ExpandedRow(
                this.first as DynamicIslandUiState,
                this.second as DynamicIslandActions,
                this.config,
                this.third as IslandColors,
                this.width,
                this.height,
                this.fourth as Modifier,
            )
            1 -> ExpandedCard(
                this.first as DynamicIslandUiState,
                this.second as DynamicIslandActions,
                this.config,
                this.third as IslandColors,
                this.width,
                this.height,
                this.fourth as Modifier,
            )
            else -> IslandPlaceDialog(
                this.config,
                this.first as String,
                this.second as String,
                this.width,
                this.height,
                this.changed,
                this.third as (Float, Float) -> Unit,
                this.fourth as () -> Unit,
            )
        }
    }
}
