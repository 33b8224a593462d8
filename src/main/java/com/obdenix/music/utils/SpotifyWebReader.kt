package com.obdenix.music.utils

import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive

object SpotifyWebReader {
    private val json = Json { ignoreUnknownKeys = true }

    /** Cheap progress probe — a tiny {stage,count,total} object, not the whole list. */
    suspend fun readState(view: WebView): Snapshot? {
        // Without an answer within 4 s the read gives up and yields null. Cancelling the wait
        // makes any late callback a no-op.
        val result = withTimeoutOrNull(4_000) {
            evaluate(
                view,
                "(function(){var s=window.__aur;return s?JSON.stringify({stage:s.stage,count:s.count,total:s.total}):null;})()",
            )
        }
        // The page stringifies the object, and evaluateJavascript encodes that string again. One
        // unwrap leaves the object's JSON text.
        val raw = unwrap(result) ?: return null
        // Malformed JSON or a non-object yields null, not a zeroed snapshot.
        val obj = runCatching { json.parseToJsonElement(raw) }.getOrNull() as? JsonObject ?: return null
        return Snapshot(
            stage = obj["stage"]?.jsonPrimitive?.content.orEmpty(),
            count = (obj["count"] as? JsonPrimitive)?.int ?: 0,
            total = (obj["total"] as? JsonPrimitive)?.int ?: 0,
        )
    }

    /**
     * Reads the tracks captured so far, sorted by their position `n`. Rows without a title are
     * skipped.
     */
    suspend fun readTracks(view: WebView): List<ExternalTrack> {
        val result = withTimeoutOrNull(4_000) {
            evaluate(
                view,
                "(function(){var s=window.__aur;if(!s)return null;var a=[];for(var k in s.rows){a.push(s.rows[k]);}a.sort(function(x,y){return x.n-y.n;});return JSON.stringify(a);})()",
            )
        }
        // A timeout, a missing state or no rows all give an empty list.
        val raw = unwrap(result) ?: return emptyList()
        val arr = runCatching { json.parseToJsonElement(raw) }.getOrNull() as? JsonArray ?: return emptyList()
        return arr.mapNotNull { el ->
            val obj = el as? JsonObject ?: return@mapNotNull null
            // Whitespace-only titles trim to empty and are dropped.
            val title = obj["title"]?.jsonPrimitive?.content?.trim().orEmpty()
            if (title.isEmpty()) return@mapNotNull null
            val artists = (obj["artists"] as? JsonArray)
                ?.map { it.jsonPrimitive.content.trim() }
                ?.filter { it.isNotEmpty() }
                .orEmpty()
            // Parsed as Double, then truncated, so 215000.9 becomes 215000. Zero, negative or
            // missing values give a null duration.
            val durationMs = (obj["ms"] as? JsonPrimitive)?.content?.toDoubleOrNull()?.toLong() ?: 0L
            ExternalTrack(title = title, artists = artists, durationMs = durationMs.takeIf { it > 0 })
        }
    }

    class Snapshot(val stage: String, val count: Int, val total: Int)

    /** Runs [script] in [view] on the main thread and suspends until its result arrives. */
    private suspend fun evaluate(view: WebView, script: String): String? =
        withContext(Dispatchers.Main) {
            /**
             * WebView calls must run on the main thread. This suspends until the callback resumes
             * it or the timeout cancels it.
             */
            suspendCancellableCoroutine { cont ->
                view.evaluateJavascript(script, EvaluateCallback(cont))
            }
        }

    /**
     * `evaluateJavascript` hands back a JSON-encoded string literal ("…"), or the bareword
     * `null` when the expression evaluated to null. Both forms have to mean "absent".
     */
    private fun unwrap(result: String?): String? {
        if (result == null || result.isEmpty() || result == "null") return null
        // A non-primitive result fails here and becomes null.
        return runCatching { json.parseToJsonElement(result).jsonPrimitive.content }.getOrNull()
    }
}
