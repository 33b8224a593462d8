package com.obdenix.music.viewmodels

import androidx.lifecycle.ViewModel
import com.obdenix.innertube.YouTube
import com.obdenix.music.utils.SyncUtils
import kotlinx.coroutines.flow.MutableStateFlow

/** The YouTube Music account: whether one is signed in, and signing out. */
class AccountSettingsViewModel(private val syncUtils: SyncUtils) : ViewModel() {
    val isSignedIn = MutableStateFlow(syncUtils.isSignedIn)

    /** Forgets the account's cookie: from then on nothing more is sent to the account. */
    fun logout() {
        YouTube.cookie = null
        isSignedIn.value = syncUtils.isSignedIn
    }
}
