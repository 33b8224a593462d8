/*
 * Runs one of three paged SQLite reads on a caller-supplied connection and turns the rows into
 * model objects, picked by classId. Each branch binds key, limit and offset into one prepared
 * statement, steps through the result twice, and closes the statement in a finally block. The
 * first pass only gathers ids as keys in ArrayMaps; those maps go, with the same connection, to
 * relationship helpers on dao, and the second pass rereads every row and joins it with what the
 * maps then hold. The song branches yield a list of Song; the playlist branch yields a list of
 * PlaylistSong.
 */
package com.obdenix.music.db

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.FormatEntity
import com.obdenix.music.db.entities.PlaylistSong
import com.obdenix.music.db.entities.PlaylistSongMap
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import java.time.LocalDateTime

// Paged queries: library songs of an artist (classId 0), songs of an album (classId 1),
// or songs of a playlist (any other classId).
public class PagedQueryInvoker(
  public val key: String,
  public val limit: Int,
  public val offset: Int,
  public val dao: DatabaseDao_Impl,
  public val classId: Byte,
) : Function1<SQLiteConnection, Any?> {
  /**
   * Dispatches on classId.toInt(): 0 and 1 select the song queries, and every other value,
   * negative bytes included, falls to the playlist branch. The result is typed Any?, so the caller
   * must know which classId it passed to cast the list it gets back, MutableList<Song> or
   * MutableList<PlaylistSong>.
   */
  public override fun invoke(connection: SQLiteConnection): Any? = when(classId.toInt()) {
    0 -> {
        // Only songs with a non-NULL inLibrary are returned, ordered by inLibrary and then
        // song.rowId, so rows with equal inLibrary values keep a fixed order from page to page.
        // With limit 20 and offset 40 the statement returns rows 41 to 60 of that ordering; in
        // SQLite a negative limit means no upper bound.
        val _sql: String = "SELECT song.* FROM song_artist_map JOIN song ON song_artist_map.songId = song.id WHERE artistId = ? AND inLibrary IS NOT NULL ORDER BY inLibrary, song.rowId LIMIT ? OFFSET ?"
        // The prepared statement belongs to this branch alone and is released in the finally block
        // below, whether the read succeeds or throws.
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          // Bind indices are 1-based and follow the order of the three placeholders: artist id,
          // then limit, then offset.
          _stmt.bindText(_argIndex, key)
          _argIndex = 2
          _stmt.bindLong(_argIndex, limit.toLong())
          _argIndex = 3
          _stmt.bindLong(_argIndex, offset.toLong())
          // Every column index is looked up by name once, before any row is read;
          // getColumnIndexOrThrow throws if a name is absent from the result, so a missing column
          // fails the call before any object is built. These 27 columns are exactly the ones
          // SongEntity is built from below.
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
          // All four maps are keyed by the song id, not by an artist or album id; the helpers on
          // dao receive the song ids and the second pass looks each song up again by the same id.
          val _collectionArtist: MutableMap<String, ArrayList<ArtistEntity>> =
              ArrayMap<String, ArrayList<ArtistEntity>>()
          val _collectionSongArtistMap: MutableMap<String, ArrayList<SongArtistMap>> =
              ArrayMap<String, ArrayList<SongArtistMap>>()
          val _collectionAlbum: MutableMap<String, AlbumEntity?> = ArrayMap<String, AlbumEntity?>()
          val _collectionFormat: MutableMap<String, FormatEntity?> =
              ArrayMap<String, FormatEntity?>()
          // First pass: only the id column is read here, to register every song on this page as a
          // key before any related rows are fetched.
          while (_stmt.step()) {
            val _artistKey: String = _stmt.getText(_columnIndexOfId)
            // The containsKey guard keeps one list per id, so if the same song id came back twice
            // both rows would share that single list.
            if (!_collectionArtist.containsKey(_artistKey)) {
              _collectionArtist.put(_artistKey, ArrayList<ArtistEntity>())
            }
            val _songArtistMapKey: String = _stmt.getText(_columnIndexOfId)
            if (!_collectionSongArtistMap.containsKey(_songArtistMapKey)) {
              _collectionSongArtistMap.put(_songArtistMapKey, ArrayList<SongArtistMap>())
            }
            val _albumKey: String = _stmt.getText(_columnIndexOfId)
            // Album and format start as null placeholders; putting the same key twice just writes
            // null again, so duplicates need no guard here.
            _collectionAlbum.put(_albumKey, null)
            val _formatKey: String = _stmt.getText(_columnIndexOfId)
            _collectionFormat.put(_formatKey, null)
          }
          // Rewinds the statement so the second loop steps over the same rows; in SQLite a reset
          // keeps the bound values, so key, limit and offset need not be bound again.
          _stmt.reset()
          // These helpers must run after the first pass, since they work from the keys gathered
          // there, and before the second pass, which reads whatever values they leave in the maps.
          // They use the same connection that still holds the open statement.
          dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(connection, _collectionArtist)
          dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(connection, _collectionSongArtistMap)
          dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(connection,
              _collectionAlbum)
          dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(connection, _collectionFormat)
          // Items are appended in the order rows come back, so the list follows the ORDER BY of
          // the query.
          val _result: MutableList<Song> = mutableListOf()
          // Second pass: each row is decoded column by column into a SongEntity and then paired
          // with its related data taken from the maps.
          while (_stmt.step()) {
            val _tmpId: String
            _tmpId = _stmt.getText(_columnIndexOfId)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpDuration: Int
            // The integer column is read as Long and narrowed to Int.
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
            val _explicitValue: Int
            _explicitValue = _stmt.getLong(_columnIndexOfExplicit).toInt()
            // Booleans are stored as integers and any nonzero value counts as true: 1, 2 or -1 all
            // give true, only 0 gives false.
            _tmpExplicit = _explicitValue != 0
            val _tmpYear: Int?
            if (_stmt.isNull(_columnIndexOfYear)) {
              _tmpYear = null
            } else {
              _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
            }
            val _tmpDate: LocalDateTime?
            val _dateValue: Long?
            if (_stmt.isNull(_columnIndexOfDate)) {
              _dateValue = null
            } else {
              _dateValue = _stmt.getLong(_columnIndexOfDate)
            }
            // Timestamp columns are read as Long? and handed to Converters.fromTimestamp to become
            // LocalDateTime?; whatever that converter does with null decides the value for a NULL
            // column.
            _tmpDate = Converters.fromTimestamp(_dateValue)
            val _tmpDateModified: LocalDateTime?
            val _dateModifiedValue: Long?
            if (_stmt.isNull(_columnIndexOfDateModified)) {
              _dateModifiedValue = null
            } else {
              _dateModifiedValue = _stmt.getLong(_columnIndexOfDateModified)
            }
            _tmpDateModified = Converters.fromTimestamp(_dateModifiedValue)
            val _tmpLiked: Boolean
            val _likedValue: Int
            _likedValue = _stmt.getLong(_columnIndexOfLiked).toInt()
            _tmpLiked = _likedValue != 0
            val _tmpLikedDate: LocalDateTime?
            val _likedDateValue: Long?
            if (_stmt.isNull(_columnIndexOfLikedDate)) {
              _likedDateValue = null
            } else {
              _likedDateValue = _stmt.getLong(_columnIndexOfLikedDate)
            }
            _tmpLikedDate = Converters.fromTimestamp(_likedDateValue)
            val _tmpTotalPlayTime: Long
            // totalPlayTime stays a full Long, unlike the Int columns around it.
            _tmpTotalPlayTime = _stmt.getLong(_columnIndexOfTotalPlayTime)
            val _tmpInLibrary: LocalDateTime?
            val _inLibraryValue: Long?
            if (_stmt.isNull(_columnIndexOfInLibrary)) {
              _inLibraryValue = null
            } else {
              _inLibraryValue = _stmt.getLong(_columnIndexOfInLibrary)
            }
            // The WHERE clause of this branch drops rows whose inLibrary is NULL, so here the
            // column always holds a value.
            _tmpInLibrary = Converters.fromTimestamp(_inLibraryValue)
            val _tmpDateDownload: LocalDateTime?
            val _dateDownloadValue: Long?
            if (_stmt.isNull(_columnIndexOfDateDownload)) {
              _dateDownloadValue = null
            } else {
              _dateDownloadValue = _stmt.getLong(_columnIndexOfDateDownload)
            }
            _tmpDateDownload = Converters.fromTimestamp(_dateDownloadValue)
            val _tmpIsLocal: Boolean
            val _isLocalValue: Int
            _isLocalValue = _stmt.getLong(_columnIndexOfIsLocal).toInt()
            _tmpIsLocal = _isLocalValue != 0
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
            // lyricsOffset has no isNull check and is narrowed from Long to Int like duration.
            _tmpLyricsOffset = _stmt.getLong(_columnIndexOfLyricsOffset).toInt()
            val _tmpRomanizeLyrics: Boolean
            val _romanizeLyricsValue: Int
            _romanizeLyricsValue = _stmt.getLong(_columnIndexOfRomanizeLyrics).toInt()
            _tmpRomanizeLyrics = _romanizeLyricsValue != 0
            val _tmpIsDownloaded: Boolean
            val _isDownloadedValue: Int
            _isDownloadedValue = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
            _tmpIsDownloaded = _isDownloadedValue != 0
            val _tmpIsUploaded: Boolean
            val _isUploadedValue: Int
            _isUploadedValue = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
            _tmpIsUploaded = _isUploadedValue != 0
            val _tmpIsVideo: Boolean
            val _isVideoValue: Int
            _isVideoValue = _stmt.getLong(_columnIndexOfIsVideo).toInt()
            _tmpIsVideo = _isVideoValue != 0
            val _tmpIsEpisode: Boolean
            val _isEpisodeValue: Int
            _isEpisodeValue = _stmt.getLong(_columnIndexOfIsEpisode).toInt()
            _tmpIsEpisode = _isEpisodeValue != 0
            // playbackPosition stays Long? so that a NULL column comes through as null instead of
            // a number.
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
            val _isCachedValue: Int
            _isCachedValue = _stmt.getLong(_columnIndexOfIsCached).toInt()
            _tmpIsCached = _isCachedValue != 0
            // Arguments are positional and must follow the parameter order of the SongEntity
            // constructor; two neighbouring values of the same type swapped here would still
            // compile.
            val _tmpSongEntity: SongEntity = SongEntity(_tmpId,_tmpTitle,_tmpDuration,_tmpThumbnailUrl,_tmpAlbumId,_tmpAlbumName,_tmpExplicit,_tmpYear,_tmpDate,_tmpDateModified,_tmpLiked,_tmpLikedDate,_tmpTotalPlayTime,_tmpInLibrary,_tmpDateDownload,_tmpIsLocal,_tmpLibraryAddToken,_tmpLibraryRemoveToken,_tmpLyricsOffset,_tmpRomanizeLyrics,_tmpIsDownloaded,_tmpIsUploaded,_tmpIsVideo,_tmpIsEpisode,_tmpPlaybackPosition,_tmpUploadEntityId,_tmpIsCached)
            val _tmpArtistCollection: MutableList<ArtistEntity>
            val _artistKey: String
            _artistKey = _stmt.getText(_columnIndexOfId)
            // getValue throws when the key is absent; it finds every id here because the first
            // pass inserted each one as a key, and the list it returns is whatever the artist
            // helper left in place.
            _tmpArtistCollection = _collectionArtist.getValue(_artistKey)
            val _tmpSongArtistMapCollection: MutableList<SongArtistMap>
            val _songArtistMapKey: String
            _songArtistMapKey = _stmt.getText(_columnIndexOfId)
            _tmpSongArtistMapCollection = _collectionSongArtistMap.getValue(_songArtistMapKey)
            val _tmpAlbum: AlbumEntity?
            val _albumKey: String
            _albumKey = _stmt.getText(_columnIndexOfId)
            // Plain get is used since the value may still be the null placeholder from the first
            // pass, in which case the Song gets a null album.
            _tmpAlbum = _collectionAlbum.get(_albumKey)
            val _tmpFormat: FormatEntity?
            val _formatKey: String
            _formatKey = _stmt.getText(_columnIndexOfId)
            // Same lookup for format: a song with no entry filled in keeps the null placeholder.
            _tmpFormat = _collectionFormat.get(_formatKey)
            // Song combines the decoded row with its artists, artist links, album and format.
            val _item: Song = Song(_tmpSongEntity,_tmpArtistCollection,_tmpSongArtistMapCollection,_tmpAlbum,_tmpFormat)
            _result.add(_item)
          }
          // The list is the value of the try block and so of this branch; the finally block still
          // runs before it is returned.
          _result
        } finally {
          // Closing here also covers exceptions thrown by getColumnIndexOrThrow, the dao helpers
          // or getValue.
          _stmt.close()
        }
    }
    1 -> {
        // Rows are songs linked to the album id in key, ordered by the link's index column,
        // written in backticks because INDEX is an SQL keyword, with song.rowId breaking ties.
        // There is no inLibrary filter here, so songs outside the library are included.
        val _sql: String = "SELECT song.* FROM song JOIN song_album_map ON song.id = song_album_map.songId WHERE song_album_map.albumId = ? ORDER BY song_album_map.`index`, song.rowId LIMIT ? OFFSET ?"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          // Bound in the same order as the artist branch: album id, then limit, then offset.
          _stmt.bindText(_argIndex, key)
          _argIndex = 2
          _stmt.bindLong(_argIndex, limit.toLong())
          _argIndex = 3
          _stmt.bindLong(_argIndex, offset.toLong())
          // SELECT song.* returns the same song columns as the artist branch, so the name lookups
          // and decoding below repeat that branch step for step.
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
          // Again every map is keyed by song id, so the relationship helpers are reused unchanged
          // for album listings.
          val _collectionArtist: MutableMap<String, ArrayList<ArtistEntity>> =
              ArrayMap<String, ArrayList<ArtistEntity>>()
          val _collectionSongArtistMap: MutableMap<String, ArrayList<SongArtistMap>> =
              ArrayMap<String, ArrayList<SongArtistMap>>()
          val _collectionAlbum: MutableMap<String, AlbumEntity?> = ArrayMap<String, AlbumEntity?>()
          val _collectionFormat: MutableMap<String, FormatEntity?> =
              ArrayMap<String, FormatEntity?>()
          // First pass, collecting the song ids of this page as keys exactly as in the artist
          // branch.
          while (_stmt.step()) {
            val _artistKey: String = _stmt.getText(_columnIndexOfId)
            if (!_collectionArtist.containsKey(_artistKey)) {
              _collectionArtist.put(_artistKey, ArrayList<ArtistEntity>())
            }
            val _songArtistMapKey: String = _stmt.getText(_columnIndexOfId)
            if (!_collectionSongArtistMap.containsKey(_songArtistMapKey)) {
              _collectionSongArtistMap.put(_songArtistMapKey, ArrayList<SongArtistMap>())
            }
            val _albumKey: String = _stmt.getText(_columnIndexOfId)
            _collectionAlbum.put(_albumKey, null)
            val _formatKey: String = _stmt.getText(_columnIndexOfId)
            _collectionFormat.put(_formatKey, null)
          }
          // Rewinds for the second pass with the bound album id, limit and offset kept in place.
          _stmt.reset()
          // Fills the maps between the two passes, on the same connection as the open statement.
          dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(connection, _collectionArtist)
          dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(connection, _collectionSongArtistMap)
          dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(connection,
              _collectionAlbum)
          dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(connection, _collectionFormat)
          val _result: MutableList<Song> = mutableListOf()
          while (_stmt.step()) {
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
            val _explicitValue: Int
            _explicitValue = _stmt.getLong(_columnIndexOfExplicit).toInt()
            // Nonzero means true here as well, for example 1 or 5.
            _tmpExplicit = _explicitValue != 0
            val _tmpYear: Int?
            if (_stmt.isNull(_columnIndexOfYear)) {
              _tmpYear = null
            } else {
              _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
            }
            val _tmpDate: LocalDateTime?
            val _dateValue: Long?
            if (_stmt.isNull(_columnIndexOfDate)) {
              _dateValue = null
            } else {
              _dateValue = _stmt.getLong(_columnIndexOfDate)
            }
            _tmpDate = Converters.fromTimestamp(_dateValue)
            val _tmpDateModified: LocalDateTime?
            val _dateModifiedValue: Long?
            if (_stmt.isNull(_columnIndexOfDateModified)) {
              _dateModifiedValue = null
            } else {
              _dateModifiedValue = _stmt.getLong(_columnIndexOfDateModified)
            }
            _tmpDateModified = Converters.fromTimestamp(_dateModifiedValue)
            val _tmpLiked: Boolean
            val _likedValue: Int
            _likedValue = _stmt.getLong(_columnIndexOfLiked).toInt()
            _tmpLiked = _likedValue != 0
            val _tmpLikedDate: LocalDateTime?
            val _likedDateValue: Long?
            if (_stmt.isNull(_columnIndexOfLikedDate)) {
              _likedDateValue = null
            } else {
              _likedDateValue = _stmt.getLong(_columnIndexOfLikedDate)
            }
            _tmpLikedDate = Converters.fromTimestamp(_likedDateValue)
            val _tmpTotalPlayTime: Long
            _tmpTotalPlayTime = _stmt.getLong(_columnIndexOfTotalPlayTime)
            val _tmpInLibrary: LocalDateTime?
            val _inLibraryValue: Long?
            if (_stmt.isNull(_columnIndexOfInLibrary)) {
              _inLibraryValue = null
            } else {
              _inLibraryValue = _stmt.getLong(_columnIndexOfInLibrary)
            }
            // In this branch inLibrary can be NULL, since the album query does not filter on it.
            _tmpInLibrary = Converters.fromTimestamp(_inLibraryValue)
            val _tmpDateDownload: LocalDateTime?
            val _dateDownloadValue: Long?
            if (_stmt.isNull(_columnIndexOfDateDownload)) {
              _dateDownloadValue = null
            } else {
              _dateDownloadValue = _stmt.getLong(_columnIndexOfDateDownload)
            }
            _tmpDateDownload = Converters.fromTimestamp(_dateDownloadValue)
            val _tmpIsLocal: Boolean
            val _isLocalValue: Int
            _isLocalValue = _stmt.getLong(_columnIndexOfIsLocal).toInt()
            _tmpIsLocal = _isLocalValue != 0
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
            val _romanizeLyricsValue: Int
            _romanizeLyricsValue = _stmt.getLong(_columnIndexOfRomanizeLyrics).toInt()
            _tmpRomanizeLyrics = _romanizeLyricsValue != 0
            val _tmpIsDownloaded: Boolean
            val _isDownloadedValue: Int
            _isDownloadedValue = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
            _tmpIsDownloaded = _isDownloadedValue != 0
            val _tmpIsUploaded: Boolean
            val _isUploadedValue: Int
            _isUploadedValue = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
            _tmpIsUploaded = _isUploadedValue != 0
            val _tmpIsVideo: Boolean
            val _isVideoValue: Int
            _isVideoValue = _stmt.getLong(_columnIndexOfIsVideo).toInt()
            _tmpIsVideo = _isVideoValue != 0
            val _tmpIsEpisode: Boolean
            val _isEpisodeValue: Int
            _isEpisodeValue = _stmt.getLong(_columnIndexOfIsEpisode).toInt()
            _tmpIsEpisode = _isEpisodeValue != 0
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
            val _isCachedValue: Int
            _isCachedValue = _stmt.getLong(_columnIndexOfIsCached).toInt()
            _tmpIsCached = _isCachedValue != 0
            // Same positional order as the artist branch; both must track any change to the
            // SongEntity constructor.
            val _tmpSongEntity: SongEntity = SongEntity(_tmpId,_tmpTitle,_tmpDuration,_tmpThumbnailUrl,_tmpAlbumId,_tmpAlbumName,_tmpExplicit,_tmpYear,_tmpDate,_tmpDateModified,_tmpLiked,_tmpLikedDate,_tmpTotalPlayTime,_tmpInLibrary,_tmpDateDownload,_tmpIsLocal,_tmpLibraryAddToken,_tmpLibraryRemoveToken,_tmpLyricsOffset,_tmpRomanizeLyrics,_tmpIsDownloaded,_tmpIsUploaded,_tmpIsVideo,_tmpIsEpisode,_tmpPlaybackPosition,_tmpUploadEntityId,_tmpIsCached)
            val _tmpArtistCollection: MutableList<ArtistEntity>
            val _artistKey: String
            _artistKey = _stmt.getText(_columnIndexOfId)
            // getValue relies on the first pass having put this id in the map.
            _tmpArtistCollection = _collectionArtist.getValue(_artistKey)
            val _tmpSongArtistMapCollection: MutableList<SongArtistMap>
            val _songArtistMapKey: String
            _songArtistMapKey = _stmt.getText(_columnIndexOfId)
            _tmpSongArtistMapCollection = _collectionSongArtistMap.getValue(_songArtistMapKey)
            val _tmpAlbum: AlbumEntity?
            val _albumKey: String
            _albumKey = _stmt.getText(_columnIndexOfId)
            // A song whose album entry is still the null placeholder yields a Song with a null
            // album.
            _tmpAlbum = _collectionAlbum.get(_albumKey)
            val _tmpFormat: FormatEntity?
            val _formatKey: String
            _formatKey = _stmt.getText(_columnIndexOfId)
            _tmpFormat = _collectionFormat.get(_formatKey)
            // Each row gives one Song, in album index order.
            val _item: Song = Song(_tmpSongEntity,_tmpArtistCollection,_tmpSongArtistMapCollection,_tmpAlbum,_tmpFormat)
            _result.add(_item)
          }
          _result
        } finally {
          // Closes the statement on both the normal and the failing path.
          _stmt.close()
        }
    }
    else -> {
        // Rows are the links of the playlist named by key, ordered by position and then by the
        // link's own id, so two entries with the same position keep a stable order across pages.
        // With limit 50 and offset 0 this is the first 50 entries.
        val _sql: String = "SELECT * FROM playlist_song_map WHERE playlistId = ? ORDER BY position, id LIMIT ? OFFSET ?"
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, key)
          _argIndex = 2
          _stmt.bindLong(_argIndex, limit.toLong())
          _argIndex = 3
          _stmt.bindLong(_argIndex, offset.toLong())
          // These five columns match the PlaylistSongMap constructor used below.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfPlaylistId: Int = getColumnIndexOrThrow(_stmt, "playlistId")
          val _columnIndexOfSongId: Int = getColumnIndexOrThrow(_stmt, "songId")
          val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
          val _columnIndexOfSetVideoId: Int = getColumnIndexOrThrow(_stmt, "setVideoId")
          // Keyed by song id and filled with null placeholders; after the helper runs, each key is
          // expected to hold the full Song.
          val _collectionSong: MutableMap<String, Song?> = ArrayMap<String, Song?>()
          // A song listed twice, say at positions 3 and 7, gives one key here, and both rows later
          // get the same looked-up Song.
          while (_stmt.step()) {
            val _key: String = _stmt.getText(_columnIndexOfSongId)
            _collectionSong.put(_key, null)
          }
          // Rewinds so the second loop rereads the same page of links with the bound values kept.
          _stmt.reset()
          // Loads the songs for every gathered id on the same connection before any PlaylistSong
          // is built.
          dao.__fetchRelationshipsongAscomObdenixMusicDbEntitiesSong(connection, _collectionSong)
          val _result: MutableList<PlaylistSong> = mutableListOf()
          while (_stmt.step()) {
            val _tmpId: Int
            // The link id is read as Long and narrowed to Int.
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpPlaylistId: String
            _tmpPlaylistId = _stmt.getText(_columnIndexOfPlaylistId)
            val _tmpSongId: String
            _tmpSongId = _stmt.getText(_columnIndexOfSongId)
            val _tmpPosition: Int
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
            val _tmpSetVideoId: String?
            if (_stmt.isNull(_columnIndexOfSetVideoId)) {
              _tmpSetVideoId = null
            } else {
              _tmpSetVideoId = _stmt.getText(_columnIndexOfSetVideoId)
            }
            // The link row is built first, then paired with its song.
            val _tmpPlaylistSongMap: PlaylistSongMap = PlaylistSongMap(_tmpId,_tmpPlaylistId,_tmpSongId,_tmpPosition,_tmpSetVideoId)
            val _songKey: String
            _songKey = _stmt.getText(_columnIndexOfSongId)
            // This lookup gives null when the helper left the placeholder, meaning no song was
            // loaded for this songId.
            val _tmpSong: Song? = _collectionSong.get(_songKey)
            // A link without its song stops the whole call: error throws IllegalStateException, no
            // partial list is returned, and the finally block still closes the statement.
            if (_tmpSong == null) {
              error("Relationship item 'song' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'songId' and entityColumn named 'id'.")
            }
            val _item: PlaylistSong = PlaylistSong(_tmpPlaylistSongMap,_tmpSong)
            _result.add(_item)
          }
          // Each returned item holds a link together with a non-null Song, in position order.
          _result
        } finally {
          // Released on every path out of this branch, including the error thrown above.
          _stmt.close()
        }
    }
  }
}
