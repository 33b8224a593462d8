/*
 * Starts a lyrics translation with the current settings when lyrics are shown, lines exist and the
 * chosen provider has a usable key, and shows a toast when the key is blank.
 */
package com.obdenix.music.ui.component

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.auralyst.app.R
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Song
import com.obdenix.music.lyrics.LyricsEntry
import com.obdenix.music.lyrics.LyricsTranslationHelper
import kotlinx.coroutines.CoroutineScope

class ExperimentalLyricsTranslateAction(
    private val showLyrics: Boolean,
    private val scope: CoroutineScope,
    private val context: Context,
    private val database: MusicDatabase,
    private val aiProvider: State<String>,
    private val deeplApiKey: State<String>,
    private val openRouterApiKey: State<String>,
    private val lines: MutableState<List<LyricsEntry>>,
    private val translateLanguage: State<String>,
    private val openRouterBaseUrl: State<String>,
    private val openRouterModel: State<String>,
    private val translateMode: State<String>,
    private val deeplFormality: State<String>,
    private val currentSong: MutableState<Song?>,
    private val aiSystemPrompt: State<String>,
) {
    suspend fun run() {
        // Google needs no user key, so it maps to a fixed non-blank string that passes the blank
        // check; any provider other than Google or DeepL uses the OpenRouter key.
        val apiKey =
            when (aiProvider.value) {
                "Google" -> "keyless"
                "DeepL" -> deeplApiKey.value
                else -> openRouterApiKey.value
            }
        if (showLyrics && lines.value.isNotEmpty() && apiKey.isNotBlank()) {
            // Lines are read once, so the translation works on the list held at this moment even
            // if the state is given a new list later.
            val snapshotLines = lines.value
            val songId = currentSong.value?.song?.id ?: ""
            // Every setting is passed on whatever the provider, including both keys and the
            // current song's id.
            LyricsTranslationHelper.translateLyrics(
                snapshotLines,
                translateLanguage.value,
                openRouterApiKey.value,
                openRouterBaseUrl.value,
                openRouterModel.value,
                translateMode.value,
                scope,
                context,
                aiProvider.value,
                deeplApiKey.value,
                deeplFormality.value,
                songId,
                database,
                aiSystemPrompt.value,
            )
        } else if (apiKey.isBlank()) {
            // The toast depends only on the key: with a key but lyrics hidden or no lines, nothing
            // happens at all.
            Toast
                .makeText(context, context.getString(R.string.ai_api_key_required), Toast.LENGTH_SHORT)
                .show()
        }
    }
}
