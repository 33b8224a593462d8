/*
 * Builds the rows of a lazy list for one of two screens, chosen by classId, which each public
 * constructor fixes: 0 for the player menu and 1 for a playlist's songs. Many fields are typed
 * loosely and hold different objects in each mode, so invoke casts them back according to classId.
 * A constructor and a classId that disagree would fail with ClassCastException. In player menu
 * mode, invoke appends a fixed run of items, each wrapping another lambda object that receives the
 * captured states, with separators between groups. In playlist mode it adds an empty placeholder
 * or a header and controls row, then one indexed item per song, and it always returns Unit.
 */
package com.obdenix.music.ui.menu

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.navigation.NavHostController
import com.obdenix.music.MainActivityLambda56
import com.obdenix.music.constants.PlaylistSongSortType
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.listentogether.ListenTogetherManager
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.playback.DownloadUtil
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.playback.audio.SoundVibe
import com.obdenix.music.ui.component.BottomSheetState
import com.obdenix.music.ui.component.MenuState
import com.obdenix.music.ui.screens.artist.ArtistScreenItemsIndexed2
import com.obdenix.music.ui.screens.playlist.LocalPlaylistScreenItemsIndexedDefault3
import com.obdenix.music.ui.screens.playlist.TopPlaylistScreenLambda9
import com.obdenix.music.ui.screens.playlist.emptyPlaylistPlaceholder
import com.obdenix.music.ui.screens.search.OnlineSearchScreenItems1
import com.obdenix.music.utils.DataStoreRememberPreference11
import com.obdenix.music.utils.SyncUtils
import kotlinx.coroutines.CoroutineScope
import sh.calvin.reorderable.ReorderableLazyListState

/**
 * The private constructor takes every field without concrete types; the two public constructors
 * below supply concrete types in their own parameter order and tag the instance with classId.
 */
