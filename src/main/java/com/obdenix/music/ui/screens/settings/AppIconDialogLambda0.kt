/*
 * Supplies the two-button row of a dialog as a function of RowScope, Composer and change flags,
 * and classId picks one of two layouts. invoke passes its composer and flags straight to the
 * stored composable lambda, so it only works when called from inside composition. In branch 0 both
 * buttons are always enabled. In any other branch the second button depends on the text held in
 * state.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.obdenix.music.ui.screens.search.SearchScreenLambda17

class AppIconDialogLambda0(
    private val onClick: () -> Unit,
    private val onValueChange: (String) -> Unit,
    private val state: MutableState<String>,
    private val classId: Byte,
) : Function3<RowScope, Composer, Int, Unit> {
    // Dialog button row; run with the composer handed to invoke.
    private val content: @Composable RowScope.() -> Unit = {
        when (classId) {
            // The second button's handler is remembered with only onValueChange as its key.
            // Passing a new state object with the same onValueChange keeps the handler built from
            // the old state.
            0.toByte() -> {
                TextButton(onClick = onClick, content = aiSettingsLambda1623950851)
                TextButton(
                    onClick = remember(onValueChange) { SearchScreenLambda17(onValueChange, state, 1.toByte()) },
                    content = aiSettingsLambda1508467494,
                )
            }
            else -> {
                TextButton(onClick = onClick, content = aiSettingsLambda80407337)
                // The button is enabled only when state.value has a non-whitespace character, so "
                // " disables it and " a" enables it. Reading state.value here makes the row
                // recompose as the text changes.
                TextButton(
                    onClick = remember(onValueChange, state) { SearchScreenLambda17(onValueChange, state, 4.toByte()) },
                    enabled = state.value.isNotBlank(),
                    content = aiSettingsLambda1324224032
                )
            }
        }
    }

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // The cast relies on the Compose runtime treating a @Composable RowScope lambda as a
        // three-argument function of receiver, composer and change flags.
        @Suppress("UNCHECKED_CAST")
        (content as Function3<RowScope, Composer, Int, Unit>).invoke(scope, composer, changed)
    }
}
