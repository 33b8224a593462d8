package com.obdenix.music.ui.screens.playlist

import androidx.compose.runtime.MutableState

// Readers of the playlist screens' remembered flags (their `by remember { mutableStateOf(...) }`
// getters), called from the screens' merged lambdas.

/** Whether the top playlist screen's expanded state is on. */
internal fun isTopPlaylistExpanded(state: MutableState<Boolean>): Boolean = state.value

/** Whether the auto playlist screen's expanded state is on. */
internal fun isAutoPlaylistExpanded(state: MutableState<Boolean>): Boolean = state.value

/** Whether the cache playlist screen's expanded state is on. */
internal fun isCachePlaylistExpanded(state: MutableState<Boolean>): Boolean = state.value

/** The cache playlist screen's clear-confirmation flag. */
internal fun clearCachePlaylistState(state: MutableState<Boolean>): Boolean = state.value
