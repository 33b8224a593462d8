/*
 * Runs one of thirty fixed SQLite statements on the connection given to invoke, and returns its
 * result as Any?. The classId byte set at construction chooses which statement runs. Callers must
 * cast the result back: Unit for deletes and updates, Int for counts, and lists of String, Long or
 * entity objects for reads. Each branch prepares its statement, steps it and closes it in a
 * finally block, so the statement is released even when a column lookup or a conversion throws.
 * Entity branches look up column positions by name once, then turn each row into an object, while
 * single-column branches read position 0. Nothing is kept between calls, so the same object can be
 * invoked again and re-runs its statement each time.
 */
package com.obdenix.music.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.db.entities.PodcastEntity
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.db.entities.SpeedDialItem
import java.time.LocalDateTime

// 由DatabaseDao_Impl合成，用以服务DatabaseDao函数
class DatabaseDaoLambda5(
  val classId: Byte,
) : (SQLiteConnection) -> Any? {
  constructor(impl: DatabaseDao_Impl, classId: Byte) : this(classId)

  /**
   * classId is widened to Int for the match. Any value outside 0..28, including every negative
   * byte such as -1, falls through to the else branch and returns speed dial items, so an
   * unexpected id does not fail but yields that list.
   */
  override fun invoke(_connection: SQLiteConnection): Any? = when (classId.toInt()) {
      0 -> {
        // Deletes every row of recognition_history, since there is no WHERE clause. One step runs
        // the whole statement, and its boolean result is ignored because a DELETE returns no rows.
        val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM recognition_history")
        try {
          var _result: Unit
          _stmt.step()
          _result = Unit
          _result
        } finally {
          // Closing in finally releases the prepared statement whether step succeeded or threw;
          // every branch below ends the same way.
          _stmt.close()
        }
      }

    1 -> {
      // The doubled backslashes leave the SQL pattern 'LOCAL\_%' with backslash as the LIKE
      // escape, so the underscore must be literal. An id 'LOCAL_42' is counted and 'LOCALX42' is
      // not, though without the escape both would match. Rows must also have isLocal = 1.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(1) FROM song WHERE isLocal = 1 AND id LIKE 'LOCAL\\_%' ESCAPE '\\'")
      try {
        val _result: Int
        // COUNT returns exactly one row, so step normally gives true, and the 0 fallback only
        // covers a step that yields no row. getLong(0).toInt() keeps the low 32 bits, so a count
        // above Int.MAX_VALUE would wrap to a negative number.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    2 -> {
      // Lists bookmarked artists, each with a songCount from a correlated subquery over mapped
      // songs whose inLibrary is set. For example, an artist mapped to three songs, two of them in
      // the library, gets songCount 2. Rows sort by that count ascending, with ties in no fixed
      // order. Artists with a count of 0 still appear, because only bookmarkedAt filters.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT *, (SELECT COUNT(1) FROM song_artist_map JOIN song ON song_artist_map.songId = song.id WHERE artistId = artist.id AND song.inLibrary IS NOT NULL) AS songCount FROM artist WHERE bookmarkedAt IS NOT NULL ORDER BY songCount")
      try {
        // Positions are resolved by name once, before any row is read, and getColumnIndexOrThrow
        // fails here if a name is missing from the result. songCount is found because SELECT *
        // plus the alias adds it as an extra result column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
        val _columnIndexOfIsPodcastChannel: Int = getColumnIndexOrThrow(_stmt, "isPodcastChannel")
        val _columnIndexOfCachedPageJson: Int = getColumnIndexOrThrow(_stmt, "cachedPageJson")
        val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
        val _result: MutableList<Artist> = mutableListOf()
        // step advances one row and returns false after the last, so a query with no matches
        // returns an empty list, never null.
        while (_stmt.step()) {
          val _item: Artist
          val _tmpId: String
          // id and name are read without a NULL check because they go into non-null Strings. Each
          // nullable column below is tested with isNull first, since getText returns a non-null
          // String.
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
          _tmpLastUpdateTime = Converters.fromTimestamp(_tmp)
            ?: throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          val _tmpBookmarkedAt: LocalDateTime?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfBookmarkedAt)
          }
          // bookmarkedAt keeps the nullable path even though this query's WHERE clause already
          // excludes NULL bookmarks.
          _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_1)
          val _tmpIsLocal: Boolean
          val _tmp_2: Int
          // Booleans are stored as integers, and any non-zero value maps to true: 1 and 2 both
          // give true, and only 0 gives false.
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
          // The ArtistEntity is wrapped into an Artist, with songCount read straight as an Int and
          // null passed as the third argument. songCount needs no NULL check because COUNT never
          // yields NULL.
          _item = Artist(artist = ArtistEntity(id=_tmpId,
              name=_tmpName,
              thumbnailUrl=_tmpThumbnailUrl,
              channelId=_tmpChannelId,
              lastUpdateTime=_tmpLastUpdateTime,
              bookmarkedAt=_tmpBookmarkedAt,
              isLocal=_tmpIsLocal,
              isPodcastChannel=_tmpIsPodcastChannel,
              cachedPageJson=_tmpCachedPageJson),
              songCount=_stmt.getLong(_columnIndexOfSongCount).toInt(),
              null)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    3 -> {
      // Counts every row of event, using the same single-row handling and Int narrowing as branch
      // 1.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM event")
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    4 -> {
      // Same bookmarked artists and songCount as branch 2, but sorted by the stored bookmarkedAt
      // value ascending, so the smallest stored value comes first.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT *, (SELECT COUNT(1) FROM song_artist_map JOIN song ON song_artist_map.songId = song.id WHERE artistId = artist.id AND song.inLibrary IS NOT NULL) AS songCount FROM artist WHERE bookmarkedAt IS NOT NULL ORDER BY bookmarkedAt")
      try {
        // The lookups and row mapping from here to the list return repeat branch 2 line for line.
        // A change to artist columns has to be made in every artist branch: 2, 4, 5, 6, 7, 9, 10
        // and 12.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
        val _columnIndexOfIsPodcastChannel: Int = getColumnIndexOrThrow(_stmt, "isPodcastChannel")
        val _columnIndexOfCachedPageJson: Int = getColumnIndexOrThrow(_stmt, "cachedPageJson")
        val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
        val _result: MutableList<Artist> = mutableListOf()
        while (_stmt.step()) {
          val _item: Artist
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
          // A NULL or unconvertible lastUpdateTime on any artist makes the whole call throw
          // instead of skipping that row.
          _tmpLastUpdateTime = Converters.fromTimestamp(_tmp)
            ?: throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
          _item = Artist(artist = ArtistEntity(id=_tmpId,
              name=_tmpName,
              thumbnailUrl=_tmpThumbnailUrl,
              channelId=_tmpChannelId,
              lastUpdateTime=_tmpLastUpdateTime,
              bookmarkedAt=_tmpBookmarkedAt,
              isLocal=_tmpIsLocal,
              isPodcastChannel=_tmpIsPodcastChannel,
              cachedPageJson=_tmpCachedPageJson),
              songCount=_stmt.getLong(_columnIndexOfSongCount).toInt(),
              null)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    5 -> {
      // Picks every artist, bookmarked or not, with at least one library song. SQLite lets WHERE
      // use the songCount alias from the select list, so an artist whose count is 0 is dropped.
      // Rows sort by count ascending.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT *, (SELECT COUNT(1) FROM song_artist_map JOIN song ON song_artist_map.songId = song.id WHERE artistId = artist.id AND song.inLibrary IS NOT NULL) AS songCount FROM artist WHERE songCount > 0 ORDER BY songCount")
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
        val _columnIndexOfIsPodcastChannel: Int = getColumnIndexOrThrow(_stmt, "isPodcastChannel")
        val _columnIndexOfCachedPageJson: Int = getColumnIndexOrThrow(_stmt, "cachedPageJson")
        val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
        val _result: MutableList<Artist> = mutableListOf()
        while (_stmt.step()) {
          val _item: Artist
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
          _tmpLastUpdateTime = Converters.fromTimestamp(_tmp)
            ?: throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          val _tmpBookmarkedAt: LocalDateTime?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfBookmarkedAt)
          }
          // bookmarkedAt may really be NULL in this branch because the query does not filter on
          // it. Such artists come back with whatever Converters returns for a null input.
          _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_1)
          val _tmpIsLocal: Boolean
          val _tmp_2: Int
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
          _item = Artist(artist = ArtistEntity(id=_tmpId,
              name=_tmpName,
              thumbnailUrl=_tmpThumbnailUrl,
              channelId=_tmpChannelId,
              lastUpdateTime=_tmpLastUpdateTime,
              bookmarkedAt=_tmpBookmarkedAt,
              isLocal=_tmpIsLocal,
              isPodcastChannel=_tmpIsPodcastChannel,
              cachedPageJson=_tmpCachedPageJson),
              songCount=_stmt.getLong(_columnIndexOfSongCount).toInt(),
              null)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    6 -> {
      // Bookmarked artists inner-joined to a subquery that sums totalPlayTime per artistId over
      // all mapped songs, whether in the library or not; two songs with 100 and 250 give 350. The
      // join drops bookmarked artists with no mapped song. Selecting artist.* instead of * keeps
      // the subquery's artistId and totalPlayTime out of the result, so the name lookups below see
      // only artist columns plus songCount.
      val _stmt: SQLiteStatement = _connection.prepare("""
              SELECT artist.*,
                     (SELECT COUNT(1)
                      FROM song_artist_map
                               JOIN song ON song_artist_map.songId = song.id
                      WHERE artistId = artist.id
                        AND song.inLibrary IS NOT NULL) AS songCount
              FROM artist
                       JOIN(SELECT artistId, SUM(totalPlayTime) AS totalPlayTime
                            FROM song_artist_map
                                     JOIN song
                                          ON song_artist_map.songId = song.id
                            GROUP BY artistId
                            ORDER BY totalPlayTime)
                           ON artist.id = artistId
              WHERE bookmarkedAt IS NOT NULL
          """.trimIndent())
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
        val _columnIndexOfIsPodcastChannel: Int = getColumnIndexOrThrow(_stmt, "isPodcastChannel")
        val _columnIndexOfCachedPageJson: Int = getColumnIndexOrThrow(_stmt, "cachedPageJson")
        // The summed play time is not read. Only artist columns and songCount reach the Artist
        // objects built below.
        val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
        val _result: MutableList<Artist> = mutableListOf()
        while (_stmt.step()) {
          val _item: Artist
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
          _tmpLastUpdateTime = Converters.fromTimestamp(_tmp)
            ?: throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
          _item = Artist(artist = ArtistEntity(id=_tmpId,
              name=_tmpName,
              thumbnailUrl=_tmpThumbnailUrl,
              channelId=_tmpChannelId,
              lastUpdateTime=_tmpLastUpdateTime,
              bookmarkedAt=_tmpBookmarkedAt,
              isLocal=_tmpIsLocal,
              isPodcastChannel=_tmpIsPodcastChannel,
              cachedPageJson=_tmpCachedPageJson),
              songCount=_stmt.getLong(_columnIndexOfSongCount).toInt(),
              null)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    7 -> {
      // Same library-song filter as branch 5, ordered by the table's rowid instead of a named
      // column.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT *, (SELECT COUNT(1) FROM song_artist_map JOIN song ON song_artist_map.songId = song.id WHERE artistId = artist.id AND song.inLibrary IS NOT NULL) AS songCount FROM artist WHERE songCount > 0 ORDER BY rowId")
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
        val _columnIndexOfIsPodcastChannel: Int = getColumnIndexOrThrow(_stmt, "isPodcastChannel")
        val _columnIndexOfCachedPageJson: Int = getColumnIndexOrThrow(_stmt, "cachedPageJson")
        val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
        val _result: MutableList<Artist> = mutableListOf()
        while (_stmt.step()) {
          val _item: Artist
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
          _tmpLastUpdateTime = Converters.fromTimestamp(_tmp)
            ?: throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
          _item = Artist(artist = ArtistEntity(id=_tmpId,
              name=_tmpName,
              thumbnailUrl=_tmpThumbnailUrl,
              channelId=_tmpChannelId,
              lastUpdateTime=_tmpLastUpdateTime,
              bookmarkedAt=_tmpBookmarkedAt,
              isLocal=_tmpIsLocal,
              isPodcastChannel=_tmpIsPodcastChannel,
              cachedPageJson=_tmpCachedPageJson),
              songCount=_stmt.getLong(_columnIndexOfSongCount).toInt(),
              null)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    8 -> {
      // Deletes every artist that has no song_artist_map row at all, bookmarked or local ones
      // included. An artist mapped only to songs outside the library still has a map row and is
      // kept. Branch 19 limits this kind of delete to local artist ids.
      val _stmt: SQLiteStatement = _connection.prepare("""
              DELETE FROM artist
              WHERE NOT EXISTS (
                  SELECT 1 FROM song_artist_map WHERE song_artist_map.artistId = artist.id
              )
              """.trimIndent())
      try {
        var _result: Unit
        _stmt.step()
        _result = Unit
        _result
      } finally {
        _stmt.close()
      }
    }

    9 -> {
      // Same join and per-artist play-time sum as branch 6, filtered by songCount > 0 instead of
      // bookmarks. An artist needs at least one mapped song to survive the join and at least one
      // library song to pass the filter.
      val _stmt: SQLiteStatement = _connection.prepare("""
              SELECT artist.*,
                     (SELECT COUNT(1)
                      FROM song_artist_map
                               JOIN song ON song_artist_map.songId = song.id
                      WHERE artistId = artist.id
                        AND song.inLibrary IS NOT NULL) AS songCount
              FROM artist
                       JOIN(SELECT artistId, SUM(totalPlayTime) AS totalPlayTime
                            FROM song_artist_map
                                     JOIN song
                                          ON song_artist_map.songId = song.id
                            GROUP BY artistId
                            ORDER BY totalPlayTime)
                           ON artist.id = artistId
              WHERE songCount > 0
          """.trimIndent())
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
        val _columnIndexOfIsPodcastChannel: Int = getColumnIndexOrThrow(_stmt, "isPodcastChannel")
        val _columnIndexOfCachedPageJson: Int = getColumnIndexOrThrow(_stmt, "cachedPageJson")
        val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
        val _result: MutableList<Artist> = mutableListOf()
        while (_stmt.step()) {
          val _item: Artist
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
          _tmpLastUpdateTime = Converters.fromTimestamp(_tmp)
            ?: throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
          _item = Artist(artist = ArtistEntity(id=_tmpId,
              name=_tmpName,
              thumbnailUrl=_tmpThumbnailUrl,
              channelId=_tmpChannelId,
              lastUpdateTime=_tmpLastUpdateTime,
              bookmarkedAt=_tmpBookmarkedAt,
              isLocal=_tmpIsLocal,
              isPodcastChannel=_tmpIsPodcastChannel,
              cachedPageJson=_tmpCachedPageJson),
              songCount=_stmt.getLong(_columnIndexOfSongCount).toInt(),
              null)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    10 -> {
      // Bookmarked artists whose isPodcastChannel is exactly 1, sorted by name with NOCASE. NOCASE
      // folds only ASCII letters, so 'abba' and 'ABBA' compare equal while non-ASCII letters keep
      // byte order. A stored 2 is excluded here, even though the mapping below would read it as
      // true.
      val _stmt: SQLiteStatement = _connection.prepare("""
              SELECT *, (SELECT COUNT(1) FROM song_artist_map JOIN song ON song_artist_map.songId = song.id WHERE artistId = artist.id AND song.inLibrary IS NOT NULL) AS songCount
              FROM artist
              WHERE artist.bookmarkedAt IS NOT NULL
              AND artist.isPodcastChannel = 1
              ORDER BY artist.name COLLATE NOCASE ASC
          """.trimIndent())
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
        val _columnIndexOfIsPodcastChannel: Int = getColumnIndexOrThrow(_stmt, "isPodcastChannel")
        val _columnIndexOfCachedPageJson: Int = getColumnIndexOrThrow(_stmt, "cachedPageJson")
        val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
        val _result: MutableList<Artist> = mutableListOf()
        while (_stmt.step()) {
          val _item: Artist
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
          _tmpLastUpdateTime = Converters.fromTimestamp(_tmp)
            ?: throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
          _tmp_2 = _stmt.getLong(_columnIndexOfIsLocal).toInt()
          // isLocal and isPodcastChannel are read as numbers, not checked for NULL, so both
          // columns are expected to hold integers.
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
          _item = Artist(artist = ArtistEntity(id=_tmpId,
              name=_tmpName,
              thumbnailUrl=_tmpThumbnailUrl,
              channelId=_tmpChannelId,
              lastUpdateTime=_tmpLastUpdateTime,
              bookmarkedAt=_tmpBookmarkedAt,
              isLocal=_tmpIsLocal,
              isPodcastChannel=_tmpIsPodcastChannel,
              cachedPageJson=_tmpCachedPageJson),
              songCount=_stmt.getLong(_columnIndexOfSongCount).toInt(),
              null)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    11 -> {
      // Deletes songs that have isDownloaded = 0, no dateDownload and isLocal = 0. inLibrary,
      // liked and play counts are not checked, so a library song that was never downloaded is
      // removed too.
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM song WHERE isDownloaded = 0 AND dateDownload IS NULL AND isLocal = 0")
      try {
        var _result: Unit
        _stmt.step()
        _result = Unit
        _result
      } finally {
        _stmt.close()
      }
    }

    12 -> {
      // Same filter as branch 5, ordered by name with the default binary collation. Uppercase
      // sorts before lowercase, so 'Zed' comes before 'abc'.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT *, (SELECT COUNT(1) FROM song_artist_map JOIN song ON song_artist_map.songId = song.id WHERE artistId = artist.id AND song.inLibrary IS NOT NULL) AS songCount FROM artist WHERE songCount > 0 ORDER BY name")
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
        val _columnIndexOfIsPodcastChannel: Int = getColumnIndexOrThrow(_stmt, "isPodcastChannel")
        val _columnIndexOfCachedPageJson: Int = getColumnIndexOrThrow(_stmt, "cachedPageJson")
        val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
        val _result: MutableList<Artist> = mutableListOf()
        while (_stmt.step()) {
          val _item: Artist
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
          _tmpLastUpdateTime = Converters.fromTimestamp(_tmp)
            ?: throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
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
          _item = Artist(artist = ArtistEntity(id=_tmpId,
              name=_tmpName,
              thumbnailUrl=_tmpThumbnailUrl,
              channelId=_tmpChannelId,
              lastUpdateTime=_tmpLastUpdateTime,
              bookmarkedAt=_tmpBookmarkedAt,
              isLocal=_tmpIsLocal,
              isPodcastChannel=_tmpIsPodcastChannel,
              cachedPageJson=_tmpCachedPageJson),
              songCount=_stmt.getLong(_columnIndexOfSongCount).toInt(),
              null)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    13 -> {
      // Clears bookmarkedAt on every artist. Afterwards branches 2, 4, 6 and 10 return empty lists
      // until artists are bookmarked again.
      val _stmt: SQLiteStatement = _connection.prepare("UPDATE artist SET bookmarkedAt = NULL")
      try {
        var _result: Unit
        _stmt.step()
        _result = Unit
        _result
      } finally {
        _stmt.close()
      }
    }

    14 -> {
      // Returns thumbnail URLs of songs that are downloaded or in the library and start with
      // 'http'; LIKE ignores ASCII case, so 'HTTP…' also matches. A NULL thumbnailUrl fails the
      // LIKE, which is why getText below can treat every value as non-null. Downloaded songs come
      // first, then the rest sort by dateDownload and inLibrary ascending, NULLs first. Equal URLs
      // are not merged.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT thumbnailUrl FROM song WHERE thumbnailUrl LIKE 'http%' AND (isDownloaded = 1 OR inLibrary IS NOT NULL) ORDER BY isDownloaded DESC, dateDownload, inLibrary")
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Column 0 is the only selected column, so no name lookup is needed.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    15 -> {
      // Selects URLs matching that prefix and '/maxresdefault.jpg', optionally followed by more
      // text. REPLACE then swaps every occurrence, so '…/vi/abc/maxresdefault.jpg?x=1' becomes
      // '…/vi/abc/hqdefault.jpg?x=1'. A second run changes nothing, because rewritten rows no
      // longer match. REPLACE is case-sensitive while LIKE is not, so a URL that matches only by
      // case is selected but left as is.
      val _stmt: SQLiteStatement = _connection.prepare("""
              UPDATE song
              SET thumbnailUrl = REPLACE(thumbnailUrl, '/maxresdefault.jpg', '/hqdefault.jpg')
              WHERE thumbnailUrl LIKE 'https://i.ytimg.com/%/maxresdefault.jpg%'
              """.trimIndent())
      try {
        var _result: Unit
        _stmt.step()
        _result = Unit
        _result
      } finally {
        _stmt.close()
      }
    }

    16 -> {
      // Integer division truncates each timestamp into a bucket number; 172800000 and 259199999
      // both give 2. DISTINCT keeps one value per bucket, and ORDER BY 1 DESC sorts on that first
      // result column, highest first. The values are read as Long, so no Int narrowing happens.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT DISTINCT timestamp / 86400000 FROM event ORDER BY 1 DESC")
      try {
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
          val _item: Long
          _item = _stmt.getLong(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    17 -> {
      // Same SQL and single-row handling as branch 3: the count of all event rows, or 0 if no row
      // comes back.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM event")
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    18 -> {
      // Raw strings keep backslashes as written, so SQLite gets 'LOCAL\_ALBUM\_%' with '\' as
      // escape, the same form the doubled backslashes in branch 1 produce. It deletes local albums
      // with that prefix that no song points at through albumId. An album such as 'LOCAL_ALBUM_7'
      // with one song stays.
      val _stmt: SQLiteStatement = _connection.prepare("""
              DELETE FROM album
              WHERE isLocal = 1 AND id LIKE 'LOCAL\_ALBUM\_%' ESCAPE '\'
              AND NOT EXISTS (SELECT 1 FROM song WHERE song.albumId = album.id)
              """.trimIndent())
      try {
        var _result: Unit
        _stmt.step()
        _result = Unit
        _result
      } finally {
        _stmt.close()
      }
    }

    19 -> {
      // Same orphan check as branch 8, limited to artists with isLocal = 1 and the literal
      // 'LOCAL_ARTIST_' prefix. Non-local artists without songs are left untouched.
      val _stmt: SQLiteStatement = _connection.prepare("""
              DELETE FROM artist
              WHERE isLocal = 1 AND id LIKE 'LOCAL\_ARTIST\_%' ESCAPE '\'
              AND NOT EXISTS (SELECT 1 FROM song_artist_map WHERE song_artist_map.artistId = artist.id)
              """.trimIndent())
      try {
        var _result: Unit
        _stmt.step()
        _result = Unit
        _result
      } finally {
        _stmt.close()
      }
    }

    20 -> {
      // Empties search_history unconditionally.
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM search_history")
      try {
        var _result: Unit
        _stmt.step()
        _result = Unit
        _result
      } finally {
        _stmt.close()
      }
    }

    21 -> {
      // Empties event. Afterwards branches 3 and 17 return 0 and branch 16 returns an empty list.
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM event")
      try {
        var _result: Unit
        _stmt.step()
        _result = Unit
        _result
      } finally {
        _stmt.close()
      }
    }

    22 -> {
      // Recomputes songCount and duration for each local album from the songs pointing at it. SUM
      // over no rows is NULL, so COALESCE stores 0: an album with songs of 180 and 200 gets count
      // 2 and duration 380, and an album with no songs gets 0 and 0. Both subqueries run per album
      // row.
      val _stmt: SQLiteStatement = _connection.prepare("""
              UPDATE album SET
                  songCount = (SELECT COUNT(1) FROM song WHERE song.albumId = album.id),
                  duration = (SELECT COALESCE(SUM(song.duration), 0) FROM song WHERE song.albumId = album.id)
              WHERE isLocal = 1 AND id LIKE 'LOCAL\_ALBUM\_%' ESCAPE '\'
              """.trimIndent())
      try {
        var _result: Unit
        _stmt.step()
        _result = Unit
        _result
      } finally {
        _stmt.close()
      }
    }

    23 -> {
      // Lists the ids matched by branch 1's filter. With no write between the two calls, this
      // list's size equals that count.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT id FROM song WHERE isLocal = 1 AND id LIKE 'LOCAL\\_%' ESCAPE '\\'")
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    24 -> {
      // Returns browseIds of bookmarked playlists. The IS NOT NULL test keeps NULL ids out, so
      // getText below always has text to read.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT browseId FROM playlist WHERE bookmarkedAt IS NOT NULL AND browseId IS NOT NULL")
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    25 -> {
      // Loads every song with isUploaded = 1 as a full SongEntity, sorted by title in binary
      // collation.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM song WHERE isUploaded = 1 ORDER BY title")
      try {
        // Every column of the song row must be present, or the lookup throws before any row is
        // mapped.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
        val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
        val _columnIndexOfExplicit: Int = getColumnIndexOrThrow(_stmt, "explicit")
        val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfDateModified: Int = getColumnIndexOrThrow(_stmt, "dateModified")
        val _columnIndexOfLiked: Int = getColumnIndexOrThrow(_stmt, "liked")
        val _columnIndexOfLikedDate: Int = getColumnIndexOrThrow(_stmt, "likedDate")
        val _columnIndexOfTotalPlayTime: Int = getColumnIndexOrThrow(_stmt, "totalPlayTime")
        val _columnIndexOfInLibrary: Int = getColumnIndexOrThrow(_stmt, "inLibrary")
        val _columnIndexOfDateDownload: Int = getColumnIndexOrThrow(_stmt, "dateDownload")
        val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
        val _columnIndexOfLibraryAddToken: Int = getColumnIndexOrThrow(_stmt, "libraryAddToken")
        val _columnIndexOfLibraryRemoveToken: Int = getColumnIndexOrThrow(_stmt, "libraryRemoveToken")
        val _columnIndexOfLyricsOffset: Int = getColumnIndexOrThrow(_stmt, "lyricsOffset")
        val _columnIndexOfRomanizeLyrics: Int = getColumnIndexOrThrow(_stmt, "romanizeLyrics")
        val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
        val _columnIndexOfIsUploaded: Int = getColumnIndexOrThrow(_stmt, "isUploaded")
        val _columnIndexOfIsVideo: Int = getColumnIndexOrThrow(_stmt, "isVideo")
        val _columnIndexOfIsEpisode: Int = getColumnIndexOrThrow(_stmt, "isEpisode")
        val _columnIndexOfPlaybackPosition: Int = getColumnIndexOrThrow(_stmt, "playbackPosition")
        val _columnIndexOfUploadEntityId: Int = getColumnIndexOrThrow(_stmt, "uploadEntityId")
        val _columnIndexOfIsCached: Int = getColumnIndexOrThrow(_stmt, "isCached")
        val _result: MutableList<SongEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SongEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDuration: Int
          // duration has no NULL check and is narrowed with toInt, so it must be a stored integer
          // within Int range.
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpAlbumId: String?
          if (_stmt.isNull(_columnIndexOfAlbumId)) {
            _tmpAlbumId = null
          } else {
            _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
          }
          val _tmpAlbumName: String?
          if (_stmt.isNull(_columnIndexOfAlbumName)) {
            _tmpAlbumName = null
          } else {
            _tmpAlbumName = _stmt.getText(_columnIndexOfAlbumName)
          }
          val _tmpExplicit: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfExplicit).toInt()
          _tmpExplicit = _tmp != 0
          val _tmpYear: Int?
          if (_stmt.isNull(_columnIndexOfYear)) {
            _tmpYear = null
          } else {
            _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
          }
          val _tmpDate: LocalDateTime?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfDate)
          }
          // date, dateModified, likedDate, inLibrary and dateDownload all stay nullable. A NULL
          // column is passed to Converters as null, and no exception is raised for these fields.
          _tmpDate = Converters.fromTimestamp(_tmp_1)
          val _tmpDateModified: LocalDateTime?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfDateModified)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfDateModified)
          }
          _tmpDateModified = Converters.fromTimestamp(_tmp_2)
          val _tmpLiked: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfLiked).toInt()
          _tmpLiked = _tmp_3 != 0
          val _tmpLikedDate: LocalDateTime?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfLikedDate)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfLikedDate)
          }
          _tmpLikedDate = Converters.fromTimestamp(_tmp_4)
          val _tmpTotalPlayTime: Long
          // totalPlayTime stays a Long and has no NULL check, unlike the nullable dates around it.
          _tmpTotalPlayTime = _stmt.getLong(_columnIndexOfTotalPlayTime)
          val _tmpInLibrary: LocalDateTime?
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfInLibrary)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfInLibrary)
          }
          _tmpInLibrary = Converters.fromTimestamp(_tmp_5)
          val _tmpDateDownload: LocalDateTime?
          val _tmp_6: Long?
          if (_stmt.isNull(_columnIndexOfDateDownload)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfDateDownload)
          }
          _tmpDateDownload = Converters.fromTimestamp(_tmp_6)
          val _tmpIsLocal: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsLocal).toInt()
          _tmpIsLocal = _tmp_7 != 0
          val _tmpLibraryAddToken: String?
          if (_stmt.isNull(_columnIndexOfLibraryAddToken)) {
            _tmpLibraryAddToken = null
          } else {
            _tmpLibraryAddToken = _stmt.getText(_columnIndexOfLibraryAddToken)
          }
          val _tmpLibraryRemoveToken: String?
          if (_stmt.isNull(_columnIndexOfLibraryRemoveToken)) {
            _tmpLibraryRemoveToken = null
          } else {
            _tmpLibraryRemoveToken = _stmt.getText(_columnIndexOfLibraryRemoveToken)
          }
          val _tmpLyricsOffset: Int
          _tmpLyricsOffset = _stmt.getLong(_columnIndexOfLyricsOffset).toInt()
          val _tmpRomanizeLyrics: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfRomanizeLyrics).toInt()
          _tmpRomanizeLyrics = _tmp_8 != 0
          val _tmpIsDownloaded: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
          _tmpIsDownloaded = _tmp_9 != 0
          val _tmpIsUploaded: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
          _tmpIsUploaded = _tmp_10 != 0
          val _tmpIsVideo: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
          _tmpIsVideo = _tmp_11 != 0
          val _tmpIsEpisode: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsEpisode).toInt()
          _tmpIsEpisode = _tmp_12 != 0
          // playbackPosition is a nullable Long taken directly, with no converter.
          val _tmpPlaybackPosition: Long?
          if (_stmt.isNull(_columnIndexOfPlaybackPosition)) {
            _tmpPlaybackPosition = null
          } else {
            _tmpPlaybackPosition = _stmt.getLong(_columnIndexOfPlaybackPosition)
          }
          val _tmpUploadEntityId: String?
          if (_stmt.isNull(_columnIndexOfUploadEntityId)) {
            _tmpUploadEntityId = null
          } else {
            _tmpUploadEntityId = _stmt.getText(_columnIndexOfUploadEntityId)
          }
          val _tmpIsCached: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsCached).toInt()
          _tmpIsCached = _tmp_13 != 0
          // Named arguments tie each value to its field, so the column order in the table does not
          // affect the mapping.
          _item = SongEntity(id=_tmpId,
              title=_tmpTitle,
              duration=_tmpDuration,
              thumbnailUrl=_tmpThumbnailUrl,
              albumId=_tmpAlbumId,
              albumName=_tmpAlbumName,
              explicit=_tmpExplicit,
              year=_tmpYear,
              date=_tmpDate,
              dateModified=_tmpDateModified,
              liked=_tmpLiked,
              likedDate=_tmpLikedDate,
              totalPlayTime=_tmpTotalPlayTime,
              inLibrary=_tmpInLibrary,
              dateDownload=_tmpDateDownload,
              isLocal=_tmpIsLocal,
              libraryAddToken=_tmpLibraryAddToken,
              libraryRemoveToken=_tmpLibraryRemoveToken,
              lyricsOffset=_tmpLyricsOffset,
              romanizeLyrics=_tmpRomanizeLyrics,
              isDownloaded=_tmpIsDownloaded,
              isUploaded=_tmpIsUploaded,
              isVideo=_tmpIsVideo,
              isEpisode=_tmpIsEpisode,
              playbackPosition=_tmpPlaybackPosition,
              uploadEntityId=_tmpUploadEntityId,
              isCached=_tmpIsCached)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    26 -> {
      // Loads bookmarked podcasts, with the largest stored bookmarkedAt first.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM podcast WHERE bookmarkedAt IS NOT NULL ORDER BY bookmarkedAt DESC")
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
        val _columnIndexOfLibraryAddToken: Int = getColumnIndexOrThrow(_stmt, "libraryAddToken")
        val _columnIndexOfLibraryRemoveToken: Int = getColumnIndexOrThrow(_stmt, "libraryRemoveToken")
        val _result: MutableList<PodcastEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PodcastEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpAuthor: String?
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          }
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
          val _tmpBookmarkedAt: LocalDateTime?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfBookmarkedAt)
          }
          _tmpBookmarkedAt = Converters.fromTimestamp(_tmp)
          val _tmpLastUpdateTime: LocalDateTime
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdateTime)
          }
          // As with artists, a podcast whose lastUpdateTime converts to null makes the whole call
          // throw.
          _tmpLastUpdateTime = Converters.fromTimestamp(_tmp_1)
            ?: throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          val _tmpLibraryAddToken: String?
          if (_stmt.isNull(_columnIndexOfLibraryAddToken)) {
            _tmpLibraryAddToken = null
          } else {
            _tmpLibraryAddToken = _stmt.getText(_columnIndexOfLibraryAddToken)
          }
          val _tmpLibraryRemoveToken: String?
          if (_stmt.isNull(_columnIndexOfLibraryRemoveToken)) {
            _tmpLibraryRemoveToken = null
          } else {
            _tmpLibraryRemoveToken = _stmt.getText(_columnIndexOfLibraryRemoveToken)
          }
          _item = PodcastEntity(id=_tmpId,
              title=_tmpTitle,
              author=_tmpAuthor,
              thumbnailUrl=_tmpThumbnailUrl,
              channelId=_tmpChannelId,
              bookmarkedAt=_tmpBookmarkedAt,
              lastUpdateTime=_tmpLastUpdateTime,
              libraryAddToken=_tmpLibraryAddToken,
              libraryRemoveToken=_tmpLibraryRemoveToken)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    27 -> {
      // Loads every playlist, bookmarked or not, sorted by name in binary collation.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM playlist ORDER BY name")
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfBrowseId: Int = getColumnIndexOrThrow(_stmt, "browseId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
        val _columnIndexOfIsEditable: Int = getColumnIndexOrThrow(_stmt, "isEditable")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _columnIndexOfRemoteSongCount: Int = getColumnIndexOrThrow(_stmt, "remoteSongCount")
        val _columnIndexOfPlayEndpointParams: Int = getColumnIndexOrThrow(_stmt, "playEndpointParams")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfShuffleEndpointParams: Int = getColumnIndexOrThrow(_stmt, "shuffleEndpointParams")
        val _columnIndexOfRadioEndpointParams: Int = getColumnIndexOrThrow(_stmt, "radioEndpointParams")
        val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
        val _columnIndexOfIsAutoSync: Int = getColumnIndexOrThrow(_stmt, "isAutoSync")
        val _result: MutableList<PlaylistEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PlaylistEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpBrowseId: String?
          if (_stmt.isNull(_columnIndexOfBrowseId)) {
            _tmpBrowseId = null
          } else {
            _tmpBrowseId = _stmt.getText(_columnIndexOfBrowseId)
          }
          val _tmpCreatedAt: LocalDateTime?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          _tmpCreatedAt = Converters.fromTimestamp(_tmp)
          val _tmpLastUpdateTime: LocalDateTime?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdateTime)
          }
          // Unlike artists, podcasts and albums, a playlist's lastUpdateTime is nullable, so a
          // NULL value does not throw here.
          _tmpLastUpdateTime = Converters.fromTimestamp(_tmp_1)
          val _tmpIsEditable: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsEditable).toInt()
          _tmpIsEditable = _tmp_2 != 0
          val _tmpBookmarkedAt: LocalDateTime?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfBookmarkedAt)
          }
          _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_3)
          // remoteSongCount keeps NULL distinct from 0, and a stored value is narrowed to Int.
          val _tmpRemoteSongCount: Int?
          if (_stmt.isNull(_columnIndexOfRemoteSongCount)) {
            _tmpRemoteSongCount = null
          } else {
            _tmpRemoteSongCount = _stmt.getLong(_columnIndexOfRemoteSongCount).toInt()
          }
          val _tmpPlayEndpointParams: String?
          if (_stmt.isNull(_columnIndexOfPlayEndpointParams)) {
            _tmpPlayEndpointParams = null
          } else {
            _tmpPlayEndpointParams = _stmt.getText(_columnIndexOfPlayEndpointParams)
          }
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpShuffleEndpointParams: String?
          if (_stmt.isNull(_columnIndexOfShuffleEndpointParams)) {
            _tmpShuffleEndpointParams = null
          } else {
            _tmpShuffleEndpointParams = _stmt.getText(_columnIndexOfShuffleEndpointParams)
          }
          val _tmpRadioEndpointParams: String?
          if (_stmt.isNull(_columnIndexOfRadioEndpointParams)) {
            _tmpRadioEndpointParams = null
          } else {
            _tmpRadioEndpointParams = _stmt.getText(_columnIndexOfRadioEndpointParams)
          }
          val _tmpIsLocal: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsLocal).toInt()
          _tmpIsLocal = _tmp_4 != 0
          val _tmpIsAutoSync: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsAutoSync).toInt()
          _tmpIsAutoSync = _tmp_5 != 0
          _item = PlaylistEntity(id=_tmpId,
              name=_tmpName,
              browseId=_tmpBrowseId,
              createdAt=_tmpCreatedAt,
              lastUpdateTime=_tmpLastUpdateTime,
              isEditable=_tmpIsEditable,
              bookmarkedAt=_tmpBookmarkedAt,
              remoteSongCount=_tmpRemoteSongCount,
              playEndpointParams=_tmpPlayEndpointParams,
              thumbnailUrl=_tmpThumbnailUrl,
              shuffleEndpointParams=_tmpShuffleEndpointParams,
              radioEndpointParams=_tmpRadioEndpointParams,
              isLocal=_tmpIsLocal,
              isAutoSync=_tmpIsAutoSync)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    28 -> {
      // Loads bookmarked albums sorted by title.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM album WHERE bookmarkedAt IS NOT NULL ORDER BY title")
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPlaylistId: Int = getColumnIndexOrThrow(_stmt, "playlistId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfThemeColor: Int = getColumnIndexOrThrow(_stmt, "themeColor")
        val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfExplicit: Int = getColumnIndexOrThrow(_stmt, "explicit")
        val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _columnIndexOfLikedDate: Int = getColumnIndexOrThrow(_stmt, "likedDate")
        val _columnIndexOfInLibrary: Int = getColumnIndexOrThrow(_stmt, "inLibrary")
        val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
        val _columnIndexOfIsUploaded: Int = getColumnIndexOrThrow(_stmt, "isUploaded")
        val _result: MutableList<AlbumEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AlbumEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPlaylistId: String?
          if (_stmt.isNull(_columnIndexOfPlaylistId)) {
            _tmpPlaylistId = null
          } else {
            _tmpPlaylistId = _stmt.getText(_columnIndexOfPlaylistId)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpYear: Int?
          if (_stmt.isNull(_columnIndexOfYear)) {
            _tmpYear = null
          } else {
            _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
          }
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          // themeColor is nullable and narrowed with toInt, so only its low 32 bits are kept.
          val _tmpThemeColor: Int?
          if (_stmt.isNull(_columnIndexOfThemeColor)) {
            _tmpThemeColor = null
          } else {
            _tmpThemeColor = _stmt.getLong(_columnIndexOfThemeColor).toInt()
          }
          val _tmpSongCount: Int
          // songCount and duration are read without NULL checks. Branch 22 fills both for local
          // albums, using COALESCE so duration is never NULL.
          _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount).toInt()
          val _tmpDuration: Int
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
          val _tmpExplicit: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfExplicit).toInt()
          _tmpExplicit = _tmp != 0
          val _tmpLastUpdateTime: LocalDateTime
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdateTime)
          }
          // A NULL or unconvertible lastUpdateTime on any album throws IllegalStateException and
          // ends the call.
          _tmpLastUpdateTime = Converters.fromTimestamp(_tmp_1)
            ?: throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          val _tmpBookmarkedAt: LocalDateTime?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfBookmarkedAt)
          }
          _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_2)
          val _tmpLikedDate: LocalDateTime?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfLikedDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfLikedDate)
          }
          _tmpLikedDate = Converters.fromTimestamp(_tmp_3)
          val _tmpInLibrary: LocalDateTime?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInLibrary)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInLibrary)
          }
          _tmpInLibrary = Converters.fromTimestamp(_tmp_4)
          val _tmpIsLocal: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsLocal).toInt()
          _tmpIsLocal = _tmp_5 != 0
          val _tmpIsUploaded: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
          _tmpIsUploaded = _tmp_6 != 0
          _item = AlbumEntity(id=_tmpId,
              playlistId=_tmpPlaylistId,
              title=_tmpTitle,
              year=_tmpYear,
              thumbnailUrl=_tmpThumbnailUrl,
              themeColor=_tmpThemeColor,
              songCount=_tmpSongCount,
              duration=_tmpDuration,
              explicit=_tmpExplicit,
              lastUpdateTime=_tmpLastUpdateTime,
              bookmarkedAt=_tmpBookmarkedAt,
              likedDate=_tmpLikedDate,
              inLibrary=_tmpInLibrary,
              isLocal=_tmpIsLocal,
              isUploaded=_tmpIsUploaded)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    else -> {
      // Reached for classId 29 and above, and for every negative value. It returns all speed dial
      // items by createDate ascending.
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM speed_dial_item ORDER BY createDate ASC")
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSecondaryId: Int = getColumnIndexOrThrow(_stmt, "secondaryId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubtitle: Int = getColumnIndexOrThrow(_stmt, "subtitle")
        val _columnIndexOfSubtitleIds: Int = getColumnIndexOrThrow(_stmt, "subtitleIds")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfExplicit: Int = getColumnIndexOrThrow(_stmt, "explicit")
        val _columnIndexOfCreateDate: Int = getColumnIndexOrThrow(_stmt, "createDate")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
        val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
        val _result: MutableList<SpeedDialItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: SpeedDialItem
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSecondaryId: String?
          if (_stmt.isNull(_columnIndexOfSecondaryId)) {
            _tmpSecondaryId = null
          } else {
            _tmpSecondaryId = _stmt.getText(_columnIndexOfSecondaryId)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSubtitle: String?
          if (_stmt.isNull(_columnIndexOfSubtitle)) {
            _tmpSubtitle = null
          } else {
            _tmpSubtitle = _stmt.getText(_columnIndexOfSubtitle)
          }
          val _tmpSubtitleIds: String?
          if (_stmt.isNull(_columnIndexOfSubtitleIds)) {
            _tmpSubtitleIds = null
          } else {
            _tmpSubtitleIds = _stmt.getText(_columnIndexOfSubtitleIds)
          }
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpType: String
          // type is read as a plain non-null String, with no NULL check.
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpExplicit: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfExplicit).toInt()
          _tmpExplicit = _tmp != 0
          val _tmpCreateDate: Long
          // createDate stays a raw Long and does not pass through Converters, unlike the
          // timestamps in the other branches.
          _tmpCreateDate = _stmt.getLong(_columnIndexOfCreateDate)
          val _tmpAlbumId: String?
          if (_stmt.isNull(_columnIndexOfAlbumId)) {
            _tmpAlbumId = null
          } else {
            _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
          }
          val _tmpAlbumName: String?
          if (_stmt.isNull(_columnIndexOfAlbumName)) {
            _tmpAlbumName = null
          } else {
            _tmpAlbumName = _stmt.getText(_columnIndexOfAlbumName)
          }
          // Each item is built from the eleven columns looked up above.
          _item = SpeedDialItem(id=_tmpId, secondaryId=_tmpSecondaryId, title=_tmpTitle, subtitle=_tmpSubtitle, subtitleIds=_tmpSubtitleIds, thumbnailUrl=_tmpThumbnailUrl, type=_tmpType, explicit=_tmpExplicit, createDate=_tmpCreateDate, albumId=_tmpAlbumId, albumName=_tmpAlbumName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
