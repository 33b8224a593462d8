/*
 * Loads song rows for two fixed filters, downloaded non-episode songs and songs with a download
 * date that are not yet downloaded, and turns each row into a Song with its artists, artist links,
 * album and format attached. Each method makes two passes over one prepared statement. The first
 * pass collects every row's id as a key in four maps, and the statement is then rewound. The
 * shared DatabaseDao_Impl fills those maps through its relationship fetchers. The second pass
 * reads each row's columns into a SongEntity and pairs it with the related values found under the
 * same id.
 */
package com.obdenix.music.db

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.FormatEntity
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import java.time.LocalDateTime

// Runs song queries against a SQLite connection and assembles the matching Song objects with their relations.
class DatabaseDaoImplSongQueries(
  private val dao: DatabaseDao_Impl,
) {
              /**
               * Returns downloaded songs as Song objects, using the caller's connection; the
               * connection is only borrowed, while the prepared statement is owned here and closed
               * before returning or throwing.
               */
              private fun queryDownloadedSongs(_connection: SQLiteConnection): List<Song> {
          // Keeps rows whose isDownloaded is 1 and whose isEpisode is 0 or NULL, so a song with no
          // episode flag counts as a non-episode; rows come back in ascending dateDownload order.
          val _sql: String = "SELECT * FROM song WHERE isDownloaded = 1 AND (isEpisode = 0 OR isEpisode IS NULL) ORDER BY dateDownload"
          // The statement is prepared before the try, so a failing prepare has nothing to close,
          // while every later failure reaches the finally block.
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          try {
            // Indexes are resolved by name because the query is SELECT *, so column order in the
            // table does not matter; a missing column throws here, inside the try, and the
            // statement is still closed.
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
            // Four maps keyed by song id: the two list maps hold to-many relations, and the two
            // nullable maps hold one related entity or nothing per song.
            val _collectionartist: ArrayMap<String, ArrayList<ArtistEntity>> = ArrayMap<String, ArrayList<ArtistEntity>>()
            val _collectionsongArtistMaps: ArrayMap<String, ArrayList<SongArtistMap>> = ArrayMap<String, ArrayList<SongArtistMap>>()
            val _collectionalbum: ArrayMap<String, AlbumEntity?> = ArrayMap<String, AlbumEntity?>()
            val _collectionformat: ArrayMap<String, FormatEntity?> = ArrayMap<String, FormatEntity?>()
            // First pass: reads only the id of each row so that every relation can be fetched for
            // all songs at once rather than once per row.
            while (_stmt.step()) {
              val _tmpKey: String
              _tmpKey = _stmt.getText(_columnIndexOfId)
              // If an id appears twice, the existing list is kept, so both rows later share one
              // list instead of the second row's key replacing it.
              if (_collectionartist.containsKey(_tmpKey)) {
              } else {
                _collectionartist.put(_tmpKey, ArrayList<ArtistEntity>())
              }
              val _tmpKey_1: String
              _tmpKey_1 = _stmt.getText(_columnIndexOfId)
              if (_collectionsongArtistMaps.containsKey(_tmpKey_1)) {
              } else {
                _collectionsongArtistMaps.put(_tmpKey_1, ArrayList<SongArtistMap>())
              }
              val _tmpKey_2: String
              _tmpKey_2 = _stmt.getText(_columnIndexOfId)
              // Putting null registers the id as a key for the album fetch; the second pass reads
              // whatever the fetcher leaves under that key.
              _collectionalbum.put(_tmpKey_2, null)
              val _tmpKey_3: String
              _tmpKey_3 = _stmt.getText(_columnIndexOfId)
              _collectionformat.put(_tmpKey_3, null)
            }
            // Rewinds the statement so the second loop starts again at the first row; building
            // Songs needs the maps filled, which needs every id first.
            _stmt.reset()
            // Each fetcher gets the complete key set collected above and runs on the same
            // connection while this statement stays open.
            dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionartist)
            dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection,
                _collectionsongArtistMaps)
            dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionalbum)
            dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionformat)
            // Second pass: builds one Song per row, so duplicate ids give duplicate Songs that
            // share the same relation lists.
            val _result: MutableList<Song> = mutableListOf()
            while (_stmt.step()) {
              val _item: SongEntity
              val _item_1: Song
              val _tmpId: String
              _tmpId = _stmt.getText(_columnIndexOfId)
              val _tmpTitle: String
              _tmpTitle = _stmt.getText(_columnIndexOfTitle)
              val _tmpDuration: Int
              // Duration is stored as an integer and narrowed with toInt, which keeps only the low
              // 32 bits: 215 stays 215, but 3000000000 would become -1294967296.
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
              // Flags are stored as integers and any non-zero value means true: 1 gives true, 0
              // gives false, and 2 would also give true.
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
              // Timestamps are read as Long? and handed to Converters.fromTimestamp, so a NULL
              // column reaches the converter as null, not as 0.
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
              // totalPlayTime is kept as a full Long with no narrowing, unlike duration and
              // lyricsOffset.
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
              // isEpisode is read without a null check even though the query admits rows where it
              // is NULL.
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
              // Arguments are positional, so their order must match the SongEntity constructor
              // exactly; adding a column means adding both an index lookup above and an argument
              // here.
              _item =
                  SongEntity(_tmpId,_tmpTitle,_tmpDuration,_tmpThumbnailUrl,_tmpAlbumId,_tmpAlbumName,_tmpExplicit,_tmpYear,_tmpDate,_tmpDateModified,_tmpLiked,_tmpLikedDate,_tmpTotalPlayTime,_tmpInLibrary,_tmpDateDownload,_tmpIsLocal,_tmpLibraryAddToken,_tmpLibraryRemoveToken,_tmpLyricsOffset,_tmpRomanizeLyrics,_tmpIsDownloaded,_tmpIsUploaded,_tmpIsVideo,_tmpIsEpisode,_tmpPlaybackPosition,_tmpUploadEntityId,_tmpIsCached)
              val _tmpRelation: ArrayList<ArtistEntity>
              val _tmpKey_6: String
              _tmpKey_6 = _stmt.getText(_columnIndexOfId)
              // getValue throws when the key is absent, but the first pass put a list under every
              // id, so each row read here finds its list as long as the rewound statement yields
              // the same rows.
              _tmpRelation = _collectionartist.getValue(_tmpKey_6)
              val _tmpRelation_1: ArrayList<SongArtistMap>
              val _tmpKey_7: String
              _tmpKey_7 = _stmt.getText(_columnIndexOfId)
              _tmpRelation_1 = _collectionsongArtistMaps.getValue(_tmpKey_7)
              val _tmpRelation_2: AlbumEntity?
              val _tmpKey_8: String
              _tmpKey_8 = _stmt.getText(_columnIndexOfId)
              // The indexed get returns null when no album is stored for the id, which becomes the
              // Song's album.
              _tmpRelation_2 = _collectionalbum[_tmpKey_8]
              val _tmpRelation_3: FormatEntity?
              val _tmpKey_9: String
              _tmpKey_9 = _stmt.getText(_columnIndexOfId)
              _tmpRelation_3 = _collectionformat[_tmpKey_9]
              // Combines the row entity with its artists, artist links, album and format in the
              // order the Song constructor declares them.
              _item_1 =
                  Song(_item,_tmpRelation,_tmpRelation_1,_tmpRelation_2,_tmpRelation_3)
              _result.add(_item_1)
            }
            // Returning inside the try still runs the finally block, so the statement is closed
            // before the list reaches the caller.
            return _result
          } finally {
            // Closing here covers every exit path, including a throw from a column lookup, a
            // relationship fetch or a constructor.
            _stmt.close()
          }
        }

              /**
               * Returns songs that have a download date but are not marked downloaded, built the
               * same way as the downloaded-song query: two passes with relationship loading in
               * between.
               */
              private fun queryPendingDownloads(_connection: SQLiteConnection): List<Song> {
          // No ORDER BY and no episode filter, so episodes are included and row order is whatever
          // SQLite returns.
          val _sql: String = "SELECT * FROM song WHERE dateDownload IS NOT NULL AND isDownloaded = 0"
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          try {
            // Resolves the same column set as the downloaded query; a schema change has to be made
            // in both methods, or one of them will throw here.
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
            // Same four id-keyed maps as above; they are local, so nothing carries over between
            // calls or between the two methods.
            val _collectionartist: ArrayMap<String, ArrayList<ArtistEntity>> = ArrayMap<String, ArrayList<ArtistEntity>>()
            val _collectionsongArtistMaps: ArrayMap<String, ArrayList<SongArtistMap>> = ArrayMap<String, ArrayList<SongArtistMap>>()
            val _collectionalbum: ArrayMap<String, AlbumEntity?> = ArrayMap<String, AlbumEntity?>()
            val _collectionformat: ArrayMap<String, FormatEntity?> = ArrayMap<String, FormatEntity?>()
            // First pass collects ids only; an empty result leaves all four maps empty and the
            // second loop adds nothing, so an empty list is returned.
            while (_stmt.step()) {
              val _tmpKey: String
              _tmpKey = _stmt.getText(_columnIndexOfId)
              // Repeated ids keep their first list, so rows with the same id share relation lists.
              if (_collectionartist.containsKey(_tmpKey)) {
              } else {
                _collectionartist.put(_tmpKey, ArrayList<ArtistEntity>())
              }
              val _tmpKey_1: String
              _tmpKey_1 = _stmt.getText(_columnIndexOfId)
              if (_collectionsongArtistMaps.containsKey(_tmpKey_1)) {
              } else {
                _collectionsongArtistMaps.put(_tmpKey_1, ArrayList<SongArtistMap>())
              }
              val _tmpKey_2: String
              _tmpKey_2 = _stmt.getText(_columnIndexOfId)
              // A null placeholder marks the id for the album fetcher, which runs after the loop.
              _collectionalbum.put(_tmpKey_2, null)
              val _tmpKey_3: String
              _tmpKey_3 = _stmt.getText(_columnIndexOfId)
              _collectionformat.put(_tmpKey_3, null)
            }
            // The rewind must happen before the second loop, and the fetchers below must run
            // between the two passes, so that every key is present when rows are assembled.
            _stmt.reset()
            // The four fetchers run on the caller's connection while this statement is still open
            // and positioned at its start.
            dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionartist)
            dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection,
                _collectionsongArtistMaps)
            dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionalbum)
            dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionformat)
            val _result: MutableList<Song> = mutableListOf()
            // Second pass: converts each row into a SongEntity, then attaches the relations stored
            // under its id.
            while (_stmt.step()) {
              val _item: SongEntity
              val _item_1: Song
              val _tmpId: String
              _tmpId = _stmt.getText(_columnIndexOfId)
              val _tmpTitle: String
              _tmpTitle = _stmt.getText(_columnIndexOfTitle)
              val _tmpDuration: Int
              // Narrowed with toInt like the first method, so values outside the Int range wrap
              // instead of failing.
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
              // Non-zero means true here too; this column has no null check and is read as a plain
              // integer.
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
              // In rows matched by this query dateDownload is never NULL, so the converter always
              // gets a value here.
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
              // The query keeps only rows where isDownloaded is 0, so this flag is false for every
              // Song returned by this method.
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
              // Same positional constructor call as in the first method; the two argument lists
              // have to change together.
              _item =
                  SongEntity(_tmpId,_tmpTitle,_tmpDuration,_tmpThumbnailUrl,_tmpAlbumId,_tmpAlbumName,_tmpExplicit,_tmpYear,_tmpDate,_tmpDateModified,_tmpLiked,_tmpLikedDate,_tmpTotalPlayTime,_tmpInLibrary,_tmpDateDownload,_tmpIsLocal,_tmpLibraryAddToken,_tmpLibraryRemoveToken,_tmpLyricsOffset,_tmpRomanizeLyrics,_tmpIsDownloaded,_tmpIsUploaded,_tmpIsVideo,_tmpIsEpisode,_tmpPlaybackPosition,_tmpUploadEntityId,_tmpIsCached)
              val _tmpRelation: ArrayList<ArtistEntity>
              val _tmpKey_6: String
              _tmpKey_6 = _stmt.getText(_columnIndexOfId)
              // The first pass put a list under every id, so this lookup finds an entry for every
              // row that pass saw.
              _tmpRelation = _collectionartist.getValue(_tmpKey_6)
              val _tmpRelation_1: ArrayList<SongArtistMap>
              val _tmpKey_7: String
              _tmpKey_7 = _stmt.getText(_columnIndexOfId)
              _tmpRelation_1 = _collectionsongArtistMaps.getValue(_tmpKey_7)
              val _tmpRelation_2: AlbumEntity?
              val _tmpKey_8: String
              _tmpKey_8 = _stmt.getText(_columnIndexOfId)
              // Gives null when no album is stored for this id.
              _tmpRelation_2 = _collectionalbum[_tmpKey_8]
              val _tmpRelation_3: FormatEntity?
              val _tmpKey_9: String
              _tmpKey_9 = _stmt.getText(_columnIndexOfId)
              _tmpRelation_3 = _collectionformat[_tmpKey_9]
              _item_1 =
                  Song(_item,_tmpRelation,_tmpRelation_1,_tmpRelation_2,_tmpRelation_3)
              // Songs are added in the order the statement yields rows, and each row produces one
              // Song.
              _result.add(_item_1)
            }
            // The finally block still runs after this return, closing the statement before the
            // caller sees the list.
            return _result
          } finally {
            // Releases the prepared statement on every path, normal or exceptional; the connection
            // itself stays open for the caller.
            _stmt.close()
          }
        }
}
