package com.obdenix.music.sync

import java.io.File
import kotlinx.coroutines.runBlocking

/** The phone's side held in memory for a session without song.db; keeps the plan it is given. */
class MemoryStore(private val phone: Snapshot, private val local: LocalState) : SyncStore {
    var applied: MergePlan? = null
    override suspend fun exportSnapshot(createdAt: Long, playlistSidMap: Map<String, String>) = phone
    override suspend fun localState() = local
    override suspend fun apply(plan: MergePlan) {
        applied = plan
    }
}

object SyncTestSupport {
    /** Runs one session as the view model does, with [backup] as the backup it makes. */
    @JvmStatic
    @Throws(SyncException::class)
    fun run(engine: SyncEngine, invite: SyncInvite, backup: File): SyncOutcome = runBlocking {
        SyncSession(engine, { backup }, ::connectAttempts, "Test phone") {}.run(invite)
    }

    /** A phone with one song, liked, in one playlist. */
    @JvmStatic
    fun phoneStore(): MemoryStore = MemoryStore(
        Snapshot(
            platform = "android",
            songs = listOf(SyncSong("phSong1", "Phone Tune", "Phone Artist")),
            liked = listOf(SyncLiked("phSong1", 1_600_000_000_000)),
            playlists = listOf(SyncPlaylist("LPphone1", "Phone mix", songs = listOf("phSong1"))),
        ),
        LocalState(
            hashSetOf("phSong1"),
            linkedMapOf("phSong1" to LocalLike.Liked(1_600_000_000_000)),
            arrayListOf(LocalPlaylist("LPphone1", "Phone mix", null, listOf("phSong1"))),
            HashMap<SavedKey, LocalSavedRow>(),
            HashSet<EventKey>(),
            HashSet<String>(),
        ),
    )
}
