/*
 * Fills a lazy list with the rows of a song menu, appending items in a fixed order that sets their
 * display order. Most rows are composable lambdas built from this class's captured fields, so the
 * menu's shared flags, services and scopes reach each row. Three rows come from ArtistMenuKt and
 * use none of these fields. Two rows are added only under conditions: one for songs that are not
 * local, and a separator plus a row when the song's download state is completed on API 29 or
 * later.
 */
package com.obdenix.music.ui.menu

import android.content.Context
import android.os.Build

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.material3.`TextFieldKt$$ExternalSyntheticLambda5`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.media3.exoplayer.offline.Download
import androidx.navigation.NavHostController

import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Event
import com.obdenix.music.db.entities.PlaylistSong
import com.obdenix.music.db.entities.Song
import com.obdenix.music.listentogether.ListenTogetherManager
import com.obdenix.music.playback.DownloadUtil
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.ui.component.BottomSheetPageState
import com.obdenix.music.utils.SyncUtils
import com.obdenix.music.viewmodels.CachePlaylistViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Each field is handed as it stands to the row lambdas. The MutableState flags let a row change
 * state that this class does not own.
 */
class SongMenuLambda13(
    val isLocal: Boolean,
    val isInLibrary: Boolean,
    val song: Song,
    val showAddToPlaylist: MutableState<Boolean>,
    val showRemove: MutableState<Boolean>,
    val showEdit: MutableState<Boolean>,
    val showDelete: MutableState<Boolean>,
    val onDismiss: () -> Unit,
    val context: Context,
    val listenTogetherManager: ListenTogetherManager,
    val playerConnection: PlayerConnection,
    val coroutineScope: CoroutineScope,
    val playlistState: State<Int?>,
    val database: MusicDatabase,
    val syncUtils: SyncUtils,
    val event: Event?,
    val playlistSong: PlaylistSong?,
    val name: String,
    val isEditable: Boolean,
    val cachePlaylistViewModel: CachePlaylistViewModel,
    val cacheState: MutableState<Boolean>,
    val downloadUtil: DownloadUtil,
    val downloadState: State<Download?>,
    val navController: NavHostController,
    val dialogState: MutableState<Boolean>,
    val menuScope: CoroutineScope,
    val bottomSheetState: BottomSheetPageState,
    val dismissState: MutableState<Boolean>,
    val isFromAlbum: Boolean,
    val animatedState: State<Float>,
    val sheetOffset: ParcelableSnapshotMutableFloatState,
) : Function1<LazyListIntervalContent, Unit> {
    /**
     * Every item is added with a null key and a null content type.
     */
    override fun invoke(content: LazyListIntervalContent) {
        // Each composableLambdaInstance call gets its own constant integer key, and true as its
        // second argument.
        content.item(null, null, composableLambdaInstance(-1071659288,
            true,
            `TextFieldKt$$ExternalSyntheticLambda5`(
                isLocal, isInLibrary, song, showAddToPlaylist, showRemove, showEdit, showDelete, onDismiss, context
            )
        ))
        content.item(null, null, composableLambdaInstance(1228990943, true, SongMenuLambda25(
            listenTogetherManager, song, onDismiss, isInLibrary, isLocal, playerConnection
        )))
        // This prebuilt row receives nothing from this menu's fields.
        content.item(null, null, ArtistMenuKt.`lambda$1238761504`)
        content.item(null, null, composableLambdaInstance(1248532065,
            true,
            SongMenuLambda26(
                coroutineScope, playlistState, database, song, onDismiss, syncUtils, event, context, playlistSong, name, isEditable, cachePlaylistViewModel, cacheState
            )
        ))
        content.item(null, null, ArtistMenuKt.`lambda$1258302626`)
        // Local songs skip this row, so downloadUtil and downloadState reach no row here for them.
        if (!isLocal) {
            content.item(null, null, composableLambdaInstance(1733801219, true, SongMenuLambda27(
                context, song, downloadUtil, downloadState, 0
            )))
        }
        // The state is read once, so the null check and the state check below test the same value.
        val downloadVal = downloadState.value
        val download: Download? = downloadVal
        // 3 is Download.STATE_COMPLETED
        if (download != null && download.state == 3 && Build.VERSION.SDK_INT >= 29) {
            content.item(null, null, ArtistMenuKt.`lambda$37076282`)
            // This uses the same SongMenuLambda27 class as the row above. It passes onDismiss
            // where that row passed downloadState, and 9 where that row passed 0.
            content.item(null, null, composableLambdaInstance(1763648945,
                true,
                SongMenuLambda27(
                    context, song, downloadUtil, onDismiss, 9
                )
            ))
        }
        // This separator and the final row are added for every song, after any optional download
        // rows.
        content.item(null, null, ArtistMenuKt.`lambda$1268073187`)
        // The last row gets navigation, bottom sheet, dismiss and animation state, together with
        // both coroutine scopes and the database.
        content.item(null, null, composableLambdaInstance(1277843748, true, SongMenuLambda29(
            song, navController, onDismiss, dialogState, isLocal, menuScope, database, bottomSheetState, coroutineScope, dismissState, isFromAlbum, animatedState, sheetOffset
        )))
    }
}
