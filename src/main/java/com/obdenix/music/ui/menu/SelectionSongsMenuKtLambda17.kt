/*
 * Fills a lazy list with four items in a fixed order: a row built by QueueKtLambda24, a row built
 * by AlbumMenuKtLambda18, a shared item from ArtistMenuKt, and a row built by SongMenuKtLambda26.
 * The fields are copied into locals and handed to those builders. Together the builders receive
 * the player connection, the database, the download and sync helpers, and the selection and UI
 * states. Every item is added with no key and no content type.
 */
package com.obdenix.music.ui.menu

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.playback.DownloadUtil
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.utils.SyncUtils
import kotlinx.coroutines.CoroutineScope

class SelectionSongsMenuKtLambda17(
    private val enabled: Boolean,
    private val onClose: () -> Unit,
    private val playerConnection: PlayerConnection,
    private val songs: ArrayList<*>,
    private val onDismiss: () -> Unit,
    private val selection: MutableState<*>,
    private val database: MusicDatabase,
    private val coroutineScope: CoroutineScope,
    private val selectAllState: MutableState<*>,
    private val downloadUtil: DownloadUtil,
    private val onDelete: () -> Unit,
    private val syncUtils: SyncUtils,
    private val allSongs: List<*>,
    private val showAll: Boolean,
    private val countState: ParcelableSnapshotMutableIntState,
    private val checkedState: MutableState<*>,
    private val sortState: MutableState<*>,
    private val filterState: MutableState<*>
) : Function1<LazyListIntervalContent, Unit> {
    /**
     * Item order here is the order of the rows in the list, so moving a call moves its row.
     */
    override fun invoke(p0: LazyListIntervalContent) {
        val enabled = this.enabled;
        val onClose = this.onClose;
        val playerConnection = this.playerConnection;
        val songs = this.songs;
        val onDismiss = this.onDismiss;
        val selection = this.selection;
        val database = this.database;
        val coroutineScope = this.coroutineScope;
        val selectAllState = this.selectAllState;
        p0.item(null, null, androidx.compose.runtime.internal.composableLambdaInstance(-2016143114, true, com.obdenix.music.ui.player.QueueKtLambda24(enabled, onClose, playerConnection, songs, onDismiss, selection, 4)));
        p0.item(null, null, androidx.compose.runtime.internal.composableLambdaInstance(2064976941, true, com.obdenix.music.ui.menu.AlbumMenuKtLambda18(enabled, onClose, playerConnection, songs, onDismiss, selection, database, coroutineScope, selectAllState)));
        // This item reuses a lambda held by ArtistMenuKt and captures no values from this class.
        p0.item(null, null, com.obdenix.music.ui.menu.ArtistMenuKt.lambda1024685102)
        val downloadUtil = this.downloadUtil;
        val onDelete = this.onDelete;
        val syncUtils = this.syncUtils;
        val allSongs = this.allSongs;
        val showAll = this.showAll;
        val countState = this.countState;
        val checkedState = this.checkedState;
        val sortState = this.sortState;
        val filterState = this.filterState;
        // The last row alone gets the download, delete and sync helpers and the count, checked,
        // sort and filter states. It shares songs, onClose, database and onDismiss with the
        // earlier rows.
        p0.item(null, null, androidx.compose.runtime.internal.composableLambdaInstance(-15606737, true, com.obdenix.music.ui.menu.SongMenuKtLambda26(songs, downloadUtil, onDelete, onClose, database, syncUtils, allSongs, onDismiss, showAll, countState, checkedState, sortState, filterState)))
    }
}
