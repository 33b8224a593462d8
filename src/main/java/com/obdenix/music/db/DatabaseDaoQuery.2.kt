/*
 * Two statements run on a SQLiteConnection. DatabaseDaoQuery shifts every song position in one
 * playlist by a fixed amount in a single UPDATE. ArtistSearchQuery finds artists whose name
 * contains a search key and who have at least one song with a non-null inLibrary. It computes that
 * song count in a correlated subquery and maps each row into an ArtistEntity, which it wraps in an
 * Artist together with the count.
 */
package com.obdenix.music.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.obdenix.music.db.entities.Artist
import java.time.LocalDateTime

class DatabaseDaoQuery(
    val count: Int,
    val key: String,
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection) {
        // All rows of the playlist move by the same amount, so their relative order is kept; e.g.
        // positions 0, 1, 2 with count 2 become 2, 3, 4. A negative count moves them down.
        val _stmt = _connection.prepare("UPDATE playlist_song_map SET position = position + ? WHERE playlistId = ?")
        try {
            var _argIndex = 1
            _stmt.bindLong(_argIndex, count.toLong())
            _argIndex = 2
            _stmt.bindText(_argIndex, key)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}

class ArtistSearchQuery(
    val key: String,
    val count: Int,
) : (SQLiteConnection) -> List<Artist> {
    override fun invoke(_connection: SQLiteConnection): List<Artist> {
        // The key is wrapped in % wildcards, so it matches anywhere in the name, and any % or _
        // inside key also acts as a wildcard; SQLite's LIKE ignores ASCII case by default. The
        // songCount alias is filtered in WHERE, so artists with no mapped song whose inLibrary is
        // set are dropped. With no ORDER BY, which artists survive the LIMIT is not fixed. In
        // SQLite a negative limit means no limit.
        val _stmt = _connection.prepare("SELECT *, (SELECT COUNT(1) FROM song_artist_map JOIN song ON song_artist_map.songId = song.id WHERE artistId = artist.id AND song.inLibrary IS NOT NULL) AS songCount FROM artist WHERE name LIKE '%' || ? || '%' AND songCount > 0 LIMIT ?")
        return try {
            var _argIndex = 1
            _stmt.bindText(_argIndex, key)
            _argIndex = 2
            _stmt.bindLong(_argIndex, count.toLong())
            // Column positions are resolved by name once, before the loop. A missing column throws
            // here, before any row is read.
            val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
            val _columnIndexOfChannelId = getColumnIndexOrThrow(_stmt, "channelId")
            val _columnIndexOfLastUpdateTime = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
            val _columnIndexOfBookmarkedAt = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
            val _columnIndexOfIsLocal = getColumnIndexOrThrow(_stmt, "isLocal")
            val _columnIndexOfIsPodcastChannel = getColumnIndexOrThrow(_stmt, "isPodcastChannel")
            val _columnIndexOfCachedPageJson = getColumnIndexOrThrow(_stmt, "cachedPageJson")
            val _columnIndexOfSongCount = getColumnIndexOrThrow(_stmt, "songCount")
            val _result = mutableListOf<Artist>()
            while (_stmt.step()) {
                val _item: Artist
                val _tmpSongCount: Int
                _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount).toInt()
                val _tmpArtist: com.obdenix.music.db.entities.ArtistEntity
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpName: String
                _tmpName = _stmt.getText(_columnIndexOfName)
                val _tmpThumbnailUrl: String?
                if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
                }
                val _tmpChannelId: String?
                if (_stmt.isNull(_columnIndexOfChannelId)) {
                    _tmpChannelId = null
                } else {
                    _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                }
                val _tmpLastUpdateTime: LocalDateTime
                val _tmp: Long?
                if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(_columnIndexOfLastUpdateTime)
                }
                // lastUpdateTime must be present: a NULL, or a value the converter maps to null,
                // throws IllegalStateException and aborts the whole search. bookmarkedAt below may
                // stay null.
                _tmpLastUpdateTime = Converters.fromTimestamp(_tmp)
                    ?: error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
                val _tmpBookmarkedAt: LocalDateTime?
                val _tmp_1: Long?
                if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_columnIndexOfBookmarkedAt)
                }
                _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_1)
                val _tmpIsLocal: Boolean
                val _tmp_2: Int
                // Booleans are stored as integers, and any non-zero value reads as true.
                _tmp_2 = _stmt.getLong(_columnIndexOfIsLocal).toInt()
                _tmpIsLocal = _tmp_2 != 0
                val _tmpIsPodcastChannel: Boolean
                val _tmp_3: Int
                _tmp_3 = _stmt.getLong(_columnIndexOfIsPodcastChannel).toInt()
                _tmpIsPodcastChannel = _tmp_3 != 0
                val _tmpCachedPageJson: String?
                if (_stmt.isNull(_columnIndexOfCachedPageJson)) {
                    _tmpCachedPageJson = null
                } else {
                    _tmpCachedPageJson = _stmt.getText(_columnIndexOfCachedPageJson)
                }
                _tmpArtist = com.obdenix.music.db.entities.ArtistEntity(_tmpId, _tmpName, _tmpThumbnailUrl,
                        _tmpChannelId, _tmpLastUpdateTime, _tmpBookmarkedAt, _tmpIsLocal, _tmpIsPodcastChannel,
                        _tmpCachedPageJson)
                _item = Artist(_tmpArtist, _tmpSongCount, null)
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }
}
