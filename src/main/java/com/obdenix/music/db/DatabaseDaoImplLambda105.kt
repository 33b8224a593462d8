/*
 * Turns a numeric selector into one of several database reads run on a SQLiteConnection passed in
 * as the single argument. Three selector values run their own queries in two passes over one
 * prepared statement: the first pass only collects row ids into lookup maps, then the statement is
 * rewound and the DAO's relationship fetchers fill those maps. The second pass builds one result
 * object per row from its columns and attaches the related data found under that row's id. The
 * statement is closed in a finally block whether the read succeeds or throws. Selector values 2
 * through 28 are forwarded unchanged to separate invokeLambda functions.
 */
package com.obdenix.music.db

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.FormatEntity
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import java.time.LocalDateTime

// Runs one of the DAO's queries on a connection, chosen by classId.
class DatabaseDaoImplLambda105(
  val classId: Byte,
  val impl: DatabaseDao_Impl,
) : Function1<Any?, Any?> {
  /**
   * The argument is cast to SQLiteConnection in each query branch, so any other object raises
   * ClassCastException before any SQL runs. The song branches return MutableList<Song> and the
   * else branch returns MutableList<Playlist>, both typed as Any? to satisfy Function1.
   */
  override fun invoke(o: Any?): Any? {
    // The Byte is widened to Int before matching, so its value keeps its sign. Any value not
    // listed, such as 29 or -1, falls through to the else branch and gets the bookmarked playlist
    // query.
    when (classId.toInt()) {
      0 -> {
        val _connection: SQLiteConnection = o as SQLiteConnection
        // Only songs whose inLibrary column holds a value are returned, sorted ascending by the
        // raw stored number in that column.
        val _sql: String = "SELECT * FROM song WHERE inLibrary IS NOT NULL ORDER BY inLibrary"
        // The statement stays open across both passes below and is released only by the finally
        // block at the end of this branch.
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // Column positions are looked up by name once, before any row is read. If any one of
          // these names is absent from the result, getColumnIndexOrThrow throws and no rows are
          // read.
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
          // The four maps are keyed by song id. Artists and artist mappings hold a list per song,
          // while album and format hold at most one nullable value per song.
          val _collectionArtist: ArrayMap<String, MutableList<ArtistEntity>> = ArrayMap(0)
          val _collectionSongArtistMap: ArrayMap<String, MutableList<SongArtistMap>> = ArrayMap(0)
          val _collectionAlbum: ArrayMap<String, AlbumEntity?> = ArrayMap(0)
          val _collectionFormat: ArrayMap<String, FormatEntity?> = ArrayMap(0)
          // The first pass reads only the id column, so that every song in the result has a key
          // before the related rows are fetched.
          while (_stmt.step()) {
            val _tmpKey: String = _stmt.getText(_columnIndexOfId)
            // The containsKey check keeps the existing list when an id shows up again, so repeated
            // ids share one list instead of replacing it.
            if (!_collectionArtist.containsKey(_tmpKey)) {
              _collectionArtist.put(_tmpKey, mutableListOf())
            }
            val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
            if (!_collectionSongArtistMap.containsKey(_tmpKey_1)) {
              _collectionSongArtistMap.put(_tmpKey_1, mutableListOf())
            }
            val _tmpKey_2: String = _stmt.getText(_columnIndexOfId)
            // Album and format keys are put with null unconditionally, so a repeated id just
            // writes null again. After the fetch, a null that remains means no related row was
            // found for that song.
            _collectionAlbum.put(_tmpKey_2, null)
            val _tmpKey_3: String = _stmt.getText(_columnIndexOfId)
            _collectionFormat.put(_tmpKey_3, null)
          }
          // Rewinding is required because the first loop leaves the statement exhausted. Without
          // reset, the second loop's first step() would return false and the result would be an
          // empty list.
          _stmt.reset()
          // These four calls run between the passes and share the same connection. The second pass
          // reads whatever they leave in the maps, so they must finish before any Song is built.
          impl.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection,
              _collectionArtist)
          impl.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection,
              _collectionSongArtistMap)
          impl.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection,
              _collectionAlbum)
          impl.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection,
              _collectionFormat)
          // Rows are appended in the order the second pass steps through them, so the list follows
          // the query's ORDER BY.
          val _result: MutableList<Song> = mutableListOf()
          while (_stmt.step()) {
            val _tmpItem: SongEntity
            val _tmpId: String = _stmt.getText(_columnIndexOfId)
            val _tmpTitle: String = _stmt.getText(_columnIndexOfTitle)
            // SQLite integers are read as Long and narrowed with toInt, which keeps only the low
            // 32 bits. For example, a stored 4294967297 becomes 1.
            val _tmpDuration: Int = _stmt.getLong(_columnIndexOfDuration).toInt()
            // Nullable columns are tested with isNull first, so a NULL becomes a Kotlin null.
            // Non-null fields such as id and title are read directly.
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
            // Flags are stored as integers and read as true for any non-zero value after narrowing
            // to Int. So 1 or 2 give true, and 0 gives false.
            val _tmpExplicit: Boolean = _stmt.getLong(_columnIndexOfExplicit).toInt() != 0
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
            // Date columns are read as a nullable Long, then handed to Converters.fromTimestamp,
            // and its LocalDateTime? result is stored as is. The same pattern is repeated for
            // dateModified, likedDate, inLibrary and dateDownload.
            _tmpDate = Converters.fromTimestamp(_tmp)
            val _tmpDateModified: LocalDateTime?
            val _tmp_1: Long?
            if (_stmt.isNull(_columnIndexOfDateModified)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getLong(_columnIndexOfDateModified)
            }
            _tmpDateModified = Converters.fromTimestamp(_tmp_1)
            val _tmpLiked: Boolean = _stmt.getLong(_columnIndexOfLiked).toInt() != 0
            val _tmpLikedDate: LocalDateTime?
            val _tmp_2: Long?
            if (_stmt.isNull(_columnIndexOfLikedDate)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _stmt.getLong(_columnIndexOfLikedDate)
            }
            _tmpLikedDate = Converters.fromTimestamp(_tmp_2)
            // totalPlayTime is read as a full Long with no null check and no narrowing, unlike
            // duration and lyricsOffset.
            val _tmpTotalPlayTime: Long = _stmt.getLong(_columnIndexOfTotalPlayTime)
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
            val _tmpIsLocal: Boolean = _stmt.getLong(_columnIndexOfIsLocal).toInt() != 0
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
            // lyricsOffset is non-nullable and narrowed to Int the same way as duration.
            val _tmpLyricsOffset: Int = _stmt.getLong(_columnIndexOfLyricsOffset).toInt()
            val _tmpRomanizeLyrics: Boolean = _stmt.getLong(_columnIndexOfRomanizeLyrics).toInt() != 0
            val _tmpIsDownloaded: Boolean = _stmt.getLong(_columnIndexOfIsDownloaded).toInt() != 0
            val _tmpIsUploaded: Boolean = _stmt.getLong(_columnIndexOfIsUploaded).toInt() != 0
            val _tmpIsVideo: Boolean = _stmt.getLong(_columnIndexOfIsVideo).toInt() != 0
            val _tmpIsEpisode: Boolean = _stmt.getLong(_columnIndexOfIsEpisode).toInt() != 0
            // playbackPosition stays a nullable Long, so a NULL column stays distinct from a
            // stored 0.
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
            val _tmpIsCached: Boolean = _stmt.getLong(_columnIndexOfIsCached).toInt() != 0
            // Arguments are passed by position, so their order must match SongEntity's constructor
            // parameter order. Adding or reordering a column means editing both the index lookups
            // above and this call.
            _tmpItem = SongEntity(_tmpId,_tmpTitle,_tmpDuration,_tmpThumbnailUrl,_tmpAlbumId,_tmpAlbumName,_tmpExplicit,_tmpYear,_tmpDate,_tmpDateModified,_tmpLiked,_tmpLikedDate,_tmpTotalPlayTime,_tmpInLibrary,_tmpDateDownload,_tmpIsLocal,_tmpLibraryAddToken,_tmpLibraryRemoveToken,_tmpLyricsOffset,_tmpRomanizeLyrics,_tmpIsDownloaded,_tmpIsUploaded,
                _tmpIsVideo,_tmpIsEpisode,_tmpPlaybackPosition,_tmpUploadEntityId,_tmpIsCached)
            // getValue throws NoSuchElementException when a key is absent. It finds the key here
            // because the first pass registered the id of every row that this second pass
            // revisits.
            val _tmpArtistsCollection: MutableList<ArtistEntity> =
                _collectionArtist.getValue(_stmt.getText(_columnIndexOfId))
            val _tmpSongArtistMapCollection: MutableList<SongArtistMap> =
                _collectionSongArtistMap.getValue(_stmt.getText(_columnIndexOfId))
            // Plain get is used for album and format because their values may legitimately be
            // null.
            val _tmpAlbum_1: AlbumEntity? = _collectionAlbum.get(_stmt.getText(_columnIndexOfId))
            val _tmpFormat: FormatEntity? = _collectionFormat.get(_stmt.getText(_columnIndexOfId))
            // Each Song bundles the row's entity with the lists and values gathered under its id.
            // Songs that share an id receive the same list instances.
            val _item: Song = Song(_tmpItem,_tmpArtistsCollection,_tmpSongArtistMapCollection,_tmpAlbum_1,_tmpFormat)
            _result.add(_item)
          }
          // Returning from inside try still runs the finally block, so the statement is closed
          // before the caller gets the list.
          return _result
        } finally {
          _stmt.close()
        }
      }
      // Same two-pass song read as case 0, differing only in the filter and the sort order of the
      // SQL.
      1 -> {
        val _connection: SQLiteConnection = o as SQLiteConnection
        // The bare liked condition keeps rows whose liked value SQLite treats as true, meaning
        // non-zero. Rows are sorted by title instead of by library time.
        val _sql: String = "SELECT * FROM song WHERE liked ORDER BY title"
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
          val _collectionArtist: ArrayMap<String, MutableList<ArtistEntity>> = ArrayMap(0)
          val _collectionSongArtistMap: ArrayMap<String, MutableList<SongArtistMap>> = ArrayMap(0)
          val _collectionAlbum: ArrayMap<String, AlbumEntity?> = ArrayMap(0)
          val _collectionFormat: ArrayMap<String, FormatEntity?> = ArrayMap(0)
          // The first pass again reads only ids to seed the four maps before the relationship
          // fetch.
          while (_stmt.step()) {
            val _tmpKey: String = _stmt.getText(_columnIndexOfId)
            if (!_collectionArtist.containsKey(_tmpKey)) {
              _collectionArtist.put(_tmpKey, mutableListOf())
            }
            val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
            if (!_collectionSongArtistMap.containsKey(_tmpKey_1)) {
              _collectionSongArtistMap.put(_tmpKey_1, mutableListOf())
            }
            val _tmpKey_2: String = _stmt.getText(_columnIndexOfId)
            _collectionAlbum.put(_tmpKey_2, null)
            val _tmpKey_3: String = _stmt.getText(_columnIndexOfId)
            _collectionFormat.put(_tmpKey_3, null)
          }
          // Without this reset, the second loop would find the statement already exhausted and
          // return no songs.
          _stmt.reset()
          // The fetchers receive the seeded maps, and the second pass below reads their contents
          // per song id.
          impl.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection,
              _collectionArtist)
          impl.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection,
              _collectionSongArtistMap)
          impl.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection,
              _collectionAlbum)
          impl.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection,
              _collectionFormat)
          val _result: MutableList<Song> = mutableListOf()
          while (_stmt.step()) {
            val _tmpItem: SongEntity
            val _tmpId: String = _stmt.getText(_columnIndexOfId)
            val _tmpTitle: String = _stmt.getText(_columnIndexOfTitle)
            val _tmpDuration: Int = _stmt.getLong(_columnIndexOfDuration).toInt()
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
            // Flag decoding matches case 0: any non-zero value after toInt reads as true.
            val _tmpExplicit: Boolean = _stmt.getLong(_columnIndexOfExplicit).toInt() != 0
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
            val _tmpLiked: Boolean = _stmt.getLong(_columnIndexOfLiked).toInt() != 0
            val _tmpLikedDate: LocalDateTime?
            val _tmp_2: Long?
            if (_stmt.isNull(_columnIndexOfLikedDate)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _stmt.getLong(_columnIndexOfLikedDate)
            }
            _tmpLikedDate = Converters.fromTimestamp(_tmp_2)
            val _tmpTotalPlayTime: Long = _stmt.getLong(_columnIndexOfTotalPlayTime)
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
            val _tmpIsLocal: Boolean = _stmt.getLong(_columnIndexOfIsLocal).toInt() != 0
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
            val _tmpLyricsOffset: Int = _stmt.getLong(_columnIndexOfLyricsOffset).toInt()
            val _tmpRomanizeLyrics: Boolean = _stmt.getLong(_columnIndexOfRomanizeLyrics).toInt() != 0
            val _tmpIsDownloaded: Boolean = _stmt.getLong(_columnIndexOfIsDownloaded).toInt() != 0
            val _tmpIsUploaded: Boolean = _stmt.getLong(_columnIndexOfIsUploaded).toInt() != 0
            val _tmpIsVideo: Boolean = _stmt.getLong(_columnIndexOfIsVideo).toInt() != 0
            val _tmpIsEpisode: Boolean = _stmt.getLong(_columnIndexOfIsEpisode).toInt() != 0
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
            val _tmpIsCached: Boolean = _stmt.getLong(_columnIndexOfIsCached).toInt() != 0
            // Arguments are passed positionally in the same order as in case 0. Both calls must
            // change together if SongEntity's parameters change.
            _tmpItem = SongEntity(_tmpId,_tmpTitle,_tmpDuration,_tmpThumbnailUrl,_tmpAlbumId,_tmpAlbumName,_tmpExplicit,_tmpYear,_tmpDate,_tmpDateModified,_tmpLiked,_tmpLikedDate,_tmpTotalPlayTime,_tmpInLibrary,_tmpDateDownload,_tmpIsLocal,_tmpLibraryAddToken,_tmpLibraryRemoveToken,_tmpLyricsOffset,_tmpRomanizeLyrics,_tmpIsDownloaded,_tmpIsUploaded,
                _tmpIsVideo,_tmpIsEpisode,_tmpPlaybackPosition,_tmpUploadEntityId,_tmpIsCached)
            // The lookups rely on the first pass having registered every id, just as in case 0.
            val _tmpArtistsCollection: MutableList<ArtistEntity> =
                _collectionArtist.getValue(_stmt.getText(_columnIndexOfId))
            val _tmpSongArtistMapCollection: MutableList<SongArtistMap> =
                _collectionSongArtistMap.getValue(_stmt.getText(_columnIndexOfId))
            val _tmpAlbum_1: AlbumEntity? = _collectionAlbum.get(_stmt.getText(_columnIndexOfId))
            val _tmpFormat: FormatEntity? = _collectionFormat.get(_stmt.getText(_columnIndexOfId))
            val _item: Song = Song(_tmpItem,_tmpArtistsCollection,_tmpSongArtistMapCollection,_tmpAlbum_1,_tmpFormat)
            _result.add(_item)
          }
          // The finally block below still closes the statement after this return.
          return _result
        } finally {
          _stmt.close()
        }
      }
      // These cases pass the argument through unchanged and return whatever the called function
      // returns, with no cast or handling here.
      2 -> return invokeLambda116(o)
      3 -> return invokeLambda117(o)
      4 -> return invokeLambda129(o)
      5 -> return invokeLambda130(o)
      6 -> return invokeLambda131(o)
      7 -> return invokeLambda133(o)
      8 -> return invokeLambda134(o)
      9 -> return invokeLambda138(o)
      10 -> return invokeLambda142(o)
      11 -> return invokeLambda143(o)
      12 -> return invokeLambda144(o)
      13 -> return invokeLambda147(o)
      14 -> return invokeLambda148(o)
      15 -> return invokeLambda150(o)
      16 -> return invokeLambda151(o)
      17 -> return invokeLambda153(o)
      18 -> return invokeLambda154(o)
      19 -> return invokeLambda155(o)
      20 -> return invokeLambda156(o)
      21 -> return invokeLambda157(o)
      22 -> return invokeLambda161(o)
      23 -> return invokeLambda163(o)
      24 -> return invokeLambda167(o)
      25 -> return invokeLambda170(o)
      26 -> return invokeLambda171(o)
      27 -> return invokeLambda173(o)
      28 -> return invokeLambda176(o)
      else -> {
        // The fallback branch reads playlists, not songs, and follows the same collect, reset,
        // fetch and build sequence.
        val _connection: SQLiteConnection = o as SQLiteConnection
        // The correlated subquery counts the playlist_song_map rows that point at each playlist
        // and exposes the count as songCount. Only bookmarked playlists are kept, sorted ascending
        // by that count, so a playlist with 3 mapped songs comes before one with 10.
        val _sql: String = "SELECT *, (SELECT COUNT(*) FROM playlist_song_map WHERE playlistId = playlist.id) AS songCount FROM playlist WHERE bookmarkedAt IS NOT NULL ORDER BY songCount"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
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
          // songCount is not a playlist table column. It exists only through the alias in the SQL,
          // so renaming the alias breaks this lookup.
          val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
          // One map is keyed by playlist id, with each value a list of strings collected for that
          // playlist.
          val _collectionSongThumbnails: ArrayMap<String, MutableList<String>> = ArrayMap(0)
          // The first pass seeds one empty list per playlist id. The containsKey check keeps a
          // single list if an id repeats.
          while (_stmt.step()) {
            val _tmpKey: String = _stmt.getText(_columnIndexOfId)
            if (!_collectionSongThumbnails.containsKey(_tmpKey)) {
              _collectionSongThumbnails.put(_tmpKey, mutableListOf())
            }
          }
          // The statement is rewound so the second pass can read the same playlist rows again
          // after the fetch.
          _stmt.reset()
          // This single call fills the string lists keyed by playlist id. It has to run before the
          // second loop reads them.
          impl.__fetchRelationshipsongAsjavaLangString(_connection, _collectionSongThumbnails)
          val _result: MutableList<Playlist> = mutableListOf()
          while (_stmt.step()) {
            // The computed count is read before the entity fields and is kept outside
            // PlaylistEntity. It is passed separately to Playlist, narrowed to Int.
            val _tmpSongCount: Int = _stmt.getLong(_columnIndexOfSongCount).toInt()
            val _tmpId: String = _stmt.getText(_columnIndexOfId)
            val _tmpName: String = _stmt.getText(_columnIndexOfName)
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
            // createdAt, lastUpdateTime and bookmarkedAt are converted the same way as the song
            // dates: a nullable Long is passed through Converters.fromTimestamp.
            _tmpCreatedAt = Converters.fromTimestamp(_tmp)
            val _tmpLastUpdateTime: LocalDateTime?
            val _tmp_1: Long?
            if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdateTime)
            }
            _tmpLastUpdateTime = Converters.fromTimestamp(_tmp_1)
            val _tmpIsEditable: Boolean = _stmt.getLong(_columnIndexOfIsEditable).toInt() != 0
            val _tmpBookmarkedAt: LocalDateTime?
            val _tmp_2: Long?
            if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _stmt.getLong(_columnIndexOfBookmarkedAt)
            }
            _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_2)
            // remoteSongCount is nullable and separate from the computed songCount. A NULL here
            // stays null even when the subquery counted mapped songs.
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
            val _tmpIsLocal: Boolean = _stmt.getLong(_columnIndexOfIsLocal).toInt() != 0
            val _tmpIsAutoSync: Boolean = _stmt.getLong(_columnIndexOfIsAutoSync).toInt() != 0
            // Fourteen values are passed by position, so their order must match PlaylistEntity's
            // constructor. songCount is deliberately left out.
            val _tmpPlaylist: PlaylistEntity = PlaylistEntity(_tmpId,_tmpName,_tmpBrowseId,_tmpCreatedAt,_tmpLastUpdateTime,_tmpIsEditable,_tmpBookmarkedAt,_tmpRemoteSongCount,_tmpPlayEndpointParams,_tmpThumbnailUrl,_tmpShuffleEndpointParams,_tmpRadioEndpointParams,
                _tmpIsLocal,_tmpIsAutoSync)
            // getValue cannot miss here because the first pass created a list for every id that
            // this pass revisits.
            val _tmpSongThumbnailsCollection: MutableList<String> =
                _collectionSongThumbnails.getValue(_stmt.getText(_columnIndexOfId))
            // Each Playlist combines the entity, the subquery count and the string list found
            // under the playlist's id.
            val _item: Playlist = Playlist(_tmpPlaylist,_tmpSongCount,_tmpSongThumbnailsCollection)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing in finally releases the statement even when a column lookup, cast or fetch
          // throws partway through.
          _stmt.close()
        }
      }
    }
  }
}
