/*
 * Composes one search-result row. It reads the parsed item from a SearchSuggestionViewState, works
 * out whether that item matches the current media, and renders it with YouTubeListItem. Two click
 * lambdas are remembered against the values they capture and handed to combinedClickable, on a
 * modifier that also paints the page background color. The row's bold flag comes from a separate
 * Boolean state, and its trailing content is a composable lambda built from the menu state, the
 * item, the queue callback and the scope.
 */
package com.obdenix.music.ui.player

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.navigation.NavHostController
import com.obdenix.innertube.models.AlbumItem
import com.obdenix.innertube.models.EpisodeItem
import com.obdenix.innertube.models.SongItem
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.ui.component.ItemsKt
import com.obdenix.music.ui.component.MenuState
import com.obdenix.music.ui.menu.SongMenuLambda44
import com.obdenix.music.ui.screens.search.OnlineSearchScreenLambda13
import com.obdenix.music.ui.theme.CoverShadeKt
import com.obdenix.music.version.PlayedAs
import com.obdenix.music.viewmodels.SearchSuggestionViewState
import kotlinx.coroutines.CoroutineScope

class QueueLambda23Item(
    val updateGroupId: HapticFeedback,
    val mediaMetadata: MenuState,
    val queue: Function0<Unit>,
    val coroutineScope: CoroutineScope,
    val playerConnection: State<Any>,
    val mutableType: PlayerConnection,
    val isEnabled: MutableState<Any>,
    val context: NavHostController,
    val currentItem: Boolean,
    val canSkipPreviousState: State<Any>,
    val canSkipNextState: State<Any>
) : Function3<LazyItemScopeImpl, Composer?, Int, Unit> {
    override operator fun invoke(p1: LazyItemScopeImpl, p2: Composer?, p3: Int) {
        val empty = Composer.Empty
        val roomplayedOnOver = (p3 and 0x11) != 0x10
        val changed = p3 and 0x1
        val skipToGroupEnd = p2 as GapComposer
        // The body is skipped, keeping the last output, when shouldExecute returns false, for
        // example when p3 is 0x10 and no change is reported.
        if (!skipToGroupEnd.shouldExecute(roomplayedOnOver, changed)) {
            skipToGroupEnd.skipToGroupEnd()
        } else {
            // Precondition: the state must hold a SearchSuggestionViewState whose parsedUrlItem is
            // non-null, because the !! throws NullPointerException otherwise.
            val youtubeItem = (canSkipPreviousState.value as SearchSuggestionViewState).parsedUrlItem!!
            // Highlight the row when it matches what is currently playing
            val co: Boolean
            if (youtubeItem is SongItem) {
                co = PlayedAs.isActive(
                    youtubeItem.id,
                    (playerConnection.value as MediaMetadata?)?.id,
                    false
                )
            } else if (youtubeItem is AlbumItem) {
                // An album matches when the current media's album id equals the item id. With no
                // current media, or no album, videoId stays null and the result is false.
                var videoId: String? = null
                val album = (playerConnection.value as MediaMetadata?)?.album
                if (album != null) {
                    videoId = album.id
                }
                co = videoId == youtubeItem.id
            } else if (youtubeItem is EpisodeItem) {
                // Episodes compare the current media id with the item id directly, with no album
                // lookup.
                co = (playerConnection.value as MediaMetadata?)?.id == youtubeItem.id
            } else {
                // Any other item type is never highlighted.
                co = false
            }
            val bold = canSkipNextState.value as Boolean
            // The checks are joined with or rather than ||, so every changed and changedInstance
            // call runs and each comparison stays in step with its stored slot. changedInstance
            // compares by reference, while changed compares by equality.
            val changed2 = skipToGroupEnd.changedInstance(updateGroupId) or
                skipToGroupEnd.changed(mediaMetadata) or
                skipToGroupEnd.changedInstance(youtubeItem) or
                skipToGroupEnd.changed(queue) or
                skipToGroupEnd.changedInstance(coroutineScope)
            var checkAppPermission = skipToGroupEnd.rememberedValue()
            // The menu lambda is rebuilt only when one of those five inputs differs or nothing is
            // stored yet; otherwise the stored instance is reused.
            if (changed2 || checkAppPermission === empty) {
                val lambda = SongMenuLambda44(
                    updateGroupId,
                    mediaMetadata,
                    youtubeItem,
                    queue,
                    coroutineScope,
                    25.toByte(),
                )
                skipToGroupEnd.updateRememberedValue(lambda)
                checkAppPermission = lambda
            }
            val list = checkAppPermission as Function0<Unit>
            // The second lambda's keys include playerConnection and isEnabled, which the first
            // lambda does not check, so a change in the current media rebuilds only this one.
            val prevMatchRange = skipToGroupEnd.changedInstance(youtubeItem) or
                skipToGroupEnd.changed(playerConnection) or
                skipToGroupEnd.changedInstance(mutableType) or
                skipToGroupEnd.changed(isEnabled) or
                skipToGroupEnd.changed(queue) or
                skipToGroupEnd.changedInstance(context)
            var any2 = skipToGroupEnd.rememberedValue()
            if (prevMatchRange || any2 === empty) {
                any2 = QueueLambda58(
                    youtubeItem,
                    mutableType,
                    queue,
                    context,
                    playerConnection,
                    isEnabled,
                )
                skipToGroupEnd.updateRememberedValue(any2)
            }
            val any = any2 as Function0<Unit>
            // The highlight from co and the bold flag from canSkipNextState reach YouTubeListItem
            // as separate arguments, and the background color is derived from currentItem.
            ItemsKt.YouTubeListItem(
                youtubeItem,
                ImageKt.background_bw27NRU(
                    ImageKt.`combinedClickable_hoGz1lA$default`(
                        Modifier,
                        false,
                        null,
                        null,
                        list,
                        any,
                        239
                    ),
                    CoverShadeKt.pageBackgroundColor(currentItem, skipToGroupEnd, 0),
                    RectangleShape
                ),
                false,
                co,
                bold,
                false,
                null,
                Expect_jvmKt.rememberComposableLambda(
                    68019508,
                    OnlineSearchScreenLambda13(mediaMetadata, youtubeItem, queue, coroutineScope),
                    skipToGroupEnd
                ),
                null,
                skipToGroupEnd,
                100663296,
                716,
            )
        }
    }
}
