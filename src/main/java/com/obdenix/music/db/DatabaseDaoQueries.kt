/*
 * Reads three kinds of rows from a SQLite connection and turns them into the app's relation types:
 * the newest play event with its song, in-library episode songs with their artists, artist maps,
 * album and format, and bookmarked albums with their artists in two orders. Each function prepares
 * one statement, looks up column indexes by name and then walks the result twice. The first pass
 * only gathers parent keys into local ArrayMaps; after the statement is reset, a relationship
 * fetcher fills those maps from the same connection, and the second pass builds the entities and
 * attaches related objects by key. The maps live only inside each call, so the functions share
 * nothing but the connection the caller passes in. The statement is closed in a finally block on
 * every exit, including the error() calls raised for missing required values.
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

// Query helpers of the DAO that read the latest event, episode songs and bookmarked albums
// from a SQLite connection, loading their relations through the DAO's relationship fetchers.
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_ELSE_IN_WHEN", "ArrayInDataClass"])
internal fun DatabaseDao_Impl.latestEventWithSong(connection: SQLiteConnection): EventWithSong? {
    // Picks the event with the largest rowId, so at most one row comes back; on an empty event
    // table both passes see no row and the function returns null.
    val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM event ORDER BY rowId DESC LIMIT 1")
    try {
        // Column indexes are looked up by name once, before any stepping; getColumnIndexOrThrow
        // throws if the result lacks a column, so a renamed column fails here rather than partway
        // through mapping.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSongId: Int = getColumnIndexOrThrow(_stmt, "songId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfPlayTime: Int = getColumnIndexOrThrow(_stmt, "playTime")
        // Keyed by songId with null placeholders; the fetcher below is expected to replace each
        // placeholder with the matching Song, and a key it leaves null makes the second pass raise
        // an error.
        val _collectionSong: ArrayMap<String, Song?> = ArrayMap<String, Song?>()
        // The first pass reads only the foreign key, so every needed song id is known before the
        // single batched relationship load.
        while (_stmt.step()) {
            val _tmpKey: String = _stmt.getText(index = _columnIndexOfSongId)
            _collectionSong.put(key = _tmpKey, value = null)
        }
        // Rewinds the statement to its first row; without it the second pass would start past the
        // last row and find nothing to map.
        _stmt.reset()
        // Runs its own queries on the same connection while this statement stays open, and fills
        // _collectionSong in place.
        __fetchRelationshipsongAscomObdenixMusicDbEntitiesSong(
            _connection = connection,
            _map = _collectionSong
        )
        val _result: EventWithSong?
        if (_stmt.step()) {
            val _tmp: Event
            val _tmpId: Long
            _tmpId = _stmt.getLong(index = _columnIndexOfId)
            val _tmpSongId: String
            _tmpSongId = _stmt.getText(index = _columnIndexOfSongId)
            val _tmpTimestamp: LocalDateTime
            val _tmp_1: Long?
            if (_stmt.isNull(index = _columnIndexOfTimestamp)) {
                _tmp_1 = null
            } else {
                _tmp_1 = _stmt.getLong(index = _columnIndexOfTimestamp)
            }
            // Event needs a non-null timestamp, so a null from the converter, whether caused by a
            // NULL column or by the converter itself, is treated as bad data; error() throws
            // IllegalStateException, and the finally block still closes the statement.
            val _tmp_2: LocalDateTime? = com.obdenix.music.db.Converters.fromTimestamp(value = _tmp_1)
            if (_tmp_2 == null) {
                error(message = "Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
            } else {
                _tmpTimestamp = _tmp_2
            }
            val _tmpPlayTime: Long
            _tmpPlayTime = _stmt.getLong(index = _columnIndexOfPlayTime)
            _tmp = Event(
                id = _tmpId,
                songId = _tmpSongId,
                timestamp = _tmpTimestamp,
                playTime = _tmpPlayTime
            )
            val _tmpSong_1: Song?
            val _tmpKey_1: String
            // The song id is read again from the current row rather than taken from _tmpSongId;
            // both come from the same column, so the lookup key equals the event's songId.
            _tmpKey_1 = _stmt.getText(index = _columnIndexOfSongId)
            val _tmp_3: Song? = _collectionSong.get(key = _tmpKey_1)
            // A song id with no matching song row leaves the placeholder null, which becomes an
            // IllegalStateException instead of an EventWithSong with a missing song.
            if (_tmp_3 == null) {
                error(message = "Relationship item 'song' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'songId' and entityColumn named 'id'.")
            } else {
                _tmpSong_1 = _tmp_3
            }
            _result = EventWithSong(event = _tmp, song = _tmpSong_1)
        } else {
            _result = null
        }
        // This is null only when the query produced no row.
        return _result
    } finally {
        _stmt.close()
    }
}

/**
 * Returns in-library episode songs, highest stored inLibrary value first, each with its artists,
 * artist maps, album and format loaded in batches by song id.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_ELSE_IN_WHEN", "ArrayInDataClass"])
internal fun DatabaseDao_Impl.episodeSongs(connection: SQLiteConnection): List<Song> {
    // Keeps rows with isEpisode = 1 and a non-null inLibrary; the sort runs on the stored column
    // value, which the second pass then turns into a LocalDateTime through
    // Converters.fromTimestamp.
    val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM song WHERE isEpisode = 1 AND inLibrary IS NOT NULL ORDER BY inLibrary DESC")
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
        // All four maps are keyed by the song's own id column, including those for album and
        // format, so the second pass finds every relation by the same key.
        val _collectionArtists: ArrayMap<String, MutableList<ArtistEntity>> = ArrayMap<String, MutableList<ArtistEntity>>()
        val _collectionArtistMaps: ArrayMap<String, MutableList<SongArtistMap>> = ArrayMap<String, MutableList<SongArtistMap>>()
        val _collectionAlbum: ArrayMap<String, AlbumEntity?> = ArrayMap<String, AlbumEntity?>()
        val _collectionFormat: ArrayMap<String, FormatEntity?> = ArrayMap<String, FormatEntity?>()
        // The first pass only registers keys; no entity is built until the fetchers have run.
        while (_stmt.step()) {
            val _tmpKey: String
            _tmpKey = _stmt.getText(index = _columnIndexOfId)
            // An empty list is put only if the key is absent, so a repeated id keeps one list; the
            // fetcher appends into these lists, and a song with no artists ends up with an empty
            // list, not a missing key.
            if (!_collectionArtists.containsKey(key = _tmpKey)) {
                _collectionArtists.put(key = _tmpKey, value = mutableListOf<ArtistEntity>())
            }
            val _tmpKey_1: String
            _tmpKey_1 = _stmt.getText(index = _columnIndexOfId)
            if (!_collectionArtistMaps.containsKey(key = _tmpKey_1)) {
                _collectionArtistMaps.put(key = _tmpKey_1, value = mutableListOf<SongArtistMap>())
            }
            val _tmpKey_2: String
            _tmpKey_2 = _stmt.getText(index = _columnIndexOfId)
            // Album and format get null placeholders; a song with no album or format keeps null,
            // which the second pass hands on unchanged.
            _collectionAlbum.put(key = _tmpKey_2, value = null)
            val _tmpKey_3: String
            _tmpKey_3 = _stmt.getText(index = _columnIndexOfId)
            _collectionFormat.put(key = _tmpKey_3, value = null)
        }
        // Rewinds to the first row so the mapping loop re-reads the same rows after the fetchers
        // have run.
        _stmt.reset()
        // The four fetchers run one after another on the same connection, and each is handed only
        // its own map.
        __fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(
            _connection = connection,
            _map = _collectionArtists
        )
        __fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(
            _connection = connection,
            _map = _collectionArtistMaps
        )
        __fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(
            _connection = connection,
            _map = _collectionAlbum
        )
        __fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(
            _connection = connection,
            _map = _collectionFormat
        )
        val _result: MutableList<Song> = mutableListOf<Song>()
        // Rows are read in query order, so the returned list keeps the ORDER BY inLibrary DESC
        // order.
        while (_stmt.step()) {
            val _item: Song
            val _tmpSong: SongEntity
            val _tmpId: String
            _tmpId = _stmt.getText(index = _columnIndexOfId)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(index = _columnIndexOfTitle)
            val _tmpDuration: Int
            // Converting Long to Int keeps the low 32 bits, so a stored 4294967301 would read as
            // 5; values within the Int range pass unchanged.
            _tmpDuration = _stmt.getLong(index = _columnIndexOfDuration).toInt()
            val _tmpThumbnailUrl: String?
            if (_stmt.isNull(index = _columnIndexOfThumbnailUrl)) {
                _tmpThumbnailUrl = null
            } else {
                _tmpThumbnailUrl = _stmt.getText(index = _columnIndexOfThumbnailUrl)
            }
            val _tmpAlbumId: String?
            if (_stmt.isNull(index = _columnIndexOfAlbumId)) {
                _tmpAlbumId = null
            } else {
                _tmpAlbumId = _stmt.getText(index = _columnIndexOfAlbumId)
            }
            val _tmpAlbumName: String?
            if (_stmt.isNull(index = _columnIndexOfAlbumName)) {
                _tmpAlbumName = null
            } else {
                _tmpAlbumName = _stmt.getText(index = _columnIndexOfAlbumName)
            }
            val _tmpExplicit: Boolean
            val _tmp: Int
            // Booleans are stored as integers and any non-zero value counts as true: 0 gives
            // false, while 1 or 2 both give true.
            _tmp = _stmt.getLong(index = _columnIndexOfExplicit).toInt()
            _tmpExplicit = _tmp != 0
            val _tmpYear: Int?
            if (_stmt.isNull(index = _columnIndexOfYear)) {
                _tmpYear = null
            } else {
                _tmpYear = _stmt.getLong(index = _columnIndexOfYear).toInt()
            }
            val _tmpDate: LocalDateTime?
            val _tmp_1: Long?
            if (_stmt.isNull(index = _columnIndexOfDate)) {
                _tmp_1 = null
            } else {
                _tmp_1 = _stmt.getLong(index = _columnIndexOfDate)
            }
            // Nullable dates take the converter's result as is, unlike the required timestamp in
            // latestEventWithSong, so a null here never throws.
            _tmpDate = com.obdenix.music.db.Converters.fromTimestamp(value = _tmp_1)
            val _tmpDateModified: LocalDateTime?
            val _tmp_2: Long?
            if (_stmt.isNull(index = _columnIndexOfDateModified)) {
                _tmp_2 = null
            } else {
                _tmp_2 = _stmt.getLong(index = _columnIndexOfDateModified)
            }
            _tmpDateModified = com.obdenix.music.db.Converters.fromTimestamp(value = _tmp_2)
            val _tmpLiked: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(index = _columnIndexOfLiked).toInt()
            _tmpLiked = _tmp_3 != 0
            val _tmpLikedDate: LocalDateTime?
            val _tmp_4: Long?
            if (_stmt.isNull(index = _columnIndexOfLikedDate)) {
                _tmp_4 = null
            } else {
                _tmp_4 = _stmt.getLong(index = _columnIndexOfLikedDate)
            }
            _tmpLikedDate = com.obdenix.music.db.Converters.fromTimestamp(value = _tmp_4)
            val _tmpTotalPlayTime: Long
            // Non-null columns such as totalPlayTime are read directly with no isNull check; only
            // nullable fields take the two-branch form.
            _tmpTotalPlayTime = _stmt.getLong(index = _columnIndexOfTotalPlayTime)
            val _tmpInLibrary: LocalDateTime?
            val _tmp_5: Long?
            if (_stmt.isNull(index = _columnIndexOfInLibrary)) {
                _tmp_5 = null
            } else {
                _tmp_5 = _stmt.getLong(index = _columnIndexOfInLibrary)
            }
            _tmpInLibrary = com.obdenix.music.db.Converters.fromTimestamp(value = _tmp_5)
            val _tmpDateDownload: LocalDateTime?
            val _tmp_6: Long?
            if (_stmt.isNull(index = _columnIndexOfDateDownload)) {
                _tmp_6 = null
            } else {
                _tmp_6 = _stmt.getLong(index = _columnIndexOfDateDownload)
            }
            _tmpDateDownload = com.obdenix.music.db.Converters.fromTimestamp(value = _tmp_6)
            val _tmpIsLocal: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(index = _columnIndexOfIsLocal).toInt()
            _tmpIsLocal = _tmp_7 != 0
            val _tmpLibraryAddToken: String?
            if (_stmt.isNull(index = _columnIndexOfLibraryAddToken)) {
                _tmpLibraryAddToken = null
            } else {
                _tmpLibraryAddToken = _stmt.getText(index = _columnIndexOfLibraryAddToken)
            }
            val _tmpLibraryRemoveToken: String?
            if (_stmt.isNull(index = _columnIndexOfLibraryRemoveToken)) {
                _tmpLibraryRemoveToken = null
            } else {
                _tmpLibraryRemoveToken = _stmt.getText(index = _columnIndexOfLibraryRemoveToken)
            }
            val _tmpLyricsOffset: Int
            _tmpLyricsOffset = _stmt.getLong(index = _columnIndexOfLyricsOffset).toInt()
            val _tmpRomanizeLyrics: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(index = _columnIndexOfRomanizeLyrics).toInt()
            _tmpRomanizeLyrics = _tmp_8 != 0
            val _tmpIsDownloaded: Boolean
            val _tmp_9: Int
            _tmp_9 = _stmt.getLong(index = _columnIndexOfIsDownloaded).toInt()
            _tmpIsDownloaded = _tmp_9 != 0
            val _tmpIsUploaded: Boolean
            val _tmp_10: Int
            _tmp_10 = _stmt.getLong(index = _columnIndexOfIsUploaded).toInt()
            _tmpIsUploaded = _tmp_10 != 0
            val _tmpIsVideo: Boolean
            val _tmp_11: Int
            _tmp_11 = _stmt.getLong(index = _columnIndexOfIsVideo).toInt()
            _tmpIsVideo = _tmp_11 != 0
            val _tmpIsEpisode: Boolean
            val _tmp_12: Int
            _tmp_12 = _stmt.getLong(index = _columnIndexOfIsEpisode).toInt()
            _tmpIsEpisode = _tmp_12 != 0
            val _tmpPlaybackPosition: Long?
            val _tmp_13: Long?
            if (_stmt.isNull(index = _columnIndexOfPlaybackPosition)) {
                _tmp_13 = null
            } else {
                _tmp_13 = _stmt.getLong(index = _columnIndexOfPlaybackPosition)
            }
            // playbackPosition stays a raw Long with no converter, so the stored number, or null,
            // is handed over unchanged.
            _tmpPlaybackPosition = _tmp_13
            val _tmpUploadEntityId: String?
            if (_stmt.isNull(index = _columnIndexOfUploadEntityId)) {
                _tmpUploadEntityId = null
            } else {
                _tmpUploadEntityId = _stmt.getText(index = _columnIndexOfUploadEntityId)
            }
            val _tmpIsCached: Boolean
            val _tmp_14: Int
            _tmp_14 = _stmt.getLong(index = _columnIndexOfIsCached).toInt()
            _tmpIsCached = _tmp_14 != 0
            // Values are passed by parameter name, so the order of the reads above does not affect
            // the built entity.
            _tmpSong = SongEntity(
                id = _tmpId,
                title = _tmpTitle,
                duration = _tmpDuration,
                thumbnailUrl = _tmpThumbnailUrl,
                albumId = _tmpAlbumId,
                albumName = _tmpAlbumName,
                explicit = _tmpExplicit,
                year = _tmpYear,
                date = _tmpDate,
                dateModified = _tmpDateModified,
                liked = _tmpLiked,
                likedDate = _tmpLikedDate,
                totalPlayTime = _tmpTotalPlayTime,
                inLibrary = _tmpInLibrary,
                dateDownload = _tmpDateDownload,
                isLocal = _tmpIsLocal,
                libraryAddToken = _tmpLibraryAddToken,
                libraryRemoveToken = _tmpLibraryRemoveToken,
                lyricsOffset = _tmpLyricsOffset,
                romanizeLyrics = _tmpRomanizeLyrics,
                isDownloaded = _tmpIsDownloaded,
                isUploaded = _tmpIsUploaded,
                isVideo = _tmpIsVideo,
                isEpisode = _tmpIsEpisode,
                playbackPosition = _tmpPlaybackPosition,
                uploadEntityId = _tmpUploadEntityId,
                isCached = _tmpIsCached
            )
            val _tmpArtistsCollection: MutableList<ArtistEntity>
            val _tmpKey_4: String
            _tmpKey_4 = _stmt.getText(index = _columnIndexOfId)
            // getValue throws NoSuchElementException on a missing key, but every id read here was
            // put into the map during the first pass over the same rows, so the lookup is expected
            // to succeed.
            _tmpArtistsCollection = _collectionArtists.getValue(key = _tmpKey_4)
            val _tmpArtistMapsCollection: MutableList<SongArtistMap>
            val _tmpKey_5: String
            _tmpKey_5 = _stmt.getText(index = _columnIndexOfId)
            _tmpArtistMapsCollection = _collectionArtistMaps.getValue(key = _tmpKey_5)
            val _tmpAlbum_1: AlbumEntity?
            val _tmpKey_6: String
            _tmpKey_6 = _stmt.getText(index = _columnIndexOfId)
            // get returns null for a song whose album the fetcher did not fill, and that null
            // becomes album = null on the Song.
            _tmpAlbum_1 = _collectionAlbum.get(key = _tmpKey_6)
            val _tmpFormat: FormatEntity?
            val _tmpKey_7: String
            _tmpKey_7 = _stmt.getText(index = _columnIndexOfId)
            _tmpFormat = _collectionFormat.get(key = _tmpKey_7)
            // Rows that share an id would share the same artists and artist-map list objects,
            // because the first pass created one list per id.
            _item = Song(
                song = _tmpSong,
                artists = _tmpArtistsCollection,
                artistMaps = _tmpArtistMapsCollection,
                album = _tmpAlbum_1,
                format = _tmpFormat
            )
            _result.add(element = _item)
        }
        // When no row matches, this is an empty list, not null.
        return _result
    } finally {
        _stmt.close()
    }
}

/**
 * Returns every album whose bookmarkedAt is set, in rowId order, each with its artists loaded in
 * one batch; the songs and songCount of Album stay null.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_ELSE_IN_WHEN", "ArrayInDataClass"])
internal fun DatabaseDao_Impl.bookmarkedAlbumsByRowId(connection: SQLiteConnection): List<Album> {
    // The WHERE clause keeps only albums with a bookmark time; the ORDER BY sorts by SQLite's
    // rowId for the table.
    val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM album WHERE bookmarkedAt IS NOT NULL ORDER BY rowId")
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
        // One empty list per distinct album id, put only if absent, so an album without artists
        // still gets an empty list from getValue below.
        val _collectionArtists: ArrayMap<String, MutableList<ArtistEntity>> = ArrayMap<String, MutableList<ArtistEntity>>()
        while (_stmt.step()) {
            val _tmpKey: String
            _tmpKey = _stmt.getText(index = _columnIndexOfId)
            if (!_collectionArtists.containsKey(key = _tmpKey)) {
                _collectionArtists.put(key = _tmpKey, value = mutableListOf<ArtistEntity>())
            }
        }
        // Rewinds the statement so the second loop sees the same albums again in the same order.
        _stmt.reset()
        // Uses the _1 variant of the artist fetcher, not the one episodeSongs calls, and fills the
        // lists keyed by album id in place.
        __fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(
            _connection = connection,
            _map = _collectionArtists
        )
        val _result: MutableList<Album> = mutableListOf<Album>()
        while (_stmt.step()) {
            val _item: Album
            val _tmpAlbum: AlbumEntity
            val _tmpId: String
            _tmpId = _stmt.getText(index = _columnIndexOfId)
            val _tmpPlaylistId: String?
            if (_stmt.isNull(index = _columnIndexOfPlaylistId)) {
                _tmpPlaylistId = null
            } else {
                _tmpPlaylistId = _stmt.getText(index = _columnIndexOfPlaylistId)
            }
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(index = _columnIndexOfTitle)
            val _tmpYear: Int?
            if (_stmt.isNull(index = _columnIndexOfYear)) {
                _tmpYear = null
            } else {
                _tmpYear = _stmt.getLong(index = _columnIndexOfYear).toInt()
            }
            val _tmpThumbnailUrl: String?
            if (_stmt.isNull(index = _columnIndexOfThumbnailUrl)) {
                _tmpThumbnailUrl = null
            } else {
                _tmpThumbnailUrl = _stmt.getText(index = _columnIndexOfThumbnailUrl)
            }
            val _tmpThemeColor: Int?
            if (_stmt.isNull(index = _columnIndexOfThemeColor)) {
                _tmpThemeColor = null
            } else {
                _tmpThemeColor = _stmt.getLong(index = _columnIndexOfThemeColor).toInt()
            }
            val _tmpSongCount: Int
            // songCount and duration are non-null columns, narrowed from Long to Int like the
            // other integer columns.
            _tmpSongCount = _stmt.getLong(index = _columnIndexOfSongCount).toInt()
            val _tmpDuration: Int
            _tmpDuration = _stmt.getLong(index = _columnIndexOfDuration).toInt()
            val _tmpExplicit: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(index = _columnIndexOfExplicit).toInt()
            _tmpExplicit = _tmp != 0
            val _tmpLastUpdateTime: LocalDateTime
            val _tmp_1: Long?
            if (_stmt.isNull(index = _columnIndexOfLastUpdateTime)) {
                _tmp_1 = null
            } else {
                _tmp_1 = _stmt.getLong(index = _columnIndexOfLastUpdateTime)
            }
            // lastUpdateTime must convert to a non-null value; a NULL column or a null converter
            // result stops the whole call with IllegalStateException, so one bad album row means
            // no list is returned.
            val _tmp_2: LocalDateTime? = com.obdenix.music.db.Converters.fromTimestamp(value = _tmp_1)
            if (_tmp_2 == null) {
                error(message = "Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
            } else {
                _tmpLastUpdateTime = _tmp_2
            }
            val _tmpBookmarkedAt: LocalDateTime?
            val _tmp_3: Long?
            if (_stmt.isNull(index = _columnIndexOfBookmarkedAt)) {
                _tmp_3 = null
            } else {
                _tmp_3 = _stmt.getLong(index = _columnIndexOfBookmarkedAt)
            }
            // The WHERE clause ensures the column is never NULL for these rows, yet it is still
            // read as nullable and passed through the converter.
            _tmpBookmarkedAt = com.obdenix.music.db.Converters.fromTimestamp(value = _tmp_3)
            val _tmpLikedDate: LocalDateTime?
            val _tmp_4: Long?
            if (_stmt.isNull(index = _columnIndexOfLikedDate)) {
                _tmp_4 = null
            } else {
                _tmp_4 = _stmt.getLong(index = _columnIndexOfLikedDate)
            }
            _tmpLikedDate = com.obdenix.music.db.Converters.fromTimestamp(value = _tmp_4)
            val _tmpInLibrary: LocalDateTime?
            val _tmp_5: Long?
            if (_stmt.isNull(index = _columnIndexOfInLibrary)) {
                _tmp_5 = null
            } else {
                _tmp_5 = _stmt.getLong(index = _columnIndexOfInLibrary)
            }
            _tmpInLibrary = com.obdenix.music.db.Converters.fromTimestamp(value = _tmp_5)
            val _tmpIsLocal: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(index = _columnIndexOfIsLocal).toInt()
            _tmpIsLocal = _tmp_6 != 0
            val _tmpIsUploaded: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(index = _columnIndexOfIsUploaded).toInt()
            _tmpIsUploaded = _tmp_7 != 0
            _tmpAlbum = AlbumEntity(
                id = _tmpId,
                playlistId = _tmpPlaylistId,
                title = _tmpTitle,
                year = _tmpYear,
                thumbnailUrl = _tmpThumbnailUrl,
                themeColor = _tmpThemeColor,
                songCount = _tmpSongCount,
                duration = _tmpDuration,
                explicit = _tmpExplicit,
                lastUpdateTime = _tmpLastUpdateTime,
                bookmarkedAt = _tmpBookmarkedAt,
                likedDate = _tmpLikedDate,
                inLibrary = _tmpInLibrary,
                isLocal = _tmpIsLocal,
                isUploaded = _tmpIsUploaded
            )
            val _tmpArtistsCollection: MutableList<ArtistEntity>
            val _tmpKey_1: String
            _tmpKey_1 = _stmt.getText(index = _columnIndexOfId)
            _tmpArtistsCollection = _collectionArtists.getValue(key = _tmpKey_1)
            // songs and songCount are set to null because this query loads only the artist
            // relation.
            _item = Album(album = _tmpAlbum, artists = _tmpArtistsCollection, songs = null, songCount = null)
            _result.add(element = _item)
        }
        // The list keeps the rowId order of the query, and the reset between passes keeps both
        // loops on the same row sequence.
        return _result
    } finally {
        _stmt.close()
    }
}

/**
 * Same mapping as bookmarkedAlbumsByRowId with only the ORDER BY changed to title; any change to
 * the album row mapping has to be repeated in both functions.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_ELSE_IN_WHEN", "ArrayInDataClass"])
internal fun DatabaseDao_Impl.bookmarkedAlbumsByTitle(connection: SQLiteConnection): List<Album> {
    // Sorting happens in SQLite on the title column, so the order follows the column's collation
    // rather than Kotlin string comparison.
    val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM album WHERE bookmarkedAt IS NOT NULL ORDER BY title")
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
        val _collectionArtists: ArrayMap<String, MutableList<ArtistEntity>> = ArrayMap<String, MutableList<ArtistEntity>>()
        while (_stmt.step()) {
            val _tmpKey: String
            _tmpKey = _stmt.getText(index = _columnIndexOfId)
            if (!_collectionArtists.containsKey(key = _tmpKey)) {
                _collectionArtists.put(key = _tmpKey, value = mutableListOf<ArtistEntity>())
            }
        }
        // The reset is needed here too, because the key-gathering pass has consumed every row
        // before the mapping loop starts.
        _stmt.reset()
        // Both bookmarked-album queries use this fetcher, so the artist lists are filled the same
        // way whichever order is requested.
        __fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(
            _connection = connection,
            _map = _collectionArtists
        )
        val _result: MutableList<Album> = mutableListOf<Album>()
        while (_stmt.step()) {
            val _item: Album
            val _tmpAlbum: AlbumEntity
            val _tmpId: String
            _tmpId = _stmt.getText(index = _columnIndexOfId)
            val _tmpPlaylistId: String?
            if (_stmt.isNull(index = _columnIndexOfPlaylistId)) {
                _tmpPlaylistId = null
            } else {
                _tmpPlaylistId = _stmt.getText(index = _columnIndexOfPlaylistId)
            }
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(index = _columnIndexOfTitle)
            val _tmpYear: Int?
            if (_stmt.isNull(index = _columnIndexOfYear)) {
                _tmpYear = null
            } else {
                _tmpYear = _stmt.getLong(index = _columnIndexOfYear).toInt()
            }
            val _tmpThumbnailUrl: String?
            if (_stmt.isNull(index = _columnIndexOfThumbnailUrl)) {
                _tmpThumbnailUrl = null
            } else {
                _tmpThumbnailUrl = _stmt.getText(index = _columnIndexOfThumbnailUrl)
            }
            val _tmpThemeColor: Int?
            if (_stmt.isNull(index = _columnIndexOfThemeColor)) {
                _tmpThemeColor = null
            } else {
                _tmpThemeColor = _stmt.getLong(index = _columnIndexOfThemeColor).toInt()
            }
            val _tmpSongCount: Int
            _tmpSongCount = _stmt.getLong(index = _columnIndexOfSongCount).toInt()
            val _tmpDuration: Int
            _tmpDuration = _stmt.getLong(index = _columnIndexOfDuration).toInt()
            val _tmpExplicit: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(index = _columnIndexOfExplicit).toInt()
            _tmpExplicit = _tmp != 0
            val _tmpLastUpdateTime: LocalDateTime
            val _tmp_1: Long?
            if (_stmt.isNull(index = _columnIndexOfLastUpdateTime)) {
                _tmp_1 = null
            } else {
                _tmp_1 = _stmt.getLong(index = _columnIndexOfLastUpdateTime)
            }
            val _tmp_2: LocalDateTime? = com.obdenix.music.db.Converters.fromTimestamp(value = _tmp_1)
            if (_tmp_2 == null) {
                // A null last update time fails the whole call here, as it does in the rowId
                // variant.
                error(message = "Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
            } else {
                _tmpLastUpdateTime = _tmp_2
            }
            val _tmpBookmarkedAt: LocalDateTime?
            val _tmp_3: Long?
            if (_stmt.isNull(index = _columnIndexOfBookmarkedAt)) {
                _tmp_3 = null
            } else {
                _tmp_3 = _stmt.getLong(index = _columnIndexOfBookmarkedAt)
            }
            _tmpBookmarkedAt = com.obdenix.music.db.Converters.fromTimestamp(value = _tmp_3)
            val _tmpLikedDate: LocalDateTime?
            val _tmp_4: Long?
            if (_stmt.isNull(index = _columnIndexOfLikedDate)) {
                _tmp_4 = null
            } else {
                _tmp_4 = _stmt.getLong(index = _columnIndexOfLikedDate)
            }
            _tmpLikedDate = com.obdenix.music.db.Converters.fromTimestamp(value = _tmp_4)
            val _tmpInLibrary: LocalDateTime?
            val _tmp_5: Long?
            if (_stmt.isNull(index = _columnIndexOfInLibrary)) {
                _tmp_5 = null
            } else {
                _tmp_5 = _stmt.getLong(index = _columnIndexOfInLibrary)
            }
            _tmpInLibrary = com.obdenix.music.db.Converters.fromTimestamp(value = _tmp_5)
            val _tmpIsLocal: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(index = _columnIndexOfIsLocal).toInt()
            _tmpIsLocal = _tmp_6 != 0
            val _tmpIsUploaded: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(index = _columnIndexOfIsUploaded).toInt()
            _tmpIsUploaded = _tmp_7 != 0
            _tmpAlbum = AlbumEntity(
                id = _tmpId,
                playlistId = _tmpPlaylistId,
                title = _tmpTitle,
                year = _tmpYear,
                thumbnailUrl = _tmpThumbnailUrl,
                themeColor = _tmpThemeColor,
                songCount = _tmpSongCount,
                duration = _tmpDuration,
                explicit = _tmpExplicit,
                lastUpdateTime = _tmpLastUpdateTime,
                bookmarkedAt = _tmpBookmarkedAt,
                likedDate = _tmpLikedDate,
                inLibrary = _tmpInLibrary,
                isLocal = _tmpIsLocal,
                isUploaded = _tmpIsUploaded
            )
            val _tmpArtistsCollection: MutableList<ArtistEntity>
            val _tmpKey_1: String
            _tmpKey_1 = _stmt.getText(index = _columnIndexOfId)
            // The lookup cannot miss for ids seen in the first pass; otherwise getValue would
            // throw NoSuchElementException.
            _tmpArtistsCollection = _collectionArtists.getValue(key = _tmpKey_1)
            _item = Album(album = _tmpAlbum, artists = _tmpArtistsCollection, songs = null, songCount = null)
            _result.add(element = _item)
        }
        // The returned list keeps SQLite's title order, with one Album per row.
        return _result
    } finally {
        _stmt.close()
    }
}
