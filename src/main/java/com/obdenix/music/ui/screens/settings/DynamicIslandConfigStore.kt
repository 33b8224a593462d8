package com.obdenix.music.ui.screens.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import com.obdenix.music.constants.DynamicIslandConfigKey
import com.obdenix.music.ui.component.DynamicIslandConfig
import com.obdenix.music.utils.safeDataStoreEdit
import kotlinx.serialization.json.Json

// Unknown fields and renamed choices fall back to the defaults instead of failing the read.
private val configJson = Json {
    ignoreUnknownKeys = true
    coerceInputValues = true
}

/** The stored island settings, or the defaults when nothing (or nothing readable) is stored. */
fun Preferences.toDynamicIslandConfig(): DynamicIslandConfig =
    this[DynamicIslandConfigKey]?.let { runCatching { configJson.decodeFromString<DynamicIslandConfig>(it) }.getOrNull() }
        ?: DynamicIslandConfig()

suspend fun Context.saveDynamicIslandConfig(config: DynamicIslandConfig) {
    safeDataStoreEdit { it[DynamicIslandConfigKey] = configJson.encodeToString(config) }
}
