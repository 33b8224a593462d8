/*
 * Wraps a header choice in a callable composable object. Id 0 renders TopPlaylistHeader and every
 * other id renders AutoPlaylistHeader, each with the stored arguments and a plain Modifier.
 */
package com.obdenix.music.ui.screens.playlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.obdenix.music.ui.component.MenuState

class HeaderContentSlot(
    private val title: String,
    private val songs: List<Any?>,
    private val index: Int,
    private val count: Int,
    private val action: () -> Unit,
    private val menuState: MenuState,
    changed: Int,
    private val classId: Byte, // 0=Top, 1=Auto
) {

    @Composable
    operator fun invoke() {
        // The arguments are fixed at construction, so showing new header data needs a new
        // instance.
        when (classId.toInt()) {
            0 -> TopPlaylistHeader(
                title,
                songs,
                index,
                count,
                action,
                menuState,
                Modifier
            )
            else -> AutoPlaylistHeader(
                title,
                songs,
                index,
                count,
                action,
                menuState,
                Modifier
            )
        }
    }
}
