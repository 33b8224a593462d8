package com.obdenix.music.utils

import android.app.Activity
import android.webkit.WebView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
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

    /**
     * Opens the playlist page of [link] in an off-screen web view of [activity], lets [COLLECT]
     * scroll its track list into `window.__aur`, and reads the rows. [onProgress] gets rows found
     * and the list's size. The playlist is [SpotifyWebPlaylist.complete] when the list ran to its end.
     */
    suspend fun read(link: SpotifyLink, activity: Activity, onProgress: (Int, Int) -> Unit): SpotifyWebResult {
        val loaded = Ref.BooleanRef()
        val failed = Ref.ObjectRef<String?>()
        val gone = Ref.BooleanRef()
        // Devices without a WebView provider throw here.
        val view = withContext(Dispatchers.Main) {
            runCatching {
                WebView(activity).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    webViewClient = SpotifyWebReadClient(loaded, failed, gone)
                    // Off screen the page still needs a size to lay out its virtual list.
                    layout(0, 0, 1280, 4000)
                    loadUrl(link.pageUrl)
                }
            }.getOrNull()
        } ?: return SpotifyWebResult(null, "no web view", SpotifyWebFailure.UNAVAILABLE)
        try {
            val start = System.currentTimeMillis()
            while (!loaded.element && failed.element == null && !gone.element) {
                if (System.currentTimeMillis() - start > 20_000) return SpotifyWebResult(null, "load timeout", SpotifyWebFailure.TIMEOUT)
                delay(250)
            }
            if (gone.element) return SpotifyWebResult(null, "renderer gone", SpotifyWebFailure.MEMORY)
            failed.element?.let { return SpotifyWebResult(null, it, SpotifyWebFailure.NETWORK) }
            withTimeoutOrNull(4_000) { evaluate(view, COLLECT) }
                ?: return SpotifyWebResult(null, "script did not run", SpotifyWebFailure.PAGE)

            var state: Snapshot? = null
            var lastCount = -1
            var lastChange = System.currentTimeMillis()
            while (state?.stage != "done") {
                delay(700)
                if (gone.element) return SpotifyWebResult(null, "renderer gone", SpotifyWebFailure.MEMORY)
                val now = System.currentTimeMillis()
                state = readState(view) ?: state
                state?.let { onProgress(it.count, it.total) }
                if (state != null && state.count != lastCount) {
                    lastCount = state.count
                    lastChange = now
                }
                // No new rows for 15 s, or three minutes in all, ends the read with what it has.
                if (now - lastChange > 15_000 || now - start > 180_000) break
            }
            val tracks = readTracks(view)
            val diag = "stage=${state?.stage} rows=${tracks.size}/${state?.total ?: 0}"
            if (tracks.isEmpty()) return SpotifyWebResult(null, diag, if (state == null) SpotifyWebFailure.PAGE else SpotifyWebFailure.UNAVAILABLE)
            val total = state?.total ?: 0
            val complete = state?.stage == "done" && tracks.size >= total
            return SpotifyWebResult(SpotifyWebPlaylist(total, tracks, complete), diag, if (complete) null else SpotifyWebFailure.TIMEOUT)
        } finally {
            withContext(NonCancellable + Dispatchers.Main) {
                view.stopLoading()
                view.destroy()
            }
        }
    }

    /**
     * Fills `window.__aur` = {stage, count, total, rows: {n: {n, title, artists, ms}}}: scrolls the
     * track list's last row into view every 400 ms and keeps each new row by its row index, until
     * the grid's row count is reached or nothing new came for 20 rounds (stage "done").
     */
    private const val COLLECT =
        "(function(){if(window.__aur)return 'running';var s=window.__aur={stage:'scroll',count:0,total:0,rows:{}},idle=0;" +
            "function tick(){var g=document.querySelector('[role=\"grid\"][aria-rowcount]');" +
            "if(g)s.total=Math.max(0,parseInt(g.getAttribute('aria-rowcount'),10)-1);" +
            "var rows=document.querySelectorAll('[data-testid=\"tracklist-row\"]'),before=s.count;" +
            "rows.forEach(function(r){var p=r.closest('[aria-rowindex]'),n=p?parseInt(p.getAttribute('aria-rowindex'),10):0;" +
            "if(!n||s.rows[n])return;var t=r.querySelector('[data-testid=\"internal-track-link\"]');" +
            "var a=[].map.call(r.querySelectorAll('a[href*=\"/artist/\"]'),function(e){return e.textContent;});" +
            "var m=(r.textContent||'').match(/(\\d+):(\\d{2})\\s*$/);" +
            "s.rows[n]={n:n,title:t?t.textContent:'',artists:a,ms:m?(parseInt(m[1],10)*60+parseInt(m[2],10))*1000:0};s.count++;});" +
            "if(rows.length)rows[rows.length-1].scrollIntoView();idle=s.count==before?idle+1:0;" +
            "if((s.total&&s.count>=s.total)||idle>20){s.stage='done';return;}setTimeout(tick,400);}" +
            "tick();return 'started';})()"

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
