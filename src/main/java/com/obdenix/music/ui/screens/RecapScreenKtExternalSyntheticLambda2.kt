/*
 * Fills the recap LazyColumn content with keyed items in a fixed order: hero and periods always
 * come first, then a single loading or empty item, or the recap body. The body adds an actions
 * item, then songs, artists and albums sections, each only when its list is non-empty, and ends
 * with bottom spacing. recapState is read here once to choose among these branches.
 */
package com.obdenix.music.ui.screens

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.NavHostController
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.ui.menu.PlayerMenuKtExternalSyntheticLambda23
import com.obdenix.music.ui.menu.QueueMenuKtExternalSyntheticLambda14
import com.obdenix.music.ui.menu.SongMenuKtExternalSyntheticLambda27
import com.obdenix.music.viewmodels.RecapData
import com.obdenix.music.viewmodels.RecapViewModel
import java.text.NumberFormat

/** Builds the items of the recap list: hero, periods, then loading, empty or the recap sections. */
class RecapScreenKtExternalSyntheticLambda2(
    @JvmField val heroFlag: Boolean,
    @JvmField val colorScheme: ColorScheme,
    @JvmField val recapState: State<*>,
    @JvmField val label: String,
    @JvmField val numberFormat: NumberFormat,
    @JvmField val viewModel: RecapViewModel,
    @JvmField val periods: List<*>,
    @JvmField val periodsState: MutableState<*>,
    @JvmField val songsState: MutableState<*>,
    @JvmField val playerConnection: PlayerConnection,
    @JvmField val actionsState: MutableState<*>,
    @JvmField val shape: RoundedCornerShape,
    @JvmField val navController: NavHostController
) : Function1<LazyListIntervalContent, Unit> {

    /**
     * Keys are distinct string literals; a lazy list key must not repeat within one pass, so any
     * new item needs a key of its own.
     */
    override fun invoke(content: LazyListIntervalContent) {
        val hero = PlayerMenuKtExternalSyntheticLambda23(heroFlag, colorScheme, recapState, label, numberFormat)
        content.item("hero", null, ComposableLambdaImpl(true, 159339251, hero))
        val periodsContent = SongMenuKtExternalSyntheticLambda27(viewModel, periods, periodsState, songsState, 14)
        content.item("periods", null, ComposableLambdaImpl(true, -405380004, periodsContent))
        // null is allowed by the nullable cast; a value of any other type throws
        // ClassCastException.
        val value = recapState.value as RecapData?
        if (value == null) {
            // A null recap means nothing is loaded yet, so only the loading item follows the two
            // header items.
            content.item("loading", null, YouScreenKt.`lambda$1750872059`)
        } else if (value.isEmpty()) {
            content.item("empty", null, YouScreenKt.`_lambda$_1071722510`)
        } else {
            val actions = SongMenuKtExternalSyntheticLambda27(playerConnection, value, label, actionsState, 15)
            content.item("actions", null, ComposableLambdaImpl(true, -1864546222, actions))
            // Each section is left out when its list is empty; a recap with songs only yields the
            // keys hero, periods, actions, songs and bottom_space.
            if (!value.songs.isEmpty()) {
                val songs = QueueMenuKtExternalSyntheticLambda14(value, shape, songsState, playerConnection, label, colorScheme)
                content.item("songs", null, ComposableLambdaImpl(true, 1412541143, songs))
            }
            if (!value.artists.isEmpty()) {
                // RecapScreenKtExternalSyntheticLambda13 renders both artists and albums; its last
                // argument 0 or 1 picks the title and row content.
                val artists = RecapScreenKtExternalSyntheticLambda13(shape, value, navController, 0)
                content.item("artists", null, ComposableLambdaImpl(true, 803618752, artists))
            }
            if (!value.albums.isEmpty()) {
                val albums = RecapScreenKtExternalSyntheticLambda13(shape, value, navController, 1)
                content.item("albums", null, ComposableLambdaImpl(true, 388291935, albums))
            }
            // bottom_space exists only in the non-empty branch.
            content.item("bottom_space", null, YouScreenKt.`_lambda$_266311045`)
        }
    }
}
