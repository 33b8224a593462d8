/*
 * Runs one of four SQL searches on a given SQLite connection, picked by kind, and turns the
 * matching rows into Playlist, Song or Album objects with their related data attached. Each branch
 * prepares a statement, binds the search term and the row limit, and looks up column indexes by
 * name. It then steps through the rows twice. The first pass records each row's id as a key in
 * ArrayMaps; the statement is reset, and the dao's relationship fetchers receive those maps. The
 * second pass builds one object per row and takes its related items from the maps by id. The
 * statement is closed in a finally block whether mapping succeeds or throws, and the list reaches
 * the caller typed as Any.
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
 * Search query run on a connection; [kind] selects playlists (0), songs (1),
 * library songs (2) or library albums (any other value).
 */
@Suppress(
    "UNCHECKED_CAST",
    "NAME_SHADOWING",
)
/**
 * As a Function1, an instance is invoked with a connection and returns a MutableList of Playlist,
 * Song or Album typed as Any, so the caller must cast according to kind. Limit goes straight into
 * SQL LIMIT, where SQLite treats a negative value such as -1 as no upper bound.
 */
class DatabaseDaoQuery(
  private val term: String,
  private val limit: Int,
  private val dao: DatabaseDao_Impl,
  private val kind: Byte,
) : Function1<SQLiteConnection, Any> {
  /**
   * Only 0, 1 and 2 have their own branches; every other byte value, from -128 up and from 3 to
   * 127, falls to the album search rather than failing.
   */
  public override fun invoke(_connection: SQLiteConnection): Any = when(kind) {
    // Playlist search: matches names only, and attaches each playlist's related song values from
    // the dao fetch.
    0.toByte() -> {
      val connection = _connection
      // The SQL wraps the term in % on both sides, so the term mix matches Mix, Remix and My mix
      // tape, with ASCII case ignored by SQLite LIKE. A % or _ inside the term still acts as a
      // wildcard. The songCount subquery counts every map row for the playlist, so an empty
      // playlist gets 0 rather than NULL.
      val _sql: String =
          "SELECT *, (SELECT COUNT(*) FROM playlist_song_map WHERE playlistId = playlist.id) AS songCount FROM playlist WHERE name LIKE '%' || ? || '%' LIMIT ?"
      val _stmt: SQLiteStatement = connection.prepare(_sql)
      try {
        // SQLite numbers placeholders from 1 in the order they appear: 1 is the term inside LIKE
        // and 2 is the LIMIT value.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, term)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        // Indexes are resolved by name once, before any row is read, so a missing column throws
        // here rather than partway through the result.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfBrowseId: Int = getColumnIndexOrThrow(_stmt, "browseId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
        val _columnIndexOfIsEditable: Int = getColumnIndexOrThrow(_stmt, "isEditable")
        val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
        val _columnIndexOfRemoteSongCount: Int = getColumnIndexOrThrow(_stmt, "remoteSongCount")
        val _columnIndexOfPlayEndpointParams: Int = getColumnIndexOrThrow(_stmt,
            "playEndpointParams")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfShuffleEndpointParams: Int = getColumnIndexOrThrow(_stmt,
            "shuffleEndpointParams")
        val _columnIndexOfRadioEndpointParams: Int = getColumnIndexOrThrow(_stmt,
            "radioEndpointParams")
        val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
        val _columnIndexOfIsAutoSync: Int = getColumnIndexOrThrow(_stmt, "isAutoSync")
        val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
        // Maps each playlist id to a list that starts empty; the second pass hands these same list
        // objects to the Playlist items.
        val _collectionsong: ArrayMap<String, MutableList<String>> = ArrayMap<String,
            MutableList<String>>()
        // The first pass only gathers ids, so the related songs for the whole result can be
        // fetched in a single call before any object is built.
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfId)
          // The containsKey guard keeps the existing list when an id appears twice, so rows with
          // the same id share one list instead of replacing it.
          if (!_collectionsong.containsKey(_key)) {
            _collectionsong.put(_key, mutableListOf<String>())
          }
        }
        // reset rewinds the statement so the next step loop reruns the query from its first row;
        // SQLite keeps the bound term and limit across a reset, so nothing is rebound.
        _stmt.reset()
        // Must run between the two passes so the map's lists hold their values by the time the
        // second pass reads them; it gets the same connection the search runs on.
        dao.__fetchRelationshipsongAsjavaLangString(connection, _collectionsong)
        val _result: MutableList<Playlist> = mutableListOf<Playlist>()
        // Second pass: the query runs again and must yield the same rows, so that each id read
        // here matches a key added in the first pass.
        while (_stmt.step()) {
          val _item: Playlist
          val _tmpSongCount: Int
          // getLong followed by toInt keeps only the low 32 bits, so a count of 2147483648 would
          // wrap to -2147483648.
          _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount).toInt()
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          // Nullable columns are checked with isNull first because SQLite reads a NULL as 0
          // through getLong; without the check, a missing value would become 0 instead of null.
          val _tmpBrowseId: String?
          if (_stmt.isNull(_columnIndexOfBrowseId)) {
            _tmpBrowseId = null
          } else {
            _tmpBrowseId = _stmt.getText(_columnIndexOfBrowseId)
          }
          // Timestamps are stored as Long and turned into LocalDateTime by
          // Converters.fromTimestamp; because of the isNull check, a NULL column reaches the
          // converter as null.
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmpCreatedAt: LocalDateTime?
          _tmpCreatedAt = Converters.fromTimestamp(_tmp)
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdateTime)
          }
          val _tmpLastUpdateTime: LocalDateTime?
          _tmpLastUpdateTime = Converters.fromTimestamp(_tmp_1)
          val _tmpIsEditable: Boolean
          // Booleans are stored as integers and any nonzero Int reads as true. Because toInt runs
          // first, a stored 4294967296 has low bits 0 and reads as false, while 2 or -1 read as
          // true.
          _tmpIsEditable = _stmt.getLong(_columnIndexOfIsEditable).toInt() != 0
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfBookmarkedAt)
          }
          val _tmpBookmarkedAt: LocalDateTime?
          _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_2)
          val _tmpRemoteSongCount: Int?
          if (_stmt.isNull(_columnIndexOfRemoteSongCount)) {
            _tmpRemoteSongCount = null
          } else {
            // remoteSongCount stays null for a NULL column, unlike songCount above, which is read
            // without a null check.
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
          _tmpIsLocal = _stmt.getLong(_columnIndexOfIsLocal).toInt() != 0
          val _tmpIsAutoSync: Boolean
          _tmpIsAutoSync = _stmt.getLong(_columnIndexOfIsAutoSync).toInt() != 0
          val _tmpPlaylist: PlaylistEntity
          // Values are passed by position, so the order must follow the constructor's parameters.
          // Swapping two neighbours of the same type, such as playEndpointParams and thumbnailUrl
          // (both nullable strings), would still compile.
          _tmpPlaylist =
              PlaylistEntity(_tmpId,_tmpName,_tmpBrowseId,_tmpCreatedAt,_tmpLastUpdateTime,_tmpIsEditable,_tmpBookmarkedAt,_tmpRemoteSongCount,_tmpPlayEndpointParams,_tmpThumbnailUrl,_tmpShuffleEndpointParams,_tmpRadioEndpointParams,_tmpIsLocal,_tmpIsAutoSync)
          val _tmpSongsCollection: MutableList<String>
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          // getValue throws if the key is missing. The first pass added every id the query
          // returned, so the lookup succeeds as long as both passes see the same rows.
          _tmpSongsCollection = _collectionsong.getValue(_tmpKey)
          _item = Playlist(_tmpPlaylist,_tmpSongCount,_tmpSongsCollection)
          _result.add(_item)
        }
        // When nothing matches, both loops run zero times and an empty list is returned; this
        // branch never returns null.
        _result
      } finally {
        // Closing in finally releases the statement even when binding, a column lookup, a
        // relationship fetch or row mapping throws.
        _stmt.close()
      }
    }
    // Song search across titles, artists, albums and playlists, with artists, artist map rows,
    // album and format attached.
    1.toByte() -> {
      val connection = _connection
      // A song matches if the term appears in its title, in any linked artist's name, in its
      // album's title, or in the name of any playlist holding it. Each song is one row of song, so
      // a song in three matching playlists still appears once. Play time descending with id
      // ascending as tie-breaker gives equal play times a fixed order, so LIMIT always cuts at the
      // same point.
      val _sql: String =
          "\n    SELECT * FROM song \n    WHERE (\n        title LIKE '%' || ? || '%' \n        OR EXISTS (\n            SELECT 1 FROM song_artist_map \n            JOIN artist ON song_artist_map.artistId = artist.id \n            WHERE song_artist_map.songId = song.id \n            AND artist.name LIKE '%' || ? || '%'\n        ) \n        OR EXISTS (\n            SELECT 1 FROM album \n            WHERE album.id = song.albumId \n            AND album.title LIKE '%' || ? || '%'\n        )\n        OR EXISTS (\n            SELECT 1 FROM playlist_song_map \n            JOIN playlist ON playlist_song_map.playlistId = playlist.id \n            WHERE playlist_song_map.songId = song.id \n            AND playlist.name LIKE '%' || ? || '%'\n        )\n    )\n    ORDER BY totalPlayTime DESC, id ASC\n    LIMIT ?\n    "
      val _stmt: SQLiteStatement = connection.prepare(_sql)
      try {
        // Each of the four LIKE conditions has its own placeholder, so the same term is bound four
        // times and the limit comes fifth. Adding a condition shifts the limit's index.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, term)
        _argIndex = 2
        _stmt.bindText(_argIndex, term)
        _argIndex = 3
        _stmt.bindText(_argIndex, term)
        _argIndex = 4
        _stmt.bindText(_argIndex, term)
        _argIndex = 5
        _stmt.bindLong(_argIndex, limit.toLong())
        // The library search repeats this column list and the row mapping below, so a change to
        // the song columns has to be made in both places.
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
        // Four maps keyed by song id: the two list maps collect artists and artist map rows per
        // song, and the two nullable maps hold at most one album and one format per song.
        val _collectionartists: ArrayMap<String, MutableList<ArtistEntity>> =
            ArrayMap<String, MutableList<ArtistEntity>>()
        val _collectionsongArtistMap: ArrayMap<String, MutableList<SongArtistMap>> =
            ArrayMap<String, MutableList<SongArtistMap>>()
        val _collectionalbum: ArrayMap<String, AlbumEntity?> =
            ArrayMap<String, AlbumEntity?>()
        val _collectionformat: ArrayMap<String, FormatEntity?> =
            ArrayMap<String, FormatEntity?>()
        // Each row adds its id to all four maps. The album and format maps get an explicit null
        // entry, so a song with no album or format found still reads back as null.
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfId)
          if (!_collectionartists.containsKey(_key)) {
            _collectionartists.put(_key, mutableListOf<ArtistEntity>())
          }
          val _key_1: String
          _key_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionsongArtistMap.containsKey(_key_1)) {
            _collectionsongArtistMap.put(_key_1, mutableListOf<SongArtistMap>())
          }
          val _key_2: String
          _key_2 = _stmt.getText(_columnIndexOfId)
          // Unlike the list maps, put runs without a containsKey check, because writing null over
          // null changes nothing.
          _collectionalbum.put(_key_2, null)
          val _key_3: String
          _key_3 = _stmt.getText(_columnIndexOfId)
          _collectionformat.put(_key_3, null)
        }
        // Rewinds for the second pass; all five bindings are kept.
        _stmt.reset()
        // All four fetches finish before the second pass, and each receives the map for one
        // relation.
        dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(connection,
            _collectionartists)
        dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(connection,
            _collectionsongArtistMap)
        dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(connection,
            _collectionalbum)
        dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(connection,
            _collectionformat)
        // Rows are added in query order, so the list keeps the play-time ordering from SQL.
        val _result: MutableList<Song> = mutableListOf<Song>()
        while (_stmt.step()) {
          val _item: Song
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDuration: Int
          // duration has no null check, so a NULL would read as 0; toInt keeps the low 32 bits of
          // the stored Long.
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
          // date and the other time columns use the same isNull check and converter as the
          // playlist timestamps.
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDate)
          }
          val _tmpDate: LocalDateTime?
          _tmpDate = Converters.fromTimestamp(_tmp)
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfDateModified)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfDateModified)
          }
          val _tmpDateModified: LocalDateTime?
          _tmpDateModified = Converters.fromTimestamp(_tmp_1)
          val _tmpLiked: Boolean
          _tmpLiked = _stmt.getLong(_columnIndexOfLiked).toInt() != 0
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfLikedDate)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfLikedDate)
          }
          val _tmpLikedDate: LocalDateTime?
          _tmpLikedDate = Converters.fromTimestamp(_tmp_2)
          val _tmpTotalPlayTime: Long
          // totalPlayTime stays a Long, unlike the values narrowed to Int above.
          _tmpTotalPlayTime = _stmt.getLong(_columnIndexOfTotalPlayTime)
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfInLibrary)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfInLibrary)
          }
          val _tmpInLibrary: LocalDateTime?
          _tmpInLibrary = Converters.fromTimestamp(_tmp_3)
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfDateDownload)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfDateDownload)
          }
          val _tmpDateDownload: LocalDateTime?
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
          // lyricsOffset is read without a null check, so a NULL in this column would become 0.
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
          val _tmpSong: SongEntity
          // The 27 values go in by position, in the order the columns were read. For example,
          // libraryAddToken and libraryRemoveToken are adjacent nullable strings, so swapping them
          // would still compile.
          _tmpSong =
              SongEntity(_tmpId,_tmpTitle,_tmpDuration,_tmpThumbnailUrl,_tmpAlbumId,_tmpAlbumName,_tmpExplicit,_tmpYear,_tmpDate,_tmpDateModified,_tmpLiked,_tmpLikedDate,_tmpTotalPlayTime,_tmpInLibrary,_tmpDateDownload,_tmpIsLocal,_tmpLibraryAddToken,_tmpLibraryRemoveToken,_tmpLyricsOffset,_tmpRomanizeLyrics,_tmpIsDownloaded,_tmpIsUploaded,_tmpIsVideo,_tmpIsEpisode,_tmpPlaybackPosition,_tmpUploadEntityId,_tmpIsCached)
          val _tmpArtistsCollection: MutableList<ArtistEntity>
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          // The list maps use getValue, which throws on a missing key; the album and format
          // lookups below use get and accept null.
          _tmpArtistsCollection = _collectionartists.getValue(_tmpKey)
          val _tmpSongArtistMapsCollection: MutableList<SongArtistMap>
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          _tmpSongArtistMapsCollection = _collectionsongArtistMap.getValue(_tmpKey_1)
          val _tmpAlbumCollection: AlbumEntity?
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          // get returns null both for an absent key and for a stored null, so in either case the
          // Song gets a null album.
          _tmpAlbumCollection = _collectionalbum.get(_tmpKey_2)
          val _tmpFormatCollection: FormatEntity?
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          _tmpFormatCollection = _collectionformat.get(_tmpKey_3)
          _item =
              Song(_tmpSong,_tmpArtistsCollection,_tmpSongArtistMapsCollection,_tmpAlbumCollection,_tmpFormatCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    // Library song search lives in its own method. There the SQL does not wrap the term in %, so
    // the caller supplies any wildcards.
    2.toByte() -> findLibrarySongs(_connection)
    else -> {
      val connection = _connection
      // Returns only albums whose title contains the term and that have at least one song with
      // inLibrary set. There is no ORDER BY, so which rows survive LIMIT depends on the order
      // SQLite happens to produce.
      val _sql: String =
          "SELECT * FROM album WHERE title LIKE '%' || ? || '%' AND EXISTS(SELECT * FROM song WHERE song.albumId = album.id AND song.inLibrary IS NOT NULL) LIMIT ?"
      val _stmt: SQLiteStatement = connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, term)
        _argIndex = 2
        // Placeholder 1 is the title pattern and placeholder 2 is the limit.
        _stmt.bindLong(_argIndex, limit.toLong())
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
        // Albums only need the artist relation, so this branch builds a single map.
        val _collectionartists: ArrayMap<String, MutableList<ArtistEntity>> =
            ArrayMap<String, MutableList<ArtistEntity>>()
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfId)
          if (!_collectionartists.containsKey(_key)) {
            _collectionartists.put(_key, mutableListOf<ArtistEntity>())
          }
        }
        _stmt.reset()
        // Calls a different artist fetcher from the song searches, with the same kind of map.
        dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(connection,
            _collectionartists)
        val _result: MutableList<Album> = mutableListOf<Album>()
        // Second pass over the same rows; each album takes its artist list from the map by id.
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
            // themeColor is narrowed with toInt, so a stored 4294967295 becomes -1.
            _tmpThemeColor = _stmt.getLong(_columnIndexOfThemeColor).toInt()
          }
          val _tmpSongCount: Int
          // songCount and duration are read without a null check; a NULL would read as 0.
          _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount).toInt()
          val _tmpDuration: Int
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
          val _tmpExplicit: Boolean
          _tmpExplicit = _stmt.getLong(_columnIndexOfExplicit).toInt() != 0
          val _tmpLastUpdateTime: LocalDateTime
          // AlbumEntity takes a non-null lastUpdateTime, so after the usual null check and
          // conversion a null result is rejected below.
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastUpdateTime)
          }
          val _tmp_1: LocalDateTime?
          _tmp_1 = Converters.fromTimestamp(_tmp)
          // If the column is NULL or the converter yields null, error throws
          // IllegalStateException. That aborts the whole search, not just this row, and the
          // finally block still closes the statement.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpLastUpdateTime = _tmp_1
          }
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfBookmarkedAt)
          }
          val _tmpBookmarkedAt: LocalDateTime?
          _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_2)
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfLikedDate)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfLikedDate)
          }
          val _tmpLikedDate: LocalDateTime?
          _tmpLikedDate = Converters.fromTimestamp(_tmp_3)
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfInLibrary)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfInLibrary)
          }
          val _tmpInLibrary: LocalDateTime?
          _tmpInLibrary = Converters.fromTimestamp(_tmp_4)
          val _tmpIsLocal: Boolean
          _tmpIsLocal = _stmt.getLong(_columnIndexOfIsLocal).toInt() != 0
          val _tmpIsUploaded: Boolean
          _tmpIsUploaded = _stmt.getLong(_columnIndexOfIsUploaded).toInt() != 0
          val _tmpAlbum: AlbumEntity
          _tmpAlbum =
              AlbumEntity(_tmpId,_tmpPlaylistId,_tmpTitle,_tmpYear,_tmpThumbnailUrl,_tmpThemeColor,_tmpSongCount,_tmpDuration,_tmpExplicit,_tmpLastUpdateTime,_tmpBookmarkedAt,_tmpLikedDate,_tmpInLibrary,_tmpIsLocal,_tmpIsUploaded)
          val _tmpArtistsCollection: MutableList<ArtistEntity>
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          _tmpArtistsCollection = _collectionartists.getValue(_tmpKey)
          // The two trailing arguments are null; for albums, only the artist list comes from a
          // relationship fetch.
          _item = Album(_tmpAlbum,_tmpArtistsCollection,null,null)
          _result.add(_item)
        }
        _result
      } finally {
        // Closes the album statement on both normal return and exception.
        _stmt.close()
      }
    }
  }

  /**
   * Finds songs that are in the library, downloaded or local, and whose title, album name or any
   * artist name matches term as a LIKE pattern. The results are built with the same two-pass
   * mapping and four relation maps as the song search.
   */
  private fun findLibrarySongs(_connection: SQLiteConnection): MutableList<Song> {
    val connection = _connection
    // A song is kept if inLibrary or dateDownload is set, or if isDownloaded or isLocal equals 1.
    // Each LIKE uses term as the whole pattern with backslash as escape. So rock matches only a
    // title equal to rock (ignoring ASCII case), %rock% matches any title containing it, and a
    // backslash before % or _ matches that character literally. Ties in play time are ordered by
    // title, ignoring case.
    val _sql: String =
        "\n    SELECT * FROM song\n    WHERE (inLibrary IS NOT NULL OR dateDownload IS NOT NULL OR isDownloaded = 1 OR isLocal = 1)\n    AND (\n        title LIKE ? ESCAPE '\\'\n        OR albumName LIKE ? ESCAPE '\\'\n        OR EXISTS (\n            SELECT 1 FROM song_artist_map\n            JOIN artist ON song_artist_map.artistId = artist.id\n            WHERE song_artist_map.songId = song.id\n            AND artist.name LIKE ? ESCAPE '\\'\n        )\n    )\n    ORDER BY totalPlayTime DESC, title COLLATE NOCASE ASC\n    LIMIT ?\n    "
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      // Three term bindings fill the three LIKE placeholders, and the limit is the fourth; the
      // order must follow the SQL text.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, term)
      _argIndex = 2
      _stmt.bindText(_argIndex, term)
      _argIndex = 3
      _stmt.bindText(_argIndex, term)
      _argIndex = 4
      _stmt.bindLong(_argIndex, limit.toLong())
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
      val _collectionartists: ArrayMap<String, MutableList<ArtistEntity>> =
          ArrayMap<String, MutableList<ArtistEntity>>()
      val _collectionsongArtistMap: ArrayMap<String, MutableList<SongArtistMap>> =
          ArrayMap<String, MutableList<SongArtistMap>>()
      val _collectionalbum: ArrayMap<String, AlbumEntity?> = ArrayMap<String, AlbumEntity?>()
      val _collectionformat: ArrayMap<String, FormatEntity?> =
          ArrayMap<String, FormatEntity?>()
      // Same first pass as the song search: each id becomes a key in all four maps before the
      // statement is reset.
      while (_stmt.step()) {
        val _key: String
        _key = _stmt.getText(_columnIndexOfId)
        if (!_collectionartists.containsKey(_key)) {
          _collectionartists.put(_key, mutableListOf<ArtistEntity>())
        }
        val _key_1: String
        _key_1 = _stmt.getText(_columnIndexOfId)
        if (!_collectionsongArtistMap.containsKey(_key_1)) {
          _collectionsongArtistMap.put(_key_1, mutableListOf<SongArtistMap>())
        }
        val _key_2: String
        _key_2 = _stmt.getText(_columnIndexOfId)
        _collectionalbum.put(_key_2, null)
        val _key_3: String
        _key_3 = _stmt.getText(_columnIndexOfId)
        _collectionformat.put(_key_3, null)
      }
      // Rewinds the statement for the second pass, keeping all four bindings.
      _stmt.reset()
      dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(connection,
          _collectionartists)
      dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(connection,
          _collectionsongArtistMap)
      dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(connection,
          _collectionalbum)
      dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(connection,
          _collectionformat)
      val _result: MutableList<Song> = mutableListOf<Song>()
      // Builds each Song exactly as the song search does, so any change to that row mapping needs
      // the same change here.
      while (_stmt.step()) {
        val _item: Song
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
        val _tmp: Long?
        if (_stmt.isNull(_columnIndexOfDate)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfDate)
        }
        val _tmpDate: LocalDateTime?
        _tmpDate = Converters.fromTimestamp(_tmp)
        val _tmp_1: Long?
        if (_stmt.isNull(_columnIndexOfDateModified)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(_columnIndexOfDateModified)
        }
        val _tmpDateModified: LocalDateTime?
        _tmpDateModified = Converters.fromTimestamp(_tmp_1)
        val _tmpLiked: Boolean
        _tmpLiked = _stmt.getLong(_columnIndexOfLiked).toInt() != 0
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfLikedDate)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfLikedDate)
        }
        val _tmpLikedDate: LocalDateTime?
        _tmpLikedDate = Converters.fromTimestamp(_tmp_2)
        val _tmpTotalPlayTime: Long
        // totalPlayTime is read as a full Long with no narrowing; it is the same column the SQL
        // sorts by.
        _tmpTotalPlayTime = _stmt.getLong(_columnIndexOfTotalPlayTime)
        val _tmp_3: Long?
        if (_stmt.isNull(_columnIndexOfInLibrary)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getLong(_columnIndexOfInLibrary)
        }
        val _tmpInLibrary: LocalDateTime?
        _tmpInLibrary = Converters.fromTimestamp(_tmp_3)
        val _tmp_4: Long?
        if (_stmt.isNull(_columnIndexOfDateDownload)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getLong(_columnIndexOfDateDownload)
        }
        val _tmpDateDownload: LocalDateTime?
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
        val _tmpSong: SongEntity
        _tmpSong =
            SongEntity(_tmpId,_tmpTitle,_tmpDuration,_tmpThumbnailUrl,_tmpAlbumId,_tmpAlbumName,_tmpExplicit,_tmpYear,_tmpDate,_tmpDateModified,_tmpLiked,_tmpLikedDate,_tmpTotalPlayTime,_tmpInLibrary,_tmpDateDownload,_tmpIsLocal,_tmpLibraryAddToken,_tmpLibraryRemoveToken,_tmpLyricsOffset,_tmpRomanizeLyrics,_tmpIsDownloaded,_tmpIsUploaded,_tmpIsVideo,_tmpIsEpisode,_tmpPlaybackPosition,_tmpUploadEntityId,_tmpIsCached)
        val _tmpArtistsCollection: MutableList<ArtistEntity>
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        _tmpArtistsCollection = _collectionartists.getValue(_tmpKey)
        val _tmpSongArtistMapsCollection: MutableList<SongArtistMap>
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_columnIndexOfId)
        _tmpSongArtistMapsCollection = _collectionsongArtistMap.getValue(_tmpKey_1)
        val _tmpAlbumCollection: AlbumEntity?
        val _tmpKey_2: String
        _tmpKey_2 = _stmt.getText(_columnIndexOfId)
        // A null album here means either none was found for the id or the song has no album.
        _tmpAlbumCollection = _collectionalbum.get(_tmpKey_2)
        val _tmpFormatCollection: FormatEntity?
        val _tmpKey_3: String
        _tmpKey_3 = _stmt.getText(_columnIndexOfId)
        _tmpFormatCollection = _collectionformat.get(_tmpKey_3)
        _item =
            Song(_tmpSong,_tmpArtistsCollection,_tmpSongArtistMapsCollection,_tmpAlbumCollection,_tmpFormatCollection)
        _result.add(_item)
      }
      // An empty list comes back when no library song matches; the finally block closes the
      // statement after the return value is computed.
      return _result
    } finally {
      _stmt.close()
    }
  }
}
