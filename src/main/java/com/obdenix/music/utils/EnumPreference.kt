package com.obdenix.music.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.preferences.core.Preferences
import com.obdenix.music.extensions.toEnum
import com.obdenix.music.ui.screens.settings.EnumPreferenceMutableState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * An enum setting as Compose state: reads follow the name stored under [key] (an unknown or
 * missing name reads as [defaultValue]); a write stores the constant's name.
 */
@Suppress("UNCHECKED_CAST")
@Composable
inline fun <reified T : Enum<T>> rememberEnumPreference(key: Preferences.Key<String>, defaultValue: T): MutableState<T> {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val state = remember(key) { mutableStateOf<Enum<*>>(context.dataStore[key].toEnum(defaultValue)) }
    LaunchedEffect(key) {
        context.dataStore.data.map { it[key].toEnum(defaultValue) }.distinctUntilChanged().collect { state.value = it }
    }
    return remember(key) {
        EnumPreferenceMutableState(state, coroutineScope, context, key)
    } as MutableState<T>
}
