package com.obdenix.music.lyrics

import android.content.Context

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import com.obdenix.music.utils.dataStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** The lyrics provider chosen per song, kept in one DataStore string key as tab-separated lines. */
class LyricsSourceChoices(private val context: Context) {

    /**
     * Lines without a tab are dropped. limit = 2 keeps any further tabs in the provider, and a
     * repeated key keeps its last value.
     */
    private val choices: Flow<Map<String, String>> = context.dataStore.data.map { prefs ->
        prefs[KEY].orEmpty().lineSequence()
            .mapNotNull { line -> line.split('\t', limit = 2).takeIf { it.size == 2 } }
            .associate { it[0] to it[1] }
    }

    /** The provider chosen for [key], or null. */
    suspend fun get(key: String): String? = choices.first()[key]

    /** Stores [provider] as the choice for [key]; null forgets the choice. */
    suspend fun set(key: String, provider: String?) {
        // The parse, change and write all run inside edit, so each set works on the latest stored
        // value.
        context.dataStore.edit { prefs ->
            val all = prefs[KEY].orEmpty().lineSequence()
                .mapNotNull { line -> line.split('\t', limit = 2).takeIf { it.size == 2 } }
                .associate { it[0] to it[1] }
                .toMutableMap()
            if (provider == null) all.remove(key) else all[key] = provider
            // Writes one line per entry, for example "a\tx" for key "a" and provider "x".
            prefs[KEY] = all.entries.joinToString("\n") { "${it.key}\t${it.value}" }
        }
    }

    companion object {
        val KEY = stringPreferencesKey("auralys_lyrics_source_choices")
    }
}