class PlayerMenuLambda9 private constructor(
    val songs: List<*>,
    val contextOrList: Any?,
    val playlistState: MutableState<*>,
    val busyState: MutableState<*>,
    val functionOrSnackbar: Any?,
    val stateD: MutableState<*>,
    val queueState: State<*>,
    val stateG: MutableState<*>,
    val preferenceOrState24: MutableState<*>,
    val stateH: MutableState<*>,
    val functionOrSort: Any?,
    val isReadOnly: Boolean,
    val metadataOrFunction: Any?,
    val navOrFunction: Any?,
    val isShuffled: Boolean,
    val preferenceOrState26: MutableState<*>,
    val sheetOrReorderable: Any?,
    val database: MusicDatabase,
    val scopeOrUtils: Any?,
    val songsOrState: Any?,
    val utilOrHaptic: Any?,
    val stateB: State<*>,
    val connection: PlayerConnection,
    val stateC: State<*>,
    val managerOrState: Any?,
    val stateF: Any?,
    val menuOrVibe: Any?,
    val classId: Byte
) : Function1<Any?, Any?> {

    // Playlist screen items
    constructor(
        songs: List<*>,
        contextOrList: SnapshotStateList<*>,
        playlistState: MutableState<*>,
        busyState: MutableState<*>,
        functionOrSnackbar: SnackbarHostState,
        stateD: MutableState<*>,
        queueState: MutableState<*>,
        stateG: MutableState<*>,
        preferenceOrState24: MutableState<*>,
        stateH: MutableState<*>,
        functionOrSort: PlaylistSongSortType,
        isReadOnly: Boolean,
        metadataOrFunction: Function1<*, *>,
        navOrFunction: Function1<*, *>,
        isShuffled: Boolean,
        preferenceOrState26: DataStoreRememberPreference11,
        sheetOrReorderable: ReorderableLazyListState,
        database: MusicDatabase,
        scopeOrUtils: SyncUtils,
        songsOrState: SnapshotStateList<*>,
        utilOrHaptic: HapticFeedback,
        stateB: MutableState<*>,
        connection: PlayerConnection,
        stateC: MutableState<*>,
        managerOrState: MutableState<*>,
        stateF: MutableState<*>,
        menuOrVibe: MenuState
    ) : this(
        songs, contextOrList, playlistState, busyState, functionOrSnackbar, stateD, queueState, stateG,
        preferenceOrState24, stateH, functionOrSort, isReadOnly, metadataOrFunction, navOrFunction, isShuffled,
        preferenceOrState26, sheetOrReorderable, database, scopeOrUtils, songsOrState, utilOrHaptic, stateB,
        connection, stateC, managerOrState, stateF, menuOrVibe, 1
    )

    // Player menu items
    constructor(
        isReadOnly: Boolean,
        isShuffled: Boolean,
        contextOrList: Context,
        connection: PlayerConnection,
        functionOrSnackbar: Function0<*>,
        playlistState: MutableState<*>,
        metadataOrFunction: MediaMetadata,
        songs: List<*>,
        navOrFunction: NavHostController,
        sheetOrReorderable: BottomSheetState,
        busyState: MutableState<*>,
        scopeOrUtils: CoroutineScope,
        queueState: MutableState<*>,
        database: MusicDatabase,
        stateB: MutableState<*>,
        utilOrHaptic: DownloadUtil,
        stateC: MutableState<*>,
        stateD: MutableState<*>,
        managerOrState: ListenTogetherManager,
        songsOrState: MutableState<*>,
        functionOrSort: Function0<*>,
        stateF: ManagedActivityResultLauncher<*, *>,
        stateG: MutableState<*>,
        preferenceOrState24: DataStoreRememberPreference11,
        stateH: MutableState<*>,
        preferenceOrState26: MutableState<*>,
        menuOrVibe: SoundVibe
    ) : this(
        songs, contextOrList, playlistState, busyState, functionOrSnackbar, stateD, queueState, stateG,
        preferenceOrState24, stateH, functionOrSort, isReadOnly, metadataOrFunction, navOrFunction, isShuffled,
        preferenceOrState26, sheetOrReorderable, database, scopeOrUtils, songsOrState, utilOrHaptic, stateB,
        connection, stateC, managerOrState, stateF, menuOrVibe, 0
    )

    /**
     * listContent must be a LazyListIntervalContent; rows appear in the order they are added here,
     * so reordering these calls reorders the rows on screen.
     */
    override fun invoke(listContent: Any?): Any? {
        when (classId) {
            // Player menu mode, where each field is cast back to the type that the second public
            // constructor supplied for it.
            0.toByte() -> {
                val context = contextOrList as Context
                val function = functionOrSnackbar as Function0<*>
                val metadata = metadataOrFunction as MediaMetadata
                val controller = navOrFunction as NavHostController
                val sheetState = sheetOrReorderable as BottomSheetState
                val scope = scopeOrUtils as CoroutineScope
                val downloadUtil = utilOrHaptic as DownloadUtil
                val manager = managerOrState as ListenTogetherManager
                val songsState = songsOrState as State<*>
                val otherFunction = functionOrSort as Function0<*>
                val launcher = stateF as ManagedActivityResultLauncher<*, *>
                val vibe = menuOrVibe as SoundVibe
                val listScope = listContent as LazyListIntervalContent
                val headerContent = MainActivityLambda56(
                    isShuffled, isReadOnly, context, connection, function, playlistState, metadata, 2.toByte()
                )
                // Key and content type are null here, so the lazy list tracks these rows by
                // position only.
                listScope.item(null, null, ComposableLambdaImpl(true, 1962424709, headerContent))
                val detailsContent = PlayerMenuLambda21(
                    metadata, songs, controller, sheetState, function, busyState, connection, scope, queueState,
                    database, stateB
                )
                listScope.item(null, null, ComposableLambdaImpl(true, -953589700, detailsContent))
                listScope.item(null, null, playerMenuSeparatorAfterDetails)
                // When isReadOnly is true the download row is left out entirely and nothing takes
                // its place.
                if (!isReadOnly) {
                    val downloadContent = QueueMenuLambda13(context, metadata, downloadUtil, stateC, 1.toByte())
                    listScope.item(null, null, ComposableLambdaImpl(true, 651943008, downloadContent))
                }
                // This separator is added whether or not the download row above was, so with
                // isReadOnly true it follows the details separator directly.
                listScope.item(null, null, playerMenuSeparatorAfterDownload)
                // The listen-together row reads songsOrState as a plain State, which the
                // MutableState passed by the constructor satisfies.
                val listenTogetherContent = PlayerMenuLambda23(
                    stateD, isShuffled, manager, function, songsState, 0.toByte()
                )
                listScope.item(null, null, ComposableLambdaImpl(true, 1378816447, listenTogetherContent))
                listScope.item(null, null, playerMenuSeparatorAfterListenTogether)
                // The last row gets the most captures, including the activity result launcher and
                // the sound vibe, and receives isReadOnly as well.
                val actionsContent = SongMenuLambda26(
                    isReadOnly, otherFunction, function, controller, connection, context, launcher, manager,
                    stateG, preferenceOrState24, stateH, preferenceOrState26, vibe
                )
                listScope.item(null, null, ComposableLambdaImpl(true, 1502098113, actionsContent))
            }

            else -> {
                // Playlist mode: list starts as the snapshot list from contextOrList and is a var
                // so that it can be swapped for songs below.
                var list: List<*> = contextOrList as SnapshotStateList<*>
                val snackbarHostState = functionOrSnackbar as SnackbarHostState
                val sortType = functionOrSort as PlaylistSongSortType
                val function = metadataOrFunction as Function1<*, *>
                val otherFunction = navOrFunction as Function1<*, *>
                val reorderableState = sheetOrReorderable as ReorderableLazyListState
                val syncUtils = scopeOrUtils as SyncUtils
                val selection = songsOrState as SnapshotStateList<*>
                val haptic = utilOrHaptic as HapticFeedback
                val mutableState = managerOrState as MutableState<*>
                val mutableState2 = stateF as MutableState<*>
                val menuState = menuOrVibe as MenuState
                val listScope = listContent as LazyListIntervalContent
                // playlistState must hold a Playlist or null; with null, no placeholder, header or
                // controls row is added, but the song items below still are.
                val playlist = playlistState.value as Playlist?
                if (playlist != null) {
                    // The placeholder is used only when both the local songCount and the remote
                    // count are zero, e.g. 0 local and 3 remote songs still get the header and
                    // controls row.
                    if (playlist.songCount == 0 && playlist.playlist.remoteSongCount == 0) {
                        listScope.item("empty_placeholder", null, emptyPlaylistPlaceholder)
                    } else {
                        // busyState must hold a non-null Boolean or this cast fails; while it is
                        // true the header is omitted, but the controls row is still added.
                        if (!(busyState.value as Boolean)) {
                            val headerContent = QueueMenuLambda15(
                                playlist, busyState, snackbarHostState, stateD, queueState, stateG,
                                preferenceOrState24, stateH
                            )
                            listScope.item(
                                "playlist_header", null, ComposableLambdaImpl(true, 1700853551, headerContent)
                            )
                        }
                        // The controls row receives the sort type, both callbacks, isShuffled and
                        // a preference, and uses the stable key "controls_row".
                        val controlsContent = SongMenuLambda25(
                            sortType, isReadOnly, function, otherFunction, isShuffled, preferenceOrState26
                        )
                        listScope.item("controls_row", null, ComposableLambdaImpl(true, 2122362666, controlsContent))
                    }
                }
                // While busyState is true the items come from songs instead of the snapshot list,
                // e.g. five songs and an empty snapshot list still give five rows.
                if (busyState.value as Boolean) {
                    list = songs
                }
                // Keys and content types are computed per index from the same list chosen above,
                // so size, keys, types and item content all describe one list.
                val keyFactory = TopPlaylistScreenLambda9(22.toByte())
                val size = list.size
                val keys = OnlineSearchScreenItems1(keyFactory, list, 11.toByte())
                val contentTypes = ArtistScreenItemsIndexed2(list, 12.toByte())
                // list is passed in two argument positions, and the item content also gets
                // busyState and sortType, so each row sees the same busy and sort state as the
                // header and controls.
                val itemContent = LocalPlaylistScreenItemsIndexedDefault3(
                    list, reorderableState, playlistState, database, syncUtils, selection, haptic, list, stateB,
                    connection, stateD, stateC, mutableState, mutableState2, menuState, sortType, isShuffled,
                    preferenceOrState26, busyState
                )
                // size is taken from the chosen list, so the item count matches the list that the
                // key, type and content lambdas captured in this call.
                listScope.items(size, keys, contentTypes, ComposableLambdaImpl(true, 2039820996, itemContent))
            }
        }
        // Nothing useful is returned; all output is the items added to listScope.
        return Unit
    }
}
