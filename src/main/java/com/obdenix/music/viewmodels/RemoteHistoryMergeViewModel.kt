package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.constants.RemoteHistoryMergeKey
import com.obdenix.music.constants.RemoteHistoryMergeLastRunKey
import com.obdenix.music.utils.RemoteHistoryMerger
import com.obdenix.music.utils.dataStore
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The history merge setting as shown: whether it is on and when it last ran (epoch ms, null if never). */
data class HistoryMergeUi(
    val switchOn: Boolean = false,
    val lastRun: Long? = null,
)

/** The remote history merge page: its state from the settings, and [merger] to run a merge now. */
class RemoteHistoryMergeViewModel(
    context: Context,
    val merger: RemoteHistoryMerger,
) : ViewModel() {
    val ui = context.dataStore.data.map { prefs ->
        HistoryMergeUi(prefs[RemoteHistoryMergeKey] ?: false, prefs[RemoteHistoryMergeLastRunKey])
    }.stateIn(viewModelScope, SharingStarted.Eagerly, HistoryMergeUi())
}
