/*
 * Pages through the library tables on a given connection and maps each row to an object with its
 * related rows attached. The object holds limit, offset, the DAO that loads relations and a
 * selector byte; invoking it picks one of four queries by that byte: albums that have library
 * songs, bookmarked playlists, liked songs, or songs in the library. Each branch makes two passes
 * over the same prepared statement. The first pass only collects row ids into keyed maps, the DAO
 * then fills those maps, and the second pass builds entities and joins them with the maps. The
 * statement is closed in a finally block.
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
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import java.time.LocalDateTime

/**
 * A function object from a connection to one page of results; the element type depends on classId,
 * so callers receive List<Any> and must cast to the type of the branch they asked for. limit and
 * offset are bound to the LIMIT and OFFSET placeholders in every branch. In SQLite a negative
 * LIMIT means no upper bound. dao is used only for its relationship loaders.
 */
class DatabaseDaoImplLambda88(
    private val limit: Int,
    private val offset: Int,
    private val dao: DatabaseDao_Impl,
    private val classId: Byte,
) : (SQLiteConnection) -> List<Any> {
  /**
   * classId is widened with toInt and matched: 0 yields Album, 1 yields Playlist, 2 yields liked
   * Song rows through queryLikedSongs, and any other value, including negative bytes, yields songs
   * in the library.
   */
  public override fun invoke(_connection: SQLiteConnection): List<Any> = when (classId.toInt()) {
    0 -> {
      // The EXISTS subquery keeps only albums with at least one song row whose albumId matches and
      // whose inLibrary is set; ordering by rowId gives stable pages, so limit 20 and offset 40
      // return the 41st through 60th matching albums.
      val _sql: String = "SELECT * FROM album WHERE EXISTS(SELECT * FROM song WHERE song.albumId = album.id AND song.inLibrary IS NOT NULL) ORDER BY rowId LIMIT ? OFFSET ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are 1-based and follow text order, so 1 is LIMIT and 2 is OFFSET; swapping
        // them would page by the wrong numbers without any error.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, offset.toLong())
        // Each index is resolved once by name before stepping, and getColumnIndexOrThrow fails if
        // the result set has no such column, so a renamed column stops the query up front instead
        // of reading the wrong slot.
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
        // Keyed by album id, each value starts as an empty list that the DAO loader appends
        // artists to; an album with no artist rows keeps its empty list rather than having no key.
        val _collectionArtist: ArrayMap<String, ArrayList<ArtistEntity>> =
            ArrayMap<String, ArrayList<ArtistEntity>>(0)
        // The first pass reads only the id column, so the relation loader can fetch artists for
        // the whole page in one go instead of once per row.
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfId)
          // If an id appears twice, the guard keeps the list already stored, so both rows end up
          // sharing one list.
          if (!_collectionArtist.containsKey(_key)) {
            _collectionArtist[_key] = ArrayList<ArtistEntity>()
          }
        }
        // reset rewinds the statement so it can be stepped again from the first row; in SQLite,
        // reset leaves the bound LIMIT and OFFSET values in place, so the second pass sees the
        // same page.
        _stmt.reset()
        // Must run after the key pass and before the build pass, because the build pass reads
        // these lists and expects every key to be filled.
        dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(_connection, _collectionArtist)
        val _result: MutableList<Album> = mutableListOf<Album>()
        // The second pass steps the same rows again and turns each into an entity, in the same
        // rowId order as the first pass.
        while (_stmt.step()) {
          val _tmpEntity: AlbumEntity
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
            // Integer columns come back as Long and are narrowed with toInt, which keeps only the
            // low 32 bits, so any value that fits in Int comes through unchanged.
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
          // Booleans are stored as integers, and any nonzero value counts as true, so 1 gives
          // true, 0 gives false and 2 also gives true.
          _tmpExplicit = _stmt.getLong(_columnIndexOfExplicit).toInt() != 0
          val _tmpLastUpdateTime: LocalDateTime
          val _tmp: LocalDateTime?
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdateTime)
          }
          // The raw Long, or null when the column is NULL, goes through Converters.fromTimestamp,
          // so a NULL column reaches the converter as null rather than as 0.
          _tmp = Converters.fromTimestamp(_tmp_1)
          // lastUpdateTime is required by the entity, so a row whose converted value is null
          // aborts the whole page with an IllegalStateException from error; the finally block
          // still closes the statement.
          if (_tmp == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpLastUpdateTime = _tmp
          }
          val _tmpBookmarkedAt: LocalDateTime?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfBookmarkedAt)
          }
          // bookmarkedAt, likedDate and inLibrary stay nullable, so whatever the converter returns
          // is passed on as is.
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
          // The arguments are positional, so their order must match the AlbumEntity constructor; a
          // reordered constructor with matching types would compile and silently swap fields.
          _tmpEntity =
              AlbumEntity(_tmpId,_tmpPlaylistId,_tmpTitle,_tmpYear,_tmpThumbnailUrl,_tmpThemeColor,_tmpSongCount,_tmpDuration,_tmpExplicit,_tmpLastUpdateTime,_tmpBookmarkedAt,_tmpLikedDate,_tmpInLibrary,_tmpIsLocal,_tmpIsUploaded)
          val _tmpArtists: List<ArtistEntity>
          val _key_1: String
          _key_1 = _stmt.getText(_columnIndexOfId)
          // getValue throws NoSuchElementException for an absent key; the first pass stored a list
          // for each id it read, so each row of the same page finds its list.
          _tmpArtists = _collectionArtist.getValue(_key_1)
          // Only the entity and its artists are filled here; the last two Album arguments are
          // always passed as null in this branch.
          _result.add(Album(_tmpEntity,_tmpArtists,null,null))
        }
        // The list keeps rowId order and has at most limit elements; an empty page returns an
        // empty list and the loader is still called with an empty map.
        _result
      } finally {
        // Closing in finally releases the statement whether the branch returns, a column lookup
        // throws, or error aborts a row.
        _stmt.close()
      }
    }
    1 -> {
      val _sql_1: String
      // songCount is a correlated subquery that counts playlist_song_map rows per playlist, so a
      // playlist with no mapped songs gets 0; only rows with bookmarkedAt set are returned, in
      // rowId order.
      _sql_1 = "SELECT *, (SELECT COUNT(*) FROM playlist_song_map WHERE playlistId = playlist.id) AS songCount FROM playlist WHERE bookmarkedAt IS NOT NULL ORDER BY rowId LIMIT ? OFFSET ?"
      val _stmt_1: SQLiteStatement = _connection.prepare(_sql_1)
      try {
        var _argIndex_1: Int = 1
        _stmt_1.bindLong(_argIndex_1, limit.toLong())
        _argIndex_1 = 2
        _stmt_1.bindLong(_argIndex_1, offset.toLong())
        // songCount is an alias made by the query rather than a table column, yet it is resolved
        // by name the same way as the others.
        val _columnIndexOfId_1: Int = getColumnIndexOrThrow(_stmt_1, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt_1, "name")
        val _columnIndexOfBrowseId: Int = getColumnIndexOrThrow(_stmt_1, "browseId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt_1, "createdAt")
        val _columnIndexOfLastUpdateTime_1: Int = getColumnIndexOrThrow(_stmt_1, "lastUpdateTime")
        val _columnIndexOfIsEditable: Int = getColumnIndexOrThrow(_stmt_1, "isEditable")
        val _columnIndexOfBookmarkedAt_1: Int = getColumnIndexOrThrow(_stmt_1, "bookmarkedAt")
        val _columnIndexOfRemoteSongCount: Int = getColumnIndexOrThrow(_stmt_1, "remoteSongCount")
        val _columnIndexOfPlayEndpointParams: Int = getColumnIndexOrThrow(_stmt_1, "playEndpointParams")
        val _columnIndexOfThumbnailUrl_1: Int = getColumnIndexOrThrow(_stmt_1, "thumbnailUrl")
        val _columnIndexOfShuffleEndpointParams: Int =
            getColumnIndexOrThrow(_stmt_1, "shuffleEndpointParams")
        val _columnIndexOfRadioEndpointParams: Int =
            getColumnIndexOrThrow(_stmt_1, "radioEndpointParams")
        val _columnIndexOfIsLocal_1: Int = getColumnIndexOrThrow(_stmt_1, "isLocal")
        val _columnIndexOfIsAutoSync: Int = getColumnIndexOrThrow(_stmt_1, "isAutoSync")
        val _columnIndexOfSongCount_1: Int = getColumnIndexOrThrow(_stmt_1, "songCount")
        // Keyed by playlist id; each value is a list of strings that the DAO loader fills during
        // the relation step.
        val _collectionSongs: ArrayMap<String, ArrayList<String>> =
            ArrayMap<String, ArrayList<String>>(0)
        while (_stmt_1.step()) {
          val _key_2: String
          _key_2 = _stmt_1.getText(_columnIndexOfId_1)
          // Same duplicate guard as the album branch: the first list stored for an id is kept.
          if (!_collectionSongs.containsKey(_key_2)) {
            _collectionSongs[_key_2] = ArrayList<String>()
          }
        }
        // Rewinds for the build pass while keeping the bound page values.
        _stmt_1.reset()
        // Fills the string lists for every collected playlist id in one call, before any Playlist
        // is built.
        dao.__fetchRelationshipsongAsjavaLangString(_connection, _collectionSongs)
        val _result_1: MutableList<Playlist> = mutableListOf<Playlist>()
        while (_stmt_1.step()) {
          val _tmpEntity_1: PlaylistEntity
          val _tmpId_1: String
          _tmpId_1 = _stmt_1.getText(_columnIndexOfId_1)
          val _tmpName: String
          _tmpName = _stmt_1.getText(_columnIndexOfName)
          val _tmpBrowseId: String?
          if (_stmt_1.isNull(_columnIndexOfBrowseId)) {
            _tmpBrowseId = null
          } else {
            _tmpBrowseId = _stmt_1.getText(_columnIndexOfBrowseId)
          }
          val _tmpCreatedAt: LocalDateTime?
          val _tmp_5: Long?
          if (_stmt_1.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt_1.getLong(_columnIndexOfCreatedAt)
          }
          _tmpCreatedAt = Converters.fromTimestamp(_tmp_5)
          val _tmpLastUpdateTime_1: LocalDateTime?
          val _tmp_6: Long?
          if (_stmt_1.isNull(_columnIndexOfLastUpdateTime_1)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt_1.getLong(_columnIndexOfLastUpdateTime_1)
          }
          _tmpLastUpdateTime_1 = Converters.fromTimestamp(_tmp_6)
          val _tmpIsEditable: Boolean
          // isEditable, isLocal and isAutoSync follow the nonzero-is-true rule, so a stored 0
          // gives false and any other integer gives true.
          _tmpIsEditable = _stmt_1.getLong(_columnIndexOfIsEditable).toInt() != 0
          val _tmpBookmarkedAt_1: LocalDateTime?
          val _tmp_7: Long?
          if (_stmt_1.isNull(_columnIndexOfBookmarkedAt_1)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt_1.getLong(_columnIndexOfBookmarkedAt_1)
          }
          _tmpBookmarkedAt_1 = Converters.fromTimestamp(_tmp_7)
          val _tmpRemoteSongCount: Int?
          if (_stmt_1.isNull(_columnIndexOfRemoteSongCount)) {
            _tmpRemoteSongCount = null
          } else {
            _tmpRemoteSongCount = _stmt_1.getLong(_columnIndexOfRemoteSongCount).toInt()
          }
          val _tmpPlayEndpointParams: String?
          if (_stmt_1.isNull(_columnIndexOfPlayEndpointParams)) {
            _tmpPlayEndpointParams = null
          } else {
            _tmpPlayEndpointParams = _stmt_1.getText(_columnIndexOfPlayEndpointParams)
          }
          val _tmpThumbnailUrl_1: String?
          if (_stmt_1.isNull(_columnIndexOfThumbnailUrl_1)) {
            _tmpThumbnailUrl_1 = null
          } else {
            _tmpThumbnailUrl_1 = _stmt_1.getText(_columnIndexOfThumbnailUrl_1)
          }
          val _tmpShuffleEndpointParams: String?
          if (_stmt_1.isNull(_columnIndexOfShuffleEndpointParams)) {
            _tmpShuffleEndpointParams = null
          } else {
            _tmpShuffleEndpointParams = _stmt_1.getText(_columnIndexOfShuffleEndpointParams)
          }
          val _tmpRadioEndpointParams: String?
          if (_stmt_1.isNull(_columnIndexOfRadioEndpointParams)) {
            _tmpRadioEndpointParams = null
          } else {
            _tmpRadioEndpointParams = _stmt_1.getText(_columnIndexOfRadioEndpointParams)
          }
          val _tmpIsLocal_1: Boolean
          _tmpIsLocal_1 = _stmt_1.getLong(_columnIndexOfIsLocal_1).toInt() != 0
          val _tmpIsAutoSync: Boolean
          _tmpIsAutoSync = _stmt_1.getLong(_columnIndexOfIsAutoSync).toInt() != 0
          // Positional constructor call whose argument order must match PlaylistEntity; songCount
          // is left out of it and passed to Playlist on its own.
          _tmpEntity_1 =
              PlaylistEntity(_tmpId_1,_tmpName,_tmpBrowseId,_tmpCreatedAt,_tmpLastUpdateTime_1,_tmpIsEditable,_tmpBookmarkedAt_1,_tmpRemoteSongCount,_tmpPlayEndpointParams,_tmpThumbnailUrl_1,_tmpShuffleEndpointParams,_tmpRadioEndpointParams,_tmpIsLocal_1,_tmpIsAutoSync)
          val _tmpSongCount_1: Int
          // Read from the subquery alias, so it counts mapped rows at query time; for example,
          // three playlist_song_map rows for this id give 3.
          _tmpSongCount_1 = _stmt_1.getLong(_columnIndexOfSongCount_1).toInt()
          val _tmpSongs: List<String>
          val _key_3: String
          _key_3 = _stmt_1.getText(_columnIndexOfId_1)
          // The key pass stored a list for each id, so getValue finds one here; a playlist with no
          // related rows gets the empty list it was seeded with.
          _tmpSongs = _collectionSongs.getValue(_key_3)
          // Each Playlist pairs the entity with the counted value and the loaded strings, in rowId
          // order.
          _result_1.add(Playlist(_tmpEntity_1,_tmpSongCount_1,_tmpSongs))
        }
        _result_1
      } finally {
        _stmt_1.close()
      }
    }
    // The liked-songs query has its own method; it builds the same Song shape as the default
    // branch but with a different filter and order.
    2 -> queryLikedSongs(_connection)
    else -> {
      // Songs with inLibrary set, ordered by the stored inLibrary value from smallest to largest
      // and then by rowId, which breaks ties between songs with equal inLibrary values.
      val _sql_2: String = "SELECT * FROM song WHERE inLibrary IS NOT NULL ORDER BY inLibrary, rowId LIMIT ? OFFSET ?"
      val _stmt_2: SQLiteStatement = _connection.prepare(_sql_2)
      try {
        var _argIndex_2: Int = 1
        _stmt_2.bindLong(_argIndex_2, limit.toLong())
        _argIndex_2 = 2
        _stmt_2.bindLong(_argIndex_2, offset.toLong())
        val _columnIndexOfId_2: Int = getColumnIndexOrThrow(_stmt_2, "id")
        val _columnIndexOfTitle_1: Int = getColumnIndexOrThrow(_stmt_2, "title")
        val _columnIndexOfDuration_1: Int = getColumnIndexOrThrow(_stmt_2, "duration")
        val _columnIndexOfThumbnailUrl_2: Int = getColumnIndexOrThrow(_stmt_2, "thumbnailUrl")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt_2, "albumId")
        val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt_2, "albumName")
        val _columnIndexOfExplicit_1: Int = getColumnIndexOrThrow(_stmt_2, "explicit")
        val _columnIndexOfYear_1: Int = getColumnIndexOrThrow(_stmt_2, "year")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt_2, "date")
        val _columnIndexOfDateModified: Int = getColumnIndexOrThrow(_stmt_2, "dateModified")
        val _columnIndexOfLiked: Int = getColumnIndexOrThrow(_stmt_2, "liked")
        val _columnIndexOfLikedDate_1: Int = getColumnIndexOrThrow(_stmt_2, "likedDate")
        val _columnIndexOfTotalPlayTime: Int = getColumnIndexOrThrow(_stmt_2, "totalPlayTime")
        val _columnIndexOfInLibrary_1: Int = getColumnIndexOrThrow(_stmt_2, "inLibrary")
        val _columnIndexOfDateDownload: Int = getColumnIndexOrThrow(_stmt_2, "dateDownload")
        val _columnIndexOfIsLocal_2: Int = getColumnIndexOrThrow(_stmt_2, "isLocal")
        val _columnIndexOfLibraryAddToken: Int = getColumnIndexOrThrow(_stmt_2, "libraryAddToken")
        val _columnIndexOfLibraryRemoveToken: Int = getColumnIndexOrThrow(_stmt_2, "libraryRemoveToken")
        val _columnIndexOfLyricsOffset: Int = getColumnIndexOrThrow(_stmt_2, "lyricsOffset")
        val _columnIndexOfRomanizeLyrics: Int = getColumnIndexOrThrow(_stmt_2, "romanizeLyrics")
        val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt_2, "isDownloaded")
        val _columnIndexOfIsUploaded_1: Int = getColumnIndexOrThrow(_stmt_2, "isUploaded")
        val _columnIndexOfIsVideo: Int = getColumnIndexOrThrow(_stmt_2, "isVideo")
        val _columnIndexOfIsEpisode: Int = getColumnIndexOrThrow(_stmt_2, "isEpisode")
        val _columnIndexOfPlaybackPosition: Int = getColumnIndexOrThrow(_stmt_2, "playbackPosition")
        val _columnIndexOfUploadEntityId: Int = getColumnIndexOrThrow(_stmt_2, "uploadEntityId")
        val _columnIndexOfIsCached: Int = getColumnIndexOrThrow(_stmt_2, "isCached")
        // Four relation maps keyed by song id: two hold lists that start empty, and two hold one
        // nullable entity each.
        val _collectionArtist_1: ArrayMap<String, ArrayList<ArtistEntity>> =
            ArrayMap<String, ArrayList<ArtistEntity>>(0)
        val _collectionArtistMap: ArrayMap<String, ArrayList<SongArtistMap>> =
            ArrayMap<String, ArrayList<SongArtistMap>>(0)
        val _collectionAlbum: ArrayMap<String, AlbumEntity?> = ArrayMap<String,
            AlbumEntity?>(0)
        val _collectionFormat: ArrayMap<String, FormatEntity?> = ArrayMap<String,
            FormatEntity?>(0)
        // One pass fills all four maps from the same id, so each row of the page gets a key in
        // each map before any loader runs.
        while (_stmt_2.step()) {
          val _key_4: String
          _key_4 = _stmt_2.getText(_columnIndexOfId_2)
          if (!_collectionArtist_1.containsKey(_key_4)) {
            _collectionArtist_1[_key_4] = ArrayList<ArtistEntity>()
          }
          val _key_1_1: String
          _key_1_1 = _stmt_2.getText(_columnIndexOfId_2)
          if (!_collectionArtistMap.containsKey(_key_1_1)) {
            _collectionArtistMap[_key_1_1] = ArrayList<SongArtistMap>()
          }
          val _key_2_1: String
          _key_2_1 = _stmt_2.getText(_columnIndexOfId_2)
          // Album and format keys are put with null as a placeholder; reassigning null for a
          // duplicate id changes nothing.
          _collectionAlbum[_key_2_1] = null
          val _key_3_1: String
          _key_3_1 = _stmt_2.getText(_columnIndexOfId_2)
          _collectionFormat[_key_3_1] = null
        }
        // Rewinds the statement so the build pass reads the same rows with the same bound page.
        _stmt_2.reset()
        // The four loaders run one after another on the same connection, each filling only its own
        // map; all must finish before the build pass reads them.
        dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionArtist_1)
        dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, _collectionArtistMap)
        // After this call an album key may still map to null, and the build pass passes that null
        // on into Song.
        dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum)
        dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionFormat)
        val _result_2: MutableList<Song> = mutableListOf<Song>()
        // The build pass turns each row into a SongEntity and attaches the four loaded relations.
        while (_stmt_2.step()) {
          val _tmp_10: SongEntity
          val _tmpId_2: String
          _tmpId_2 = _stmt_2.getText(_columnIndexOfId_2)
          val _tmpTitle_1: String
          _tmpTitle_1 = _stmt_2.getText(_columnIndexOfTitle_1)
          val _tmpDuration_1: Int
          _tmpDuration_1 = _stmt_2.getLong(_columnIndexOfDuration_1).toInt()
          val _tmpThumbnailUrl_2: String?
          if (_stmt_2.isNull(_columnIndexOfThumbnailUrl_2)) {
            _tmpThumbnailUrl_2 = null
          } else {
            _tmpThumbnailUrl_2 = _stmt_2.getText(_columnIndexOfThumbnailUrl_2)
          }
          val _tmpAlbumId: String?
          if (_stmt_2.isNull(_columnIndexOfAlbumId)) {
            _tmpAlbumId = null
          } else {
            _tmpAlbumId = _stmt_2.getText(_columnIndexOfAlbumId)
          }
          val _tmpAlbumName: String?
          if (_stmt_2.isNull(_columnIndexOfAlbumName)) {
            _tmpAlbumName = null
          } else {
            _tmpAlbumName = _stmt_2.getText(_columnIndexOfAlbumName)
          }
          val _tmpExplicit_1: Boolean
          _tmpExplicit_1 = _stmt_2.getLong(_columnIndexOfExplicit_1).toInt() != 0
          val _tmpYear_1: Int?
          if (_stmt_2.isNull(_columnIndexOfYear_1)) {
            _tmpYear_1 = null
          } else {
            _tmpYear_1 = _stmt_2.getLong(_columnIndexOfYear_1).toInt()
          }
          val _tmpDate: LocalDateTime?
          val _tmp_11: Long?
          if (_stmt_2.isNull(_columnIndexOfDate)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt_2.getLong(_columnIndexOfDate)
          }
          _tmpDate = Converters.fromTimestamp(_tmp_11)
          val _tmpDateModified: LocalDateTime?
          val _tmp_12: Long?
          if (_stmt_2.isNull(_columnIndexOfDateModified)) {
            _tmp_12 = null
          } else {
            _tmp_12 = _stmt_2.getLong(_columnIndexOfDateModified)
          }
          _tmpDateModified = Converters.fromTimestamp(_tmp_12)
          val _tmpLiked: Boolean
          _tmpLiked = _stmt_2.getLong(_columnIndexOfLiked).toInt() != 0
          val _tmpLikedDate_1: LocalDateTime?
          val _tmp_13: Long?
          if (_stmt_2.isNull(_columnIndexOfLikedDate_1)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt_2.getLong(_columnIndexOfLikedDate_1)
          }
          _tmpLikedDate_1 = Converters.fromTimestamp(_tmp_13)
          val _tmpTotalPlayTime: Long
          // totalPlayTime is kept as Long and is not narrowed, unlike duration and lyricsOffset.
          _tmpTotalPlayTime = _stmt_2.getLong(_columnIndexOfTotalPlayTime)
          val _tmpInLibrary_1: LocalDateTime?
          val _tmp_14: Long?
          if (_stmt_2.isNull(_columnIndexOfInLibrary_1)) {
            _tmp_14 = null
          } else {
            _tmp_14 = _stmt_2.getLong(_columnIndexOfInLibrary_1)
          }
          _tmpInLibrary_1 = Converters.fromTimestamp(_tmp_14)
          val _tmpDateDownload: LocalDateTime?
          val _tmp_15: Long?
          if (_stmt_2.isNull(_columnIndexOfDateDownload)) {
            _tmp_15 = null
          } else {
            _tmp_15 = _stmt_2.getLong(_columnIndexOfDateDownload)
          }
          _tmpDateDownload = Converters.fromTimestamp(_tmp_15)
          val _tmpIsLocal_2: Boolean
          _tmpIsLocal_2 = _stmt_2.getLong(_columnIndexOfIsLocal_2).toInt() != 0
          val _tmpLibraryAddToken: String?
          if (_stmt_2.isNull(_columnIndexOfLibraryAddToken)) {
            _tmpLibraryAddToken = null
          } else {
            _tmpLibraryAddToken = _stmt_2.getText(_columnIndexOfLibraryAddToken)
          }
          val _tmpLibraryRemoveToken: String?
          if (_stmt_2.isNull(_columnIndexOfLibraryRemoveToken)) {
            _tmpLibraryRemoveToken = null
          } else {
            _tmpLibraryRemoveToken = _stmt_2.getText(_columnIndexOfLibraryRemoveToken)
          }
          val _tmpLyricsOffset: Int
          // lyricsOffset is required and narrowed with toInt; its column has no null check.
          _tmpLyricsOffset = _stmt_2.getLong(_columnIndexOfLyricsOffset).toInt()
          val _tmpRomanizeLyrics: Boolean
          _tmpRomanizeLyrics = _stmt_2.getLong(_columnIndexOfRomanizeLyrics).toInt() != 0
          val _tmpIsDownloaded: Boolean
          _tmpIsDownloaded = _stmt_2.getLong(_columnIndexOfIsDownloaded).toInt() != 0
          val _tmpIsUploaded_1: Boolean
          _tmpIsUploaded_1 = _stmt_2.getLong(_columnIndexOfIsUploaded_1).toInt() != 0
          val _tmpIsVideo: Boolean
          _tmpIsVideo = _stmt_2.getLong(_columnIndexOfIsVideo).toInt() != 0
          val _tmpIsEpisode: Boolean
          _tmpIsEpisode = _stmt_2.getLong(_columnIndexOfIsEpisode).toInt() != 0
          val _tmpPlaybackPosition: Long?
          if (_stmt_2.isNull(_columnIndexOfPlaybackPosition)) {
            _tmpPlaybackPosition = null
          } else {
            // playbackPosition is nullable and kept as a full Long, so NULL stays distinct from 0.
            _tmpPlaybackPosition = _stmt_2.getLong(_columnIndexOfPlaybackPosition)
          }
          val _tmpUploadEntityId: String?
          if (_stmt_2.isNull(_columnIndexOfUploadEntityId)) {
            _tmpUploadEntityId = null
          } else {
            _tmpUploadEntityId = _stmt_2.getText(_columnIndexOfUploadEntityId)
          }
          val _tmpIsCached: Boolean
          _tmpIsCached = _stmt_2.getLong(_columnIndexOfIsCached).toInt() != 0
          // Positional SongEntity call with many arguments of the same types; the order must match
          // the constructor exactly, since a swap between two Boolean or two String? slots would
          // still compile.
          _tmp_10 =
              SongEntity(_tmpId_2,_tmpTitle_1,_tmpDuration_1,_tmpThumbnailUrl_2,_tmpAlbumId,_tmpAlbumName,_tmpExplicit_1,_tmpYear_1,_tmpDate,_tmpDateModified,_tmpLiked,_tmpLikedDate_1,_tmpTotalPlayTime,_tmpInLibrary_1,_tmpDateDownload,_tmpIsLocal_2,_tmpLibraryAddToken,_tmpLibraryRemoveToken,_tmpLyricsOffset,_tmpRomanizeLyrics,_tmpIsDownloaded,_tmpIsUploaded_1,_tmpIsVideo,_tmpIsEpisode,_tmpPlaybackPosition,_tmpUploadEntityId,_tmpIsCached)
          val _tmpArtists_1: List<ArtistEntity>
          val _key_1_2: String
          _key_1_2 = _stmt_2.getText(_columnIndexOfId_2)
          // The artist and artist-map lists use getValue and rely on the empty lists the first
          // pass stored for each id.
          _tmpArtists_1 = _collectionArtist_1.getValue(_key_1_2)
          val _tmpArtistMap: List<SongArtistMap>
          val _key_2_2: String
          _key_2_2 = _stmt_2.getText(_columnIndexOfId_2)
          _tmpArtistMap = _collectionArtistMap.getValue(_key_2_2)
          val _tmpAlbum: AlbumEntity?
          val _key_3_2: String
          _key_3_2 = _stmt_2.getText(_columnIndexOfId_2)
          // Indexing returns null both for the stored placeholder and for an absent key, so a song
          // with no loaded album gets null instead of an exception.
          _tmpAlbum = _collectionAlbum[_key_3_2]
          val _tmpFormat: FormatEntity?
          val _key_4_1: String
          _key_4_1 = _stmt_2.getText(_columnIndexOfId_2)
          _tmpFormat = _collectionFormat[_key_4_1]
          // Song takes the entity, the two lists and the two nullable entities, in that order.
          _result_2.add(Song(_tmp_10,_tmpArtists_1,_tmpArtistMap,_tmpAlbum,_tmpFormat))
        }
        // Rows come back in inLibrary then rowId order, at most limit of them.
        _result_2
      } finally {
        // Closes the statement on every exit path of this branch.
        _stmt_2.close()
      }
    }
  }

  /**
   * Builds one page of liked songs with the same two-pass scheme, column mapping and four relation
   * loaders as the default branch, so a change to how Song rows are mapped has to be made in both
   * places.
   */
  private fun queryLikedSongs(_connection: SQLiteConnection): List<Song> {
    // WHERE liked keeps rows whose liked value is true to SQLite, that is nonzero; newest
    // likedDate comes first, and rowId DESC orders ties; in SQLite NULL sorts lowest, so songs
    // with no likedDate come last.
    val _sql: String = "SELECT * FROM song WHERE liked ORDER BY likedDate DESC, rowId DESC LIMIT ? OFFSET ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, limit.toLong())
      _argIndex = 2
      // Index 1 is LIMIT and 2 is OFFSET, both bound from the fields.
      _stmt.bindLong(_argIndex, offset.toLong())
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
      // Four maps keyed by song id: artist lists, artist-map lists, and nullable album and format
      // slots.
      val _collectionArtist: ArrayMap<String, ArrayList<ArtistEntity>> =
          ArrayMap<String, ArrayList<ArtistEntity>>(0)
      val _collectionArtistMap: ArrayMap<String, ArrayList<SongArtistMap>> =
          ArrayMap<String, ArrayList<SongArtistMap>>(0)
      val _collectionAlbum: ArrayMap<String, AlbumEntity?> = ArrayMap<String,
          AlbumEntity?>(0)
      val _collectionFormat: ArrayMap<String, FormatEntity?> = ArrayMap<String,
          FormatEntity?>(0)
      // The key pass reads only the id column and seeds all four maps for each row.
      while (_stmt.step()) {
        val _key: String
        _key = _stmt.getText(_columnIndexOfId)
        if (!_collectionArtist.containsKey(_key)) {
          _collectionArtist[_key] = ArrayList<ArtistEntity>()
        }
        val _key_1: String
        _key_1 = _stmt.getText(_columnIndexOfId)
        if (!_collectionArtistMap.containsKey(_key_1)) {
          _collectionArtistMap[_key_1] = ArrayList<SongArtistMap>()
        }
        val _key_2: String
        _key_2 = _stmt.getText(_columnIndexOfId)
        // The null placeholders put the keys in place for the album and format loaders to fill.
        _collectionAlbum[_key_2] = null
        val _key_3: String
        _key_3 = _stmt.getText(_columnIndexOfId)
        _collectionFormat[_key_3] = null
      }
      // reset must come after the key pass and before the loaders, so the build pass can step the
      // same page again from the start.
      _stmt.reset()
      // All four loaders must complete before the build loop, which reads every map.
      dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionArtist)
      dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, _collectionArtistMap)
      dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum)
      dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionFormat)
      val _result: MutableList<Song> = mutableListOf<Song>()
      // The build pass steps the rows in the same order as the key pass.
      while (_stmt.step()) {
        val _tmpEntity: SongEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpDuration: Int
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
        // Mapped with the nonzero-is-true rule; the WHERE clause already limits this page to
        // nonzero liked values.
        _tmpLiked = _stmt.getLong(_columnIndexOfLiked).toInt() != 0
        val _tmpLikedDate: LocalDateTime?
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfLikedDate)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfLikedDate)
        }
        // likedDate may convert to null; such rows sort last because of the DESC order in the SQL.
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
        _tmpEntity =
            SongEntity(_tmpId,_tmpTitle,_tmpDuration,_tmpThumbnailUrl,_tmpAlbumId,_tmpAlbumName,_tmpExplicit,_tmpYear,_tmpDate,_tmpDateModified,_tmpLiked,_tmpLikedDate,_tmpTotalPlayTime,_tmpInLibrary,_tmpDateDownload,_tmpIsLocal,_tmpLibraryAddToken,_tmpLibraryRemoveToken,_tmpLyricsOffset,_tmpRomanizeLyrics,_tmpIsDownloaded,_tmpIsUploaded,_tmpIsVideo,_tmpIsEpisode,_tmpPlaybackPosition,_tmpUploadEntityId,_tmpIsCached)
        val _tmpArtists: List<ArtistEntity>
        val _key_1_1: String
        _key_1_1 = _stmt.getText(_columnIndexOfId)
        // getValue here depends on the list the key pass seeded for this id, including an empty
        // list when no artist rows were loaded.
        _tmpArtists = _collectionArtist.getValue(_key_1_1)
        val _tmpArtistMap: List<SongArtistMap>
        val _key_2_1: String
        _key_2_1 = _stmt.getText(_columnIndexOfId)
        _tmpArtistMap = _collectionArtistMap.getValue(_key_2_1)
        val _tmpAlbum: AlbumEntity?
        val _key_3_1: String
        _key_3_1 = _stmt.getText(_columnIndexOfId)
        // Album and format may be null, either from the placeholder or from a loader that found no
        // row.
        _tmpAlbum = _collectionAlbum[_key_3_1]
        val _tmpFormat: FormatEntity?
        val _key_4: String
        _key_4 = _stmt.getText(_columnIndexOfId)
        _tmpFormat = _collectionFormat[_key_4]
        // Songs are appended in the SQL order, so the returned list keeps the likedDate DESC,
        // rowId DESC order.
        _result.add(Song(_tmpEntity,_tmpArtists,_tmpArtistMap,_tmpAlbum,_tmpFormat))
      }
      // Returns at most limit songs, or an empty list when the page has no rows.
      return _result
    } finally {
      // Releases the statement even if a column lookup or a loader throws.
      _stmt.close()
    }
  }
}
