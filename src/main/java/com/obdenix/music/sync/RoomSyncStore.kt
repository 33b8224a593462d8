/*
 * Reads the phone's library out of song.db for sync and writes merge results back into it. readRaw
 * gathers every local set in one series of queries; localState reduces that read to the state used
 * for comparison, exportSnapshot combines it with further queries into a Snapshot for the other
 * side, and apply runs a merge plan inside one Room transaction. Stored date-times are read as UTC
 * wall-clock values and placed in the device's default zone to give epoch ms. Playlists that have
 * a browse id are kept only when editable, in both localState and the export.
 */
package com.obdenix.music.sync

import android.database.Cursor
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteDatabase
import com.obdenix.music.db.MusicDatabase
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap

/** A play as song.db holds it, in the shape a play travels in. */
typealias LocalEvent = SyncEvent

/** A song of a local playlist, by its id. */
typealias LocalPlaylistSong = String

/** The kinds of saved item a snapshot carries. */
object Saved {
    /**
     * These strings are the kind part of each SavedKey and the kind of each exported SyncSaved, so
     * both sides must use the same values.
     */
    object kinds {
        const val album = "album"
        const val artist = "artist"
        const val playlist = "playlist"
    }
}

/** The phone's library for sync, kept in song.db ([database]). Times go out as epoch ms in the device's zone. */
class RoomSyncStore(val database: MusicDatabase) : SyncStore {

    /** The raw (pre-filter) local sets the planner needs, captured in one pass. */
    internal class Raw(
        val allSongIds: HashSet<String>, // every song id (any SongEntity)
        val deviceSongIds: HashSet<String>, // songs present on this device
        val liked: LinkedHashMap<String, LocalLike.Liked>, // current liked songs
        val playlists: ArrayList<RawPlaylist>,
        val savedPlaylistRows: Map<SavedKey, LocalSavedRow>, // saved key -> row, for saved reconcile
        val albumRows: Map<SavedKey, LocalSavedRow>,
        val artistRows: Map<SavedKey, LocalSavedRow>,
        val events: ArrayList<LocalEvent>,
        val searchesNewestFirst: ArrayList<String>,
    )

    class RawPlaylist(val id: String, val name: String, val browseId: String?, val createdAt: Long?, val editable: Boolean) {
        /**
         * Filled by readRaw in playlist_song_map position order, after the playlist row itself is
         * read.
         */
        val songs = ArrayList<LocalPlaylistSong>()
    }

    /**
     * Opened fresh on each access through the Room delegate's open helper.
     */
    private val db: SupportSQLiteDatabase get() = database.delegate.openHelper.readableDatabase

