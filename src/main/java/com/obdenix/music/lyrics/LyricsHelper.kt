package com.obdenix.music.lyrics

import android.content.Context
import android.util.LruCache
import androidx.datastore.preferences.core.Preferences
import com.obdenix.music.constants.LyricsProviderOrderKey
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.LyricsEntity
import com.obdenix.music.lyrics.LyricsStore.Mode
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.utils.NetworkConnectivityObserver
import com.obdenix.music.utils.dataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import java.util.Collections
import java.util.HashSet
import timber.log.Timber

class LyricsHelper(
    private val context: Context,
    private val networkConnectivity: NetworkConnectivityObserver,
    private val database: MusicDatabase,
) {
    var currentLyricsJob: Job? = null

    /**
     * Reads the current order once rather than following later changes.
     */
    private suspend fun orderedProviders(): List<LyricsProvider> =
        context.dataStore.data.map { resolveLyricsProviders(it) }.first()

    // The providers in the user's preferred order, emitted whenever that order changes.
    val preferred = context.dataStore.data
        .map { resolveLyricsProviders(it) }
        .distinctUntilChanged()

    val cache = LruCache<String, LyricsWithProvider>(20)

    // Found lyrics per song, so a repeated lookup doesn't search again.
    // Fetches are shared per key, so callers asking at the same time join one search.
    private val foundCache = LruCache<String, LyricsWithProvider>(20)
    /**
     * SupervisorJob keeps one failed fetch from cancelling the others that share this scope.
     */
    private val fetchScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val fetches = SharedFetches<LyricsLookup>(fetchScope)

    // The newest user choice for each song.
    private val choices = LyricsSourceChoices(context)

    private val backup = LyricsBackup(File(context.filesDir, "lyrics_backup_434"))

    // Each song's answers per source and the source holding its lyrics.
    private val sources = LruCache<String, MutableStateFlow<LyricsSources.State>>(20)

    private val singleFetches = SharedFetches<LyricsSources.Answer>(fetchScope)

    // Songs whose stored lyrics are waiting for a recheck.
    private val recheckList = LyricsRecheckList(File(context.filesDir, "lyrics_recheck_434.txt"))

    /**
     * Store changes drop the song's cached lookup and its pending recheck through these callbacks.
     */
    private val store = LyricsStore(
        database,
        backup,
        { songId: String -> foundCache.remove(songId) },
        { songId: String -> recheckList.remove(songId) },
    )

    // Rechecks wait for this to finish.
    private val listing = fetchScope.launch { recheckList.load() }

    // Background rechecks in flight for this run, so a song opened again while its
    // recheck is still running doesn't start a second one.
    private val rechecking = Collections.synchronizedSet(HashSet<String>())

    // Songs we've already made an extra attempt on in this run.
    private val retriedNotFound = Collections.synchronizedSet(HashSet<String>())

    // A saved order wins, otherwise the registry's default order; unknown names are skipped.
    private fun resolveLyricsProviders(preferences: Preferences): List<LyricsProvider> {
        // A missing key is treated like an empty order, so the default order is used.
        val order = preferences[LyricsProviderOrderKey] ?: ""
        val names = if (order.isNotBlank()) {
            LyricsProviderRegistry.deserializeProviderOrder(order)
        } else {
            LyricsProviderRegistry.getDefaultProviderOrder()
        }
        return names.mapNotNull { LyricsProviderRegistry.providerMap[it] }
    }

    /**
     * Asks one source about this request, recording its answer in the song's source state.
     */
    suspend fun ask(provider: LyricsProvider, request: LyricsRequest): LyricsSources.Answer =
        LyricsSources.askOnce(
            provider.name,
            request,
            { answer: LyricsSources.Answer ->
                sourceFlow(request.id).update { it.copy(answers = it.answers + (provider.name to answer)) }
            },
        ) { provider.fetch(context, request) }

    /**
     * Picks lyrics without the user. When every usable source has already answered, the best
     * of those answers is taken; otherwise a shared search is run.
     */
    suspend fun automatic(song: MediaMetadata): AutoResult {
        val id = song.id
        val answers = sourceFlow(id).value.answers

        // Keeps the preferred order and drops disabled sources and ones that can't answer for this
        // song.
        val tried = orderedProviders().filter { it.isEnabled(context) && !unavailableFor(id, it) }
        val all = tried.map { answers[it.name] }

        val lookup: LyricsLookup =
            if (tried.isNotEmpty() && all.all { it is LyricsSources.Answer.Found || it == LyricsSources.Answer.Missing }) {
                val candidates = all.filterIsInstance<LyricsSources.Answer.Found>().map { it.candidate }
                val pick = LyricsSelection.best(candidates)
                sourceFlow(id).update { it.copy(holder = pick?.provider) }
                if (pick != null) {
                    LyricsLookup.Found(LyricsWithProvider(pick.lyrics, pick.provider))
                } else {
                    LyricsLookup.NotFound
                }
            } else {
                // This key is separate from the plain song id used by lookup, so an automatic
                // search never joins one that honours the user's choice.
                fetches.await("$id\u0000auto") {
                    fetch(song, inferSyncedFromQuality = false, useChoice = false)
                }
            }

        return when (lookup) {
            is LyricsLookup.Found -> {
                // An automatic pick replaces whatever source the user chose before.
                choices.set(id, null)
                foundCache.put(id, lookup.lyrics)
                store.apply(id, lookup, Mode.REPLACE)
                AutoResult.APPLIED
            }
            LyricsLookup.NotFound -> AutoResult.NOTHING_FOUND
            LyricsLookup.NoConnection -> AutoResult.NO_CONNECTION
        }
    }

    /**
     * Applies the given source's lyrics as the user's choice. A rejected version is only
     * applied when [anyVersion] is set.
     */
    suspend fun choose(song: MediaMetadata, providerName: String, anyVersion: Boolean): PickResult {
        val answer = fetchSource(song, providerName)
        val result = when {
            answer is LyricsSources.Answer.Found ->
                if (answer.candidate.quality != LyricsSelection.Quality.REJECTED || anyVersion) {
                    PickResult.APPLIED
                } else {
                    PickResult.OTHER_VERSION
                }
            answer == LyricsSources.Answer.Missing -> PickResult.NOT_FOUND
            else -> PickResult.NO_CONNECTION
        }
        // APPLIED is only reached for a Found answer, and this second test lets the compiler treat
        // the answer as Found below.
        if (result != PickResult.APPLIED || answer !is LyricsSources.Answer.Found) return result
        val candidate = answer.candidate
        choices.set(song.id, providerName)
        // Lyrics taken from a chosen source are stored as not entered by the user. Only
        // hand-entered and restored lyrics use user = true.
        store.put(song.id, candidate.lyrics, candidate.provider, user = false)
        recheckList.remove(song.id)
        foundCache.put(song.id, LyricsWithProvider(candidate.lyrics, candidate.provider))
        return result
    }

    /**
     * One source's answer for this song: a pending answer is waited for, a known one is
     * reused, and otherwise the source is asked once, shared between callers.
     */
    suspend fun fetchSource(song: MediaMetadata, providerName: String): LyricsSources.Answer {
        var answer = sourceFlow(song.id).value.answers[providerName]
        if (answer == LyricsSources.Answer.Loading) {
            // Waits at most 9 seconds for the pending answer. On timeout the answer becomes null
            // and the source is asked again below.
            val state = withTimeoutOrNull(9_000) {
                sourceFlow(song.id).first { it.answers[providerName] != LyricsSources.Answer.Loading }
            }
            answer = state?.answers?.get(providerName)
        }
        if (answer is LyricsSources.Answer.Found) return answer
        if (answer == LyricsSources.Answer.Missing) return LyricsSources.Answer.Missing
        val provider = orderedProviders().firstOrNull { it.name == providerName }
        // An unknown source name, or a video-id source for a local song, reports Missing rather
        // than a failure.
        if (provider == null || unavailableFor(song.id, provider)) return LyricsSources.Answer.Missing
        // Offline gives Failed, which choose turns into NO_CONNECTION.
        if (!isOnline()) return LyricsSources.Answer.Failed
        val request = requestOf(song)
        return singleFetches.await("${song.id}\u0000$providerName") { ask(provider, request) }
    }

    /**
     * Rechecks a song whose stored lyrics are on the recheck list, at most once at a time.
     */
    private suspend fun recheckIfListed(song: MediaMetadata, existing: LyricsEntity) {
        val id = song.id
        // A stored entity belonging to another song is ignored.
        if (existing.id != id) return
        // Blank lyrics and the not-found marker are never rechecked.
        if (existing.lyrics.isBlank() || existing.lyrics == "LYRICS_NOT_FOUND") return
        // The recheck list must be loaded before it can be consulted.
        listing.join()
        // add returns false while this song's recheck is already running. The finally block frees
        // the slot even if the recheck throws or is cancelled.
        if (!rechecking.add(id)) return
        try {
            val result = LyricsRecheck434.recheck(
                existing = existing,
                list = recheckList,
                store = store,
                readLocal = { database.lyrics(id).first() },
                online = ::isOnline,
                search = { fetch(song, inferSyncedFromQuality = true, useChoice = false) },
            )
            if (result != null) Timber.tag(TAG).i("Recheck of $id: $result")
        } finally {
            rechecking -= id
        }
    }

    private fun requestOf(song: MediaMetadata) = LyricsRequest(
        id = song.id,
        title = song.title,
        titles = LyricsQuery.title(song.title),
        cleanTitle = LyricsUtils.cleanTitleForSearch(song.title).ifBlank {
            // If cleaning strips the whole title, the search falls back to the trimmed raw title.
            song.title.trim()
        },
        artist = song.artists.joinToString { it.name },
        duration = song.duration,
        album = song.album?.title,
        videoSong = song.isVideoSong,
    )

    // Local files have no video id, so sources that look lyrics up by video id can't answer for them.
    private fun unavailableFor(songId: String, source: LyricsProvider): Boolean =
        songId.startsWith("LOCAL_") && source.name in LyricsSources.VIDEO_ID_PROVIDERS

    /**
     * The song's lyrics as stored in the database. A song with nothing stored is looked up first
     * (waiting for the network while offline); stored lyrics on the recheck list are searched
     * again in the background.
     */
    suspend fun stored(song: MediaMetadata): LyricsEntity? {
        database.lyrics(song.id).first()?.let { existing ->
            fetchScope.launch { recheckIfListed(song, existing) }
            return existing
        }
        fillLyrics(song)
        return database.lyrics(song.id).first()
    }

    suspend fun fillLyrics(song: MediaMetadata): LyricsStore.Result {
        // While offline, wait and look again instead of storing a no-connection result.
        var attempt = 0
        while (true) {
            when (val lyrics = lookup(song, inferSyncedFromQuality = false)) {
                // The loop ends only on a result other than NoConnection, so a long outage keeps
                // it waiting.
                LyricsLookup.NoConnection -> awaitRetry(attempt).also { attempt++ }
                else -> return store.apply(song.id, lyrics, Mode.FILL)
            }
        }
    }

    // Waits for the network for a bounded time when offline, then backs off by attempt.
    private suspend fun awaitRetry(attempt: Int) {
        // Waits up to OFFLINE_RESUME_WINDOW_MS for the network to report connected, then still
        // sleeps the backoff delay.
        if (!isOnline()) withTimeoutOrNull(OFFLINE_RESUME_WINDOW_MS) {
            networkConnectivity.networkStatus.first { it }
        }
        // Attempt 0 waits 3 s and attempt 2 waits 60 s. Attempt 4 or later always waits 600 s,
        // because the index is capped at the last entry.
        delay(RETRY_DELAYS_MS[attempt.coerceAtMost(RETRY_DELAYS_MS.size - 1)])
    }

    suspend fun retryNow(song: MediaMetadata): LyricsStore.Result {
        val id = song.id
        foundCache.remove(id)
        // Clears earlier answers so the retry's source list starts empty.
        sourceFlow(id).value = LyricsSources.State()
        val applied = lookupAndStore(song, Mode.FILL, inferSyncedFromQuality = true)
        // A successful retry also uses up the single extra attempt that retryNotFound allows.
        if (applied != LyricsStore.Result.NO_CONNECTION) retriedNotFound += song.id
        return applied
    }

    /**
     * One more search for a song, at most once per run and only while online.
     */
    suspend fun retryNotFound(song: MediaMetadata): Boolean {
        val id = song.id
        if (id in retriedNotFound || !isOnline()) return false
        val applied = lookup(song, inferSyncedFromQuality = true)
        // A lookup that found the network gone doesn't use up the one attempt.
        if (applied != LyricsLookup.NoConnection) retriedNotFound += song.id
        // Returns true only when new lyrics were actually stored.
        return store.apply(song.id, applied, Mode.FILL) == LyricsStore.Result.STORED
    }

    /**
     * Brings back the lyrics kept in the backup. No source is asked.
     */
    suspend fun restorePrevious(song: MediaMetadata): Boolean {
        val saved = withContext(Dispatchers.IO) {
            backup.restore(song.id)
        } ?: return false
        store.put(song.id, saved.text, saved.provider, user = true)
        LyricsTiming.markNow(context, song.id)
        // This marker holds the user's restore as the choice until refetch clears it.
        choices.set(song.id, USER_PREVIOUS)
        recheckList.remove(song.id)
        foundCache.remove(song.id)
        return true
    }

    /**
     * Stores lyrics the user entered for this song as the user's own.
     */
    suspend fun saveByHand(songId: String, lyrics: String, provider: String) {
        store.put(songId, lyrics, provider, user = true)
        LyricsTiming.markNow(context, songId)
        // A pending recheck for the old lines is dropped.
        recheckList.remove(songId)
        foundCache.remove(songId)
    }

    /**
     * Searches again for this song, replacing what is stored.
     */
    suspend fun refetch(song: MediaMetadata): LyricsStore.Result {
        val id = song.id
        val said = choices.get(id)
        // A restored previous version stops being the choice once the user asks again.
        if (said == USER_PREVIOUS) choices.set(song.id, null)
        song.id.let(foundCache::remove)
        // The list begins again with the new search.
        sourceFlow(song.id).value = LyricsSources.State()
        return lookupAndStore(song, Mode.REPLACE)
    }

    private fun isOnline(): Boolean = try {
        // Throwing here counts as online, so lookups are attempted rather than stalled.
        networkConnectivity.isCurrentlyConnected()
    } catch (e: Exception) {
        // When the system can't tell, assume online.
        true
    }

    /**
     * Quality-based sync inference defaults to on exactly for REPLACE.
     */
    private suspend fun lookupAndStore(song: MediaMetadata, mode: Mode, inferSyncedFromQuality: Boolean = mode == Mode.REPLACE) =
        store.apply(song.id, lookup(song, inferSyncedFromQuality), mode)

    private suspend fun lookup(song: MediaMetadata, inferSyncedFromQuality: Boolean): LyricsLookup {
        // A search with inference on skips the cache, and fetch then resets the source state.
        if (!inferSyncedFromQuality) {
            foundCache.get(song.id)?.let { return LyricsLookup.Found(it) }
        }
        return fetches.await(song.id) { fetch(song, inferSyncedFromQuality, useChoice = true) }
    }

    private suspend fun fetch(song: MediaMetadata, inferSyncedFromQuality: Boolean, useChoice: Boolean): LyricsLookup {
        if (!isOnline()) return LyricsLookup.NoConnection
        val q = requestOf(song)
        val providers = orderedProviders()
        // A fresh search begins without last time's answers.
        if (inferSyncedFromQuality) sourceFlow(q.id).value = LyricsSources.State()

        // A source the user chose is asked first, on its own.
        val skip = HashSet<String>()
        val said = if (useChoice) choices.get(song.id) else null
        // The choice is used only while its source still exists and can answer for this song.
        val kept = if (said != null) providers.firstOrNull { it.name == said }?.takeUnless { unavailableFor(q.id, it) } else null
        if (kept != null) {
            // The race below doesn't ask it again.
            skip.add(kept.name)
            // A chosen source gets 7 seconds. On timeout the choice is kept, and the race below
            // still leaves this source out.
            val picked = withTimeoutOrNull(7_000) { ask(kept, q) }
            if (picked is LyricsSources.Answer.Found) {
                val result = LyricsWithProvider(picked.candidate.lyrics, picked.candidate.provider)
                foundCache.put(song.id, result)
                return LyricsLookup.Found(result)
            }
            // The chosen source has nothing for this song any more, so the choice is dropped.
            if (picked == LyricsSources.Answer.Missing) choices.set(song.id, null)
        }
        val enabled = providers.filter { it.isEnabled(context) && !unavailableFor(q.id, it) }
        Timber.tag(TAG).d("Searching \"${q.title}\" with ${enabled.joinToString { it.name }}")
        // Sources in skip are left out of the race, so the chosen source is never asked twice.
        val winner = LyricsSelection.race(
            enabled.filter { it.name !in skip }.map { provider ->
                RaceEntry(provider.name) { (ask(provider, q) as? LyricsSources.Answer.Found)?.candidate }
            },
        )
        // Sources still loading when the race ended count as not asked.
        sourceFlow(q.id).update { state ->
            state.copy(
                answers = state.answers.mapValues { (_, answer) ->
                    if (answer == LyricsSources.Answer.Loading) LyricsSources.Answer.NotAsked else answer
                },
            )
        }
        // Holder becomes null when nothing won.
        sourceFlow(q.id).update { it.copy(holder = winner?.provider) }
        if (winner == null) {
            // Not found needs at least half of the sources to have really answered;
            // otherwise the missing answers are taken as a connection problem.
            val answers = sourceFlow(q.id).value.answers
            val all = enabled.map { answers[it.name] }
            // With no enabled sources there is nothing to wait for, so this is NotFound and never
            // a connection problem.
            val result = if (all.isEmpty()) {
                LyricsLookup.NotFound
            } else {
                val replied = all.count { it is LyricsSources.Answer.Found || it == LyricsSources.Answer.Missing }
                // Worked example with 5 enabled sources: 2 replies gives 4 < 5, which is treated
                // as a connection problem, while 3 replies gives 6 >= 5, which is NotFound. Zero
                // replies always counts as a connection problem.
                if (replied == 0 || replied * 2 < all.size) LyricsLookup.NoConnection else LyricsLookup.NotFound
            }
            Timber.tag(TAG).w("No lyrics for \"${q.title}\": $result")
            return result
        }
        Timber.tag(TAG).i("Lyrics from ${winner.provider}: ${winner.quality}, ${winner.sync}")
        val result = LyricsWithProvider(winner.lyrics, winner.provider)
        foundCache.put(song.id, result)
        return LyricsLookup.Found(result)
    }

    /** The per-song source state, created on first use. */
    private fun sourceFlow(songId: String): MutableStateFlow<LyricsSources.State> =
        synchronized(sources) {
            // LruCache get followed by put is not atomic, and the lock stops two callers from
            // creating separate flows for one song.
            sources.get(songId) ?: MutableStateFlow(LyricsSources.State()).also { sources.put(songId, it) }
        }

    companion object {
        // Backoff before each retry while offline; the last one repeats.
        private val RETRY_DELAYS_MS = longArrayOf(3_000, 15_000, 60_000, 180_000, 600_000)

        /**
         * This is 10 minutes.
         */
        private const val OFFLINE_RESUME_WINDOW_MS = 600_000L

        private const val TAG = "LyricsHelper"

        // Stored as the choice when the user restored the previous lyrics.
        private const val USER_PREVIOUS = "\u0000previous"
    }

}
