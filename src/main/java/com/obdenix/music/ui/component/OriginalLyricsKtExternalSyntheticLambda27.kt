/*
 * Fills the lazy lyrics list each time it is built: an optional header item, then either a single
 * placeholder item when no lyrics text is present or one item per entry of lines. The highlighted
 * index and the song's lyrics offset are computed here once and handed, along with the many shared
 * snapshot states, to the per-line item content, so every row sees the same values within one
 * build.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.ParcelableSnapshotMutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.obdenix.music.db.entities.Song
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.ui.menu.SongMenuKtSongMenuLambda33InlinedItemsDefault3
import com.obdenix.music.ui.player.QueueKtExternalSyntheticLambda33

import kotlinx.coroutines.CoroutineScope

class OriginalLyricsKtExternalSyntheticLambda27(
    @JvmField val showHeader: Boolean,
    @JvmField val lyrics: String?,
    @JvmField val lines: List<*>,
    @JvmField val switchEnabledState: MutableState<*>,
    @JvmField val currentIndexState: ParcelableSnapshotMutableIntState,
    @JvmField val primaryConditionState: MutableState<*>,
    @JvmField val secondaryConditionState: MutableState<*>,
    @JvmField val alternateIndexState: ParcelableSnapshotMutableIntState,
    @JvmField val headerState: MutableState<*>,
    @JvmField val placeholderState: MutableState<*>,
    @JvmField val songState: State<*>,
    @JvmField val itemStateList: SnapshotStateList<*>,
    @JvmField val firstItemFlag: Boolean,
    @JvmField val firstItemState: MutableState<*>,
    @JvmField val secondItemFlag: Boolean,
    @JvmField val playerConnection: PlayerConnection,
    @JvmField val scope: CoroutineScope,
    @JvmField val listState: LazyListState,
    @JvmField val firstItemTimeState: ParcelableSnapshotMutableLongState,
    @JvmField val secondItemState: MutableState<*>,
    @JvmField val secondItemTimeState: ParcelableSnapshotMutableLongState,
    @JvmField val itemTime: Long,
    @JvmField val itemList: ArrayList<*>,
    @JvmField val thirdItemState: MutableState<*>,
    @JvmField val fourthItemState: MutableState<*>,
    @JvmField val fifthItemState: MutableState<*>,
    @JvmField val sixthItemState: MutableState<*>,
    @JvmField val seventhItemState: MutableState<*>
) : Function1<LazyListIntervalContent, Unit> {

    override fun invoke(content: LazyListIntervalContent) {
        // These states are cast to Boolean, so each must hold a non-null Boolean or the cast
        // throws.
        val switchEnabled = this.switchEnabledState.value as Boolean
        // The alternate index is used only while switched on and one of the conditions holds
        val index = if (!switchEnabled) {
            this.currentIndexState.intValue
        } else if (!(this.primaryConditionState.value as Boolean) && !(this.secondaryConditionState.value as Boolean)) {
            this.currentIndexState.intValue
        } else {
            this.alternateIndexState.intValue
        }
        // showHeader adds the header item before anything else, so line items start at list
        // position 1 instead of 0 when it is set.
        if (this.showHeader) {
            content.item(null, null, ComposableLambdaImpl(true, 1670285108, QueueKtExternalSyntheticLambda33(this.headerState, 7)))
        }
        val str = this.lyrics
        // Null lyrics and loaded lyrics are exclusive: null shows only the placeholder, even when
        // lines is not empty.
        if (str == null) {
            content.item(null, null, ComposableLambdaImpl(true, -214579221, QueueKtExternalSyntheticLambda33(this.placeholderState, 8)))
        } else {
            val value = this.songState.value as Song?
            val song = value?.song
            // Without a song, or with a song whose song field is null, the offset is 0.
            val lyricsOffset = if (value != null && song != null) song.lyricsOffset else 0L
            val list = this.lines
            // The item count equals lines.size, and the key and content-type functions read from
            // the same list, so an empty list adds no rows; the row content gets that list twice,
            // along with showHeader and the chosen index and offset.
            content.items(
                list.size,
                `Latch$await$2$2`(TopBarScrollKtExternalSyntheticLambda0(15), list, 10),
                SongMenuKtSongMenuLambda33InlinedItemsDefault3(list, 5),
                ComposableLambdaImpl(
                    true, 2039820996,
                    OriginalLyricsKtOriginalLyricsLambda117InlinedItemsIndexedDefault3(
                        list, this.itemStateList, this.secondaryConditionState, this.firstItemFlag,
                        this.firstItemState, this.secondItemFlag, this.songState, this.playerConnection,
                        this.scope, list, this.showHeader, this.listState, this.firstItemTimeState, index,
                        lyricsOffset, this.secondItemState, this.secondItemTimeState, this.placeholderState,
                        this.itemTime, this.itemList, this.thirdItemState, this.fourthItemState,
                        this.fifthItemState, this.sixthItemState, this.seventhItemState
                    )
                )
            )
        }
    }
}
