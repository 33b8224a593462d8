package com.obdenix.music.local

import com.obdenix.music.db.MusicDatabase
import java.time.LocalDateTime
import java.time.ZoneId
import kotlin.jvm.internal.Ref

/**
 * Brings the local songs of song.db in line with one MediaStore scan: each track is upserted as a
 * `LOCAL_<mediaStoreId>` song ([syncLocalTracks]), songs whose track is gone are removed, and then
 * the local albums and artists no song uses any more.
 */
object LocalLibrarySync {
    /** Tracks per upsert batch; keeps the id lists of its queries under SQLite's 999 arguments. */
    private const val BATCH = 200

    data class Result(val added: Int, val updated: Int, val removed: Int)

    suspend fun sync(
        database: MusicDatabase,
        tracks: List<LocalTrack>,
        unknownArtist: String,
        untitled: String,
        zone: ZoneId = ZoneId.systemDefault(),
        nowProvider: () -> LocalDateTime = LocalDateTime::now,
        onProgress: (Int) -> Unit = {},
    ): Result {
        val seen = HashSet<String>()
        val ensuredArtists = HashSet<String>()
        val ensuredAlbums = HashSet<String>()
        val added = Ref.IntRef()
        val updated = Ref.IntRef()
        tracks.chunked(BATCH).forEach { batch ->
            syncLocalTracks(database, zone, unknownArtist, nowProvider, ArrayList(batch), untitled,
                seen, ensuredArtists, ensuredAlbums, added, updated)
            onProgress(seen.size)
        }
        val gone = database.localSongIds().filterNot { it in seen }
        gone.chunked(BATCH).forEach { database.deleteSongs(it) }
        database.deleteOrphanLocalAlbums()
        database.deleteOrphanLocalArtists()
        database.refreshLocalAlbums()
        return Result(added.element, updated.element, gone.size)
    }
}
