/*
 * Handles a back press on a playlist screen. An open search is closed first; otherwise the screen
 * either runs the supplied function or pops the navigation stack. Each id runs the same
 * search-closing steps and differs only in which expansion check is applied to expanded.
 */
package com.obdenix.music.ui.screens.playlist

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController

class BackPressAction(
    private val classId: Byte, // 0=Top, 1=Auto, 2=Cache
    private val searchActive: MutableState<Boolean>,
    private val query: MutableState<TextFieldValue>,
    private val expanded: MutableState<Boolean>,
    private val owner: FocusManager,
    private val controller: NavHostController,
    private val function: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        // Any id other than 0 and 1 takes the last branch, so an unlisted byte behaves like 2.
        when (classId.toInt()) {
            0 -> {
                // Closing search clears the query to an empty TextFieldValue and drops focus, so
                // the next search starts blank. Navigation is left alone on this press.
                if (searchActive.value) {
                    searchActive.value = false
                    query.value = TextFieldValue()
                    owner.clearFocus()
                } else {
                    // Only once search is closed does this check choose between running function
                    // and calling navigateUp.
                    if (isTopPlaylistExpanded(expanded)) {
                        function()
                    } else {
                        controller.navigateUp()
                    }
                }
            }
            1 -> {
                if (searchActive.value) {
                    searchActive.value = false
                    query.value = TextFieldValue()
                    owner.clearFocus()
                } else {
                    if (isAutoPlaylistExpanded(expanded)) {
                        function()
                    } else {
                        controller.navigateUp()
                    }
                }
            }
            else -> {
                if (searchActive.value) {
                    searchActive.value = false
                    query.value = TextFieldValue()
                    owner.clearFocus()
                } else {
                    if (isCachePlaylistExpanded(expanded)) {
                        function()
                    } else {
                        controller.navigateUp()
                    }
                }
            }
        }
    }
}
