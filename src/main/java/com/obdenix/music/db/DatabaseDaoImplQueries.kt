package com.obdenix.music.db

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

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

// Read queries for bookmarked playlists, uploaded songs and library albums. Each query
// collects the row ids first, lets the fetch helpers fill the related entries, then
// builds the result rows.
class DatabaseDao_Impl(
  __db: RoomDatabase,
) : DatabaseDao {

  /**
   * Returns bookmarked playlists with their song lists and mapped song count, in lastUpdateTime
   * order.
   */
  private fun queryBookmarkedPlaylists(_connection: SQLiteConnection): List<Playlist> {
    val _sql: String =
        "SELECT *, (SELECT COUNT(*) FROM playlist_song_map WHERE playlistId = playlist.id) AS songCount FROM playlist WHERE bookmarkedAt IS NOT NULL ORDER BY lastUpdateTime"
    // use closes the statement both on return and on any exception thrown while reading rows.
    return _connection.prepare(_sql).use { _stmt ->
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
      val _collectionSong: ArrayMap<String, MutableList<String>> = ArrayMap()
      while (_stmt.step()) {
        val _key: String
        _key = _stmt.getText(_columnIndexOfId)
        // containsKey keeps one entry per id. A repeated id reuses the existing list instead of
        // replacing it with a fresh empty one.
        if (!_collectionSong.containsKey(_key)) {
          _collectionSong.put(_key, mutableListOf())
        }
      }
      // The first loop has already stepped past the last row. reset rewinds the statement so the
      // second loop reads the same rows again, from the first one.
      _stmt.reset()
      // This runs after every playlist id is a key and before any row is built. Each list is
      // therefore final by the time the second loop hands it to a Playlist.
      __fetchRelationshipsongAsjavaLangString(_connection, _collectionSong)
      val _result: MutableList<Playlist> = mutableListOf()
      while (_stmt.step()) {
        val _item: Playlist
        val _tmpId: String
        // id and name are read with getText and no isNull check, so these columns are treated as
        // never NULL.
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
        // When the column is NULL, null is passed to the converter. The other nullable timestamps
        // below follow the same pattern.
        _tmpCreatedAt = Converters.fromTimestamp(_tmp)
        val _tmpLastUpdateTime: LocalDateTime?
        val _tmp_1: Long?
        if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdateTime)
        }
        _tmpLastUpdateTime = Converters.fromTimestamp(_tmp_1)
        val _tmpIsEditable: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsEditable).toInt()
        // The flag is stored as an integer, and any nonzero value reads as true: 2 gives true, 0
        // gives false. getLong(...).toInt() keeps only the low 32 bits, so 4294967296 becomes 0
        // and reads false.
        _tmpIsEditable = _tmp_2 != 0
        val _tmpBookmarkedAt: LocalDateTime?
        val _tmp_3: Long?
        if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getLong(_columnIndexOfBookmarkedAt)
        }
        _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_3)
        val _tmpRemoteSongCount: Int?
        if (_stmt.isNull(_columnIndexOfRemoteSongCount)) {
          _tmpRemoteSongCount = null
        } else {
          // toInt keeps the low 32 bits, so 2147483648 becomes -2147483648; the other Int columns
          // follow the same rule.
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
        val _tmpPlaylist: PlaylistEntity
        _tmpPlaylist =
            PlaylistEntity(id=_tmpId,name=_tmpName,browseId=_tmpBrowseId,createdAt=_tmpCreatedAt,lastUpdateTime=_tmpLastUpdateTime,isEditable=_tmpIsEditable,bookmarkedAt=_tmpBookmarkedAt,remoteSongCount=_tmpRemoteSongCount,playEndpointParams=_tmpPlayEndpointParams,thumbnailUrl=_tmpThumbnailUrl,shuffleEndpointParams=_tmpShuffleEndpointParams,radioEndpointParams=_tmpRadioEndpointParams,isLocal=_tmpIsLocal,isAutoSync=_tmpIsAutoSync)
        val _tmpSongCount: Int
        _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount).toInt()
        val _tmpSongsCollection: MutableList<String>
        val _key_1: String
        _key_1 = _stmt.getText(_columnIndexOfId)
        // getValue throws NoSuchElementException for a missing key. The first pass added every id
        // this statement returns, so the key is found. The Playlist holds this same list object
        // from the map.
        _tmpSongsCollection = _collectionSong.getValue(_key_1)
        _item =
            Playlist(playlist=_tmpPlaylist,songCount=_tmpSongCount,songs=_tmpSongsCollection)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Returns songs flagged as uploaded, oldest dateDownload first, each with artists, artist maps,
   * album and format attached.
   */
  private fun querySongsUploaded(_connection: SQLiteConnection): List<Song> {
    // Only the stored value 1 matches. isUploaded is read below as true for any nonzero value, so
    // a row holding 2 would read true but is not selected here. NULL dateDownload rows come first.
    val _sql: String = "SELECT * FROM song WHERE isUploaded = 1 ORDER BY dateDownload"
    return _connection.prepare(_sql).use { _stmt ->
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
      val _collectionArtists: ArrayMap<String, MutableList<ArtistEntity>> = ArrayMap()
      val _collectionArtistMaps: ArrayMap<String, MutableList<SongArtistMap>> = ArrayMap()
      val _collectionAlbum: ArrayMap<String, AlbumEntity?> = ArrayMap()
      val _collectionFormat: ArrayMap<String, FormatEntity?> = ArrayMap()
      // All four maps receive the same keys, one per song id. Every lookup in the second loop
      // therefore finds its key.
      while (_stmt.step()) {
        val _key: String
        _key = _stmt.getText(_columnIndexOfId)
        if (!_collectionArtists.containsKey(_key)) {
          _collectionArtists.put(_key, mutableListOf())
        }
        val _key_1: String
        _key_1 = _stmt.getText(_columnIndexOfId)
        if (!_collectionArtistMaps.containsKey(_key_1)) {
          _collectionArtistMaps.put(_key_1, mutableListOf())
        }
        val _key_2: String
        _key_2 = _stmt.getText(_columnIndexOfId)
        if (!_collectionAlbum.containsKey(_key_2)) {
          // A null placeholder still registers the id as a key for the fetch. If the entry is
          // still null afterwards, the Song gets album = null; format below works the same way.
          _collectionAlbum.put(_key_2, null)
        }
        val _key_3: String
        _key_3 = _stmt.getText(_columnIndexOfId)
        if (!_collectionFormat.containsKey(_key_3)) {
          _collectionFormat.put(_key_3, null)
        }
      }
      _stmt.reset()
      // All four fetches finish before the build loop, so every Song is built from complete maps.
      __fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection,
          _collectionArtists)
      __fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection,
          _collectionArtistMaps)
      __fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum)
      __fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection,
          _collectionFormat)
      val _result: MutableList<Song> = mutableListOf()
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
        // totalPlayTime stays a Long, so it is not cut to 32 bits like the Int columns.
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
        val _tmpSong: SongEntity
        _tmpSong =
            SongEntity(id=_tmpId,title=_tmpTitle,duration=_tmpDuration,thumbnailUrl=_tmpThumbnailUrl,albumId=_tmpAlbumId,albumName=_tmpAlbumName,explicit=_tmpExplicit,year=_tmpYear,date=_tmpDate,dateModified=_tmpDateModified,liked=_tmpLiked,likedDate=_tmpLikedDate,totalPlayTime=_tmpTotalPlayTime,inLibrary=_tmpInLibrary,dateDownload=_tmpDateDownload,isLocal=_tmpIsLocal,libraryAddToken=_tmpLibraryAddToken,libraryRemoveToken=_tmpLibraryRemoveToken,lyricsOffset=_tmpLyricsOffset,romanizeLyrics=_tmpRomanizeLyrics,isDownloaded=_tmpIsDownloaded,isUploaded=_tmpIsUploaded,isVideo=_tmpIsVideo,isEpisode=_tmpIsEpisode,playbackPosition=_tmpPlaybackPosition,uploadEntityId=_tmpUploadEntityId,isCached=_tmpIsCached)
        val _tmpArtistsCollection: MutableList<ArtistEntity>
        val _key_4: String
        _key_4 = _stmt.getText(_columnIndexOfId)
        _tmpArtistsCollection = _collectionArtists.getValue(_key_4)
        val _tmpArtistmapsCollection: MutableList<SongArtistMap>
        val _key_5: String
        _key_5 = _stmt.getText(_columnIndexOfId)
        _tmpArtistmapsCollection = _collectionArtistMaps.getValue(_key_5)
        val _tmpAlbumCollection: AlbumEntity?
        val _key_6: String
        _key_6 = _stmt.getText(_columnIndexOfId)
        // get is used rather than getValue because the stored value may be null, and Song takes a
        // nullable album and format.
        _tmpAlbumCollection = _collectionAlbum.get(_key_6)
        val _tmpFormatCollection: FormatEntity?
        val _key_7: String
        _key_7 = _stmt.getText(_columnIndexOfId)
        _tmpFormatCollection = _collectionFormat.get(_key_7)
        _item =
            Song(song=_tmpSong,artists=_tmpArtistsCollection,artistMaps=_tmpArtistmapsCollection,album=_tmpAlbumCollection,format=_tmpFormatCollection)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Returns albums that have at least one library song, ordered by year, each with its artists.
   */
  private fun queryLibraryAlbums(_connection: SQLiteConnection): List<Album> {
    val _sql: String =
        "SELECT * FROM album WHERE EXISTS(SELECT * FROM song WHERE song.albumId = album.id AND song.inLibrary IS NOT NULL) ORDER BY year"
    return _connection.prepare(_sql).use { _stmt ->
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
      // Keys are album ids; each starts with an empty artist list so getValue below finds it.
      val _collectionArtist: ArrayMap<String, MutableList<ArtistEntity>> = ArrayMap()
      while (_stmt.step()) {
        val _key: String
        _key = _stmt.getText(_columnIndexOfId)
        if (!_collectionArtist.containsKey(_key)) {
          _collectionArtist.put(_key, mutableListOf())
        }
      }
      _stmt.reset()
      // This is the _1 artist helper. The keys it receives here are album ids, not song ids.
      __fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(_connection,
          _collectionArtist)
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
        // The converter result is checked here, not the raw column. A non-null stored value that
        // still converts to null fails the same way.
        val _tmp_2: LocalDateTime? = Converters.fromTimestamp(_tmp_1)
        // lastUpdateTime is the only timestamp here that must be non-null. A NULL column, or a
        // converter result of null, makes error() throw IllegalStateException. That ends the whole
        // query with no partial list, and use still closes the statement.
        if (_tmp_2 == null) {
          error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
        } else {
          _tmpLastUpdateTime = _tmp_2
        }
        val _tmpBookmarkedAt: LocalDateTime?
        val _tmp_3: Long?
        if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getLong(_columnIndexOfBookmarkedAt)
        }
        _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_3)
        val _tmpLikedDate: LocalDateTime?
        val _tmp_4: Long?
        if (_stmt.isNull(_columnIndexOfLikedDate)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getLong(_columnIndexOfLikedDate)
        }
        _tmpLikedDate = Converters.fromTimestamp(_tmp_4)
        val _tmpInLibrary: LocalDateTime?
        val _tmp_5: Long?
        if (_stmt.isNull(_columnIndexOfInLibrary)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getLong(_columnIndexOfInLibrary)
        }
        _tmpInLibrary = Converters.fromTimestamp(_tmp_5)
        val _tmpIsLocal: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfIsLocal).toInt()
        _tmpIsLocal = _tmp_6 != 0
        val _tmpIsUploaded: Boolean
        val _tmp_7: Int
        _tmp_7 = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
        _tmpIsUploaded = _tmp_7 != 0
        val _tmpAlbum: AlbumEntity
        _tmpAlbum =
            AlbumEntity(id=_tmpId,playlistId=_tmpPlaylistId,title=_tmpTitle,year=_tmpYear,thumbnailUrl=_tmpThumbnailUrl,themeColor=_tmpThemeColor,songCount=_tmpSongCount,duration=_tmpDuration,explicit=_tmpExplicit,lastUpdateTime=_tmpLastUpdateTime,bookmarkedAt=_tmpBookmarkedAt,likedDate=_tmpLikedDate,inLibrary=_tmpInLibrary,isLocal=_tmpIsLocal,isUploaded=_tmpIsUploaded)
        val _tmpArtistsCollection: MutableList<ArtistEntity>
        val _key_1: String
        _key_1 = _stmt.getText(_columnIndexOfId)
        _tmpArtistsCollection = _collectionArtist.getValue(_key_1)
        _item =
            Album(album=_tmpAlbum,artists=_tmpArtistsCollection,songs=null,songCount=null)
        _result.add(_item)
      }
      _result
    }
  }

}
