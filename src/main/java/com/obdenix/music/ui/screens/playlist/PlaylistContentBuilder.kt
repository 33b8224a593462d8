/*
 * Fills a LazyListScope with a playlist screen's items, driven by playlistState. A null state adds
 * nothing, and an empty list adds only a placeholder. Otherwise an optional playlist header and a
 * songs header come first. Song rows are then added from songs whenever songs is non-empty, using
 * key and content-type factories and one shared row-content object.
 */
package com.obdenix.music.ui.screens.playlist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback

import com.obdenix.music.MainActivityItemContent
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.ui.component.MenuState
import com.obdenix.music.ui.menu.AddToPlaylistDialogItemsContent
import com.obdenix.music.ui.screens.artist.ArtistScreenItemsIndexedContentType
import com.obdenix.music.ui.screens.search.OnlineSearchScreenItemsKey
import com.obdenix.music.viewmodels.TopPlaylistViewModel

class PlaylistContentBuilder(
    private val songs: List<Any?>,
    private val playlistState: MutableState<List<Any?>?>,
    private val headerHidden: MutableState<Boolean>,
    private val playlistTitle: String,
    private val menuIndex: Int,
    private val menuState: MenuState,
    private val intState: MutableIntState,
    private val sortState: MutableState<Boolean>,
    private val activeState: MutableState<Any?>,
    private val viewModel: TopPlaylistViewModel,
    private val itemList: List<Any?>,
    private val itemState: MutableState<Any?>,
    private val feedback: HapticFeedback,
    private val itemOptionState: MutableState<Any?>,
    private val itemValueState: MutableState<Any?>,
    private val connection: PlayerConnection,
    private val itemExtraState: MutableState<Any?>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        val playlists = playlistState.value
        // When playlistState is null the song rows are skipped as well, because they sit inside
        // this check.
        if (playlists != null) {
            if (playlists.isEmpty()) {
                lazyListScope.item(key = "empty_placeholder", content = emptyPlaylistPlaceholder)
            } else {
                // headerHidden is read while the list is built, so the header item is present only
                // if it was false at that moment.
                if (!headerHidden.value) {
                    val headerSlot = com.obdenix.music.ui.screens.playlist.TopPlaylistHeaderSlot(
                        title = playlistTitle,
                        index = menuIndex,
                        menuState = menuState,
                        listState = playlistState,
                        intState = intState,
                        toggle = sortState,
                        classId = 0
                    )
                    // The header slot is built outside the item lambda and is only invoked inside
                    // it with the item's LazyItemScope.
                    lazyListScope.item(key = "playlist_header") {
                        headerSlot(this)
                    }
                }
                val songsHeader = MainActivityItemContent(
                    activeState,
                    viewModel,
                    27
                )
                lazyListScope.item(key = "songs_header") {
                    songsHeader(this)
                }
            }

            val songList = songs
            // Example: a 3-entry playlist with the header shown and 5 songs gives playlist_header,
            // songs_header and 5 rows, 7 items in all. An empty playlist with 5 songs gives the
            // placeholder plus 5 rows.
            if (!songList.isEmpty()) {
                val keySelector = TopPlaylistScreenItemKey(24)
                val size = songList.size
                val keyFactory = OnlineSearchScreenItemsKey(keySelector, songList, 14)
                val contentTypeFactory = ArtistScreenItemsIndexedContentType(songList, 14)
                val mainContent = AddToPlaylistDialogItemsContent(
                    songList, itemList, itemState, feedback, itemOptionState, songList, itemValueState, connection,
                    playlistTitle, playlistState, itemExtraState, menuState,
                    2
                )
                // Keys from keyFactory must not repeat or match the fixed string keys above,
                // because a lazy list rejects duplicate keys. idx runs from 0 to size - 1.
                lazyListScope.items(size, keyFactory, contentTypeFactory) { idx ->
                    mainContent(this, idx)
                }
            }
        }
    }
}
