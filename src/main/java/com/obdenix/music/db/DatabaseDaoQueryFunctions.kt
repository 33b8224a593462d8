/*
 * Runs three read queries on a given SQLiteConnection and turns the rows into Song and Album
 * objects with their related rows attached. Each method makes two passes over one prepared
 * statement: the first collects row ids as keys in relation maps, then the statement is reset,
 * impl's relationship loaders fill those maps, and the second pass decodes each row and looks up
 * its relations by id. The maps are the only state shared between the passes and the loaders, so
 * the order collect, reset, load, decode must hold. Column positions are looked up by name once
 * per query, and each statement is closed in a finally block.
 */
package com.obdenix.music.db

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.obdenix.music.db.entities.Album
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.FormatEntity
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity

import java.time.LocalDateTime

// Read queries run for a DatabaseDao_Impl on a connection: recent songs, and bookmarked albums
// ordered by song count and by year. Each query loads its related rows before building the result list.
class DatabaseDaoQueryFunctions(
  val impl: DatabaseDao_Impl,
) {
  /**
   * Returns up to 14 songs, ranked by the highest event id recorded for each song, highest first.
   * Example: events 1 to 5 where song A has ids 1 and 4, B has 2, and C has 3 and 5 give A=4, B=2,
   * C=5, so the order is C, A, B, and with a limit of 2 only C and A remain. Artists, artist
   * links, album and format are loaded in bulk for all returned ids before any Song is built.
   */
  private fun getRecentSongs(_connection: SQLiteConnection): List<Song> {
    // LIMIT applies to the grouped event song ids before the join, so ids with no matching song
    // row are dropped afterwards and the list can be shorter than the limit. The inner ORDER BY
    // only picks which ids survive the LIMIT. The outer ORDER BY sets the order of the final rows.
    // trimMargin strips each line up to and including its leading '|'.
    val _sql: String = """
        |
        |        SELECT song.* FROM song
        |        JOIN (SELECT songId, MAX(id) AS lastId FROM event GROUP BY songId ORDER BY lastId DESC LIMIT ?) AS recent
        |        ON song.id = recent.songId
        |        ORDER BY recent.lastId DESC
        |        
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // SQLite parameter indices start at 1, and this query has a single placeholder, the LIMIT.
      var _argIndex: Int = 1
      // The bound value caps the subquery at 14 song ids. SQLite keeps bindings across reset, so
      // the second pass runs with the same limit.
      _stmt.bindLong(_argIndex, 14L)
      // getColumnIndexOrThrow throws if a column is absent from the result, so a renamed or
      // dropped column fails here, before any row is read.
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
      // One map per relation, all keyed by song id and starting with zero capacity. List relations
      // get an empty list, so a song with no linked rows still gets an empty collection.
      // Single-value relations start as null and stay null unless a loader sets them.
      val _collectionartistMap: ArrayMap<String, ArrayList<ArtistEntity>> = ArrayMap(0)
      val _collectionsongArtistMapMap: ArrayMap<String, ArrayList<SongArtistMap>> = ArrayMap(0)
      val _collectionalbumMap: ArrayMap<String, AlbumEntity?> = ArrayMap(0)
      val _collectionformatMap: ArrayMap<String, FormatEntity?> = ArrayMap(0)
      // The first pass only gathers keys. containsKey keeps an existing list, so a repeated id
      // would reuse the list already in the map instead of replacing it.
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_columnIndexOfId)
        if (!_collectionartistMap.containsKey(_key)) {
          _collectionartistMap.put(_key, ArrayList())
        }
        val _key_1: String = _stmt.getText(_columnIndexOfId)
        if (!_collectionsongArtistMapMap.containsKey(_key_1)) {
          _collectionsongArtistMapMap.put(_key_1, ArrayList())
        }
        val _key_2: String = _stmt.getText(_columnIndexOfId)
        _collectionalbumMap.put(_key_2, null)
        val _key_3: String = _stmt.getText(_columnIndexOfId)
        _collectionformatMap.put(_key_3, null)
      }
      // Rewinds the statement so the decode loop starts again from the first row instead of
      // continuing past the end of the result set.
      _stmt.reset()
      // The loaders run after every key is known and before any row is decoded. Each one receives
      // a single map, and the decode loop reads back whatever it leaves under each song id. All of
      // them share the caller's connection.
      impl.`__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity`(_connection, _collectionartistMap)
      impl.`__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap`(_connection, _collectionsongArtistMapMap)
      impl.`__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity`(_connection, _collectionalbumMap)
      impl.`__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity`(_connection, _collectionformatMap)
      // Second pass: each row becomes a SongEntity paired with the relations loaded for its id.
      val _result: MutableList<Song> = mutableListOf()
      while (_stmt.step()) {
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpDuration: Int
        // Integer columns are read as Long and narrowed with toInt, which keeps only the low 32
        // bits of a value outside Int range.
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
        // Booleans are stored as integers, and any nonzero value counts as true: 1 gives true and
        // 0 gives false.
        _tmpExplicit = _stmt.getLong(_columnIndexOfExplicit).toInt() != 0
        val _tmpYear: Int?
        if (_stmt.isNull(_columnIndexOfYear)) {
          _tmpYear = null
        } else {
          _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
        }
        val _tmpDate: LocalDateTime?
        val _tmp: Long?
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfDate)
        }
        // Timestamp columns are passed to Converters.fromTimestamp as a Long?, with a NULL column
        // passed as null.
        _tmpDate = Converters.fromTimestamp(_tmp)
        val _tmpDateModified: LocalDateTime?
        val _tmp_1: Long?
        if (_stmt.isNull(_columnIndexOfDateModified)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(_columnIndexOfDateModified)
        }
        _tmpDateModified = Converters.fromTimestamp(_tmp_1)
        val _tmpLiked: Boolean
        _tmpLiked = _stmt.getLong(_columnIndexOfLiked).toInt() != 0
        val _tmpLikedDate: LocalDateTime?
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfLikedDate)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfLikedDate)
        }
        _tmpLikedDate = Converters.fromTimestamp(_tmp_2)
        val _tmpTotalPlayTime: Long
        _tmpTotalPlayTime = _stmt.getLong(_columnIndexOfTotalPlayTime)
        val _tmpInLibrary: LocalDateTime?
        val _tmp_3: Long?
        if (_stmt.isNull(_columnIndexOfInLibrary)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getLong(_columnIndexOfInLibrary)
        }
        _tmpInLibrary = Converters.fromTimestamp(_tmp_3)
        val _tmpDateDownload: LocalDateTime?
        val _tmp_4: Long?
        if (_stmt.isNull(_columnIndexOfDateDownload)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getLong(_columnIndexOfDateDownload)
        }
        _tmpDateDownload = Converters.fromTimestamp(_tmp_4)
        val _tmpIsLocal: Boolean
        _tmpIsLocal = _stmt.getLong(_columnIndexOfIsLocal).toInt() != 0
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
        _tmpRomanizeLyrics = _stmt.getLong(_columnIndexOfRomanizeLyrics).toInt() != 0
        val _tmpIsDownloaded: Boolean
        _tmpIsDownloaded = _stmt.getLong(_columnIndexOfIsDownloaded).toInt() != 0
        val _tmpIsUploaded: Boolean
        _tmpIsUploaded = _stmt.getLong(_columnIndexOfIsUploaded).toInt() != 0
        val _tmpIsVideo: Boolean
        _tmpIsVideo = _stmt.getLong(_columnIndexOfIsVideo).toInt() != 0
        val _tmpIsEpisode: Boolean
        _tmpIsEpisode = _stmt.getLong(_columnIndexOfIsEpisode).toInt() != 0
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
        _tmpIsCached = _stmt.getLong(_columnIndexOfIsCached).toInt() != 0
        // Arguments are positional, so their order must match SongEntity's parameter list.
        // Swapping two arguments of the same type would still compile but would store values in
        // the wrong fields.
        val _tmpSongEntity: SongEntity = SongEntity(_tmpId,_tmpTitle,_tmpDuration,_tmpThumbnailUrl,_tmpAlbumId,_tmpAlbumName,
            _tmpExplicit,_tmpYear,_tmpDate,_tmpDateModified,_tmpLiked,_tmpLikedDate,_tmpTotalPlayTime,_tmpInLibrary,_tmpDateDownload,_tmpIsLocal,_tmpLibraryAddToken,_tmpLibraryRemoveToken,_tmpLyricsOffset,_tmpRomanizeLyrics,_tmpIsDownloaded,_tmpIsUploaded,_tmpIsVideo,_tmpIsEpisode,_tmpPlaybackPosition,_tmpUploadEntityId,_tmpIsCached)
        val _tmpArtistMapCollection: MutableList<ArtistEntity>
        val _key_4: String = _stmt.getText(_columnIndexOfId)
        // getValue throws NoSuchElementException for a missing key. The key pass inserted every
        // id, so this lookup fails only if a loader removed a key.
        _tmpArtistMapCollection = _collectionartistMap.getValue(_key_4)
        val _tmpSongArtistMapMapCollection: MutableList<SongArtistMap>
        val _key_5: String = _stmt.getText(_columnIndexOfId)
        _tmpSongArtistMapMapCollection = _collectionsongArtistMapMap.getValue(_key_5)
        val _tmpAlbumMap: AlbumEntity?
        val _key_6: String = _stmt.getText(_columnIndexOfId)
        // Indexing gives null for both the null placeholder and an absent key, so a song with no
        // album or format row gets null.
        _tmpAlbumMap = _collectionalbumMap[_key_6]
        val _tmpFormat: FormatEntity?
        val _key_7: String = _stmt.getText(_columnIndexOfId)
        _tmpFormat = _collectionformatMap[_key_7]
        _result.add(Song(_tmpSongEntity, _tmpArtistMapCollection, _tmpSongArtistMapMapCollection,
            _tmpAlbumMap, _tmpFormat))
      }
      // If no event rows match, the result is an empty list, and the loaders are still called with
      // empty maps.
      return _result
    } finally {
      // Closing in finally releases the statement whether the method returns normally or a loader
      // or decode step throws.
      _stmt.close()
    }
  }

  /**
   * Returns every album with a non-NULL bookmarkedAt, lowest songCount first, each with its
   * artists attached. It follows the same key pass, reset, load and decode sequence as
   * getRecentSongs but loads only the artist relation.
   */
  private fun getBookmarkedAlbumsBySongCount(_connection: SQLiteConnection): List<Album> {
    // ORDER BY with no direction sorts ascending. Albums with equal songCount come back in no
    // guaranteed order.
    val _sql: String = "SELECT * FROM album WHERE bookmarkedAt IS NOT NULL ORDER BY songCount"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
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
      // Keyed by album id. Each album gets an empty list first, so an album with no artists yields
      // an empty collection rather than a missing key at getValue.
      val _collectionartistMap: ArrayMap<String, ArrayList<ArtistEntity>> = ArrayMap(0)
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_columnIndexOfId)
        if (!_collectionartistMap.containsKey(_key)) {
          _collectionartistMap.put(_key, ArrayList())
        }
      }
      // Rewinds so the decode loop reads the same album rows again from the start.
      _stmt.reset()
      // This uses the _1 artist loader, a different member of impl from the one used for songs.
      impl.`__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1`(_connection, _collectionartistMap)
      val _result: MutableList<Album> = mutableListOf()
      // Second pass: rows are decoded in ORDER BY order, so the result list keeps the songCount
      // ordering.
      while (_stmt.step()) {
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
        val _tmpThemeColor: Int?
        if (_stmt.isNull(_columnIndexOfThemeColor)) {
          _tmpThemeColor = null
        } else {
          _tmpThemeColor = _stmt.getLong(_columnIndexOfThemeColor).toInt()
        }
        val _tmpSongCount: Int
        _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount).toInt()
        val _tmpDuration: Int
        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
        val _tmpExplicit: Boolean
        _tmpExplicit = _stmt.getLong(_columnIndexOfExplicit).toInt() != 0
        val _tmpLastUpdateTime: LocalDateTime
        val _tmp: Long?
        if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfLastUpdateTime)
        }
        val _tmp_1: LocalDateTime? = Converters.fromTimestamp(_tmp)
        // AlbumEntity needs a non-null lastUpdateTime. If the converter yields null, the whole
        // query fails with IllegalStateException and no partial list is returned, though finally
        // still closes the statement.
        if (_tmp_1 == null) {
          throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
        } else {
          _tmpLastUpdateTime = _tmp_1
        }
        val _tmpBookmarkedAt: LocalDateTime?
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfBookmarkedAt)
        }
        // The WHERE clause means bookmarkedAt is never NULL in these rows, yet it still goes
        // through the nullable read path.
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
        _tmpIsLocal = _stmt.getLong(_columnIndexOfIsLocal).toInt() != 0
        val _tmpIsUploaded: Boolean
        _tmpIsUploaded = _stmt.getLong(_columnIndexOfIsUploaded).toInt() != 0
        // Arguments are positional and must follow AlbumEntity's parameter order. Id and title are
        // read without a null check, while playlistId, year, thumbnailUrl and themeColor may be
        // null.
        val _tmpAlbumEntity: AlbumEntity = AlbumEntity(_tmpId,_tmpPlaylistId,_tmpTitle,_tmpYear,_tmpThumbnailUrl,_tmpThemeColor,
            _tmpSongCount,_tmpDuration,_tmpExplicit,_tmpLastUpdateTime,_tmpBookmarkedAt,_tmpLikedDate,_tmpInLibrary,_tmpIsLocal,_tmpIsUploaded)
        val _tmpArtistMapCollection: MutableList<ArtistEntity>
        val _key_1: String = _stmt.getText(_columnIndexOfId)
        _tmpArtistMapCollection = _collectionartistMap.getValue(_key_1)
        // Album's last two arguments are passed as null, because this query loads nothing for
        // them.
        _result.add(Album(_tmpAlbumEntity, _tmpArtistMapCollection, null, null))
      }
      // An empty list comes back when no album has a bookmarkedAt value, and the loader has then
      // been called with an empty map.
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same as getBookmarkedAlbumsBySongCount except that rows are ordered by year ascending. SQLite
   * sorts NULL first in ascending order, so albums with no year come before all dated ones.
   */
  private fun getBookmarkedAlbumsByYear(_connection: SQLiteConnection): List<Album> {
    val _sql: String = "SELECT * FROM album WHERE bookmarkedAt IS NOT NULL ORDER BY year"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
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
      // Keys come only from this query's rows, so the loader fetches artists for bookmarked albums
      // alone.
      val _collectionartistMap: ArrayMap<String, ArrayList<ArtistEntity>> = ArrayMap(0)
      while (_stmt.step()) {
        val _key: String = _stmt.getText(_columnIndexOfId)
        if (!_collectionartistMap.containsKey(_key)) {
          _collectionartistMap.put(_key, ArrayList())
        }
      }
      // Without this rewind the decode loop would not start again from the first album row.
      _stmt.reset()
      // This is the same _1 artist loader as the song-count query, so both album lists attach
      // artists the same way.
      impl.`__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1`(_connection, _collectionartistMap)
      val _result: MutableList<Album> = mutableListOf()
      while (_stmt.step()) {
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
        val _tmpThemeColor: Int?
        if (_stmt.isNull(_columnIndexOfThemeColor)) {
          _tmpThemeColor = null
        } else {
          _tmpThemeColor = _stmt.getLong(_columnIndexOfThemeColor).toInt()
        }
        val _tmpSongCount: Int
        _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount).toInt()
        val _tmpDuration: Int
        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
        val _tmpExplicit: Boolean
        _tmpExplicit = _stmt.getLong(_columnIndexOfExplicit).toInt() != 0
        val _tmpLastUpdateTime: LocalDateTime
        val _tmp: Long?
        if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfLastUpdateTime)
        }
        val _tmp_1: LocalDateTime? = Converters.fromTimestamp(_tmp)
        // One row whose lastUpdateTime converts to null aborts the entire year-ordered list.
        if (_tmp_1 == null) {
          throw IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
        } else {
          _tmpLastUpdateTime = _tmp_1
        }
        val _tmpBookmarkedAt: LocalDateTime?
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfBookmarkedAt)
        }
        // bookmarkedAt is non-NULL by the WHERE clause but is still read as nullable.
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
        _tmpIsLocal = _stmt.getLong(_columnIndexOfIsLocal).toInt() != 0
        val _tmpIsUploaded: Boolean
        _tmpIsUploaded = _stmt.getLong(_columnIndexOfIsUploaded).toInt() != 0
        val _tmpAlbumEntity: AlbumEntity = AlbumEntity(_tmpId,_tmpPlaylistId,_tmpTitle,_tmpYear,_tmpThumbnailUrl,_tmpThemeColor,
            _tmpSongCount,_tmpDuration,_tmpExplicit,_tmpLastUpdateTime,_tmpBookmarkedAt,_tmpLikedDate,_tmpInLibrary,_tmpIsLocal,_tmpIsUploaded)
        val _tmpArtistMapCollection: MutableList<ArtistEntity>
        val _key_1: String = _stmt.getText(_columnIndexOfId)
        _tmpArtistMapCollection = _collectionartistMap.getValue(_key_1)
        // Rows are appended in statement order, so the list keeps the year ordering. Each album's
        // artist list is the one the loader filled under its id.
        _result.add(Album(_tmpAlbumEntity, _tmpArtistMapCollection, null, null))
      }
      return _result
    } finally {
      // The finally block closes the statement on every exit path, including the
      // IllegalStateException above.
      _stmt.close()
    }
  }
}
