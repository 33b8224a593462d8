/*
 * Builds the rows of a timer dialog's lazy list: one shared leading item, then five composable
 * rows in a fixed order. Each row is built from a subset of the same MutableState holders, so a
 * value one row writes, such as selectedMode or sliderValue, is seen by the other rows when they
 * recompose. Only the final row receives onDismiss and onConfirm, together with the time, enable
 * and query states they need.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import com.obdenix.music.db.entities.SongWithStats
import com.obdenix.music.ui.menu.QueueMenuLambda15
import com.obdenix.music.ui.menu.SongMenuLambda12
import com.obdenix.music.ui.menu.SongMenuLambda27
import java.time.LocalTime

class SettingsSleepTimerDialogLambda3(
    private val selectedMode: MutableState<Long>,
    private val startTime: MutableState<LocalTime>,
    private val endTime: MutableState<LocalTime>,
    private val hours: MutableState<Int>,
    private val minutes: MutableState<Int>,
    private val sliderValue: MutableState<Float>,
    private val secondStartTime: MutableState<LocalTime>,
    private val secondEndTime: MutableState<LocalTime>,
    private val firstEnabled: MutableState<Boolean>,
    private val secondEnabled: MutableState<Boolean>,
    private val songs: List<SongWithStats>,
    private val songQuery: MutableState<String>,
    private val songEnabled: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
    private val onConfirm: (Long, LocalTime, LocalTime, LocalTime, LocalTime) -> Unit
) : (Any?) -> Unit {
    override operator fun invoke(it: Any?) {
        // The cast assumes the receiver is a LazyListScope; any other argument throws
        // ClassCastException before any item is added.
        val lazyListScope = it as LazyListScope
        // The leading item reuses a content lambda held by VolumeMath, so it captures none of this
        // dialog's state.
        lazyListScope.item(content = VolumeMath.leadingItemContent as @Composable LazyItemScope.() -> Unit)
        // Each row is wrapped with its own fixed key and tracking enabled. Items appear in call
        // order, so reordering these calls reorders the rows.
        lazyListScope.item(
            content = composableLambdaInstance(
                -955342548, true,
                SettingsSleepTimerDialogLambda9(this.selectedMode, this.startTime, this.endTime, 0)
            ) as @Composable LazyItemScope.() -> Unit
        )
        val mutableState = this.hours
        lazyListScope.item(
            content = composableLambdaInstance(
                -832438611, true,
                SongMenuLambda27(this.selectedMode, mutableState, this.minutes, this.sliderValue, 5)
            ) as @Composable LazyItemScope.() -> Unit
        )
        lazyListScope.item(
            content = composableLambdaInstance(
                -709534674, true,
                QueueMenuLambda15(
                    this.selectedMode, this.startTime, this.secondStartTime, this.secondEndTime,
                    this.sliderValue, this.endTime, this.firstEnabled, this.secondEnabled
                )
            ) as @Composable LazyItemScope.() -> Unit
        )
        // Only this row and nothing else receives the songs list, together with the query and
        // song-enabled state.
        lazyListScope.item(
            content = composableLambdaInstance(
                -586630737, true,
                SongMenuLambda12(
                    this.selectedMode, this.songs, this.songQuery, this.songEnabled, this.sliderValue, 2
                )
            ) as @Composable LazyItemScope.() -> Unit
        )
        // This row gets every state holder except sliderValue, plus both callbacks, but not the
        // songs list.
        lazyListScope.item(
            content = composableLambdaInstance(
                -463726800, true,
                SettingsSleepTimerDialogLambda13(
                    this.selectedMode, this.startTime, this.endTime, this.secondStartTime, this.secondEndTime,
                    this.firstEnabled, this.secondEnabled, this.songEnabled,
                    this.hours, this.minutes, this.songQuery,
                    this.onDismiss, this.onConfirm
                )
            ) as @Composable LazyItemScope.() -> Unit
        )
    }
}
