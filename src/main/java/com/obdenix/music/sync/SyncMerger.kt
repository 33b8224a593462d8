package com.obdenix.music.sync

import java.net.Socket
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Helpers for the sync merge plan and for connecting to a peer.
 */
object SyncMerger {

    /**
     * A song id resolves when it is already in the local library or has been
     * resolved earlier in this plan.
     */
    @JvmStatic
    fun planResolvable(
        local: LocalState,
        resolved: LinkedHashMap<String, String>,
        songId: String,
    ): Boolean = local.songIds.contains(songId) || resolved.containsKey(songId)

    /**
     * Plans the merge of the PC's snapshot [pc] into [local]; [knownSids] maps a PC playlist sid
     * to the local playlist it was paired with in an earlier sync. The rules:
     * - songs: every PC song the phone lacks is added;
     * - likes: a song liked only on the PC becomes liked; one liked on both sides takes the PC's
     *   like date when it is earlier;
     * - playlists: a PC playlist pairs with the local one its sid is known for, or whose id is the
     *   sid, or with the same browse id; its songs the local one lacks are appended. Unpaired, it
     *   becomes a new local playlist. Either way the pairing goes into [MergePlan.sidMap];
     * - saved albums, artists and playlists: added unless already bookmarked locally, reusing a
     *   local row that is not bookmarked; other kinds are skipped;
     * - plays: added unless the phone has a play of the same song at the same time;
     * - searches: trimmed, added unless blank or already on the phone.
     * A like, playlist entry or play whose song is neither on the phone nor in the snapshot is
     * left out and counted as unresolved.
     */
    @JvmStatic
    fun plan(pc: Snapshot, local: LocalState, knownSids: Map<String, String>): MergePlan {
        val resolved = LinkedHashMap<String, String>()
        val newSongs = ArrayList<SyncSong>()
        for (song in pc.songs) {
            if (!planResolvable(local, resolved, song.id)) {
                newSongs.add(song)
                resolved[song.id] = song.id
            }
        }
        var unresolved = 0

        val likeUpdates = ArrayList<LikeUpdate>()
        var likedAdded = 0
        for (like in pc.liked.distinctBy { it.id }) {
            if (!planResolvable(local, resolved, like.id)) {
                unresolved++
                continue
            }
            val mine = local.liked[like.id]
            if (mine == null) {
                likeUpdates.add(LikeUpdate(like.id, like.likedAt, true))
                likedAdded++
            } else if (like.likedAt != null && (mine.at == null || like.likedAt < mine.at)) {
                likeUpdates.add(LikeUpdate(like.id, like.likedAt, false))
            }
        }

        val localPlaylists = local.playlists
        val sidMap = LinkedHashMap<String, String>()
        val newPlaylists = ArrayList<NewPlaylist>()
        val appends = ArrayList<PlaylistAppend>()
        var created = 0
        var extended = 0
        var songsAdded = 0
        var songsAppended = 0
        for (playlist in pc.playlists) {
            val songs = playlist.songs.filter { planResolvable(local, resolved, it) }
            unresolved += playlist.songs.size - songs.size
            val pairedId = knownSids[playlist.sid] ?: playlist.sid
            val paired = localPlaylists.firstOrNull { it.localId == pairedId }
                ?: playlist.browseId?.let { id -> localPlaylists.firstOrNull { it.browseId == id } }
            if (paired != null) {
                sidMap[playlist.sid] = paired.localId
                val missing = songs.distinct().filter { it !in paired.songIds }
                if (missing.isNotEmpty()) {
                    appends.add(PlaylistAppend(paired.localId, ArrayList(missing)))
                    extended++
                    songsAppended += missing.size
                }
            } else {
                val id = "LP" + UUID.randomUUID().toString().replace("-", "").take(12)
                sidMap[playlist.sid] = id
                newPlaylists.add(NewPlaylist(id, playlist.sid, playlist.name, playlist.createdAt, ArrayList(songs)))
                created++
                songsAdded += songs.size
            }
        }

        val savedOps = ArrayList<SavedOp>()
        var savedSkipped = 0
        val savedSeen = HashSet<SavedKey>()
        for (saved in pc.saved) {
            val key = SavedKey(saved.kind, if (saved.kind == "playlist") saved.id.removePrefix("VL") else saved.id)
            val row = local.saved[key]
            if (saved.kind !in SAVED_KINDS || row?.bookmarked == true || !savedSeen.add(key)) {
                savedSkipped++
            } else {
                savedOps.add(SavedOp(saved, row?.localId))
            }
        }

        val events = ArrayList<SyncEvent>()
        var playMs = 0L
        val eventsSeen = HashSet<EventKey>()
        for (event in pc.events) {
            val key = EventKey(event.id, event.at)
            if (local.events.contains(key) || !eventsSeen.add(key)) continue
            if (!planResolvable(local, resolved, event.id)) {
                unresolved++
                continue
            }
            events.add(event)
            playMs += event.ms
        }

        val searches = pc.searches.map { it.trim() }
            .filter { it.isNotEmpty() && !local.searches.contains(it) }
            .distinct().toCollection(ArrayList())

        val summary = MergeSummary(
            newSongs.size, likedAdded, created, extended, songsAdded, songsAppended,
            savedOps.size, savedSkipped, events.size, playMs, searches.size, unresolved,
        )
        return MergePlan(newSongs, likeUpdates, newPlaylists, appends, sidMap, savedOps, events, searches, summary)
    }

