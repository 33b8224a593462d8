/*
 * Turns a batch of scanned local tracks into song, artist and album rows and the links between
 * them. Before the loop it runs one bulk query each for the existing songs, the songs that already
 * have an artist link and the songs that already have an album link. Each track then ensures its
 * artist and album rows once per shared set, and becomes either a new song, an unchanged song that
 * gets small touch-ups, or a changed song that is fully rewritten. Every track id goes into
 * `seen`, and the added and updated counts reach the caller's `Ref` holders only after the loop
 * finishes.
 */
package com.obdenix.music.local

import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.AlbumArtistMap
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.SongAlbumMap
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import java.security.MessageDigest
import java.text.Normalizer
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import kotlin.jvm.internal.Ref

/**
 * The per-track upsert loop of [LocalLibrarySync].
 *
 * The existing songs and their artist/album links are fetched in one query each up front;
 * each track is then inserted, refreshed or left alone based on that snapshot.
 */

private fun localEntityId(mediaStoreId: Long) = "LOCAL_$mediaStoreId"

/**
 * Stable per-artist row id: the first 16 hex digits of the SHA-1 of the trimmed,
 * NFC-normalized, lower-cased name. Tracks without a usable artist tag share
 * `LOCAL_ARTIST_unknown`.
 */
private fun localArtistId(cleanArtist: String?): String {
    // A missing tag returns the shared id straight away and skips hashing.
    val cleaned = cleanArtist ?: return "LOCAL_ARTIST_unknown"
    val normalized = Normalizer.normalize(cleaned.trim(), Normalizer.Form.NFC)
    // Hashing the lower-cased text makes names that differ only in case or Unicode composition map
    // to the same id, and 16 hex digits keep 64 bits of the digest.
    val hash = MessageDigest.getInstance("SHA-1")
        .digest(normalized.lowercase().toByteArray(Charsets.UTF_8))
        .joinToString(separator = "") { "%02x".format(it) }
        .take(16)
    return "LOCAL_ARTIST_$hash"
}

