package com.obdenix.music.sync

/** The phone's library as sync reads and changes it; RoomSyncStore keeps it in song.db. */
interface SyncStore {
    /** The phone's side for the PC; local playlists go out under the sid [playlistSidMap] gives. */
    suspend fun exportSnapshot(createdAt: Long, playlistSidMap: Map<String, String>): Snapshot

    /** What the merge checks incoming data against. */
    suspend fun localState(): LocalState

    /** Writes [plan] in one transaction. */
    suspend fun apply(plan: MergePlan)
}
