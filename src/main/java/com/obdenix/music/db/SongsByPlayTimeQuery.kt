/*
 * Runs one SQL query that picks the songs with the largest summed event play time inside a time
 * window, one page at a time, and turns each row into a Song with its artists, artist links, album
 * and format. The invoke method binds eight parameters, then steps through the rows once to
 * collect song ids as keys in four maps, resets the statement, and hands those maps to the DAO's
 * relationship fetchers. It then steps through the same rows again to build each Song from the
 * row's columns and the filled maps. The maps are keyed by song id and shared by both passes, so
 * the reset and the four fetch calls must sit between the loops. The statement is closed in a
 * finally block on every exit path.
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

/**
 * Loads the songs with the most play time between [startTime] and [endTime],
 * paged by limit and offset, together with their artists, album and format.
 */
class SongsByPlayTimeQuery(
    private val db: DatabaseDao_Impl,
    private val startTime: LocalDateTime,
    private val endTime: LocalDateTime,
    private val limit: Int,
    private val offset: Int,
) : (SQLiteConnection) -> List<Song> {
    /**
     * Called with an open connection and returns the page as a list. If no event falls in the
     * window, the joined subquery yields no song ids, so neither loop runs and the list comes back
     * empty.
     */
    override fun invoke(connection: SQLiteConnection): List<Song> {
        var _stmt: SQLiteStatement? = null
        try {
            // Every window test is timestamp > start AND timestamp <= end, so an event exactly at
            // startTime is left out and one exactly at endTime is kept. For a 10:00 to 11:00
            // window, an event at 10:00 does not count and one at 11:00 does. The joined subquery
            // groups events by songId, sorts the groups by summed playTime in descending order,
            // skips offset groups and keeps limit groups. With limit 20 and offset 40 it keeps
            // ranks 41 to 60. The outer select returns only the listed song columns.
            val _sql: String = """SELECT `id`, `title`, `duration`, `thumbnailUrl`, `albumId`, `albumName`, `explicit`, `year`, `date`, `dateModified`, `liked`, `likedDate`, `totalPlayTime`, `inLibrary`, `dateDownload`, `isLocal`, `libraryAddToken`, `libraryRemoveToken`, `lyricsOffset`, `romanizeLyrics`, `isDownloaded`, `isUploaded`, `isVideo`, `isEpisode`, `playbackPosition`, `uploadEntityId`, `isCached` FROM (
        SELECT song.*,
               (SELECT COUNT(1)
                FROM event
                WHERE songId = song.id
                  AND timestamp > ? AND timestamp <= ?) AS songCountListened,
               (SELECT SUM(event.playTime)
                FROM event
                WHERE songId = song.id
                  AND timestamp > ? AND timestamp <= ?) AS timeListened
        FROM song
        JOIN (SELECT songId
                     FROM event
                     WHERE timestamp > ?
                     AND timestamp <= ?
                     GROUP BY songId
                     ORDER BY SUM(playTime) DESC
                     LIMIT ? OFFSET ?)
        ON song.id = songId
    )"""
            _stmt = connection.prepare(_sql)
            // Placeholders are numbered in the order they appear in the SQL. Positions 1 and 2
            // belong to the first correlated subquery, 3 and 4 to the second, 5 and 6 to the
            // joined subquery, 7 is LIMIT and 8 is OFFSET. Editing the SQL means renumbering these
            // bindings.
            var _argIndex: Int = 1
            // The converter returns a nullable Long. A null result is bound as SQL NULL. Because
            // no comparison with NULL is ever true in SQL, the window then matches no events and
            // the page is empty.
            val _countFrom: Long? = Converters.dateToTimestamp(startTime)
            if (_countFrom == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindLong(_argIndex, _countFrom)
            }
            _argIndex = 2
            val _countTo: Long? = Converters.dateToTimestamp(endTime)
            if (_countTo == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindLong(_argIndex, _countTo)
            }
            _argIndex = 3
            // The same window bounds are converted again for the second correlated subquery,
            // because every placeholder needs its own binding.
            val _timeFrom: Long? = Converters.dateToTimestamp(startTime)
            if (_timeFrom == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindLong(_argIndex, _timeFrom)
            }
            _argIndex = 4
            val _timeTo: Long? = Converters.dateToTimestamp(endTime)
            if (_timeTo == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindLong(_argIndex, _timeTo)
            }
            _argIndex = 5
            // This pair bounds the joined subquery, which alone decides which songs appear on the
            // page.
            val _joinFrom: Long? = Converters.dateToTimestamp(startTime)
            if (_joinFrom == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindLong(_argIndex, _joinFrom)
            }
            _argIndex = 6
            val _joinTo: Long? = Converters.dateToTimestamp(endTime)
            if (_joinTo == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindLong(_argIndex, _joinTo)
            }
            _argIndex = 7
            // In SQLite a negative LIMIT means no upper bound, so a negative limit returns every
            // ranked song after the offset.
            _stmt.bindLong(_argIndex, limit.toLong())
            _argIndex = 8
            _stmt.bindLong(_argIndex, offset.toLong())
            // Column positions are looked up by name once, before any row is read. Each lookup
            // throws if its name is missing from the result, so renaming a selected column must be
            // matched here.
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
            // Four maps keyed by song id. The two artist maps hold lists and the album and format
            // maps hold one nullable entity each. The fetchers fill them between the two passes
            // over the rows.
            val _collectionArtist: ArrayMap<String, MutableList<ArtistEntity>> =
                ArrayMap()
            val _collectionSongArtist: ArrayMap<String, MutableList<SongArtistMap>> =
                ArrayMap()
            val _collectionAlbum: ArrayMap<String, AlbumEntity?> = ArrayMap()
            val _collectionFormat: ArrayMap<String, FormatEntity?> = ArrayMap()
            // The first pass only registers keys. The containsKey checks make sure a repeated id
            // keeps the list it already has. The album and format maps get a null placeholder that
            // the fetchers may replace.
            while (_stmt.step()) {
              val _tmpArtistKey: String
              _tmpArtistKey = _stmt.getText(_columnIndexOfId)
              if (!_collectionArtist.containsKey(_tmpArtistKey)) {
                _collectionArtist.put(_tmpArtistKey, mutableListOf())
              }
              val _tmpSongArtistKey: String
              _tmpSongArtistKey = _stmt.getText(_columnIndexOfId)
              if (!_collectionSongArtist.containsKey(_tmpSongArtistKey)) {
                _collectionSongArtist.put(_tmpSongArtistKey, mutableListOf())
              }
              val _tmpAlbumKey: String
              _tmpAlbumKey = _stmt.getText(_columnIndexOfId)
              _collectionAlbum.put(_tmpAlbumKey, null)
              val _tmpFormatKey: String
              _tmpFormatKey = _stmt.getText(_columnIndexOfId)
              _collectionFormat.put(_tmpFormatKey, null)
            }
            // Reset rewinds the statement so the second loop reads the same rows again. Under
            // androidx.sqlite, values bound earlier keep their values after a reset, so no
            // rebinding is needed.
            _stmt.reset()
            // These calls receive the connection and the keyed maps that the second pass reads.
            // They must run after the key pass has filled in every song id and before any Song is
            // built.
            db.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(connection, _collectionArtist)
            db.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(connection, _collectionSongArtist)
            db.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(connection, _collectionAlbum)
            db.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(connection, _collectionFormat)
            val _result: MutableList<Song> = mutableListOf()
            // The second pass builds one Song per row, in the order the outer query returns them.
            while (_stmt.step()) {
              val _item: Song
              val _tmpSongEntity: SongEntity
              val _tmpId: String
              _tmpId = _stmt.getText(_columnIndexOfId)
              val _tmpTitle: String
              _tmpTitle = _stmt.getText(_columnIndexOfTitle)
              val _tmpDuration: Int
              // Duration is read as a Long and narrowed with toInt. Values outside the Int range
              // keep only their low 32 bits.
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
              val _tmpExplicitValue: Int
              _tmpExplicitValue = _stmt.getLong(_columnIndexOfExplicit).toInt()
              // Booleans are stored as integers and any nonzero value counts as true. For example,
              // 2 gives true and 0 gives false.
              _tmpExplicit = _tmpExplicitValue != 0
              val _tmpYear: Int?
              if (_stmt.isNull(_columnIndexOfYear)) {
                _tmpYear = null
              } else {
                _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
              }
              // Nullable timestamp columns are read as Long? and passed to
              // Converters.fromTimestamp, with null standing for an SQL NULL. The same pattern
              // repeats for dateModified, likedDate, inLibrary and dateDownload.
              val _tmpDate: LocalDateTime?
              val _tmpDateValue: Long?
              if (_stmt.isNull(_columnIndexOfDate)) {
                _tmpDateValue = null
              } else {
                _tmpDateValue = _stmt.getLong(_columnIndexOfDate)
              }
              _tmpDate = Converters.fromTimestamp(_tmpDateValue)
              val _tmpDateModified: LocalDateTime?
              val _tmpDateModifiedValue: Long?
              if (_stmt.isNull(_columnIndexOfDateModified)) {
                _tmpDateModifiedValue = null
              } else {
                _tmpDateModifiedValue = _stmt.getLong(_columnIndexOfDateModified)
              }
              _tmpDateModified = Converters.fromTimestamp(_tmpDateModifiedValue)
              val _tmpLiked: Boolean
              val _tmpLikedValue: Int
              _tmpLikedValue = _stmt.getLong(_columnIndexOfLiked).toInt()
              _tmpLiked = _tmpLikedValue != 0
              val _tmpLikedDate: LocalDateTime?
              val _tmpLikedDateValue: Long?
              if (_stmt.isNull(_columnIndexOfLikedDate)) {
                _tmpLikedDateValue = null
              } else {
                _tmpLikedDateValue = _stmt.getLong(_columnIndexOfLikedDate)
              }
              _tmpLikedDate = Converters.fromTimestamp(_tmpLikedDateValue)
              val _tmpTotalPlayTime: Long
              // totalPlayTime is read from the song row itself, with no null check. It is not the
              // play time summed over the queried window.
              _tmpTotalPlayTime = _stmt.getLong(_columnIndexOfTotalPlayTime)
              val _tmpInLibrary: LocalDateTime?
              val _tmpInLibraryValue: Long?
              if (_stmt.isNull(_columnIndexOfInLibrary)) {
                _tmpInLibraryValue = null
              } else {
                _tmpInLibraryValue = _stmt.getLong(_columnIndexOfInLibrary)
              }
              _tmpInLibrary = Converters.fromTimestamp(_tmpInLibraryValue)
              val _tmpDateDownload: LocalDateTime?
              val _tmpDateDownloadValue: Long?
              if (_stmt.isNull(_columnIndexOfDateDownload)) {
                _tmpDateDownloadValue = null
              } else {
                _tmpDateDownloadValue = _stmt.getLong(_columnIndexOfDateDownload)
              }
              _tmpDateDownload = Converters.fromTimestamp(_tmpDateDownloadValue)
              val _tmpIsLocal: Boolean
              val _tmpIsLocalValue: Int
              _tmpIsLocalValue = _stmt.getLong(_columnIndexOfIsLocal).toInt()
              _tmpIsLocal = _tmpIsLocalValue != 0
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
              val _tmpRomanizeLyricsValue: Int
              _tmpRomanizeLyricsValue = _stmt.getLong(_columnIndexOfRomanizeLyrics).toInt()
              _tmpRomanizeLyrics = _tmpRomanizeLyricsValue != 0
              val _tmpIsDownloaded: Boolean
              val _tmpIsDownloadedValue: Int
              _tmpIsDownloadedValue = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
              _tmpIsDownloaded = _tmpIsDownloadedValue != 0
              val _tmpIsUploaded: Boolean
              val _tmpIsUploadedValue: Int
              _tmpIsUploadedValue = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
              _tmpIsUploaded = _tmpIsUploadedValue != 0
              val _tmpIsVideo: Boolean
              val _tmpIsVideoValue: Int
              _tmpIsVideoValue = _stmt.getLong(_columnIndexOfIsVideo).toInt()
              _tmpIsVideo = _tmpIsVideoValue != 0
              val _tmpIsEpisode: Boolean
              val _tmpIsEpisodeValue: Int
              _tmpIsEpisodeValue = _stmt.getLong(_columnIndexOfIsEpisode).toInt()
              _tmpIsEpisode = _tmpIsEpisodeValue != 0
              // playbackPosition keeps SQL NULL as a Kotlin null instead of a number, so callers
              // can tell a missing position from zero.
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
              val _tmpIsCachedValue: Int
              _tmpIsCachedValue = _stmt.getLong(_columnIndexOfIsCached).toInt()
              _tmpIsCached = _tmpIsCachedValue != 0
              // Arguments are positional. Their order must match the SongEntity constructor, or
              // values of the same type could land in the wrong fields without any error.
              _tmpSongEntity = SongEntity(_tmpId,_tmpTitle,_tmpDuration,_tmpThumbnailUrl,_tmpAlbumId,_tmpAlbumName,_tmpExplicit,_tmpYear,_tmpDate,_tmpDateModified,_tmpLiked,_tmpLikedDate,_tmpTotalPlayTime,_tmpInLibrary,_tmpDateDownload,_tmpIsLocal,_tmpLibraryAddToken,_tmpLibraryRemoveToken,_tmpLyricsOffset,_tmpRomanizeLyrics,_tmpIsDownloaded,_tmpIsUploaded,_tmpIsVideo,_tmpIsEpisode,_tmpPlaybackPosition,_tmpUploadEntityId,_tmpIsCached)
              val _tmpArtistsCollection: MutableList<ArtistEntity>
              val _tmpArtistKey: String
              _tmpArtistKey = _stmt.getText(_columnIndexOfId)
              // getValue throws if the key is absent. Every id was registered in the first pass
              // over the same statement, so each row read here finds the list for its id.
              _tmpArtistsCollection = _collectionArtist.getValue(_tmpArtistKey)
              val _tmpSongArtistsCollection: MutableList<SongArtistMap>
              val _tmpSongArtistKey: String
              _tmpSongArtistKey = _stmt.getText(_columnIndexOfId)
              _tmpSongArtistsCollection = _collectionSongArtist.getValue(_tmpSongArtistKey)
              val _tmpAlbumCollection: AlbumEntity?
              val _tmpAlbumKey: String
              _tmpAlbumKey = _stmt.getText(_columnIndexOfId)
              // get returns whatever the fetcher stored, or the null placeholder if no album was
              // found for this id. That null becomes the Song's album.
              _tmpAlbumCollection = _collectionAlbum.get(_tmpAlbumKey)
              val _tmpFormatCollection: FormatEntity?
              val _tmpFormatKey: String
              _tmpFormatKey = _stmt.getText(_columnIndexOfId)
              _tmpFormatCollection = _collectionFormat.get(_tmpFormatKey)
              // The Song combines the mapped row, the two artist lists, the album and the format
              // found by this row's id.
              _item = Song(_tmpSongEntity,_tmpArtistsCollection,_tmpSongArtistsCollection,_tmpAlbumCollection,_tmpFormatCollection)
              _result.add(_item)
            }
            return _result
        } finally {
            // _stmt is still null if prepare threw, so the safe call closes the statement only
            // when one was created. The statement is closed on a normal return and on any
            // exception.
            _stmt?.close()
        }
    }
}
