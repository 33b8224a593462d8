/*
 * Runs four fixed read queries on a caller-supplied SQLite connection and turns the rows into
 * album, song or event objects with their related rows attached. Each method prepares one
 * statement and looks up its column positions by name. It then steps through the rows twice. The
 * first pass only records each row's key in maps of empty slots. The statement is then reset and
 * the maps go to a fetcher on the dao, and the second pass builds the objects and takes their
 * related rows from those maps by the same key. The statement is closed in a finally block on
 * every exit, including a thrown error.
 */
package com.obdenix.music.db

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.obdenix.music.db.entities.Album
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.Event
import com.obdenix.music.db.entities.EventWithSong
import com.obdenix.music.db.entities.FormatEntity
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity

import java.time.LocalDateTime

import kotlin.collections.getValue

// Query bodies for bookmarked albums, local songs and the earliest event.
// Related rows are loaded through the relationship fetchers of DatabaseDao_Impl.
internal class DatabaseDaoImplQueries(private val dao: DatabaseDao_Impl) {
  /**
   * Returns every bookmarked album, with its artists, ordered by duration ascending. The order of
   * calls matters: collect the ids, reset, run the artist fetcher, then build the albums. The map
   * must be filled before the second loop reads from it.
   */
  internal fun albumsBookmarkedOrderByDuration(_connection: SQLiteConnection): List<Album> {
    // Rows whose bookmarkedAt column is NULL are filtered out in SQL. Albums with equal duration
    // come back in no order that this query fixes.
    val _sql: String = "SELECT * FROM album WHERE bookmarkedAt IS NOT NULL ORDER BY duration"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Indices are resolved once before any row is read. If a named column is absent,
      // getColumnIndexOrThrow throws before stepping, and the finally block still closes the
      // statement.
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
      // Keyed by album id. Each value is the list the artist fetcher is handed for that album,
      // starting empty.
      val _collectionArtists: ArrayMap<String, MutableList<ArtistEntity>> = ArrayMap()
      // The first pass reads only the id column, so that every album id is known before the
      // related artists are fetched.
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfId)
        // The containsKey check keeps the first list if an id repeats, so a duplicate row does not
        // replace a list that is already in the map.
        if (!_collectionArtists.containsKey(_tmpKey)) {
          _collectionArtists.put(_tmpKey, mutableListOf<ArtistEntity>())
        }
      }
      // Rewinds the statement, so the second loop starts again from the first result row rather
      // than after the last one.
      _stmt.reset()
      // The map is passed as the place for related artists. It has to run between the two passes:
      // before it, the map holds only empty lists.
      dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(_connection, _collectionArtists)
      val _result: MutableList<Album> = mutableListOf()
      // The second pass maps each column to an AlbumEntity field. Nullable columns are checked
      // with isNull first, so that NULL stays null rather than being read as a number or text.
      while (_stmt.step()) {
        val _item: Album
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
          // toInt keeps only the low 32 bits of the stored Long. A year of 2021 is unchanged, but
          // a value above Int.MAX_VALUE would wrap, for example 3000000000 becomes -1294967296.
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
        // songCount and duration are read without an isNull check, because the entity declares
        // them as non-null Int.
        _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount).toInt()
        val _tmpDuration: Int
        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
        val _tmpExplicit: Boolean
        val _tmp: Long
        _tmp = _stmt.getLong(_columnIndexOfExplicit)
        // Any nonzero stored value counts as true, for example 1 or 2. Only 0 gives false.
        _tmpExplicit = _tmp != 0L
        val _tmpLastUpdateTime: LocalDateTime?
        val _tmp_1: Long?
        if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdateTime)
        }
        _tmpLastUpdateTime = Converters.fromTimestamp(_tmp_1)
        // lastUpdateTime is required by AlbumEntity. A null from the converter makes error throw
        // IllegalStateException, which ends the whole query, not just this row.
        if (_tmpLastUpdateTime == null) {
          error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
        }
        val _tmpBookmarkedAt: LocalDateTime?
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfBookmarkedAt)
        }
        // The result is used as is, without a null check, because bookmarkedAt is nullable in
        // AlbumEntity.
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
        val _tmp_5: Long
        _tmp_5 = _stmt.getLong(_columnIndexOfIsLocal)
        _tmpIsLocal = _tmp_5 != 0L
        val _tmpIsUploaded: Boolean
        val _tmp_6: Long
        _tmp_6 = _stmt.getLong(_columnIndexOfIsUploaded)
        _tmpIsUploaded = _tmp_6 != 0L
        // getValue throws if the id has no entry. The first pass added one for every id, so the
        // lookup succeeds as long as the fetcher leaves those keys in place.
        _item = Album(album =
            AlbumEntity(id = _tmpId, playlistId = _tmpPlaylistId, title = _tmpTitle, year =
            _tmpYear, thumbnailUrl = _tmpThumbnailUrl, themeColor = _tmpThemeColor, songCount =
            _tmpSongCount, duration = _tmpDuration, explicit = _tmpExplicit, lastUpdateTime =
            _tmpLastUpdateTime, bookmarkedAt = _tmpBookmarkedAt, likedDate = _tmpLikedDate,
            inLibrary = _tmpInLibrary, isLocal = _tmpIsLocal, isUploaded = _tmpIsUploaded), artists
            =
            _collectionArtists.getValue(_stmt.getText(_columnIndexOfId)), null, null)
        _result.add(_item)
      }
      // If no album is bookmarked, the loops never run and an empty list is returned.
      return _result
    } finally {
      // Runs on every exit from the try, returned or thrown, so the prepared statement is always
      // released.
      _stmt.close()
    }
  }

  /**
   * Same two-pass reading as albumsBookmarkedOrderByDuration, differing only in the ORDER BY. A
   * change to the column mapping has to be made in both methods.
   */
  internal fun albumsBookmarkedOrderByYear(_connection: SQLiteConnection): List<Album> {
    // SQLite sorts NULL before any value in ascending order, so bookmarked albums without a year
    // come first.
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
      val _collectionArtists: ArrayMap<String, MutableList<ArtistEntity>> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfId)
        if (!_collectionArtists.containsKey(_tmpKey)) {
          _collectionArtists.put(_tmpKey, mutableListOf<ArtistEntity>())
        }
      }
      // Rewinds the statement, so the mapping loop below sees the same rows the key loop just
      // read.
      _stmt.reset()
      // Fills the artist lists before any Album is built. The lists handed to each Album are the
      // ones this call received.
      dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(_connection, _collectionArtists)
      val _result: MutableList<Album> = mutableListOf()
      while (_stmt.step()) {
        val _item: Album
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
        val _tmp: Long
        _tmp = _stmt.getLong(_columnIndexOfExplicit)
        _tmpExplicit = _tmp != 0L
        val _tmpLastUpdateTime: LocalDateTime?
        val _tmp_1: Long?
        if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdateTime)
        }
        _tmpLastUpdateTime = Converters.fromTimestamp(_tmp_1)
        // A row with no lastUpdateTime aborts the whole result with IllegalStateException.
        if (_tmpLastUpdateTime == null) {
          error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
        }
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
        val _tmp_5: Long
        _tmp_5 = _stmt.getLong(_columnIndexOfIsLocal)
        _tmpIsLocal = _tmp_5 != 0L
        val _tmpIsUploaded: Boolean
        val _tmp_6: Long
        _tmp_6 = _stmt.getLong(_columnIndexOfIsUploaded)
        _tmpIsUploaded = _tmp_6 != 0L
        // Artists are looked up by the row's id. The two trailing nulls are passed positionally to
        // Album.
        _item = Album(album =
            AlbumEntity(id = _tmpId, playlistId = _tmpPlaylistId, title = _tmpTitle, year =
            _tmpYear, thumbnailUrl = _tmpThumbnailUrl, themeColor = _tmpThemeColor, songCount =
            _tmpSongCount, duration = _tmpDuration, explicit = _tmpExplicit, lastUpdateTime =
            _tmpLastUpdateTime, bookmarkedAt = _tmpBookmarkedAt, likedDate = _tmpLikedDate,
            inLibrary = _tmpInLibrary, isLocal = _tmpIsLocal, isUploaded = _tmpIsUploaded), artists
            =
            _collectionArtists.getValue(_stmt.getText(_columnIndexOfId)), null, null)
        _result.add(_item)
      }
      // An empty list is returned when no album has a bookmarkedAt value.
      return _result
    } finally {
      // Closes the statement whether the method returned or threw.
      _stmt.close()
    }
  }

  /**
   * Returns local songs in row insertion order, each with four related sets: artists, artist maps,
   * album and format. All four maps are keyed by song id and filled by separate dao fetchers
   * before the songs are built.
   */
  internal fun localSongs(_connection: SQLiteConnection): List<Song> {
    // The backslash escapes the underscore, which LIKE otherwise treats as a one-character
    // wildcard. So LOCAL_42 matches but LOCALX42 does not. LIKE in SQLite ignores ASCII case by
    // default, so local_42 also matches if isLocal is 1.
    val _sql: String = "SELECT * FROM song WHERE isLocal = 1 AND id LIKE 'LOCAL\\_%' ESCAPE '\\' ORDER BY rowId"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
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
      // Artists and artist maps are lists, because one song can have many of them. Album and
      // format are single and nullable.
      val _collectionArtists: ArrayMap<String, MutableList<ArtistEntity>> = ArrayMap()
      val _collectionArtistMaps: ArrayMap<String, MutableList<SongArtistMap>> = ArrayMap()
      val _collectionAlbum: ArrayMap<String, AlbumEntity?> = ArrayMap()
      val _collectionFormat: ArrayMap<String, FormatEntity?> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfId)
        // As with albums, an existing list is kept when an id repeats.
        if (!_collectionArtists.containsKey(_tmpKey)) {
          _collectionArtists.put(_tmpKey, mutableListOf<ArtistEntity>())
        }
        val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
        if (!_collectionArtistMaps.containsKey(_tmpKey_1)) {
          _collectionArtistMaps.put(_tmpKey_1, mutableListOf<SongArtistMap>())
        }
        val _tmpKey_2: String = _stmt.getText(_columnIndexOfId)
        // put with null creates the key for the fetcher to fill. A repeated id just overwrites
        // null with null.
        _collectionAlbum.put(_tmpKey_2, null)
        val _tmpKey_3: String = _stmt.getText(_columnIndexOfId)
        _collectionFormat.put(_tmpKey_3, null)
      }
      // Rewinds before the fetchers run, so the mapping loop starts at the first row again.
      _stmt.reset()
      // All four fetchers must finish before the mapping loop, because it reads every map.
      dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionArtists)
      dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, _collectionArtistMaps)
      dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum)
      dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionFormat)
      val _result: MutableList<Song> = mutableListOf()
      while (_stmt.step()) {
        val _item: Song
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpDuration: Int
        // The duration is narrowed with toInt, so only the low 32 bits of the stored value are
        // kept.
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
        val _tmp: Long
        _tmp = _stmt.getLong(_columnIndexOfExplicit)
        _tmpExplicit = _tmp != 0L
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
        val _tmp_3: Long
        _tmp_3 = _stmt.getLong(_columnIndexOfLiked)
        _tmpLiked = _tmp_3 != 0L
        val _tmpLikedDate: LocalDateTime?
        val _tmp_4: Long?
        if (_stmt.isNull(_columnIndexOfLikedDate)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getLong(_columnIndexOfLikedDate)
        }
        _tmpLikedDate = Converters.fromTimestamp(_tmp_4)
        val _tmpTotalPlayTime: Long
        // totalPlayTime stays a Long and is not narrowed like duration.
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
        val _tmp_7: Long
        _tmp_7 = _stmt.getLong(_columnIndexOfIsLocal)
        _tmpIsLocal = _tmp_7 != 0L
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
        // lyricsOffset is narrowed to Int and keeps its sign, so a stored -500 stays -500.
        _tmpLyricsOffset = _stmt.getLong(_columnIndexOfLyricsOffset).toInt()
        val _tmpRomanizeLyrics: Boolean
        val _tmp_8: Long
        _tmp_8 = _stmt.getLong(_columnIndexOfRomanizeLyrics)
        _tmpRomanizeLyrics = _tmp_8 != 0L
        val _tmpIsDownloaded: Boolean
        val _tmp_9: Long
        _tmp_9 = _stmt.getLong(_columnIndexOfIsDownloaded)
        _tmpIsDownloaded = _tmp_9 != 0L
        val _tmpIsUploaded: Boolean
        val _tmp_10: Long
        _tmp_10 = _stmt.getLong(_columnIndexOfIsUploaded)
        _tmpIsUploaded = _tmp_10 != 0L
        val _tmpIsVideo: Boolean
        val _tmp_11: Long
        _tmp_11 = _stmt.getLong(_columnIndexOfIsVideo)
        _tmpIsVideo = _tmp_11 != 0L
        val _tmpIsEpisode: Boolean
        val _tmp_12: Long
        _tmp_12 = _stmt.getLong(_columnIndexOfIsEpisode)
        _tmpIsEpisode = _tmp_12 != 0L
        // A NULL playbackPosition stays null rather than 0, so callers can tell unset apart from
        // the start.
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
        val _tmp_13: Long
        _tmp_13 = _stmt.getLong(_columnIndexOfIsCached)
        _tmpIsCached = _tmp_13 != 0L
        // artists and artistMaps use getValue and throw if a key is absent. album and format use
        // get and give null when the fetcher left no entity, for example for a song with no album.
        _item = Song(song = SongEntity(id = _tmpId, title = _tmpTitle, duration = _tmpDuration,
            thumbnailUrl = _tmpThumbnailUrl, albumId = _tmpAlbumId, albumName = _tmpAlbumName,
            explicit = _tmpExplicit, year = _tmpYear, date = _tmpDate, dateModified =
            _tmpDateModified, liked = _tmpLiked, likedDate = _tmpLikedDate, totalPlayTime =
            _tmpTotalPlayTime, inLibrary = _tmpInLibrary, dateDownload = _tmpDateDownload, isLocal
            = _tmpIsLocal, libraryAddToken = _tmpLibraryAddToken, libraryRemoveToken =
            _tmpLibraryRemoveToken, lyricsOffset = _tmpLyricsOffset, romanizeLyrics =
            _tmpRomanizeLyrics, isDownloaded = _tmpIsDownloaded, isUploaded = _tmpIsUploaded,
            isVideo = _tmpIsVideo, isEpisode = _tmpIsEpisode, playbackPosition = _tmpPlaybackPosition,
            uploadEntityId = _tmpUploadEntityId, isCached = _tmpIsCached), artists =
            _collectionArtists.getValue(_stmt.getText(_columnIndexOfId)), artistMaps =
            _collectionArtistMaps.getValue(_stmt.getText(_columnIndexOfId)), album =
            _collectionAlbum.get(_stmt.getText(_columnIndexOfId)), format =
            _collectionFormat.get(_stmt.getText(_columnIndexOfId)))
        _result.add(_item)
      }
      // Empty when no row matches both the isLocal flag and the id prefix.
      return _result
    } finally {
      // Closes the statement on every exit, including when a getValue lookup throws.
      _stmt.close()
    }
  }

  /**
   * Returns the event with the smallest timestamp together with its song, or null when the event
   * table has no rows.
   */
  internal fun earliestEvent(_connection: SQLiteConnection): EventWithSong? {
    // rowId breaks ties. If two events share a timestamp, the one with the lower rowId is
    // returned. LIMIT 1 means at most one row is read in each pass.
    val _sql: String = "SELECT * FROM event ORDER BY timestamp ASC, rowId ASC LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSongId: Int = getColumnIndexOrThrow(_stmt, "songId")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfPlayTime: Int = getColumnIndexOrThrow(_stmt, "playTime")
      // Keyed by songId, not the event id, because the song is joined through the event's songId
      // column.
      val _collectionSong: ArrayMap<String, Song?> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfSongId)
        // Creates a null slot for the song fetcher to fill.
        _collectionSong.put(_tmpKey, null)
      }
      _stmt.reset()
      // Runs even when the table is empty, in which case it receives an empty map.
      dao.__fetchRelationshipsongAscomObdenixMusicDbEntitiesSong(_connection, _collectionSong)
      val _result: EventWithSong?
      if (_stmt.step()) {
        val _tmpEvent: Event
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpSongId: String
        _tmpSongId = _stmt.getText(_columnIndexOfSongId)
        val _tmpTimestamp: LocalDateTime?
        val _tmp: Long?
        if (_stmt.isNull(_columnIndexOfTimestamp)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfTimestamp)
        }
        _tmpTimestamp = Converters.fromTimestamp(_tmp)
        // A row whose timestamp converts to null makes error throw instead of returning an Event.
        if (_tmpTimestamp == null) {
          error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
        }
        val _tmpPlayTime: Long
        _tmpPlayTime = _stmt.getLong(_columnIndexOfPlayTime)
        _tmpEvent =
            Event(id = _tmpId, songId = _tmpSongId, timestamp = _tmpTimestamp, playTime =
            _tmpPlayTime)
        val _tmpSong: Song
        val _tmpSong_1: Song?
        _tmpSong_1 = _collectionSong.get(_stmt.getText(_columnIndexOfSongId))
        // EventWithSong needs a song, so an event pointing at a missing song throws
        // IllegalStateException rather than returning a partial result.
        if (_tmpSong_1 == null) {
          error("Relationship item 'song' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'songId' and entityColumn named 'id'.")
        } else {
          _tmpSong = _tmpSong_1
        }
        _result = EventWithSong(event = _tmpEvent, song = _tmpSong)
      } else {
        // This branch is taken only when the query returned no row.
        _result = null
      }
      return _result
    } finally {
      // Releases the statement whether a result, null or an exception leaves the try.
      _stmt.close()
    }
  }
}
