package com.obdenix.music.sync

import coil3.util.generateLocalId
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.AlbumArtistMap
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.Event
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.db.entities.PlaylistSongMap
import com.obdenix.music.db.entities.SearchHistory
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

/** Epoch millis as a local date-time in this zone. */
private fun ZoneId.localDateTime(ms: Long): LocalDateTime =
    LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), this)

/**
 * Apply the planned merge into the local database. Ordering matters: inserts
 * before updates (an updated song must already exist), likes after song inserts
 * (a new song that came in liked is set liked directly), event rows first then
 * the play-time summaries.
 */
internal suspend fun MusicDatabase.applyPlan(
    plan: MergePlan,
    likeById: LinkedHashMap<String, LikeUpdate>,
    now: LocalDateTime,
    artistByName: HashMap<String, String>, // seeded with pre-existing artists, grown as we insert
    newSongIds: HashSet<String>,
    artistIds: HashSet<String>,
    minSearchId: Long,
    zone: ZoneId,
) {
    // 1) New songs (+ minimal artist link).
    plan.newSongs.forEach { n ->
        val like = likeById[n.id]?.takeIf { it.newlyLiked }
        val likedDate = like?.at?.let { ms -> zone.localDateTime(ms) } ?: now
        insert(
            SongEntity(
                id = n.id,
                title = n.title,
                duration = n.duration ?: -1,
                thumbnailUrl = n.thumb,
                albumId = n.albumId,
                albumName = n.album,
                liked = like != null,
                likedDate = likedDate.takeIf { like != null },
                inLibrary = likedDate.takeIf { like != null },
            ),
        )
        val name = n.artist
        // A song with a blank artist name is kept but gets no artist link.
        if (name.isBlank()) return@forEach
        val connector = name.contains(", ")
        // Prefer an already known artist id, then an artist with the same name, and create one
        // only when both miss; both lookups grow here, so later songs in this plan reuse it.
        val artistId = n.artistId?.takeIf { artistIds.contains(it) }
            ?: artistByName[name]
            ?: run {
                // A name containing ", " names several artists joined together, so it never takes
                // the incoming artist id or channel id and always gets a generated local id.
                val created = if (!connector) n.artistId ?: generateLocalId("LA") else generateLocalId("LA")
                insert(
                    ArtistEntity(
                        id = created,
                        name = n.artist,
                        channelId = n.artistId.takeIf { !connector },
                    ),
                )
                artistIds.add(created)
                artistByName[name] = created
                created
            }
        insert(SongArtistMap(songId = n.id, artistId = artistId, position = 0))
    }

    // 2) Liked updates for pre-existing songs (new songs were handled above).
    plan.likeUpdates.forEach { u ->
        if (u.songId in newSongIds && u.newlyLiked) return@forEach
        // A like update for a song missing locally is dropped.
        val song = songEntity(u.songId) ?: return@forEach
        if (u.newlyLiked) {
            val at = u.at?.let { ms -> zone.localDateTime(ms) } ?: now
            // An existing library date is kept; only a song never in the library takes the like
            // date.
            update(song.copy(liked = true, likedDate = at, inLibrary = song.inLibrary ?: at))
        } else {
            // Not newly liked: only the liked date changes, preferring the update's own date.
            update(song.copy(likedDate = u.at?.let { ms -> zone.localDateTime(ms) } ?: song.likedDate))
        }
    }

    // 3) New local playlists + songs.
    plan.newPlaylists.forEach { g ->
        insert(
            PlaylistEntity(
                id = g.localId,
                name = g.name,
                createdAt = zone.localDateTime(g.createdAt),
                lastUpdateTime = now,
                isEditable = true,
                bookmarkedAt = now,
            ),
        )
        // Positions start at 0 in the plan's song order.
        g.songIds.forEachIndexed { i, id -> insert(PlaylistSongMap(playlistId = g.localId, songId = id, position = i)) }
    }

    // 4) Appends, placed after the playlist's current last position.
    plan.appends.forEach { a ->
        var next = nextPlaylistSongPosition(a.localId)
        // Positions continue from the current end without gaps; if next starts at 7, three songs
        // take 7, 8 and 9.
        a.songIds.forEach { id ->
            insert(PlaylistSongMap(playlistId = a.localId, songId = id, position = next++))
        }
        updatePlaylistLastUpdated(a.localId, now)
    }

    // 5) Saved: update in place by id, or create.
    plan.savedOps.forEach { s ->
        val r = s.saved
        // Kinds other than these three are ignored.
        when (r.kind) {
            "playlist" -> {
                val existing = s.existingLocalId?.let { playlistBlocking(it)?.playlist }
                if (existing != null) {
                    // An existing bookmark date is kept, so re-syncing never moves it forward.
                    update(existing.copy(bookmarkedAt = existing.bookmarkedAt ?: now))
                } else {
                    insert(
                        PlaylistEntity(
                            id = generateLocalId("LP"),
                            name = r.title.ifBlank { r.id },
                            browseId = r.id.removePrefix("VL"),
                            isEditable = false,
                            bookmarkedAt = now,
                            thumbnailUrl = r.thumb,
                        ),
                    )
                }
            }
            "album" -> {
                val existing = albumEntity(r.id)
                if (existing != null) {
                    update(existing.copy(bookmarkedAt = existing.bookmarkedAt ?: now))
                } else {
                    insert(
                        AlbumEntity(
                            id = r.id,
                            title = r.title.ifBlank { r.id },
                            thumbnailUrl = r.thumb,
                            songCount = 0,
                            duration = 0,
                            bookmarkedAt = now,
                        ),
                    )
                    // The album gets an artist link only when its subtitle matches a name already
                    // in artistByName.
                    r.subtitle?.let { name -> artistByName[name]?.let { aid -> insert(AlbumArtistMap(r.id, aid, 0)) } }
                }
            }
            "artist" -> {
                val existing = artistEntity(r.id)
                if (existing != null) {
                    update(existing.copy(bookmarkedAt = existing.bookmarkedAt ?: now))
                } else {
                    insert(
                        ArtistEntity(
                            id = r.id,
                            name = r.title.ifBlank { r.id },
                            thumbnailUrl = r.thumb,
                            channelId = r.id,
                            bookmarkedAt = now,
                        ),
                    )
                    artistIds.add(r.id)
                    // putIfAbsent keeps the first id recorded for a name.
                    artistByName.putIfAbsent(r.title, r.id)
                }
            }
        }
    }

    // 6) History: insert events (raw), then increment the per-song play time by
    // the summed event durations.
    plan.events.sortedByDescending { it.at }.forEach { e ->
        insert(Event(songId = e.id, timestamp = zone.localDateTime(e.at), playTime = e.ms))
    }
    // Summed per song so each song gets one increment; events of 30000 and 45000 ms for one id add
    // 75000 once, and a total of zero or less adds nothing.
    val byId = HashMap<String, Long>()
    plan.events.forEach { byId.merge(it.id, it.ms) { a, b -> a + b } }
    byId.forEach { (id, ms) -> if (ms > 0) incrementTotalPlayTime(ms, id) }

    // 7) Searches newest-first, ids stepping down from min(0, minSearchId) so
    // ORDER BY id DESC yields the incoming order.
    val floor = minOf(0L, minSearchId)
    // Ids step down below both zero and every existing id, so newer entries keep higher ids; with
    // minSearchId 5, three queries get ids -1, -2, -3, and with -7 they get -8, -9, -10.
    plan.searches.forEachIndexed { i, q -> insert(SearchHistory(id = floor - 1 - i, query = q)) }
}
