package com.obdenix.music.lyrics

import android.content.Context

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import com.obdenix.music.utils.dataStore

import io.ktor.client.plugins.ResponseException

import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlin.math.abs

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first

/**
 * Lyrics timing helpers and the per-song "hand made" flag.
 *
 * The hand-made songs are kept in a single DataStore key as a newline-joined set of song keys.
 */
object LyricsTiming {

    enum class Direction { NONE, EARLIER, LATER }

    // Newline-joined set of hand-made song keys.
    val KEY = stringPreferencesKey("auralys_lyrics_hand_made")

    /** Formats [ms] (sign dropped) as seconds: one decimal on whole tenths, two otherwise. */
    fun seconds(ms: Int, locale: Locale = Locale.getDefault()): String {
        // Works on the magnitude, and the locale sets the decimal mark. For example, 1500 gives
        // "1.5", 1250 gives "1.25" and -300 gives "0.3".
        val abs = abs(ms)
        return if (abs % 100 == 0) {
            String.format(locale, "%.1f", abs / 1000.0)
        } else {
            String.format(locale, "%.2f", abs / 1000.0)
        }
    }

    /** Every currently hand-made song key. */
    suspend fun ids(context: Context): Set<String> {
        // A missing key reads as an empty string, so the result is an empty set. Blank lines are
        // skipped.
        val raw = context.dataStore.data.first()[KEY].orEmpty()
        return raw.lineSequence().filter { it.isNotBlank() }.toSet()
    }

    /** True if [id] is currently hand-made. */
    suspend fun contains(context: Context, id: String): Boolean = id.replace('\n', ' ') in ids(context)

    /** Marks [id] as hand-made; a failed write is ignored. */
    suspend fun markNow(context: Context, id: String) {
        runCatching {
            context.dataStore.edit { prefs ->
                val cur = prefs[KEY].orEmpty().lineSequence().filter { it.isNotBlank() }.toMutableSet()
                // A newline in the id becomes a space so the id stays on one line. contains()
                // applies the same mapping, so lookups match stored entries.
                cur += id.replace('\n', ' ')
                prefs[KEY] = cur.joinToString("\n")
            }
        }
    }

    /** Removes [id] from the hand-made set if it is there; a failed write is ignored. */
    suspend fun unmark(context: Context, id: String) {
        // Checks first so that a song that is not marked causes no DataStore write.
        if (!contains(context, id)) return
        runCatching {
            context.dataStore.edit { prefs ->
                val cur = prefs[KEY].orEmpty().lineSequence().filter { it.isNotBlank() }.toMutableSet()
                cur -= id.replace('\n', ' ')
                prefs[KEY] = cur.joinToString("\n")
            }
        }
    }

    /**
     * Rethrows [e] unless it is a plain provider miss: cancellation, I/O errors, timeouts and
     * 5xx/429 responses (looked up to 8 causes deep) propagate.
     */
    @JvmStatic
    fun rethrowIfNotAMiss(e: Throwable) {
        // Cancellation is always rethrown before any cause is inspected.
        if (e is CancellationException) throw e
        var c: Throwable? = e
        var depth = 0
        // Looks at no more than 8 causes, which also bounds the walk on a long or looping cause
        // chain.
        while (c != null && depth < 8) {
            // Only 5xx and 429 responses propagate; other statuses, such as 404, count as a miss.
            when (c) {
                is ResponseException ->
                    if (c.response.status.value >= 500 || c.response.status.value == 429) throw e
                is IOException, is TimeoutCancellationException -> throw e
                else -> {}
            }
            c = c.cause
            depth++
        }
    }
}