    private val SAVED_KINDS = setOf("playlist", "album", "artist")

    /**
     * Connect to all [candidates] in parallel and return the first socket that
     * succeeds. The other in-flight connects are cancelled. Throws only if every
     * candidate fails.
     */
    suspend fun connectFirst(candidates: List<() -> Socket>): Socket {
        // An empty list would launch nothing, so the await below would never complete; fail fast
        // instead.
        if (candidates.isEmpty()) throw SyncException(SyncErrorKind.CONNECT_FAILED, "No address to try")
        val chosen = CompletableDeferred<Socket>()
        // Only the failure that brings the count to candidates.size completes the result, so one
        // bad address cannot end the race while others are still trying.
        val failed = AtomicInteger(0)
        // Holds whichever failure was recorded last; with parallel attempts, which error is
        // reported is not fixed.
        val lastError = AtomicReference<Throwable?>(null)
        // The candidates are plain blocking functions, so they run on IO. The supervisor keeps one
        // failing attempt from cancelling its siblings.
        val scope = CoroutineScope(
            SupervisorJob() + Dispatchers.IO,
        )
        val socket = try {
            for (candidate in candidates) {
                scope.launch {
                    // Cancelling the scope does not interrupt a blocking connect. A loser may
                    // still return a socket after the race, and the complete check below closes
                    // it.
                    val s = runCatching(candidate)
                        .onFailure { lastError.set(it) }
                        .getOrNull()
                    if (s != null) {
                        // complete is true iff this socket became the winner;
                        // every later success loses the race and must be closed, not leaked.
                        if (!chosen.complete(s)) runCatching { s.close() }
                    } else if (failed.incrementAndGet() == candidates.size) {
                        chosen.completeExceptionally(
                            lastError.get() ?: SyncException(SyncErrorKind.CONNECT_FAILED, "Unable to connect"),
                        )
                    }
                }
            }
            // Returns the winner, or throws the last recorded error when every attempt failed.
            // Also throws if the caller is cancelled while waiting.
            chosen.await()
        } catch (e: Throwable) {
            // Reached on total failure and on caller cancellation. Pending attempts are cancelled
            // either way.
            scope.cancel()
            // If a socket already won before the failure, close it so it isn't leaked.
            chosen.cancel()
            // A completed value can only be read when the result was not cancelled, so this guard
            // keeps getCompleted from throwing.
            if (chosen.isCompleted && !chosen.isCancelled) runCatching { chosen.getCompleted().close() }
            throw e
        }
        // On success the attempts still running are cancelled. Any socket they return later is
        // closed, because complete returns false.
        scope.cancel()
        return socket
    }

}