    /** Reads the local sets; stored date-times (UTC wall clock) become epoch ms in [zone]. */
    internal fun readRaw(zone: ZoneId): Raw {
        val db = db
        // Turns a nullable column into epoch ms, keeping null as null.
        val epochMs = { c: Cursor, i: Int ->
            SyncEngine.longOrNull(c, i)?.let {
                // The stored number's UTC wall clock is kept and read in zone; for example, 12:00
                // UTC becomes 12:00 at UTC+2, which is 7,200,000 ms less than the stored value.
                LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.UTC).atZone(zone).toInstant().toEpochMilli()
            }
        }
        val liked = LinkedHashMap<String, LocalLike.Liked>()
        // The LinkedHashMap keeps the liked songs in rowid order.
        SyncEngine.rows(db, "SELECT id, likedDate FROM song WHERE liked = 1 ORDER BY rowid") { c -> c.getString(0) to epochMs(c, 1) }
            .forEach { (id, at) -> liked[id] = LocalLike.Liked(at) }
        // createdAt is kept as the raw stored number here; only exportSnapshot converts it through
        // the zone.
        val playlists = SyncEngine.rows(db, "SELECT id, name, browseId, createdAt, isEditable FROM playlist ORDER BY rowid") { c ->
            RawPlaylist(c.getString(0), c.getString(1), SyncEngine.stringOrNull(c, 2), SyncEngine.longOrNull(c, 3), c.getInt(4) != 0)
        }.toCollection(ArrayList())
        val byId = playlists.associateBy { it.id }
        // Map rows whose playlistId matches no playlist row are skipped by the safe call, and
        // ordering by position gives each playlist its songs in play order.
        db.query("SELECT playlistId, songId FROM playlist_song_map ORDER BY playlistId, position").use { c ->
            while (c.moveToNext()) byId[c.getString(0)]?.songs?.add(c.getString(1))
        }
        // allSongIds covers every song row, while deviceSongIds holds only rows with isLocal = 1,
        // which the export leaves out of playlists.
        return Raw(
            allSongIds = SyncEngine.rows(db, "SELECT id FROM song") { it.getString(0) }.toHashSet(),
            deviceSongIds = SyncEngine.rows(db, "SELECT id FROM song WHERE isLocal = 1") { it.getString(0) }.toHashSet(),
            liked = liked,
            playlists = playlists,
            savedPlaylistRows = savedRows(Saved.kinds.playlist, "SELECT browseId, bookmarkedAt IS NOT NULL, id FROM playlist WHERE browseId IS NOT NULL", 2),
            albumRows = savedRows(Saved.kinds.album, "SELECT id, bookmarkedAt IS NOT NULL FROM album", null),
            artistRows = savedRows(Saved.kinds.artist, "SELECT id, bookmarkedAt IS NOT NULL FROM artist", null),
            events = SyncEngine.rows(db, "SELECT songId, timestamp, playTime FROM event ORDER BY timestamp") { c ->
                SyncEvent(epochMs(c, 1)!!, c.getLong(2), c.getString(0))
            }.toCollection(ArrayList()),
            searchesNewestFirst = SyncEngine.rows(db, "SELECT query FROM search_history ORDER BY id DESC") { it.getString(0) }
                .toCollection(ArrayList()),
        )
    }

    /** Rows of one saved kind: column 0 the id, 1 whether bookmarked, [localIdColumn] the local row id. */
    private fun savedRows(type: String, sql: String, localIdColumn: Int?): Map<SavedKey, LocalSavedRow> =
        SyncEngine.rows(db, sql) { cursor ->
            val id = cursor.getString(0)
            // Playlist ids drop a leading "VL" so keys match across sources.
            val key = SavedKey(type, if (type == "playlist") id.removePrefix("VL") else id)
            // Only playlists pass a local id column (the playlist's own id); albums and artists
            // get null. In toMap a later row replaces an earlier one with the same key, so browse
            // ids "VLx" and "x" end up as one entry holding the later row.
            key to LocalSavedRow(cursor.getInt(1) != 0, localIdColumn?.let { cursor.getString(it) })
        }.toMap()

    override suspend fun localState(): LocalState {
        val raw = readRaw(ZoneId.systemDefault())
        // Copied into a new HashMap so raw is left untouched; keys carry their kind, so an album
        // and an artist with the same id stay apart.
        val saved = HashMap(raw.savedPlaylistRows)
        saved.putAll(raw.albumRows)
        saved.putAll(raw.artistRows)
        // Plays become (song id, time) keys and searches are trimmed into a set, so only
        // membership is compared and order and duplicates are dropped.
        return LocalState(raw.allSongIds, raw.liked,
                raw.playlists
                        .filter { it.browseId == null || it.editable }
                        .mapTo(ArrayList()) { LocalPlaylist(it.id, it.name, it.browseId, it.songs) },
                saved,
                raw.events.mapTo(HashSet()) { EventKey(it.id, it.at) },
                raw.searchesNewestFirst.mapTo(HashSet()) { it.trim() })
    }

    override suspend fun apply(plan: MergePlan) {
        val zone = ZoneId.systemDefault()
        // All the reads below and the writes made by applyPlan share one transaction.
        database.delegate.withTransaction {
            val artistIds = HashSet<String>()
            val artistByName = HashMap<String, String>()
            SyncEngine.rows(db, "SELECT id, name FROM artist ORDER BY rowid") { it.getString(0) to it.getString(1) }
                .forEach { (id, name) ->
                    artistIds.add(id)
                    // putIfAbsent keeps, for each name, the artist id with the lowest rowid.
                    artistByName.putIfAbsent(name, id)
                }
            // MIN over an empty table yields NULL, which falls back to 0.
            val minSearchId = SyncEngine.rows(db, "SELECT MIN(id) FROM search_history") { SyncEngine.longOrNull(it, 0) }.single() ?: 0L
            // Like updates are keyed by song id, so a later update for the same song replaces an
            // earlier one; a single now is taken for the whole plan.
            database.applyPlan(
                plan,
                plan.likeUpdates.associateByTo(LinkedHashMap()) { it.songId },
                LocalDateTime.now(zone),
                artistByName,
                plan.newSongs.mapTo(HashSet()) { it.id },
                artistIds,
                minSearchId,
                zone,
            )
        }
    }

    /** Makes the database file a full copy of the data (the write-ahead log folded in), for a backup. */
    fun fullSnapshot() = database.checkpoint()

    /**
     * Builds a sync snapshot from the raw read plus direct queries on the same database. Here
     * createdAt is the snapshot time, while each playlist carries its own.
     */
    override suspend fun exportSnapshot(createdAt: Long, playlistSidMap: Map<String, String>): Snapshot {
        val zone = ZoneId.systemDefault()
        val raw = readRaw(zone)
        val events = raw.events
        val db = database.delegate.openHelper.readableDatabase

        val rawPlaylists = raw.playlists
            .filter { pl -> pl.browseId == null || pl.editable }
        val playlists = rawPlaylists.map { pl ->
            val sid = playlistSidMap[pl.id] ?: pl.id
            // This local value shadows the snapshot's createdAt; a playlist with no stored time is
            // exported with 0.
            val createdAt = pl.createdAt
                ?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.UTC) }
                ?.atZone(zone)?.toInstant()?.toEpochMilli() ?: 0L
            SyncPlaylist(
                createdAt = createdAt,
                sid = sid,
                name = pl.name,
                browseId = pl.browseId,
                songs = pl.songs.filterNot { it in raw.deviceSongIds }.toMutableList(),
            )
        }

        val library = raw.liked.map { (id, likedAt) -> SyncLiked(id = id, likedAt = likedAt.at) }

        // Only songs that are liked, in an exported playlist or played get a SyncSong entry below.
        val neededIds = mutableSetOf<String>()
        library.forEach { neededIds += it.id }
        playlists.forEach { neededIds.addAll(it.songs) }
        events.forEach { neededIds += it.id }

        // Batch-load artists for all referenced songs.
        data class ArtistRow(val id: String, val name: String)
        val artistsBySong = mutableMapOf<String, MutableList<ArtistRow>>()
        // Rows come sorted by song and artist position, so each song's artists keep their credited
        // order.
        db.query(
            "SELECT m.songId, a.id, a.name FROM song_artist_map m " +
                "JOIN artist a ON a.id = m.artistId ORDER BY m.songId, m.position",
        ).use { c ->
            while (c.moveToNext()) {
                val songId = c.getString(0)
                // Artist rows for songs no one refers to are skipped rather than stored.
                if (songId in neededIds) {
                    artistsBySong.getOrPut(songId) { mutableListOf() }.add(ArtistRow(c.getString(1), c.getString(2)))
                }
            }
        }

        val songs = mutableListOf<SyncSong>()
        db.query(
            "SELECT id, title, duration, thumbnailUrl, albumId, albumName FROM song ORDER BY rowid",
        ).use { c ->
            while (c.moveToNext()) {
                val id = c.getString(0)
                if (id !in neededIds) continue
                val artists = artistsBySong[id] ?: emptyList()
                // The joined names become the artist text; artistId is set only when the first
                // artist's id starts with "UC", and a duration of 0 or less is sent as null.
                songs.add(
                    SyncSong(
                        id = id,
                        title = c.getString(1),
                        artist = artists.joinToString(", ") { it.name },
                        artistId = artists.firstOrNull()?.id?.takeIf { it.startsWith("UC") },
                        album = SyncEngine.stringOrNull(c, 5),
                        albumId = SyncEngine.stringOrNull(c, 4),
                        duration = c.getInt(2).takeIf { it > 0 },
                        thumb = SyncEngine.stringOrNull(c, 3),
                    ),
                )
            }
        }

        val albumArtists = mutableMapOf<String, MutableList<String>>()
        // Filled for every album, in the map's order column; used only as the subtitle of saved
        // albums.
        db.query(
            "SELECT m.albumId, a.name FROM album_artist_map m " +
                "JOIN artist a ON a.id = m.artistId ORDER BY m.albumId, m.`order`",
        ).use { c ->
            while (c.moveToNext()) {
                val albumId = c.getString(0)
                albumArtists.getOrPut(albumId) { mutableListOf() }.add(c.getString(1))
            }
        }
        // The saved list holds albums, then artists, then playlists, each in rowid order.
        val saved = buildList<SyncSaved> {
            addAll(
                SyncEngine.rows(
                    db = db,
                    sql = "SELECT id, title, thumbnailUrl FROM album " +
                        "WHERE bookmarkedAt IS NOT NULL AND isLocal = 0 ORDER BY rowid",
                ) { c ->
                    SyncSaved(
                        kind = Saved.kinds.album,
                        id = c.getString(0),
                        title = c.getString(1),
                        thumb = SyncEngine.stringOrNull(c, 2),
                        subtitle = albumArtists[c.getString(0)]?.joinToString(", "),
                    )
                },
            )
            addAll(
                SyncEngine.rows(
                    db = db,
                    sql = "SELECT id, name, thumbnailUrl FROM artist WHERE bookmarkedAt IS NOT NULL " +
                        // Exclude local artists, podcast channels and non-"UC" artist IDs.
                        "AND isLocal = 0 AND isPodcastChannel = 0 AND id LIKE 'UC%' ORDER BY rowid",
                ) { c ->
                    SyncSaved(
                        kind = Saved.kinds.artist,
                        id = c.getString(0),
                        title = c.getString(1),
                        thumb = SyncEngine.stringOrNull(c, 2),
                    )
                },
            )
            // Saved playlists go out under their raw browseId, while savedRows strips a leading
            // "VL" from its keys.
            addAll(
                SyncEngine.rows(
                    db = db,
                    // Only bookmarked, non-editable playlists with a browse ID; LM is excluded
                    // and ids starting with "LP_" are skipped (ESCAPE makes the '_' literal).
                    sql = "SELECT browseId, name, thumbnailUrl FROM playlist " +
                        "WHERE bookmarkedAt IS NOT NULL " +
                        "AND browseId IS NOT NULL " +
                        "AND browseId <> 'LM' " +
                        "AND isEditable = 0 " +
                        "AND id NOT LIKE 'LP\\_%' ESCAPE '\\' " +
                        "ORDER BY rowid",
                ) { c ->
                    SyncSaved(
                        kind = Saved.kinds.playlist,
                        id = c.getString(0),
                        title = c.getString(1),
                        thumb = SyncEngine.stringOrNull(c, 2),
                    )
                },
            )
        }

        // Export at most 100 searches. The engine already sorts newest-first.
        val exportSearches = raw.searchesNewestFirst.take(100)

        // Events are exported in full in timestamp order, while searches are capped at 100.
        return Snapshot(
            createdAt = createdAt,
            songs = songs,
            liked = library,
            playlists = playlists,
            saved = saved,
            events = events,
            searches = exportSearches,
        )
    }
}
