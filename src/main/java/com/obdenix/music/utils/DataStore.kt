package com.obdenix.music.utils

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.obdenix.music.constants.DynamicIslandXKey
import com.obdenix.music.constants.DynamicIslandXOffsetKey
import com.obdenix.music.constants.DynamicIslandYKey
import com.obdenix.music.ui.screens.settings.CameraFit
import java.io.IOException
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/** The app's settings. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/** Stores the island's place from a camera [fit] (x, y, the fine x offset cleared) in the settings. */
suspend fun DataStoreGetCoroutine(context: Context, fit: CameraFit) {
    context.dataStore.edit { prefs ->
        prefs[DynamicIslandXKey] = fit.x
        prefs[DynamicIslandYKey] = fit.y
        prefs[DynamicIslandXOffsetKey] = 0
    }
}

@JvmName("dataStoreOf")
fun Context.getDataStore(): DataStore<Preferences> = dataStore

/** Reads a setting now, blocking until the store has loaded. */
operator fun <T> DataStore<Preferences>.get(key: Preferences.Key<T>): T? = runBlocking { data.first()[key] }

fun <T> DataStore<Preferences>.get(key: Preferences.Key<T>, defaultValue: T): T = get(key) ?: defaultValue

/** Edits the settings; a failed write is logged, not thrown. */
suspend fun Context.safeDataStoreEdit(transform: suspend (MutablePreferences) -> Unit) {
    try {
        dataStore.edit(transform)
    } catch (e: IOException) {
        Timber.w(e, "settings write failed")
    }
}

/** A setting as Compose state: reads follow the store, writes go to it. */
@Composable
fun <T> rememberPreference(key: Preferences.Key<T>, defaultValue: T): MutableState<T> {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val state = remember(key) { mutableStateOf(context.dataStore[key] ?: defaultValue) }
    LaunchedEffect(key) {
        context.dataStore.data.map { it[key] ?: defaultValue }.distinctUntilChanged().collect { state.value = it }
    }
    return remember(key) { PreferenceState(state, scope, context, key) }
}