internal suspend fun syncLocalTracks(
    database: MusicDatabase,
    zone: ZoneId,
    unknownArtist: String,
    nowProvider: () -> LocalDateTime,
    tracks: ArrayList<LocalTrack>,
    untitled: String,
    seen: HashSet<String>,
    ensuredArtists: HashSet<String>,
    ensuredAlbums: HashSet<String>,
    added: Ref.IntRef,
    updated: Ref.IntRef,
) {
    // Batch the per-track probes into one query each.
    val ids = tracks.map { localEntityId(it.mediaStoreId) }
    // This snapshot is taken before any writes, so rows inserted or updated by this loop are not
    // reflected in `existing`, `hasSongArtist` or `hasSongAlbum`.
    val existing = database.songEntitiesByIdList(ids).associateBy { it.id }
    val hasSongArtist = database.songIdsWithArtist(ids).toHashSet()
    val hasSongAlbum = database.songIdsWithAlbum(ids).toHashSet()
    var addedCount = 0
    var updatedCount = 0

    for (track in tracks) {
        val id = localEntityId(track.mediaStoreId)
        // The id is recorded before any branch, so inserted, unchanged and rewritten tracks all
        // count as seen.
        seen += id

        val cleanArtist = cleanTag(track.artist)
        val artistId = localArtistId(cleanArtist)
        // `add` returns true only the first time an id enters the set, so an artist row is
        // inserted at most once for everything that shares `ensuredArtists`.
        if (ensuredArtists.add(artistId)) {
            database.insert(
                ArtistEntity(
                    id = artistId,
                    name = cleanArtist ?: unknownArtist,
                    isLocal = true,
                ),
            )
            // The shared unknown-artist row always carries the localized name.
            if (cleanArtist == null) {
                // The rename runs whatever `insert` did with an already present row, so the shared
                // row takes the current `unknownArtist` text.
                database.renameArtist(artistId, unknownArtist)
            }
        }

        val cleanAlbum = cleanTag(track.album)
        // An album id needs both a clean album tag and a MediaStore album id; for example "Blue"
        // with albumId 42 gives `LOCAL_ALBUM_42`, and if either is missing the track gets no album
        // row or album link.
        val albumId = cleanAlbum
            ?.takeIf { track.albumId != null }
            ?.let { "LOCAL_ALBUM_${track.albumId}" }
        // `cleanAlbum` is non-null here because `albumId` was built from it. The album-artist link
        // uses the artist of the first track that ensures the album.
        if (albumId != null && ensuredAlbums.add(albumId)) {
            database.insert(
                AlbumEntity(
                    id = albumId,
                    title = cleanAlbum!!,
                    year = track.yearOf(),
                    thumbnailUrl = "localaudio://${track.mediaStoreId}",
                    isLocal = true,
                ),
            )
            database.insert(AlbumArtistMap(albumId = albumId, artistId = artistId, order = 0))
        }

        // Zero or negative seconds count as absent and fall back to `nowProvider()`.
        val dateModified = track.dateModifiedSec.takeIf { it > 0 }
            ?.let { LocalDateTime.ofInstant(Instant.ofEpochSecond(it), zone) }
            ?: nowProvider()
        // Integer division truncates and the result is at least 1, so 999 ms gives 1 and 215400 ms
        // gives 215.
        val durationSeconds = ((track.durationMs / 1000).toInt()).coerceAtLeast(1)
        // The title falls back to the display name without its last extension, so "track01.mp3"
        // becomes "track01"; if that is also unusable, `untitled` is used.
        val title = cleanTag(track.title)
            ?: track.displayName?.substringBeforeLast('.')?.let { cleanTag(it) }
            ?: untitled

        var prev: SongEntity? = existing[id]
        // A stored row with the same id that is not marked local is flagged local first, and
        // `prev` then refers to that updated copy for the comparisons below.
        if (prev != null && !prev.isLocal) {
            prev = prev.copy(isLocal = true)
            database.update(prev)
        }
        // A new song gets its row, an artist link at position 0 and an album link when it has an
        // album, and counts as added.
        if (prev == null) {
            val dateAdded = track.dateAddedSec.takeIf { it > 0 }
                ?.let { LocalDateTime.ofInstant(Instant.ofEpochSecond(it), zone) }
                ?: nowProvider()
            database.insert(
                SongEntity(
                    id = id,
                    title = title,
                    duration = durationSeconds,
                    thumbnailUrl = "localaudio://${track.mediaStoreId}",
                    albumId = albumId,
                    albumName = cleanAlbum,
                    isLocal = true,
                    year = track.yearOf(),
                    dateModified = dateModified,
                    inLibrary = dateAdded,
                ),
            )
            database.insert(SongArtistMap(songId = id, artistId = artistId, position = 0))
            if (albumId != null) {
                database.insert(SongAlbumMap(songId = id, albumId = albumId, index = 0))
            }
            addedCount++
            continue
        }

        // A stored modification time may also be in UTC; such rows count as unchanged and are
        // rewritten in the local zone.
        val utcModified = track.dateModifiedSec.takeIf { it > 0 }
            ?.let { LocalDateTime.ofInstant(Instant.ofEpochSecond(it), ZoneOffset.UTC) }
        // For example, with the zone at +02:00 and a modification time of 10:00 UTC, a stored
        // 10:00 matches `utcModified`, so the song counts as unchanged; `dateModified` is 12:00,
        // so the row is rewritten.
        val unchanged = (prev.dateModified == dateModified || prev.dateModified == utcModified) &&
            prev.duration == durationSeconds
        if (unchanged) {
            if (prev.dateModified != dateModified) {
                val utcAdded = track.dateAddedSec.takeIf { it > 0 }
                    ?.let { LocalDateTime.ofInstant(Instant.ofEpochSecond(it), ZoneOffset.UTC) }
                // `inLibrary` is converted only when it equals the UTC reading of the added time;
                // any other stored value is kept.
                val inLibrary = if (prev.inLibrary != null && prev.inLibrary == utcAdded) {
                    track.dateAddedSec.takeIf { it > 0 }
                        ?.let { LocalDateTime.ofInstant(Instant.ofEpochSecond(it), zone) }
                } else {
                    prev.inLibrary
                }
                database.update(
                    prev.copy(
                        dateModified = dateModified,
                        inLibrary = inLibrary,
                    ),
                )
            }

            // Links missing from the pre-loop snapshot are restored without counting the song as
            // updated.
            if (!hasSongArtist.contains(id)) {
                database.insert(SongArtistMap(songId = id, artistId = artistId, position = 0))
            }
            if (albumId != null && !hasSongAlbum.contains(id)) {
                database.insert(SongAlbumMap(songId = id, albumId = albumId, index = 0))
            }
        } else {
            // A changed song has its metadata rewritten but keeps its stored `inLibrary`.
            database.update(
                prev.copy(
                    title = title,
                    duration = durationSeconds,
                    thumbnailUrl = "localaudio://${track.mediaStoreId}",
                    albumId = albumId,
                    albumName = cleanAlbum,
                    year = track.yearOf(),
                    dateModified = dateModified,
                    isLocal = true,
                ),
            )
            // Rebind to the current primary artist.
            database.songArtistMap(id).forEach { database.delete(it) }
            database.insert(SongArtistMap(songId = id, artistId = artistId, position = 0))
            // All album links are removed and re-added only when an album id exists, so a track
            // that lost its album tag ends up with no album link.
            database.deleteSongAlbumMaps(id)
            if (albumId != null) {
                database.insert(SongAlbumMap(songId = id, albumId = albumId, index = 0))
            }
            updatedCount++
        }
    }
    // The counts are added rather than assigned, so several batches that share the same `Ref`
    // holders accumulate totals.
    added.element += addedCount
    updated.element += updatedCount
}
