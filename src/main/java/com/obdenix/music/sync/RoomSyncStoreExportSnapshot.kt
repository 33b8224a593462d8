/*
 * Builds a sync Snapshot from the local database and provides two MusicService helpers.
 * exportSnapshot starts from the engine's raw read (events, liked, playlists, searches) and
 * collects every song id those entries reference. It then runs raw SQL on the engine's store to
 * attach song, artist and album metadata for only those ids. Saved albums, artists and playlists
 * come straight from bookmarked rows. The other two functions store a playback position, and clear
 * cached loudness normalization only when the caller's setup generation is still current.
 */
package com.obdenix.music.sync

import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.playback.MusicService
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import timber.log.Timber

/**
 * Requires engine.store to be a MusicDatabase, or the cast throws ClassCastException. The
 * createdAt parameter is passed to the Snapshot unchanged; the createdAt inside the playlist
 * mapping is a separate per-playlist value.
 */
suspend fun exportSnapshot(engine: SyncEngine, createdAt: Long, playlistSidMap: Map<String, String>): Snapshot {
        val zone = ZoneId.systemDefault()
        val raw = engine.readRaw(zone)
        val events = raw.events
        val db = (engine.store as MusicDatabase).delegate.openHelper.readableDatabase

        val rawPlaylists = raw.playlists
            .filter { pl -> pl.browseId == null || pl.editable }
        val playlists = rawPlaylists.map { pl ->
            val sid = playlistSidMap[pl.id] ?: pl.id
            // Reads the stored millis as a UTC wall-clock time and re-anchors that wall time in
            // the system zone. For example, with a UTC+2 zone a stored 12:00Z becomes 10:00Z, two
            // hours earlier. A null createdAt exports as 0.
            val createdAt = pl.createdAt
                ?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.UTC) }
                ?.atZone(zone)?.toInstant()?.toEpochMilli() ?: 0L
            // Songs listed in raw.deviceSongIds are removed from each exported playlist's track
            // list.
            SyncPlaylist(
                createdAt = createdAt,
                sid = sid,
                name = pl.name,
                browseId = pl.browseId,
                songs = pl.songs.filterNot { it in raw.deviceSongIds }.toMutableList(),
            )
        }

        val library = raw.liked.map { (id, likedAt) -> SyncLiked(id = id, likedAt = likedAt.at) }

        // Union of the song ids from liked entries, playlist tracks and events; because it is a
        // set, duplicates collapse. Only these ids get metadata below.
        val neededIds = mutableSetOf<String>()
        library.forEach { neededIds += it.id }
        playlists.forEach { neededIds.addAll(it.songs) }
        events.forEach { neededIds += it.id }

        // Batch-load artists for all referenced songs.
        data class ArtistRow(val id: String, val name: String)
        val artistsBySong = mutableMapOf<String, MutableList<ArtistRow>>()
        // Scans the whole song-artist map and keeps rows for needed songs. Ordering by position
        // keeps each song's artist list in sequence, so the first entry is the lowest-position
        // artist.
        db.query(
            "SELECT m.songId, a.id, a.name FROM song_artist_map m " +
                "JOIN artist a ON a.id = m.artistId ORDER BY m.songId, m.position",
        ).use { c ->
            while (c.moveToNext()) {
                val songId = c.getString(0)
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
                // A needed id with no song row is never added, so it produces no SyncSong.
                if (id !in neededIds) continue
                // A song with no map rows gets an empty artist string and a null artistId.
                // Otherwise artistId is the first artist's id only when that id starts with "UC".
                // A duration of 0 or less exports as null.
                val artists = artistsBySong[id] ?: emptyList()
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

        // Loads artists for every album, not just bookmarked ones, ordered so each album's
        // subtitle lists them in sequence.
        val albumArtists = mutableMapOf<String, MutableList<String>>()
        db.query(
            "SELECT m.albumId, a.name FROM album_artist_map m " +
                "JOIN artist a ON a.id = m.artistId ORDER BY m.albumId, m.`order`",
        ).use { c ->
            while (c.moveToNext()) {
                val albumId = c.getString(0)
                albumArtists.getOrPut(albumId) { mutableListOf() }.add(c.getString(1))
            }
        }
        // Albums, then artists, then playlists, each in rowid order. An album's subtitle is null
        // when it has no mapped artists.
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
            // Saved playlists use browseId as their id rather than the local playlist id.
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
/**
 * Writes the position through the service's database, then logs it at debug level.
 */
fun applyPlaybackPosition(service: MusicService, mediaId: String, positionMs: Long) {
        service.database.updatePlaybackPosition(mediaId, positionMs)
        Timber.tag("MusicService").d("applyPlaybackPosition: mediaId=$mediaId positionMs=$positionMs applied")
    }
fun clearNormalizationIfCurrent(scope: CoroutineScope, service: MusicService, generation: Long) {
    // Returns without change if the scope is no longer active or a different loudness setup
    // generation is current. This keeps a stale callback from clearing state that belongs to a
    // later setup.
    if (!scope.isActive || generation != service.loudnessSetupGeneration) return
    service.cachedNormalizationMediaId = null
    service.cachedNormalizationGainMb = null
    service.cachedNormalizationEnabled = false
    // Disables each player's normalization processor so playback matches the cleared cache.
    service.playerNormalizationProcessors.values.forEach { it.setEnabled(false) }
}
