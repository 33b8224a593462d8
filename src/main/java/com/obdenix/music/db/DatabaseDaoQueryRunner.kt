/*
 * Each reader prepares one fixed SELECT, steps through its rows twice and returns the built
 * MutableList typed as Any?. The first pass only collects each row's id as a key in one or more
 * ArrayMaps. Then the statement is reset, and each map goes to a dao __fetchRelationship helper on
 * the same connection. The second pass builds the entity from the columns and attaches what the
 * maps hold for that id, so the helpers must run between the passes. Column indexes are resolved
 * before any row is stepped, and every statement is closed in a finally block.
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

// Runs read queries of DatabaseDao_Impl on a connection and maps their rows to
// bookmarked playlists, downloaded songs and library albums.
internal class DatabaseDaoQueryRunner(
  val dao: DatabaseDao_Impl,
) : Function1<Any?, Any?> {

  /**
   * Returns bookmarked playlists, each with its computed song count and the String list that the
   * relationship helper put under its id.
   */
  private fun readBookmarkedPlaylists(connection: SQLiteConnection): Any? {
    // Only rows whose bookmarkedAt is set are returned, sorted by name. songCount is counted per
    // row from playlist_song_map, so a playlist with three map rows carrying its id gets 3 even if
    // it has no other data.
    val _sql: String =
        "SELECT *, (SELECT COUNT(*) FROM playlist_song_map WHERE playlistId = playlist.id) AS songCount FROM playlist WHERE bookmarkedAt IS NOT NULL ORDER BY name"
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      // getColumnIndexOrThrow fails here if the SELECT * result lacks a named column, so a schema
      // change surfaces before any row is mapped.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _cursorIndexOfBrowseId: Int = getColumnIndexOrThrow(_stmt, "browseId")
      val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _cursorIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
      val _cursorIndexOfIsEditable: Int = getColumnIndexOrThrow(_stmt, "isEditable")
      val _cursorIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
      val _cursorIndexOfRemoteSongCount: Int = getColumnIndexOrThrow(_stmt, "remoteSongCount")
      val _cursorIndexOfPlayEndpointParams: Int = getColumnIndexOrThrow(_stmt, "playEndpointParams")
      val _cursorIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
      val _cursorIndexOfShuffleEndpointParams: Int = getColumnIndexOrThrow(_stmt, "shuffleEndpointParams")
      val _cursorIndexOfRadioEndpointParams: Int = getColumnIndexOrThrow(_stmt, "radioEndpointParams")
      val _cursorIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
      val _cursorIndexOfIsAutoSync: Int = getColumnIndexOrThrow(_stmt, "isAutoSync")
      val _cursorIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
      // Keyed by playlist id; each value is the list the relationship helper is given to fill and
      // that the second pass hands to Playlist unchanged.
      val _collectionSongs: ArrayMap<String, MutableList<String>> = ArrayMap<String, MutableList<String>>()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_cursorIndexOfId)
        // The containsKey guard keeps the first list for an id, so a repeated id would share one
        // list instead of replacing it.
        if (!_collectionSongs.containsKey(_tmpKey)) {
          _collectionSongs.put(_tmpKey, ArrayList<String>())
        }
      }
      // reset puts the statement back before its first row so the second loop rereads the same
      // result set after the relationship query has run.
      _stmt.reset()
      // Runs with the fully keyed map; an empty result passes an empty map and the second loop
      // then adds nothing.
      dao.__fetchRelationshipsongAsjavaLangString(connection, _collectionSongs)
      val _result: MutableList<Playlist> = ArrayList<Playlist>()
      while (_stmt.step()) {
        val _item: Playlist
        val _tmpSongCount: Int
        // COUNT(*) comes back as a Long and is narrowed with toInt, which keeps only the low 32
        // bits.
        _tmpSongCount = _stmt.getLong(_cursorIndexOfSongCount).toInt()
        val _tmpId: String
        _tmpId = _stmt.getText(_cursorIndexOfId)
        val _tmpName: String
        _tmpName = _stmt.getText(_cursorIndexOfName)
        val _tmpBrowseId: String?
        if (_stmt.isNull(_cursorIndexOfBrowseId)) {
          _tmpBrowseId = null
        } else {
          _tmpBrowseId = _stmt.getText(_cursorIndexOfBrowseId)
        }
        val _tmpCreatedAt: LocalDateTime?
        val _tmp: Long?
        if (_stmt.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_cursorIndexOfCreatedAt)
        }
        // Converters.fromTimestamp receives null whenever the column is SQL NULL, so the nullable
        // LocalDateTime follows the stored value.
        _tmpCreatedAt = Converters.fromTimestamp(_tmp)
        val _tmpLastUpdateTime: LocalDateTime?
        val _tmp_1: Long?
        if (_stmt.isNull(_cursorIndexOfLastUpdateTime)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(_cursorIndexOfLastUpdateTime)
        }
        _tmpLastUpdateTime = Converters.fromTimestamp(_tmp_1)
        val _tmpIsEditable: Boolean
        // Stored flags become true for any nonzero integer, for example 1 or 2, and false only for
        // 0.
        _tmpIsEditable = _stmt.getLong(_cursorIndexOfIsEditable).toInt() != 0
        val _tmpBookmarkedAt: LocalDateTime?
        val _tmp_2: Long?
        if (_stmt.isNull(_cursorIndexOfBookmarkedAt)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_cursorIndexOfBookmarkedAt)
        }
        _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_2)
        val _tmpRemoteSongCount: Int?
        if (_stmt.isNull(_cursorIndexOfRemoteSongCount)) {
          _tmpRemoteSongCount = null
        } else {
          _tmpRemoteSongCount = _stmt.getLong(_cursorIndexOfRemoteSongCount).toInt()
        }
        val _tmpPlayEndpointParams: String?
        if (_stmt.isNull(_cursorIndexOfPlayEndpointParams)) {
          _tmpPlayEndpointParams = null
        } else {
          _tmpPlayEndpointParams = _stmt.getText(_cursorIndexOfPlayEndpointParams)
        }
        val _tmpThumbnailUrl: String?
        if (_stmt.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null
        } else {
          _tmpThumbnailUrl = _stmt.getText(_cursorIndexOfThumbnailUrl)
        }
        val _tmpShuffleEndpointParams: String?
        if (_stmt.isNull(_cursorIndexOfShuffleEndpointParams)) {
          _tmpShuffleEndpointParams = null
        } else {
          _tmpShuffleEndpointParams = _stmt.getText(_cursorIndexOfShuffleEndpointParams)
        }
        val _tmpRadioEndpointParams: String?
        if (_stmt.isNull(_cursorIndexOfRadioEndpointParams)) {
          _tmpRadioEndpointParams = null
        } else {
          _tmpRadioEndpointParams = _stmt.getText(_cursorIndexOfRadioEndpointParams)
        }
        val _tmpIsLocal: Boolean
        _tmpIsLocal = _stmt.getLong(_cursorIndexOfIsLocal).toInt() != 0
        val _tmpIsAutoSync: Boolean
        _tmpIsAutoSync = _stmt.getLong(_cursorIndexOfIsAutoSync).toInt() != 0
        val _tmpPlaylist: PlaylistEntity
        // Arguments are positional and must follow the PlaylistEntity constructor order exactly;
        // several neighbours are String?, so a swap would compile and silently mix fields.
        _tmpPlaylist = PlaylistEntity(_tmpId,_tmpName,_tmpBrowseId,_tmpCreatedAt,_tmpLastUpdateTime,_tmpIsEditable,_tmpBookmarkedAt,_tmpRemoteSongCount,_tmpPlayEndpointParams,_tmpThumbnailUrl,_tmpShuffleEndpointParams,_tmpRadioEndpointParams,_tmpIsLocal,_tmpIsAutoSync)
        val _tmpSongsCollection: MutableList<String>
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_cursorIndexOfId)
        // getValue throws if the id is absent, which the first pass prevents by inserting every id
        // that the same statement returns.
        _tmpSongsCollection = _collectionSongs.getValue(_tmpKey_1)
        // The list attached here is the same instance stored in the map, not a copy made by this
        // code.
        _item = Playlist(_tmpPlaylist,_tmpSongCount,_tmpSongsCollection)
        _result.add(_item)
      }
      return _result
    } finally {
      // Closing in finally releases the statement even when a column lookup, conversion or
      // relationship query throws.
      _stmt.close()
    }
  }

  /**
   * Returns downloaded non-episode songs with artists, song-artist maps, album and format fetched
   * per song id.
   */
  private fun readDownloadedSongs(connection: SQLiteConnection): Any? {
    // isDownloaded must equal exactly 1 to match, while isEpisode may be 0 or NULL. Episodes are
    // excluded, but rows never tagged either way are kept.
    val _sql: String =
        "SELECT * FROM song WHERE isDownloaded = 1 AND (isEpisode = 0 OR isEpisode IS NULL) ORDER BY title"
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _cursorIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
      val _cursorIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
      val _cursorIndexOfAlbumName: Int = getColumnIndexOrThrow(_stmt, "albumName")
      val _cursorIndexOfExplicit: Int = getColumnIndexOrThrow(_stmt, "explicit")
      val _cursorIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
      val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _cursorIndexOfDateModified: Int = getColumnIndexOrThrow(_stmt, "dateModified")
      val _cursorIndexOfLiked: Int = getColumnIndexOrThrow(_stmt, "liked")
      val _cursorIndexOfLikedDate: Int = getColumnIndexOrThrow(_stmt, "likedDate")
      val _cursorIndexOfTotalPlayTime: Int = getColumnIndexOrThrow(_stmt, "totalPlayTime")
      val _cursorIndexOfInLibrary: Int = getColumnIndexOrThrow(_stmt, "inLibrary")
      val _cursorIndexOfDateDownload: Int = getColumnIndexOrThrow(_stmt, "dateDownload")
      val _cursorIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
      val _cursorIndexOfLibraryAddToken: Int = getColumnIndexOrThrow(_stmt, "libraryAddToken")
      val _cursorIndexOfLibraryRemoveToken: Int = getColumnIndexOrThrow(_stmt, "libraryRemoveToken")
      val _cursorIndexOfLyricsOffset: Int = getColumnIndexOrThrow(_stmt, "lyricsOffset")
      val _cursorIndexOfRomanizeLyrics: Int = getColumnIndexOrThrow(_stmt, "romanizeLyrics")
      val _cursorIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
      val _cursorIndexOfIsUploaded: Int = getColumnIndexOrThrow(_stmt, "isUploaded")
      val _cursorIndexOfIsVideo: Int = getColumnIndexOrThrow(_stmt, "isVideo")
      val _cursorIndexOfIsEpisode: Int = getColumnIndexOrThrow(_stmt, "isEpisode")
      val _cursorIndexOfPlaybackPosition: Int = getColumnIndexOrThrow(_stmt, "playbackPosition")
      val _cursorIndexOfUploadEntityId: Int = getColumnIndexOrThrow(_stmt, "uploadEntityId")
      val _cursorIndexOfIsCached: Int = getColumnIndexOrThrow(_stmt, "isCached")
      // Four maps share the same id keys. The two list maps start with empty lists, and the album
      // and format maps start with null placeholders for single related rows.
      val _collectionArtists: ArrayMap<String, MutableList<ArtistEntity>> =
          ArrayMap<String, MutableList<ArtistEntity>>()
      val _collectionSongArtistMaps: ArrayMap<String, MutableList<SongArtistMap>> =
          ArrayMap<String, MutableList<SongArtistMap>>()
      val _collectionAlbum: ArrayMap<String, AlbumEntity?> = ArrayMap<String, AlbumEntity?>()
      val _collectionFormat: ArrayMap<String, FormatEntity?> = ArrayMap<String, FormatEntity?>()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_cursorIndexOfId)
        // Empty lists are only created for an id not yet seen, so an existing list is never
        // replaced.
        if (!_collectionArtists.containsKey(_tmpKey)) {
          _collectionArtists.put(_tmpKey, ArrayList<ArtistEntity>())
        }
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_cursorIndexOfId)
        if (!_collectionSongArtistMaps.containsKey(_tmpKey_1)) {
          _collectionSongArtistMaps.put(_tmpKey_1, ArrayList<SongArtistMap>())
        }
        val _tmpKey_2: String
        _tmpKey_2 = _stmt.getText(_cursorIndexOfId)
        // The null is a placeholder that makes the id a key. After the fetch, a song without a
        // matching album or format still reads back as null.
        _collectionAlbum.put(_tmpKey_2, null)
        val _tmpKey_3: String
        _tmpKey_3 = _stmt.getText(_cursorIndexOfId)
        _collectionFormat.put(_tmpKey_3, null)
      }
      // The rewind must come after all four maps are keyed, because the second loop reads results
      // the fetch helpers produce for these keys.
      _stmt.reset()
      // Each related kind has its own helper and its own map, so adding a relation means adding a
      // key step in the first loop and a fetch call here.
      dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(connection,
          _collectionArtists)
      dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(connection,
          _collectionSongArtistMaps)
      dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(connection, _collectionAlbum)
      dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(connection,
          _collectionFormat)
      val _result: MutableList<Song> = ArrayList<Song>()
      while (_stmt.step()) {
        val _item: Song
        val _tmpId: String
        _tmpId = _stmt.getText(_cursorIndexOfId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
        val _tmpDuration: Int
        // duration is read as a Long and narrowed with toInt; a stored 3000000000 would become
        // -1294967296.
        _tmpDuration = _stmt.getLong(_cursorIndexOfDuration).toInt()
        val _tmpThumbnailUrl: String?
        if (_stmt.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null
        } else {
          _tmpThumbnailUrl = _stmt.getText(_cursorIndexOfThumbnailUrl)
        }
        val _tmpAlbumId: String?
        if (_stmt.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null
        } else {
          _tmpAlbumId = _stmt.getText(_cursorIndexOfAlbumId)
        }
        val _tmpAlbumName: String?
        if (_stmt.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbumName = null
        } else {
          _tmpAlbumName = _stmt.getText(_cursorIndexOfAlbumName)
        }
        val _tmpExplicit: Boolean
        _tmpExplicit = _stmt.getLong(_cursorIndexOfExplicit).toInt() != 0
        val _tmpYear: Int?
        if (_stmt.isNull(_cursorIndexOfYear)) {
          _tmpYear = null
        } else {
          _tmpYear = _stmt.getLong(_cursorIndexOfYear).toInt()
        }
        val _tmpDate: LocalDateTime?
        val _tmp: Long?
        if (_stmt.isNull(_cursorIndexOfDate)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_cursorIndexOfDate)
        }
        _tmpDate = Converters.fromTimestamp(_tmp)
        val _tmpDateModified: LocalDateTime?
        val _tmp_1: Long?
        if (_stmt.isNull(_cursorIndexOfDateModified)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(_cursorIndexOfDateModified)
        }
        _tmpDateModified = Converters.fromTimestamp(_tmp_1)
        val _tmpLiked: Boolean
        _tmpLiked = _stmt.getLong(_cursorIndexOfLiked).toInt() != 0
        val _tmpLikedDate: LocalDateTime?
        val _tmp_2: Long?
        if (_stmt.isNull(_cursorIndexOfLikedDate)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_cursorIndexOfLikedDate)
        }
        _tmpLikedDate = Converters.fromTimestamp(_tmp_2)
        val _tmpTotalPlayTime: Long
        // totalPlayTime stays a full Long, unlike the Int fields around it.
        _tmpTotalPlayTime = _stmt.getLong(_cursorIndexOfTotalPlayTime)
        val _tmpInLibrary: LocalDateTime?
        val _tmp_3: Long?
        if (_stmt.isNull(_cursorIndexOfInLibrary)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getLong(_cursorIndexOfInLibrary)
        }
        _tmpInLibrary = Converters.fromTimestamp(_tmp_3)
        // The dateDownload column feeds the entity's download date argument, the fifteenth
        // constructor argument.
        val _tmpDownloadDate: LocalDateTime?
        val _tmp_4: Long?
        if (_stmt.isNull(_cursorIndexOfDateDownload)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getLong(_cursorIndexOfDateDownload)
        }
        _tmpDownloadDate = Converters.fromTimestamp(_tmp_4)
        val _tmpIsLocal: Boolean
        _tmpIsLocal = _stmt.getLong(_cursorIndexOfIsLocal).toInt() != 0
        val _tmpLibraryAddToken: String?
        if (_stmt.isNull(_cursorIndexOfLibraryAddToken)) {
          _tmpLibraryAddToken = null
        } else {
          _tmpLibraryAddToken = _stmt.getText(_cursorIndexOfLibraryAddToken)
        }
        val _tmpLibraryRemoveToken: String?
        if (_stmt.isNull(_cursorIndexOfLibraryRemoveToken)) {
          _tmpLibraryRemoveToken = null
        } else {
          _tmpLibraryRemoveToken = _stmt.getText(_cursorIndexOfLibraryRemoveToken)
        }
        val _tmpLyricsOffset: Int
        _tmpLyricsOffset = _stmt.getLong(_cursorIndexOfLyricsOffset).toInt()
        val _tmpRomanizeLyrics: Boolean
        _tmpRomanizeLyrics = _stmt.getLong(_cursorIndexOfRomanizeLyrics).toInt() != 0
        val _tmpIsDownloaded: Boolean
        _tmpIsDownloaded = _stmt.getLong(_cursorIndexOfIsDownloaded).toInt() != 0
        val _tmpIsUploaded: Boolean
        _tmpIsUploaded = _stmt.getLong(_cursorIndexOfIsUploaded).toInt() != 0
        val _tmpIsVideo: Boolean
        _tmpIsVideo = _stmt.getLong(_cursorIndexOfIsVideo).toInt() != 0
        val _tmpIsEpisode: Boolean
        // With SQLite, getLong on a NULL reads 0, so a row selected through isEpisode IS NULL maps
        // to false here.
        _tmpIsEpisode = _stmt.getLong(_cursorIndexOfIsEpisode).toInt() != 0
        // playbackPosition keeps NULL distinct from 0, so a stored zero position is not lost.
        val _tmpPlaybackPosition: Long?
        if (_stmt.isNull(_cursorIndexOfPlaybackPosition)) {
          _tmpPlaybackPosition = null
        } else {
          _tmpPlaybackPosition = _stmt.getLong(_cursorIndexOfPlaybackPosition)
        }
        val _tmpUploadEntityId: String?
        if (_stmt.isNull(_cursorIndexOfUploadEntityId)) {
          _tmpUploadEntityId = null
        } else {
          _tmpUploadEntityId = _stmt.getText(_cursorIndexOfUploadEntityId)
        }
        val _tmpIsCached: Boolean
        _tmpIsCached = _stmt.getLong(_cursorIndexOfIsCached).toInt() != 0
        val _tmpSong: SongEntity
        // The 27 positional arguments must stay in SongEntity constructor order; many adjacent
        // Booleans and String? values would accept a swap without a compile error.
        _tmpSong = SongEntity(_tmpId,_tmpTitle,_tmpDuration,_tmpThumbnailUrl,_tmpAlbumId,_tmpAlbumName,_tmpExplicit,_tmpYear,_tmpDate,_tmpDateModified,_tmpLiked,_tmpLikedDate,_tmpTotalPlayTime,_tmpInLibrary,_tmpDownloadDate,_tmpIsLocal,_tmpLibraryAddToken,_tmpLibraryRemoveToken,_tmpLyricsOffset,_tmpRomanizeLyrics,_tmpIsDownloaded,_tmpIsUploaded,_tmpIsVideo,_tmpIsEpisode,_tmpPlaybackPosition,_tmpUploadEntityId,_tmpIsCached)
        val _tmpArtistsCollection: MutableList<ArtistEntity>
        val _tmpKey_4: String
        _tmpKey_4 = _stmt.getText(_cursorIndexOfId)
        // Both list lookups use getValue, which is safe only because the first loop keyed every id
        // returned by this statement.
        _tmpArtistsCollection = _collectionArtists.getValue(_tmpKey_4)
        val _tmpSongArtistMapsCollection: MutableList<SongArtistMap>
        val _tmpKey_5: String
        _tmpKey_5 = _stmt.getText(_cursorIndexOfId)
        _tmpSongArtistMapsCollection = _collectionSongArtistMaps.getValue(_tmpKey_5)
        val _tmpAlbum: AlbumEntity?
        val _tmpKey_6: String
        _tmpKey_6 = _stmt.getText(_cursorIndexOfId)
        // The album and format lookups use get rather than getValue, so an unfilled placeholder
        // simply yields null instead of throwing.
        _tmpAlbum = _collectionAlbum.get(_tmpKey_6)
        val _tmpFormat: FormatEntity?
        val _tmpKey_7: String
        _tmpKey_7 = _stmt.getText(_cursorIndexOfId)
        _tmpFormat = _collectionFormat.get(_tmpKey_7)
        _item =
            Song(_tmpSong,_tmpArtistsCollection,_tmpSongArtistMapsCollection,_tmpAlbum,_tmpFormat)
        _result.add(_item)
      }
      return _result
    } finally {
      // The finally block runs after the return value is computed, so callers never receive a list
      // built from an open statement.
      _stmt.close()
    }
  }

  /**
   * Returns albums that have at least one library song, each with its artists.
   */
  private fun readLibraryAlbums(connection: SQLiteConnection): Any? {
    // EXISTS keeps an album once even if many of its songs have inLibrary set. Sorting uses the
    // album's stored songCount column ascending, not a count of matching songs.
    val _sql: String =
        "SELECT * FROM album WHERE EXISTS(SELECT * FROM song WHERE song.albumId = album.id AND song.inLibrary IS NOT NULL) ORDER BY songCount"
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _cursorIndexOfPlaylistId: Int = getColumnIndexOrThrow(_stmt, "playlistId")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _cursorIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
      val _cursorIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
      val _cursorIndexOfThemeColor: Int = getColumnIndexOrThrow(_stmt, "themeColor")
      val _cursorIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
      val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _cursorIndexOfExplicit: Int = getColumnIndexOrThrow(_stmt, "explicit")
      val _cursorIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
      val _cursorIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
      val _cursorIndexOfLikedDate: Int = getColumnIndexOrThrow(_stmt, "likedDate")
      val _cursorIndexOfInLibrary: Int = getColumnIndexOrThrow(_stmt, "inLibrary")
      val _cursorIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
      val _cursorIndexOfIsUploaded: Int = getColumnIndexOrThrow(_stmt, "isUploaded")
      // Only artists are fetched for albums; the other two Album slots are filled with null below.
      val _collectionArtists: ArrayMap<String, MutableList<ArtistEntity>> =
          ArrayMap<String, MutableList<ArtistEntity>>()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_cursorIndexOfId)
        if (!_collectionArtists.containsKey(_tmpKey)) {
          _collectionArtists.put(_tmpKey, ArrayList<ArtistEntity>())
        }
      }
      _stmt.reset()
      // This uses the _1 artist helper, which is separate from the one the song reader calls, and
      // the same map then feeds the second pass.
      dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(connection,
          _collectionArtists)
      val _result: MutableList<Album> = ArrayList<Album>()
      while (_stmt.step()) {
        val _item: Album
        val _tmpId: String
        _tmpId = _stmt.getText(_cursorIndexOfId)
        val _tmpPlaylistId: String?
        if (_stmt.isNull(_cursorIndexOfPlaylistId)) {
          _tmpPlaylistId = null
        } else {
          _tmpPlaylistId = _stmt.getText(_cursorIndexOfPlaylistId)
        }
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
        val _tmpYear: Int?
        if (_stmt.isNull(_cursorIndexOfYear)) {
          _tmpYear = null
        } else {
          _tmpYear = _stmt.getLong(_cursorIndexOfYear).toInt()
        }
        val _tmpThumbnailUrl: String?
        if (_stmt.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null
        } else {
          _tmpThumbnailUrl = _stmt.getText(_cursorIndexOfThumbnailUrl)
        }
        val _tmpThemeColor: Int?
        if (_stmt.isNull(_cursorIndexOfThemeColor)) {
          _tmpThemeColor = null
        } else {
          _tmpThemeColor = _stmt.getLong(_cursorIndexOfThemeColor).toInt()
        }
        val _tmpSongCount: Int
        // songCount is the stored column, narrowed with toInt like the other Int fields.
        _tmpSongCount = _stmt.getLong(_cursorIndexOfSongCount).toInt()
        val _tmpDuration: Int
        _tmpDuration = _stmt.getLong(_cursorIndexOfDuration).toInt()
        val _tmpExplicit: Boolean
        _tmpExplicit = _stmt.getLong(_cursorIndexOfExplicit).toInt() != 0
        val _tmpLastUpdateTime: LocalDateTime
        val _tmp: Long?
        if (_stmt.isNull(_cursorIndexOfLastUpdateTime)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_cursorIndexOfLastUpdateTime)
        }
        val _tmp_1: LocalDateTime? = Converters.fromTimestamp(_tmp)
        // A null from the converter ends the whole read with an IllegalStateException; no partial
        // list is returned, and finally still closes the statement.
        if (_tmp_1 == null) {
          error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
        } else {
          _tmpLastUpdateTime = _tmp_1
        }
        val _tmpBookmarkedAt: LocalDateTime?
        val _tmp_2: Long?
        if (_stmt.isNull(_cursorIndexOfBookmarkedAt)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_cursorIndexOfBookmarkedAt)
        }
        _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_2)
        val _tmpLikedDate: LocalDateTime?
        val _tmp_3: Long?
        if (_stmt.isNull(_cursorIndexOfLikedDate)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getLong(_cursorIndexOfLikedDate)
        }
        _tmpLikedDate = Converters.fromTimestamp(_tmp_3)
        val _tmpInLibrary: LocalDateTime?
        val _tmp_4: Long?
        if (_stmt.isNull(_cursorIndexOfInLibrary)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getLong(_cursorIndexOfInLibrary)
        }
        _tmpInLibrary = Converters.fromTimestamp(_tmp_4)
        val _tmpIsLocal: Boolean
        _tmpIsLocal = _stmt.getLong(_cursorIndexOfIsLocal).toInt() != 0
        val _tmpIsUploaded: Boolean
        _tmpIsUploaded = _stmt.getLong(_cursorIndexOfIsUploaded).toInt() != 0
        val _tmpAlbum: AlbumEntity
        // The 15 positional arguments follow AlbumEntity's constructor order, with lastUpdateTime
        // as the tenth.
        _tmpAlbum = AlbumEntity(_tmpId,_tmpPlaylistId,_tmpTitle,_tmpYear,_tmpThumbnailUrl,_tmpThemeColor,_tmpSongCount,_tmpDuration,_tmpExplicit,_tmpLastUpdateTime,_tmpBookmarkedAt,_tmpLikedDate,_tmpInLibrary,_tmpIsLocal,_tmpIsUploaded)
        val _tmpArtistsCollection: MutableList<ArtistEntity>
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_cursorIndexOfId)
        // getValue cannot miss here because every album id returned by the statement was keyed in
        // the first loop.
        _tmpArtistsCollection = _collectionArtists.getValue(_tmpKey_1)
        // Album is built from the entity and its artist list, with null in both trailing
        // positions.
        _item = Album(_tmpAlbum,_tmpArtistsCollection,null,null)
        _result.add(_item)
      }
      // An empty match yields an empty list after one artist fetch with an empty map.
      return _result
    } finally {
      _stmt.close()
    }
  }
}
