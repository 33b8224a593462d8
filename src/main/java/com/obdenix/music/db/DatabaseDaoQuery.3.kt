/*
 * Runs the database's read queries, searches and one playlist update as function objects that take
 * an open SQLiteConnection. DatabaseDaoQuery stores a shape tag: a keyed query picks one of
 * fifteen numbered SQL statements, or a fallback, by classId; a search picks one of four LIKE
 * searches by kind; a shift runs one UPDATE on playlist positions. Most read paths step through
 * the result twice. The first pass records row ids in maps, the statement is reset,
 * DatabaseDao_Impl helpers receive those maps, and the second pass builds entities with their
 * related values. ArtistSearchQuery is a separate one-pass artist search.
 */
package com.obdenix.music.db

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.obdenix.music.db.entities.Album
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.AlbumWithSongs
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.FormatEntity
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.db.entities.PlaylistSong
import com.obdenix.music.db.entities.PlaylistSongMap
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import java.time.LocalDateTime

/**
 * One query class covers the keyed lookups, the searches and the position shift, so callers can
 * pass any of them where a (SQLiteConnection) -> Any? function is expected. The private
 * constructor packs every kind's arguments into the same five fields. key also serves as the
 * search term, classId as the search kind, and number as the limit or the shift count, while shape
 * says which reading applies. Callers get a typed value only by casting what invoke returns, so
 * the cast must match the branch chosen: Song? for classId 10, a list of Album for classId 7.
 */
class DatabaseDaoQuery private constructor(
    private val key: String?,
    private val daoOrNull: DatabaseDao_Impl?,
    private val classId: Int,
    private val number: Int,
    private val shape: Byte,
) : (SQLiteConnection) -> Any? {
    /**
     * Builds a keyed lookup. classId selects one branch of the when in invoke, and key is bound as
     * that branch's text argument. number is fixed at 0 because no keyed branch reads it; the
     * LIMIT values used by classId 6 and 7 are constants bound inside those branches. key may be
     * null, but only classId 10 binds a null. Every other keyed branch calls key!! and throws
     * NullPointerException for a null key before any row is read.
     */
    constructor(key: String?, dao: DatabaseDao_Impl, classId: Int) : this(key, dao, classId, 0, KEYED)

    /** A search for [term]: [kind] 0 playlists, 1 songs, 2 library songs, any other library albums. */
    constructor(term: String, limit: Int, dao: DatabaseDao_Impl, kind: Byte) : this(term, dao, kind.toInt(), limit, SEARCH)

    /** Shifts the position of every entry of the playlist [key] by [count]. */
    constructor(count: Int, key: String) : this(key, null, 0, count, SHIFT)

    /**
     * Unwraps daoOrNull with !!, so reading it on an instance built by the shift constructor
     * throws NullPointerException. Only the keyed branches and the searches read it. The
     * constructors for those two shapes take a non-null DatabaseDao_Impl, so on those paths the
     * unwrap always finds a value.
     */
    private val dao: DatabaseDao_Impl get() = daoOrNull!!
    /**
     * Reads key as the search term with !!. The search constructor takes a non-null String, so for
     * SEARCH instances the unwrap always succeeds. Only a keyed instance built with a null key
     * would make it throw, and keyed branches never read term.
     */
    private val term: String get() = key!!
    /**
     * limit and count are two names for the same number field. Which one is meaningful depends on
     * shape: number is the LIMIT for SEARCH and the position delta for SHIFT. For KEYED it is
     * always 0.
     */
    private val limit: Int get() = number
    /**
     * For SHIFT this is the signed amount added to every position, so a negative value moves
     * entries toward lower positions. No keyed or search path reads it under this name.
     */
    private val count: Int get() = number
    /**
     * Narrows classId back to a Byte with toByte, which keeps the low eight bits. The search
     * constructor stored kind.toInt(), so the original byte returns unchanged. For example, 2
     * becomes 2, 2 becomes 2 again, and search then calls findLibrarySongs.
     */
    private val kind: Byte get() = classId.toByte()

    /**
     * Entry point, called with the open connection. Every branch prepares its statement, runs it
     * and closes it within this call, so no statement outlives the call. Each branch closes its
     * statement in a finally block, also when a column lookup, a getValue call or an error(...)
     * check throws. The runtime type of the returned object depends on shape and classId, and a
     * SHIFT call returns Unit.
     */
    override fun invoke(_connection: SQLiteConnection): Any? {
        // shape is tested before classId on purpose. Search instances store their kind in classId,
        // so a SEARCH query with kind 1 would otherwise match keyed classId 1 and run the
        // artist-song query instead of the song search. Both early returns leave the keyed when
        // unreached.
        when (shape) {
            SEARCH -> return search(_connection)
            SHIFT -> return shiftPositions(_connection)
        }
        // Keyed lookups: each classId value from 0 to 14 maps to one fixed SQL string and one
        // result shape. Any other value, including negative ones, reaches the else branch, which
        // loads a playlist by id.
        when (classId) {
            // classId 0: songs linked to the album whose id is key, returned as an ArrayList of
            // Song. Each Song carries the artists, SongArtistMap rows, album and format that the
            // relationship helpers stored under its song id.
            0 -> {
                // Album membership comes from the song_album_map join, not from song.albumId.
                // There is no ORDER BY, so list order is whatever SQLite yields. If the map held
                // two rows for the same song and album, that song would come back twice. Both
                // copies would then share the same relation lists, because both look up the same
                // id.
                val _stmt: SQLiteStatement = _connection.prepare("SELECT song.* FROM song JOIN song_album_map ON song.id = song_album_map.songId WHERE song_album_map.albumId = ?")
                try {
                    var _argIndex: Int = 1
                    // key!! throws NullPointerException before the query runs if the instance was
                    // built with a null key. The statement was already prepared inside the try, so
                    // the finally block still closes it.
                    _stmt.bindText(_argIndex, key!!)
                    // Column positions are looked up by name once, before any row is stepped, and
                    // both passes reuse them. getColumnIndexOrThrow fails at once if the result
                    // lacks a named column. A renamed or dropped column therefore shows up here
                    // rather than as a misread value later.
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
                    // Four maps keyed by song id. The two list-valued maps hold to-many relations:
                    // artists and SongArtistMap rows. The two nullable-valued maps hold to-one
                    // relations: album and format. The first pass fills all four with keys, and
                    // the helpers fill their values before the second pass reads them.
                    val _collectionArtist: MutableMap<String, ArrayList<ArtistEntity>> = ArrayMap()
                    val _collectionSongArtistMap: MutableMap<String, ArrayList<SongArtistMap>> = ArrayMap()
                    val _collectionAlbum: MutableMap<String, AlbumEntity?> = ArrayMap()
                    val _collectionFormat: MutableMap<String, FormatEntity?> = ArrayMap()
                    // First pass: walks every row only to collect song ids; no entity is built
                    // yet. With no rows, the maps stay empty, the helpers receive empty maps and
                    // the second loop adds nothing, so the branch returns an empty list.
                    while (_stmt.step()) {
                        val _key: String = _stmt.getText(_columnIndexOfId)
                        // The containsKey guard keeps a single list per id even when the id
                        // appears on several rows. Every Song later built for that id then
                        // receives the same list object from the map.
                        if (!_collectionArtist.containsKey(_key)) {
                            _collectionArtist.put(_key, ArrayList())
                        }
                        val _key_1: String = _stmt.getText(_columnIndexOfId)
                        if (!_collectionSongArtistMap.containsKey(_key_1)) {
                            _collectionSongArtistMap.put(_key_1, ArrayList())
                        }
                        val _key_2: String = _stmt.getText(_columnIndexOfId)
                        // To-one relations only need the key, so each id is stored with a null
                        // placeholder. Storing the same id again writes null over null. A value
                        // stored by the helper replaces the placeholder. An id the helper leaves
                        // at null gives a Song with a null album.
                        _collectionAlbum.put(_key_2, null)
                        val _key_3: String = _stmt.getText(_columnIndexOfId)
                        _collectionFormat.put(_key_3, null)
                    }
                    // reset rewinds the statement so the second step loop starts again at the
                    // first row. SQLite keeps bound parameters across a reset, so key does not
                    // need to be bound again.
                    _stmt.reset()
                    // The helpers run on the same connection after the reset and before the second
                    // pass, because the second pass reads only what is in the maps at that point.
                    // Without these calls, each Song would get the empty lists and null
                    // placeholders stored during the first pass.
                    dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionArtist)
                    dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, _collectionSongArtistMap)
                    dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum)
                    dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionFormat)
                    // Items are appended in step order on the second pass, so the list order
                    // matches the query's row order.
                    val _result: ArrayList<Song> = ArrayList()
                    // Second pass: reads each row again, converts every column into the SongEntity
                    // field of the same name, and pairs the entity with the relation values stored
                    // under its id.
                    while (_stmt.step()) {
                        val _item: Song
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpTitle: String
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpDuration: Int
                        // duration is read as a Long and narrowed with toInt, which keeps the low
                        // 32 bits. A stored 215 becomes 215. The value is read without an isNull
                        // test, so the field is a non-null Int.
                        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
                        // Nullable text columns are tested with isNull first, so a NULL becomes
                        // Kotlin null and only non-NULL columns go through getText. The same
                        // test-then-read pattern covers albumId, albumName, the two library tokens
                        // and uploadEntityId below.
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
                        // SQLite has no boolean type, so flags are stored as integers and any
                        // non-zero value counts as true. A stored 1 gives true, 0 gives false, and
                        // a stray 2 would also give true.
                        _tmpExplicit = _tmp != 0
                        val _tmpYear: Int?
                        if (_stmt.isNull(_columnIndexOfYear)) {
                            _tmpYear = null
                        } else {
                            // year is a nullable Int: NULL stays null, and any other value is
                            // narrowed from Long, so a stored 1999 becomes 1999.
                            _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
                        }
                        val _tmpDate: LocalDateTime?
                        val _tmp_1: Long?
                        if (_stmt.isNull(_columnIndexOfDate)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfDate)
                        }
                        // A NULL date column reaches Converters.fromTimestamp as null, and a
                        // stored Long is passed to it unchanged. All of the song's date fields are
                        // nullable, so this branch does not check the converter's result, unlike
                        // the album lastUpdateTime reads.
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
                        // totalPlayTime stays a Long with no narrowing, so large totals are kept
                        // whole. It is read without an isNull test and stored as a non-null field.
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
                        // lyricsOffset is a non-null Int narrowed from Long. A negative stored
                        // value such as -250 keeps its sign through toInt.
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
                            // playbackPosition stays a nullable Long, so a NULL column and a
                            // stored 0 remain distinct: null versus 0L.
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
                        val _tmpSongEntity: SongEntity
                        // Arguments are positional and must follow the SongEntity constructor's
                        // parameter order. Reordering the SELECT's columns does no harm, because
                        // every value was looked up by name. Swapping two arguments of the same
                        // type here, such as two of the Boolean flags, would still compile and
                        // would store the values in the wrong fields.
                        _tmpSongEntity = SongEntity(_tmpId,_tmpTitle,_tmpDuration,_tmpThumbnailUrl,_tmpAlbumId,_tmpAlbumName,_tmpExplicit,_tmpYear,_tmpDate,_tmpDateModified,_tmpLiked,_tmpLikedDate,_tmpTotalPlayTime,_tmpInLibrary,_tmpDateDownload,_tmpIsLocal,_tmpLibraryAddToken,_tmpLibraryRemoveToken,_tmpLyricsOffset,_tmpRomanizeLyrics,_tmpIsDownloaded,_tmpIsUploaded,_tmpIsVideo,_tmpIsEpisode,_tmpPlaybackPosition,_tmpUploadEntityId,_tmpIsCached)
                        val _tmpArtistsCollection: ArrayList<ArtistEntity>
                        val _key_4: String
                        _key_4 = _stmt.getText(_columnIndexOfId)
                        // getValue is used for the to-many maps because the first pass stored a
                        // list under every id. It would throw NoSuchElementException only if that
                        // key were absent when read here.
                        _tmpArtistsCollection = _collectionArtist.getValue(_key_4)
                        val _tmpSongArtistMapCollection: ArrayList<SongArtistMap>
                        val _key_5: String
                        _key_5 = _stmt.getText(_columnIndexOfId)
                        _tmpSongArtistMapCollection = _collectionSongArtistMap.getValue(_key_5)
                        val _tmpAlbum_1: AlbumEntity?
                        val _tmpKey_1: String
                        _tmpKey_1 = _stmt.getText(_columnIndexOfId)
                        // get returns null for a missing key instead of throwing, and the
                        // placeholder is null anyway. The Song's album is therefore null whenever
                        // the map still holds null under its id.
                        _tmpAlbum_1 = _collectionAlbum.get(_tmpKey_1)
                        val _tmpFormat: FormatEntity?
                        val _tmpKey_2: String
                        _tmpKey_2 = _stmt.getText(_columnIndexOfId)
                        _tmpFormat = _collectionFormat.get(_tmpKey_2)
                        // Song receives the entity followed by artists, artist map rows, album and
                        // format, in that order. The list objects from the maps are passed as they
                        // are.
                        _item = Song(_tmpSongEntity,_tmpArtistsCollection,_tmpSongArtistMapCollection,_tmpAlbum_1,_tmpFormat)
                        _result.add(_item)
                    }
                    // Returning from inside try still runs the finally block, so the statement is
                    // closed before the caller gets the list.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            // classId 1: library songs credited to the artist whose id is key, sorted by the
            // stored inLibrary value from smallest to largest, as an ArrayList of Song with
            // relations.
            1 -> {
                // The join walks song_artist_map, so a song is listed once for each map row
                // linking it to this artist. inLibrary IS NOT NULL keeps only songs with that
                // column set. Selecting only song.* keeps the map's columns out of the result, so
                // the column lookups below see only song fields.
                val _stmt_1: SQLiteStatement = _connection.prepare("SELECT song.* FROM song_artist_map JOIN song ON song_artist_map.songId = song.id WHERE artistId = ? AND inLibrary IS NOT NULL ORDER BY inLibrary")
                try {
                    var _argIndex_1: Int = 1
                    _stmt_1.bindText(_argIndex_1, key!!)
                    val _columnIndexOfId_1: Int = getColumnIndexOrThrow(_stmt_1, "id")
                    val _columnIndexOfTitle_1: Int = getColumnIndexOrThrow(_stmt_1, "title")
                    val _columnIndexOfDuration_1: Int = getColumnIndexOrThrow(_stmt_1, "duration")
                    val _columnIndexOfThumbnailUrl_1: Int = getColumnIndexOrThrow(_stmt_1, "thumbnailUrl")
                    val _columnIndexOfAlbumId_1: Int = getColumnIndexOrThrow(_stmt_1, "albumId")
                    val _columnIndexOfAlbumName_1: Int = getColumnIndexOrThrow(_stmt_1, "albumName")
                    val _columnIndexOfExplicit_1: Int = getColumnIndexOrThrow(_stmt_1, "explicit")
                    val _columnIndexOfYear_1: Int = getColumnIndexOrThrow(_stmt_1, "year")
                    val _columnIndexOfDate_1: Int = getColumnIndexOrThrow(_stmt_1, "date")
                    val _columnIndexOfDateModified_1: Int = getColumnIndexOrThrow(_stmt_1, "dateModified")
                    val _columnIndexOfLiked_1: Int = getColumnIndexOrThrow(_stmt_1, "liked")
                    val _columnIndexOfLikedDate_1: Int = getColumnIndexOrThrow(_stmt_1, "likedDate")
                    val _columnIndexOfTotalPlayTime_1: Int = getColumnIndexOrThrow(_stmt_1, "totalPlayTime")
                    val _columnIndexOfInLibrary_1: Int = getColumnIndexOrThrow(_stmt_1, "inLibrary")
                    val _columnIndexOfDateDownload_1: Int = getColumnIndexOrThrow(_stmt_1, "dateDownload")
                    val _columnIndexOfIsLocal_1: Int = getColumnIndexOrThrow(_stmt_1, "isLocal")
                    val _columnIndexOfLibraryAddToken_1: Int = getColumnIndexOrThrow(_stmt_1, "libraryAddToken")
                    val _columnIndexOfLibraryRemoveToken_1: Int = getColumnIndexOrThrow(_stmt_1, "libraryRemoveToken")
                    val _columnIndexOfLyricsOffset_1: Int = getColumnIndexOrThrow(_stmt_1, "lyricsOffset")
                    val _columnIndexOfRomanizeLyrics_1: Int = getColumnIndexOrThrow(_stmt_1, "romanizeLyrics")
                    val _columnIndexOfIsDownloaded_1: Int = getColumnIndexOrThrow(_stmt_1, "isDownloaded")
                    val _columnIndexOfIsUploaded_1: Int = getColumnIndexOrThrow(_stmt_1, "isUploaded")
                    val _columnIndexOfIsVideo_1: Int = getColumnIndexOrThrow(_stmt_1, "isVideo")
                    val _columnIndexOfIsEpisode_1: Int = getColumnIndexOrThrow(_stmt_1, "isEpisode")
                    val _columnIndexOfPlaybackPosition_1: Int = getColumnIndexOrThrow(_stmt_1, "playbackPosition")
                    val _columnIndexOfUploadEntityId_1: Int = getColumnIndexOrThrow(_stmt_1, "uploadEntityId")
                    val _columnIndexOfIsCached_1: Int = getColumnIndexOrThrow(_stmt_1, "isCached")
                    val _collectionArtist_1: MutableMap<String, ArrayList<ArtistEntity>> = ArrayMap()
                    val _collectionSongArtistMap_1: MutableMap<String, ArrayList<SongArtistMap>> = ArrayMap()
                    val _collectionAlbum_1: MutableMap<String, AlbumEntity?> = ArrayMap()
                    val _collectionFormat_1: MutableMap<String, FormatEntity?> = ArrayMap()
                    // Same id collection as classId 0. The keys are the song ids the join
                    // returned; the artist id bound to the query is not a key in any of these
                    // maps.
                    while (_stmt_1.step()) {
                        val _key_6: String = _stmt_1.getText(_columnIndexOfId_1)
                        if (!_collectionArtist_1.containsKey(_key_6)) {
                            _collectionArtist_1.put(_key_6, ArrayList())
                        }
                        val _key_7: String = _stmt_1.getText(_columnIndexOfId_1)
                        if (!_collectionSongArtistMap_1.containsKey(_key_7)) {
                            _collectionSongArtistMap_1.put(_key_7, ArrayList())
                        }
                        val _key_8: String = _stmt_1.getText(_columnIndexOfId_1)
                        _collectionAlbum_1.put(_key_8, null)
                        val _key_9: String = _stmt_1.getText(_columnIndexOfId_1)
                        _collectionFormat_1.put(_key_9, null)
                    }
                    // The rewind re-executes the same ordered query, so the second loop sees the
                    // rows in the same inLibrary order the first pass saw.
                    _stmt_1.reset()
                    dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionArtist_1)
                    dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, _collectionSongArtistMap_1)
                    dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum_1)
                    dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionFormat_1)
                    val _result_1: ArrayList<Song> = ArrayList()
                    while (_stmt_1.step()) {
                        val _item_1: Song
                        val _tmpId_1: String
                        _tmpId_1 = _stmt_1.getText(_columnIndexOfId_1)
                        val _tmpTitle_1: String
                        _tmpTitle_1 = _stmt_1.getText(_columnIndexOfTitle_1)
                        val _tmpDuration_1: Int
                        _tmpDuration_1 = _stmt_1.getLong(_columnIndexOfDuration_1).toInt()
                        val _tmpThumbnailUrl_1: String?
                        if (_stmt_1.isNull(_columnIndexOfThumbnailUrl_1)) {
                            _tmpThumbnailUrl_1 = null
                        } else {
                            _tmpThumbnailUrl_1 = _stmt_1.getText(_columnIndexOfThumbnailUrl_1)
                        }
                        val _tmpAlbumId_1: String?
                        if (_stmt_1.isNull(_columnIndexOfAlbumId_1)) {
                            _tmpAlbumId_1 = null
                        } else {
                            _tmpAlbumId_1 = _stmt_1.getText(_columnIndexOfAlbumId_1)
                        }
                        val _tmpAlbumName_1: String?
                        if (_stmt_1.isNull(_columnIndexOfAlbumName_1)) {
                            _tmpAlbumName_1 = null
                        } else {
                            _tmpAlbumName_1 = _stmt_1.getText(_columnIndexOfAlbumName_1)
                        }
                        val _tmpExplicit_1: Boolean
                        val _tmp_14: Int
                        _tmp_14 = _stmt_1.getLong(_columnIndexOfExplicit_1).toInt()
                        _tmpExplicit_1 = _tmp_14 != 0
                        val _tmpYear_1: Int?
                        if (_stmt_1.isNull(_columnIndexOfYear_1)) {
                            _tmpYear_1 = null
                        } else {
                            _tmpYear_1 = _stmt_1.getLong(_columnIndexOfYear_1).toInt()
                        }
                        val _tmpDate_1: LocalDateTime?
                        val _tmp_15: Long?
                        if (_stmt_1.isNull(_columnIndexOfDate_1)) {
                            _tmp_15 = null
                        } else {
                            _tmp_15 = _stmt_1.getLong(_columnIndexOfDate_1)
                        }
                        _tmpDate_1 = Converters.fromTimestamp(_tmp_15)
                        val _tmpDateModified_1: LocalDateTime?
                        val _tmp_16: Long?
                        if (_stmt_1.isNull(_columnIndexOfDateModified_1)) {
                            _tmp_16 = null
                        } else {
                            _tmp_16 = _stmt_1.getLong(_columnIndexOfDateModified_1)
                        }
                        _tmpDateModified_1 = Converters.fromTimestamp(_tmp_16)
                        val _tmpLiked_1: Boolean
                        val _tmp_17: Int
                        _tmp_17 = _stmt_1.getLong(_columnIndexOfLiked_1).toInt()
                        _tmpLiked_1 = _tmp_17 != 0
                        val _tmpLikedDate_1: LocalDateTime?
                        val _tmp_18: Long?
                        if (_stmt_1.isNull(_columnIndexOfLikedDate_1)) {
                            _tmp_18 = null
                        } else {
                            _tmp_18 = _stmt_1.getLong(_columnIndexOfLikedDate_1)
                        }
                        _tmpLikedDate_1 = Converters.fromTimestamp(_tmp_18)
                        val _tmpTotalPlayTime_1: Long
                        _tmpTotalPlayTime_1 = _stmt_1.getLong(_columnIndexOfTotalPlayTime_1)
                        val _tmpInLibrary_1: LocalDateTime?
                        val _tmp_19: Long?
                        if (_stmt_1.isNull(_columnIndexOfInLibrary_1)) {
                            _tmp_19 = null
                        } else {
                            _tmp_19 = _stmt_1.getLong(_columnIndexOfInLibrary_1)
                        }
                        _tmpInLibrary_1 = Converters.fromTimestamp(_tmp_19)
                        val _tmpDateDownload_1: LocalDateTime?
                        val _tmp_20: Long?
                        if (_stmt_1.isNull(_columnIndexOfDateDownload_1)) {
                            _tmp_20 = null
                        } else {
                            _tmp_20 = _stmt_1.getLong(_columnIndexOfDateDownload_1)
                        }
                        _tmpDateDownload_1 = Converters.fromTimestamp(_tmp_20)
                        val _tmpIsLocal_1: Boolean
                        val _tmp_21: Int
                        _tmp_21 = _stmt_1.getLong(_columnIndexOfIsLocal_1).toInt()
                        _tmpIsLocal_1 = _tmp_21 != 0
                        val _tmpLibraryAddToken_1: String?
                        if (_stmt_1.isNull(_columnIndexOfLibraryAddToken_1)) {
                            _tmpLibraryAddToken_1 = null
                        } else {
                            _tmpLibraryAddToken_1 = _stmt_1.getText(_columnIndexOfLibraryAddToken_1)
                        }
                        val _tmpLibraryRemoveToken_1: String?
                        if (_stmt_1.isNull(_columnIndexOfLibraryRemoveToken_1)) {
                            _tmpLibraryRemoveToken_1 = null
                        } else {
                            _tmpLibraryRemoveToken_1 = _stmt_1.getText(_columnIndexOfLibraryRemoveToken_1)
                        }
                        val _tmpLyricsOffset_1: Int
                        _tmpLyricsOffset_1 = _stmt_1.getLong(_columnIndexOfLyricsOffset_1).toInt()
                        val _tmpRomanizeLyrics_1: Boolean
                        val _tmp_22: Int
                        _tmp_22 = _stmt_1.getLong(_columnIndexOfRomanizeLyrics_1).toInt()
                        _tmpRomanizeLyrics_1 = _tmp_22 != 0
                        val _tmpIsDownloaded_1: Boolean
                        val _tmp_23: Int
                        _tmp_23 = _stmt_1.getLong(_columnIndexOfIsDownloaded_1).toInt()
                        _tmpIsDownloaded_1 = _tmp_23 != 0
                        val _tmpIsUploaded_1: Boolean
                        val _tmp_24: Int
                        _tmp_24 = _stmt_1.getLong(_columnIndexOfIsUploaded_1).toInt()
                        _tmpIsUploaded_1 = _tmp_24 != 0
                        val _tmpIsVideo_1: Boolean
                        val _tmp_25: Int
                        _tmp_25 = _stmt_1.getLong(_columnIndexOfIsVideo_1).toInt()
                        _tmpIsVideo_1 = _tmp_25 != 0
                        val _tmpIsEpisode_1: Boolean
                        val _tmp_26: Int
                        _tmp_26 = _stmt_1.getLong(_columnIndexOfIsEpisode_1).toInt()
                        _tmpIsEpisode_1 = _tmp_26 != 0
                        val _tmpPlaybackPosition_1: Long?
                        if (_stmt_1.isNull(_columnIndexOfPlaybackPosition_1)) {
                            _tmpPlaybackPosition_1 = null
                        } else {
                            _tmpPlaybackPosition_1 = _stmt_1.getLong(_columnIndexOfPlaybackPosition_1)
                        }
                        val _tmpUploadEntityId_1: String?
                        if (_stmt_1.isNull(_columnIndexOfUploadEntityId_1)) {
                            _tmpUploadEntityId_1 = null
                        } else {
                            _tmpUploadEntityId_1 = _stmt_1.getText(_columnIndexOfUploadEntityId_1)
                        }
                        val _tmpIsCached_1: Boolean
                        val _tmp_27: Int
                        _tmp_27 = _stmt_1.getLong(_columnIndexOfIsCached_1).toInt()
                        _tmpIsCached_1 = _tmp_27 != 0
                        val _tmpSongEntity_1: SongEntity
                        _tmpSongEntity_1 = SongEntity(_tmpId_1,_tmpTitle_1,_tmpDuration_1,_tmpThumbnailUrl_1,_tmpAlbumId_1,_tmpAlbumName_1,_tmpExplicit_1,_tmpYear_1,_tmpDate_1,_tmpDateModified_1,_tmpLiked_1,_tmpLikedDate_1,_tmpTotalPlayTime_1,_tmpInLibrary_1,_tmpDateDownload_1,_tmpIsLocal_1,_tmpLibraryAddToken_1,_tmpLibraryRemoveToken_1,_tmpLyricsOffset_1,_tmpRomanizeLyrics_1,_tmpIsDownloaded_1,_tmpIsUploaded_1,_tmpIsVideo_1,_tmpIsEpisode_1,_tmpPlaybackPosition_1,_tmpUploadEntityId_1,_tmpIsCached_1)
                        val _tmpArtistsCollection_1: ArrayList<ArtistEntity>
                        val _key_10: String
                        _key_10 = _stmt_1.getText(_columnIndexOfId_1)
                        _tmpArtistsCollection_1 = _collectionArtist_1.getValue(_key_10)
                        val _tmpSongArtistMapCollection_1: ArrayList<SongArtistMap>
                        val _key_11: String
                        _key_11 = _stmt_1.getText(_columnIndexOfId_1)
                        _tmpSongArtistMapCollection_1 = _collectionSongArtistMap_1.getValue(_key_11)
                        val _tmpAlbum_2: AlbumEntity?
                        val _tmpKey_3: String
                        _tmpKey_3 = _stmt_1.getText(_columnIndexOfId_1)
                        _tmpAlbum_2 = _collectionAlbum_1.get(_tmpKey_3)
                        val _tmpFormat_1: FormatEntity?
                        val _tmpKey_4: String
                        _tmpKey_4 = _stmt_1.getText(_columnIndexOfId_1)
                        _tmpFormat_1 = _collectionFormat_1.get(_tmpKey_4)
                        _item_1 = Song(_tmpSongEntity_1,_tmpArtistsCollection_1,_tmpSongArtistMapCollection_1,_tmpAlbum_2,_tmpFormat_1)
                        _result_1.add(_item_1)
                    }
                    // Returned in inLibrary order, the order the second pass read the rows.
                    return _result_1
                } finally {
                    _stmt_1.close()
                }
            }
            // classId 2: one album by id with its artists and its full songs, returned as
            // AlbumWithSongs, or null when no album row has that id.
            2 -> {
                // id = ? with no LIMIT. Both passes would see several rows if ids repeated, but
                // only the first row of the second pass becomes the result.
                val _stmt_2: SQLiteStatement = _connection.prepare("SELECT * FROM album WHERE id = ?")
                try {
                    var _argIndex_2: Int = 1
                    _stmt_2.bindText(_argIndex_2, key!!)
                    val _columnIndexOfId_2: Int = getColumnIndexOrThrow(_stmt_2, "id")
                    val _columnIndexOfPlaylistId: Int = getColumnIndexOrThrow(_stmt_2, "playlistId")
                    val _columnIndexOfTitle_2: Int = getColumnIndexOrThrow(_stmt_2, "title")
                    val _columnIndexOfYear_2: Int = getColumnIndexOrThrow(_stmt_2, "year")
                    val _columnIndexOfThumbnailUrl_2: Int = getColumnIndexOrThrow(_stmt_2, "thumbnailUrl")
                    val _columnIndexOfThemeColor: Int = getColumnIndexOrThrow(_stmt_2, "themeColor")
                    val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt_2, "songCount")
                    val _columnIndexOfDuration_2: Int = getColumnIndexOrThrow(_stmt_2, "duration")
                    val _columnIndexOfExplicit_2: Int = getColumnIndexOrThrow(_stmt_2, "explicit")
                    val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt_2, "lastUpdateTime")
                    val _columnIndexOfBookmarkedAt: Int = getColumnIndexOrThrow(_stmt_2, "bookmarkedAt")
                    val _columnIndexOfLikedDate_2: Int = getColumnIndexOrThrow(_stmt_2, "likedDate")
                    val _columnIndexOfInLibrary_2: Int = getColumnIndexOrThrow(_stmt_2, "inLibrary")
                    val _columnIndexOfIsLocal_2: Int = getColumnIndexOrThrow(_stmt_2, "isLocal")
                    val _columnIndexOfIsUploaded_2: Int = getColumnIndexOrThrow(_stmt_2, "isUploaded")
                    // Two list-valued relations keyed by album id: artists, and songs as fully
                    // built Song objects rather than bare ids.
                    val _collectionArtist_2: MutableMap<String, ArrayList<ArtistEntity>> = ArrayMap()
                    val _collectionSong: MutableMap<String, ArrayList<Song>> = ArrayMap()
                    while (_stmt_2.step()) {
                        val _key_12: String = _stmt_2.getText(_columnIndexOfId_2)
                        if (!_collectionArtist_2.containsKey(_key_12)) {
                            _collectionArtist_2.put(_key_12, ArrayList())
                        }
                        val _key_13: String = _stmt_2.getText(_columnIndexOfId_2)
                        if (!_collectionSong.containsKey(_key_13)) {
                            _collectionSong.put(_key_13, ArrayList())
                        }
                    }
                    _stmt_2.reset()
                    // This artist helper is the _1 variant and receives album ids as keys. The
                    // song branches pass song ids to the unsuffixed helper instead.
                    dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(_connection, _collectionArtist_2)
                    // The songs of each album are fetched as Song objects into the album-id-keyed
                    // lists. Branch 13 uses a different, unsuffixed song helper with a map of
                    // nullable Song keyed by song id.
                    dao.__fetchRelationshipsongAscomObdenixMusicDbEntitiesSong_1(_connection, _collectionSong)
                    // step is called once, not in a loop. true yields an AlbumWithSongs from the
                    // first row; false, meaning no matching album, yields null. Further rows are
                    // never read.
                    val _result_2: AlbumWithSongs?
                    if (_stmt_2.step()) {
                        val _tmpAlbum: AlbumEntity
                        val _tmpId_2: String
                        _tmpId_2 = _stmt_2.getText(_columnIndexOfId_2)
                        val _tmpPlaylistId: String?
                        if (_stmt_2.isNull(_columnIndexOfPlaylistId)) {
                            _tmpPlaylistId = null
                        } else {
                            _tmpPlaylistId = _stmt_2.getText(_columnIndexOfPlaylistId)
                        }
                        val _tmpTitle_2: String
                        _tmpTitle_2 = _stmt_2.getText(_columnIndexOfTitle_2)
                        val _tmpYear_2: Int?
                        if (_stmt_2.isNull(_columnIndexOfYear_2)) {
                            _tmpYear_2 = null
                        } else {
                            _tmpYear_2 = _stmt_2.getLong(_columnIndexOfYear_2).toInt()
                        }
                        val _tmpThumbnailUrl_2: String?
                        if (_stmt_2.isNull(_columnIndexOfThumbnailUrl_2)) {
                            _tmpThumbnailUrl_2 = null
                        } else {
                            _tmpThumbnailUrl_2 = _stmt_2.getText(_columnIndexOfThumbnailUrl_2)
                        }
                        val _tmpThemeColor: Int?
                        if (_stmt_2.isNull(_columnIndexOfThemeColor)) {
                            _tmpThemeColor = null
                        } else {
                            _tmpThemeColor = _stmt_2.getLong(_columnIndexOfThemeColor).toInt()
                        }
                        val _tmpSongCount: Int
                        // songCount and duration are columns of the album row, read as stored.
                        // They are not derived from the songs list attached below.
                        _tmpSongCount = _stmt_2.getLong(_columnIndexOfSongCount).toInt()
                        val _tmpDuration_2: Int
                        _tmpDuration_2 = _stmt_2.getLong(_columnIndexOfDuration_2).toInt()
                        val _tmpExplicit_2: Boolean
                        val _tmp_28: Int
                        _tmp_28 = _stmt_2.getLong(_columnIndexOfExplicit_2).toInt()
                        _tmpExplicit_2 = _tmp_28 != 0
                        val _tmpLastUpdateTime: LocalDateTime?
                        val _tmp_29: Long?
                        if (_stmt_2.isNull(_columnIndexOfLastUpdateTime)) {
                            _tmp_29 = null
                        } else {
                            _tmp_29 = _stmt_2.getLong(_columnIndexOfLastUpdateTime)
                        }
                        _tmpLastUpdateTime = Converters.fromTimestamp(_tmp_29)
                        // lastUpdateTime is non-null in AlbumEntity. A NULL column, or a null from
                        // the converter, stops the read with IllegalStateException, and the
                        // finally block still closes the statement.
                        if (_tmpLastUpdateTime == null) {
                            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
                        }
                        val _tmpBookmarkedAt: LocalDateTime?
                        val _tmp_30: Long?
                        if (_stmt_2.isNull(_columnIndexOfBookmarkedAt)) {
                            _tmp_30 = null
                        } else {
                            _tmp_30 = _stmt_2.getLong(_columnIndexOfBookmarkedAt)
                        }
                        _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_30)
                        val _tmpLikedDate_2: LocalDateTime?
                        val _tmp_31: Long?
                        if (_stmt_2.isNull(_columnIndexOfLikedDate_2)) {
                            _tmp_31 = null
                        } else {
                            _tmp_31 = _stmt_2.getLong(_columnIndexOfLikedDate_2)
                        }
                        _tmpLikedDate_2 = Converters.fromTimestamp(_tmp_31)
                        val _tmpInLibrary_2: LocalDateTime?
                        val _tmp_32: Long?
                        if (_stmt_2.isNull(_columnIndexOfInLibrary_2)) {
                            _tmp_32 = null
                        } else {
                            _tmp_32 = _stmt_2.getLong(_columnIndexOfInLibrary_2)
                        }
                        _tmpInLibrary_2 = Converters.fromTimestamp(_tmp_32)
                        val _tmpIsLocal_2: Boolean
                        val _tmp_33: Int
                        _tmp_33 = _stmt_2.getLong(_columnIndexOfIsLocal_2).toInt()
                        _tmpIsLocal_2 = _tmp_33 != 0
                        val _tmpIsUploaded_2: Boolean
                        val _tmp_34: Int
                        _tmp_34 = _stmt_2.getLong(_columnIndexOfIsUploaded_2).toInt()
                        _tmpIsUploaded_2 = _tmp_34 != 0
                        // Positional arguments for AlbumEntity: id, playlistId, title, year,
                        // thumbnailUrl, themeColor, songCount, duration, explicit, lastUpdateTime,
                        // bookmarkedAt, likedDate, inLibrary, isLocal, isUploaded. Swapping two
                        // same-typed ones would compile and store the values in the wrong fields.
                        _tmpAlbum = AlbumEntity(_tmpId_2,_tmpPlaylistId,_tmpTitle_2,_tmpYear_2,_tmpThumbnailUrl_2,_tmpThemeColor,_tmpSongCount,_tmpDuration_2,_tmpExplicit_2,_tmpLastUpdateTime,_tmpBookmarkedAt,_tmpLikedDate_2,_tmpInLibrary_2,_tmpIsLocal_2,_tmpIsUploaded_2)
                        val _tmpArtistsCollection_2: ArrayList<ArtistEntity>
                        val _key_14: String
                        _key_14 = _stmt_2.getText(_columnIndexOfId_2)
                        _tmpArtistsCollection_2 = _collectionArtist_2.getValue(_key_14)
                        val _tmpSongsCollection: ArrayList<Song>
                        val _key_15: String
                        _key_15 = _stmt_2.getText(_columnIndexOfId_2)
                        _tmpSongsCollection = _collectionSong.getValue(_key_15)
                        // Both relation lists are read with getValue under the album id that the
                        // first pass stored, so the key is present when the album row exists.
                        _result_2 = AlbumWithSongs(_tmpAlbum,_tmpArtistsCollection_2,_tmpSongsCollection)
                    } else {
                        _result_2 = null
                    }
                    return _result_2
                } finally {
                    _stmt_2.close()
                }
            }
            // classId 3: songs related to the song whose id is key, as an ArrayList of Song with
            // relations. The outer join has no ORDER BY, so list order is whatever SQLite yields.
            3 -> {
                // The inner query groups related_song_map by relatedSongId, which collapses
                // mappings to the same related song into one row. The songId = ? filter is applied
                // to related_song_map before grouping. Only song.* is
                // selected, so the map's own columns never appear in the result for the name
                // lookups below to match.
                val _stmt_3: SQLiteStatement = _connection.prepare("SELECT song.* FROM (SELECT * from related_song_map WHERE songId = ? GROUP BY relatedSongId) map JOIN song ON song.id = map.relatedSongId")
                try {
                    var _argIndex_3: Int = 1
                    // key is bound to the inner subquery's songId filter, the only placeholder in
                    // the statement.
                    _stmt_3.bindText(_argIndex_3, key!!)
                    val _columnIndexOfId_3: Int = getColumnIndexOrThrow(_stmt_3, "id")
                    val _columnIndexOfTitle_3: Int = getColumnIndexOrThrow(_stmt_3, "title")
                    val _columnIndexOfDuration_3: Int = getColumnIndexOrThrow(_stmt_3, "duration")
                    val _columnIndexOfThumbnailUrl_3: Int = getColumnIndexOrThrow(_stmt_3, "thumbnailUrl")
                    val _columnIndexOfAlbumId_2: Int = getColumnIndexOrThrow(_stmt_3, "albumId")
                    val _columnIndexOfAlbumName_2: Int = getColumnIndexOrThrow(_stmt_3, "albumName")
                    val _columnIndexOfExplicit_3: Int = getColumnIndexOrThrow(_stmt_3, "explicit")
                    val _columnIndexOfYear_3: Int = getColumnIndexOrThrow(_stmt_3, "year")
                    val _columnIndexOfDate_2: Int = getColumnIndexOrThrow(_stmt_3, "date")
                    val _columnIndexOfDateModified_2: Int = getColumnIndexOrThrow(_stmt_3, "dateModified")
                    val _columnIndexOfLiked_2: Int = getColumnIndexOrThrow(_stmt_3, "liked")
                    val _columnIndexOfLikedDate_3: Int = getColumnIndexOrThrow(_stmt_3, "likedDate")
                    val _columnIndexOfTotalPlayTime_2: Int = getColumnIndexOrThrow(_stmt_3, "totalPlayTime")
                    val _columnIndexOfInLibrary_3: Int = getColumnIndexOrThrow(_stmt_3, "inLibrary")
                    val _columnIndexOfDateDownload_2: Int = getColumnIndexOrThrow(_stmt_3, "dateDownload")
                    val _columnIndexOfIsLocal_3: Int = getColumnIndexOrThrow(_stmt_3, "isLocal")
                    val _columnIndexOfLibraryAddToken_2: Int = getColumnIndexOrThrow(_stmt_3, "libraryAddToken")
                    val _columnIndexOfLibraryRemoveToken_2: Int = getColumnIndexOrThrow(_stmt_3, "libraryRemoveToken")
                    val _columnIndexOfLyricsOffset_2: Int = getColumnIndexOrThrow(_stmt_3, "lyricsOffset")
                    val _columnIndexOfRomanizeLyrics_2: Int = getColumnIndexOrThrow(_stmt_3, "romanizeLyrics")
                    val _columnIndexOfIsDownloaded_2: Int = getColumnIndexOrThrow(_stmt_3, "isDownloaded")
                    val _columnIndexOfIsUploaded_3: Int = getColumnIndexOrThrow(_stmt_3, "isUploaded")
                    val _columnIndexOfIsVideo_2: Int = getColumnIndexOrThrow(_stmt_3, "isVideo")
                    val _columnIndexOfIsEpisode_2: Int = getColumnIndexOrThrow(_stmt_3, "isEpisode")
                    val _columnIndexOfPlaybackPosition_2: Int = getColumnIndexOrThrow(_stmt_3, "playbackPosition")
                    val _columnIndexOfUploadEntityId_2: Int = getColumnIndexOrThrow(_stmt_3, "uploadEntityId")
                    val _columnIndexOfIsCached_2: Int = getColumnIndexOrThrow(_stmt_3, "isCached")
                    val _collectionArtist_3: MutableMap<String, ArrayList<ArtistEntity>> = ArrayMap()
                    val _collectionSongArtistMap_2: MutableMap<String, ArrayList<SongArtistMap>> = ArrayMap()
                    val _collectionAlbum_2: MutableMap<String, AlbumEntity?> = ArrayMap()
                    val _collectionFormat_2: MutableMap<String, FormatEntity?> = ArrayMap()
                    // The keys collected here are song ids from the song table, not
                    // related_song_map ids. The relation helpers therefore look up each related
                    // song's own artists, album and format.
                    while (_stmt_3.step()) {
                        val _key_16: String = _stmt_3.getText(_columnIndexOfId_3)
                        if (!_collectionArtist_3.containsKey(_key_16)) {
                            _collectionArtist_3.put(_key_16, ArrayList())
                        }
                        val _key_17: String = _stmt_3.getText(_columnIndexOfId_3)
                        if (!_collectionSongArtistMap_2.containsKey(_key_17)) {
                            _collectionSongArtistMap_2.put(_key_17, ArrayList())
                        }
                        val _key_18: String = _stmt_3.getText(_columnIndexOfId_3)
                        _collectionAlbum_2.put(_key_18, null)
                        val _key_19: String = _stmt_3.getText(_columnIndexOfId_3)
                        _collectionFormat_2.put(_key_19, null)
                    }
                    _stmt_3.reset()
                    dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionArtist_3)
                    dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, _collectionSongArtistMap_2)
                    dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum_2)
                    dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionFormat_2)
                    val _result_3: ArrayList<Song> = ArrayList()
                    while (_stmt_3.step()) {
                        val _item_3: Song
                        val _tmpId_3: String
                        _tmpId_3 = _stmt_3.getText(_columnIndexOfId_3)
                        val _tmpTitle_3: String
                        _tmpTitle_3 = _stmt_3.getText(_columnIndexOfTitle_3)
                        val _tmpDuration_3: Int
                        _tmpDuration_3 = _stmt_3.getLong(_columnIndexOfDuration_3).toInt()
                        val _tmpThumbnailUrl_3: String?
                        if (_stmt_3.isNull(_columnIndexOfThumbnailUrl_3)) {
                            _tmpThumbnailUrl_3 = null
                        } else {
                            _tmpThumbnailUrl_3 = _stmt_3.getText(_columnIndexOfThumbnailUrl_3)
                        }
                        val _tmpAlbumId_2: String?
                        if (_stmt_3.isNull(_columnIndexOfAlbumId_2)) {
                            _tmpAlbumId_2 = null
                        } else {
                            _tmpAlbumId_2 = _stmt_3.getText(_columnIndexOfAlbumId_2)
                        }
                        val _tmpAlbumName_2: String?
                        if (_stmt_3.isNull(_columnIndexOfAlbumName_2)) {
                            _tmpAlbumName_2 = null
                        } else {
                            _tmpAlbumName_2 = _stmt_3.getText(_columnIndexOfAlbumName_2)
                        }
                        val _tmpExplicit_2: Boolean
                        val _tmp_35: Int
                        _tmp_35 = _stmt_3.getLong(_columnIndexOfExplicit_3).toInt()
                        _tmpExplicit_2 = _tmp_35 != 0
                        val _tmpYear_2: Int?
                        if (_stmt_3.isNull(_columnIndexOfYear_3)) {
                            _tmpYear_2 = null
                        } else {
                            _tmpYear_2 = _stmt_3.getLong(_columnIndexOfYear_3).toInt()
                        }
                        val _tmpDate_2: LocalDateTime?
                        val _tmp_36: Long?
                        if (_stmt_3.isNull(_columnIndexOfDate_2)) {
                            _tmp_36 = null
                        } else {
                            _tmp_36 = _stmt_3.getLong(_columnIndexOfDate_2)
                        }
                        _tmpDate_2 = Converters.fromTimestamp(_tmp_36)
                        val _tmpDateModified_2: LocalDateTime?
                        val _tmp_37: Long?
                        if (_stmt_3.isNull(_columnIndexOfDateModified_2)) {
                            _tmp_37 = null
                        } else {
                            _tmp_37 = _stmt_3.getLong(_columnIndexOfDateModified_2)
                        }
                        _tmpDateModified_2 = Converters.fromTimestamp(_tmp_37)
                        val _tmpLiked_2: Boolean
                        val _tmp_38: Int
                        _tmp_38 = _stmt_3.getLong(_columnIndexOfLiked_2).toInt()
                        _tmpLiked_2 = _tmp_38 != 0
                        val _tmpLikedDate_3: LocalDateTime?
                        val _tmp_39: Long?
                        if (_stmt_3.isNull(_columnIndexOfLikedDate_3)) {
                            _tmp_39 = null
                        } else {
                            _tmp_39 = _stmt_3.getLong(_columnIndexOfLikedDate_3)
                        }
                        _tmpLikedDate_3 = Converters.fromTimestamp(_tmp_39)
                        val _tmpTotalPlayTime_2: Long
                        _tmpTotalPlayTime_2 = _stmt_3.getLong(_columnIndexOfTotalPlayTime_2)
                        val _tmpInLibrary_3: LocalDateTime?
                        val _tmp_40: Long?
                        if (_stmt_3.isNull(_columnIndexOfInLibrary_3)) {
                            _tmp_40 = null
                        } else {
                            _tmp_40 = _stmt_3.getLong(_columnIndexOfInLibrary_3)
                        }
                        _tmpInLibrary_3 = Converters.fromTimestamp(_tmp_40)
                        val _tmpDateDownload_2: LocalDateTime?
                        val _tmp_41: Long?
                        if (_stmt_3.isNull(_columnIndexOfDateDownload_2)) {
                            _tmp_41 = null
                        } else {
                            _tmp_41 = _stmt_3.getLong(_columnIndexOfDateDownload_2)
                        }
                        _tmpDateDownload_2 = Converters.fromTimestamp(_tmp_41)
                        val _tmpIsLocal_3: Boolean
                        val _tmp_42: Int
                        _tmp_42 = _stmt_3.getLong(_columnIndexOfIsLocal_3).toInt()
                        _tmpIsLocal_3 = _tmp_42 != 0
                        val _tmpLibraryAddToken_2: String?
                        if (_stmt_3.isNull(_columnIndexOfLibraryAddToken_2)) {
                            _tmpLibraryAddToken_2 = null
                        } else {
                            _tmpLibraryAddToken_2 = _stmt_3.getText(_columnIndexOfLibraryAddToken_2)
                        }
                        val _tmpLibraryRemoveToken_2: String?
                        if (_stmt_3.isNull(_columnIndexOfLibraryRemoveToken_2)) {
                            _tmpLibraryRemoveToken_2 = null
                        } else {
                            _tmpLibraryRemoveToken_2 = _stmt_3.getText(_columnIndexOfLibraryRemoveToken_2)
                        }
                        val _tmpLyricsOffset_2: Int
                        _tmpLyricsOffset_2 = _stmt_3.getLong(_columnIndexOfLyricsOffset_2).toInt()
                        val _tmpRomanizeLyrics_2: Boolean
                        val _tmp_43: Int
                        _tmp_43 = _stmt_3.getLong(_columnIndexOfRomanizeLyrics_2).toInt()
                        _tmpRomanizeLyrics_2 = _tmp_43 != 0
                        val _tmpIsDownloaded_2: Boolean
                        val _tmp_44: Int
                        _tmp_44 = _stmt_3.getLong(_columnIndexOfIsDownloaded_2).toInt()
                        _tmpIsDownloaded_2 = _tmp_44 != 0
                        val _tmpIsUploaded_3: Boolean
                        val _tmp_45: Int
                        _tmp_45 = _stmt_3.getLong(_columnIndexOfIsUploaded_3).toInt()
                        _tmpIsUploaded_3 = _tmp_45 != 0
                        val _tmpIsVideo_2: Boolean
                        val _tmp_46: Int
                        _tmp_46 = _stmt_3.getLong(_columnIndexOfIsVideo_2).toInt()
                        _tmpIsVideo_2 = _tmp_46 != 0
                        val _tmpIsEpisode_2: Boolean
                        val _tmp_47: Int
                        _tmp_47 = _stmt_3.getLong(_columnIndexOfIsEpisode_2).toInt()
                        _tmpIsEpisode_2 = _tmp_47 != 0
                        val _tmpPlaybackPosition_2: Long?
                        if (_stmt_3.isNull(_columnIndexOfPlaybackPosition_2)) {
                            _tmpPlaybackPosition_2 = null
                        } else {
                            _tmpPlaybackPosition_2 = _stmt_3.getLong(_columnIndexOfPlaybackPosition_2)
                        }
                        val _tmpUploadEntityId_2: String?
                        if (_stmt_3.isNull(_columnIndexOfUploadEntityId_2)) {
                            _tmpUploadEntityId_2 = null
                        } else {
                            _tmpUploadEntityId_2 = _stmt_3.getText(_columnIndexOfUploadEntityId_2)
                        }
                        val _tmpIsCached_2: Boolean
                        val _tmp_48: Int
                        _tmp_48 = _stmt_3.getLong(_columnIndexOfIsCached_2).toInt()
                        _tmpIsCached_2 = _tmp_48 != 0
                        val _tmpSongEntity_2: SongEntity
                        _tmpSongEntity_2 = SongEntity(_tmpId_3,_tmpTitle_3,_tmpDuration_3,_tmpThumbnailUrl_3,_tmpAlbumId_2,_tmpAlbumName_2,_tmpExplicit_2,_tmpYear_2,_tmpDate_2,_tmpDateModified_2,_tmpLiked_2,_tmpLikedDate_3,_tmpTotalPlayTime_2,_tmpInLibrary_3,_tmpDateDownload_2,_tmpIsLocal_3,_tmpLibraryAddToken_2,_tmpLibraryRemoveToken_2,_tmpLyricsOffset_2,_tmpRomanizeLyrics_2,_tmpIsDownloaded_2,_tmpIsUploaded_3,_tmpIsVideo_2,_tmpIsEpisode_2,_tmpPlaybackPosition_2,_tmpUploadEntityId_2,_tmpIsCached_2)
                        val _tmpArtistsCollection_3: ArrayList<ArtistEntity>
                        val _key_20: String
                        _key_20 = _stmt_3.getText(_columnIndexOfId_3)
                        _tmpArtistsCollection_3 = _collectionArtist_3.getValue(_key_20)
                        val _tmpSongArtistMapCollection_2: ArrayList<SongArtistMap>
                        val _key_21: String
                        _key_21 = _stmt_3.getText(_columnIndexOfId_3)
                        _tmpSongArtistMapCollection_2 = _collectionSongArtistMap_2.getValue(_key_21)
                        val _tmpAlbum_3: AlbumEntity?
                        val _tmpKey_5: String
                        _tmpKey_5 = _stmt_3.getText(_columnIndexOfId_3)
                        _tmpAlbum_3 = _collectionAlbum_2.get(_tmpKey_5)
                        val _tmpFormat_2: FormatEntity?
                        val _tmpKey_6: String
                        _tmpKey_6 = _stmt_3.getText(_columnIndexOfId_3)
                        _tmpFormat_2 = _collectionFormat_2.get(_tmpKey_6)
                        _item_3 = Song(_tmpSongEntity_2,_tmpArtistsCollection_3,_tmpSongArtistMapCollection_2,_tmpAlbum_3,_tmpFormat_2)
                        _result_3.add(_item_3)
                    }
                    return _result_3
                } finally {
                    _stmt_3.close()
                }
            }
            // classId 4: the same set of artist library songs as classId 1, sorted instead by
            // totalPlayTime ascending. A song with total 0 comes before one with 120.
            4 -> {
                val _stmt_4: SQLiteStatement = _connection.prepare("SELECT song.* FROM song_artist_map JOIN song ON song_artist_map.songId = song.id WHERE artistId = ? AND inLibrary IS NOT NULL ORDER BY totalPlayTime")
                try {
                    var _argIndex_4: Int = 1
                    _stmt_4.bindText(_argIndex_4, key!!)
                    val _columnIndexOfId_4: Int = getColumnIndexOrThrow(_stmt_4, "id")
                    val _columnIndexOfTitle_4: Int = getColumnIndexOrThrow(_stmt_4, "title")
                    val _columnIndexOfDuration_4: Int = getColumnIndexOrThrow(_stmt_4, "duration")
                    val _columnIndexOfThumbnailUrl_4: Int = getColumnIndexOrThrow(_stmt_4, "thumbnailUrl")
                    val _columnIndexOfAlbumId_3: Int = getColumnIndexOrThrow(_stmt_4, "albumId")
                    val _columnIndexOfAlbumName_3: Int = getColumnIndexOrThrow(_stmt_4, "albumName")
                    val _columnIndexOfExplicit_4: Int = getColumnIndexOrThrow(_stmt_4, "explicit")
                    val _columnIndexOfYear_4: Int = getColumnIndexOrThrow(_stmt_4, "year")
                    val _columnIndexOfDate_3: Int = getColumnIndexOrThrow(_stmt_4, "date")
                    val _columnIndexOfDateModified_3: Int = getColumnIndexOrThrow(_stmt_4, "dateModified")
                    val _columnIndexOfLiked_3: Int = getColumnIndexOrThrow(_stmt_4, "liked")
                    val _columnIndexOfLikedDate_4: Int = getColumnIndexOrThrow(_stmt_4, "likedDate")
                    val _columnIndexOfTotalPlayTime_3: Int = getColumnIndexOrThrow(_stmt_4, "totalPlayTime")
                    val _columnIndexOfInLibrary_4: Int = getColumnIndexOrThrow(_stmt_4, "inLibrary")
                    val _columnIndexOfDateDownload_3: Int = getColumnIndexOrThrow(_stmt_4, "dateDownload")
                    val _columnIndexOfIsLocal_4: Int = getColumnIndexOrThrow(_stmt_4, "isLocal")
                    val _columnIndexOfLibraryAddToken_3: Int = getColumnIndexOrThrow(_stmt_4, "libraryAddToken")
                    val _columnIndexOfLibraryRemoveToken_3: Int = getColumnIndexOrThrow(_stmt_4, "libraryRemoveToken")
                    val _columnIndexOfLyricsOffset_3: Int = getColumnIndexOrThrow(_stmt_4, "lyricsOffset")
                    val _columnIndexOfRomanizeLyrics_3: Int = getColumnIndexOrThrow(_stmt_4, "romanizeLyrics")
                    val _columnIndexOfIsDownloaded_3: Int = getColumnIndexOrThrow(_stmt_4, "isDownloaded")
                    val _columnIndexOfIsUploaded_4: Int = getColumnIndexOrThrow(_stmt_4, "isUploaded")
                    val _columnIndexOfIsVideo_3: Int = getColumnIndexOrThrow(_stmt_4, "isVideo")
                    val _columnIndexOfIsEpisode_3: Int = getColumnIndexOrThrow(_stmt_4, "isEpisode")
                    val _columnIndexOfPlaybackPosition_3: Int = getColumnIndexOrThrow(_stmt_4, "playbackPosition")
                    val _columnIndexOfUploadEntityId_3: Int = getColumnIndexOrThrow(_stmt_4, "uploadEntityId")
                    val _columnIndexOfIsCached_3: Int = getColumnIndexOrThrow(_stmt_4, "isCached")
                    val _collectionArtist_4: MutableMap<String, ArrayList<ArtistEntity>> = ArrayMap()
                    val _collectionSongArtistMap_3: MutableMap<String, ArrayList<SongArtistMap>> = ArrayMap()
                    val _collectionAlbum_3: MutableMap<String, AlbumEntity?> = ArrayMap()
                    val _collectionFormat_3: MutableMap<String, FormatEntity?> = ArrayMap()
                    // With ascending play time, the first pass already sees the rows in final
                    // order. The maps themselves are unordered lookups, so their order plays no
                    // part in the result.
                    while (_stmt_4.step()) {
                        val _key_22: String = _stmt_4.getText(_columnIndexOfId_4)
                        if (!_collectionArtist_4.containsKey(_key_22)) {
                            _collectionArtist_4.put(_key_22, ArrayList())
                        }
                        val _key_23: String = _stmt_4.getText(_columnIndexOfId_4)
                        if (!_collectionSongArtistMap_3.containsKey(_key_23)) {
                            _collectionSongArtistMap_3.put(_key_23, ArrayList())
                        }
                        val _key_24: String = _stmt_4.getText(_columnIndexOfId_4)
                        _collectionAlbum_3.put(_key_24, null)
                        val _key_25: String = _stmt_4.getText(_columnIndexOfId_4)
                        _collectionFormat_3.put(_key_25, null)
                    }
                    _stmt_4.reset()
                    dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionArtist_4)
                    dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, _collectionSongArtistMap_3)
                    dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum_3)
                    dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionFormat_3)
                    val _result_4: ArrayList<Song> = ArrayList()
                    while (_stmt_4.step()) {
                        val _item_4: Song
                        val _tmpId_4: String
                        _tmpId_4 = _stmt_4.getText(_columnIndexOfId_4)
                        val _tmpTitle_4: String
                        _tmpTitle_4 = _stmt_4.getText(_columnIndexOfTitle_4)
                        val _tmpDuration_4: Int
                        _tmpDuration_4 = _stmt_4.getLong(_columnIndexOfDuration_4).toInt()
                        val _tmpThumbnailUrl_4: String?
                        if (_stmt_4.isNull(_columnIndexOfThumbnailUrl_4)) {
                            _tmpThumbnailUrl_4 = null
                        } else {
                            _tmpThumbnailUrl_4 = _stmt_4.getText(_columnIndexOfThumbnailUrl_4)
                        }
                        val _tmpAlbumId_3: String?
                        if (_stmt_4.isNull(_columnIndexOfAlbumId_3)) {
                            _tmpAlbumId_3 = null
                        } else {
                            _tmpAlbumId_3 = _stmt_4.getText(_columnIndexOfAlbumId_3)
                        }
                        val _tmpAlbumName_3: String?
                        if (_stmt_4.isNull(_columnIndexOfAlbumName_3)) {
                            _tmpAlbumName_3 = null
                        } else {
                            _tmpAlbumName_3 = _stmt_4.getText(_columnIndexOfAlbumName_3)
                        }
                        val _tmpExplicit_3: Boolean
                        val _tmp_49: Int
                        _tmp_49 = _stmt_4.getLong(_columnIndexOfExplicit_4).toInt()
                        _tmpExplicit_3 = _tmp_49 != 0
                        val _tmpYear_3: Int?
                        if (_stmt_4.isNull(_columnIndexOfYear_4)) {
                            _tmpYear_3 = null
                        } else {
                            _tmpYear_3 = _stmt_4.getLong(_columnIndexOfYear_4).toInt()
                        }
                        val _tmpDate_3: LocalDateTime?
                        val _tmp_50: Long?
                        if (_stmt_4.isNull(_columnIndexOfDate_3)) {
                            _tmp_50 = null
                        } else {
                            _tmp_50 = _stmt_4.getLong(_columnIndexOfDate_3)
                        }
                        _tmpDate_3 = Converters.fromTimestamp(_tmp_50)
                        val _tmpDateModified_3: LocalDateTime?
                        val _tmp_51: Long?
                        if (_stmt_4.isNull(_columnIndexOfDateModified_3)) {
                            _tmp_51 = null
                        } else {
                            _tmp_51 = _stmt_4.getLong(_columnIndexOfDateModified_3)
                        }
                        _tmpDateModified_3 = Converters.fromTimestamp(_tmp_51)
                        val _tmpLiked_3: Boolean
                        val _tmp_52: Int
                        _tmp_52 = _stmt_4.getLong(_columnIndexOfLiked_3).toInt()
                        _tmpLiked_3 = _tmp_52 != 0
                        val _tmpLikedDate_4: LocalDateTime?
                        val _tmp_53: Long?
                        if (_stmt_4.isNull(_columnIndexOfLikedDate_4)) {
                            _tmp_53 = null
                        } else {
                            _tmp_53 = _stmt_4.getLong(_columnIndexOfLikedDate_4)
                        }
                        _tmpLikedDate_4 = Converters.fromTimestamp(_tmp_53)
                        val _tmpTotalPlayTime_3: Long
                        _tmpTotalPlayTime_3 = _stmt_4.getLong(_columnIndexOfTotalPlayTime_3)
                        val _tmpInLibrary_4: LocalDateTime?
                        val _tmp_54: Long?
                        if (_stmt_4.isNull(_columnIndexOfInLibrary_4)) {
                            _tmp_54 = null
                        } else {
                            _tmp_54 = _stmt_4.getLong(_columnIndexOfInLibrary_4)
                        }
                        _tmpInLibrary_4 = Converters.fromTimestamp(_tmp_54)
                        val _tmpDateDownload_3: LocalDateTime?
                        val _tmp_55: Long?
                        if (_stmt_4.isNull(_columnIndexOfDateDownload_3)) {
                            _tmp_55 = null
                        } else {
                            _tmp_55 = _stmt_4.getLong(_columnIndexOfDateDownload_3)
                        }
                        _tmpDateDownload_3 = Converters.fromTimestamp(_tmp_55)
                        val _tmpIsLocal_4: Boolean
                        val _tmp_56: Int
                        _tmp_56 = _stmt_4.getLong(_columnIndexOfIsLocal_4).toInt()
                        _tmpIsLocal_4 = _tmp_56 != 0
                        val _tmpLibraryAddToken_3: String?
                        if (_stmt_4.isNull(_columnIndexOfLibraryAddToken_3)) {
                            _tmpLibraryAddToken_3 = null
                        } else {
                            _tmpLibraryAddToken_3 = _stmt_4.getText(_columnIndexOfLibraryAddToken_3)
                        }
                        val _tmpLibraryRemoveToken_3: String?
                        if (_stmt_4.isNull(_columnIndexOfLibraryRemoveToken_3)) {
                            _tmpLibraryRemoveToken_3 = null
                        } else {
                            _tmpLibraryRemoveToken_3 = _stmt_4.getText(_columnIndexOfLibraryRemoveToken_3)
                        }
                        val _tmpLyricsOffset_3: Int
                        _tmpLyricsOffset_3 = _stmt_4.getLong(_columnIndexOfLyricsOffset_3).toInt()
                        val _tmpRomanizeLyrics_3: Boolean
                        val _tmp_57: Int
                        _tmp_57 = _stmt_4.getLong(_columnIndexOfRomanizeLyrics_3).toInt()
                        _tmpRomanizeLyrics_3 = _tmp_57 != 0
                        val _tmpIsDownloaded_3: Boolean
                        val _tmp_58: Int
                        _tmp_58 = _stmt_4.getLong(_columnIndexOfIsDownloaded_3).toInt()
                        _tmpIsDownloaded_3 = _tmp_58 != 0
                        val _tmpIsUploaded_4: Boolean
                        val _tmp_59: Int
                        _tmp_59 = _stmt_4.getLong(_columnIndexOfIsUploaded_4).toInt()
                        _tmpIsUploaded_4 = _tmp_59 != 0
                        val _tmpIsVideo_3: Boolean
                        val _tmp_60: Int
                        _tmp_60 = _stmt_4.getLong(_columnIndexOfIsVideo_3).toInt()
                        _tmpIsVideo_3 = _tmp_60 != 0
                        val _tmpIsEpisode_3: Boolean
                        val _tmp_61: Int
                        _tmp_61 = _stmt_4.getLong(_columnIndexOfIsEpisode_3).toInt()
                        _tmpIsEpisode_3 = _tmp_61 != 0
                        val _tmpPlaybackPosition_3: Long?
                        if (_stmt_4.isNull(_columnIndexOfPlaybackPosition_3)) {
                            _tmpPlaybackPosition_3 = null
                        } else {
                            _tmpPlaybackPosition_3 = _stmt_4.getLong(_columnIndexOfPlaybackPosition_3)
                        }
                        val _tmpUploadEntityId_3: String?
                        if (_stmt_4.isNull(_columnIndexOfUploadEntityId_3)) {
                            _tmpUploadEntityId_3 = null
                        } else {
                            _tmpUploadEntityId_3 = _stmt_4.getText(_columnIndexOfUploadEntityId_3)
                        }
                        val _tmpIsCached_3: Boolean
                        val _tmp_62: Int
                        _tmp_62 = _stmt_4.getLong(_columnIndexOfIsCached_3).toInt()
                        _tmpIsCached_3 = _tmp_62 != 0
                        val _tmpSongEntity_3: SongEntity
                        _tmpSongEntity_3 = SongEntity(_tmpId_4,_tmpTitle_4,_tmpDuration_4,_tmpThumbnailUrl_4,_tmpAlbumId_3,_tmpAlbumName_3,_tmpExplicit_3,_tmpYear_3,_tmpDate_3,_tmpDateModified_3,_tmpLiked_3,_tmpLikedDate_4,_tmpTotalPlayTime_3,_tmpInLibrary_4,_tmpDateDownload_3,_tmpIsLocal_4,_tmpLibraryAddToken_3,_tmpLibraryRemoveToken_3,_tmpLyricsOffset_3,_tmpRomanizeLyrics_3,_tmpIsDownloaded_3,_tmpIsUploaded_4,_tmpIsVideo_3,_tmpIsEpisode_3,_tmpPlaybackPosition_3,_tmpUploadEntityId_3,_tmpIsCached_3)
                        val _tmpArtistsCollection_4: ArrayList<ArtistEntity>
                        val _key_26: String
                        _key_26 = _stmt_4.getText(_columnIndexOfId_4)
                        _tmpArtistsCollection_4 = _collectionArtist_4.getValue(_key_26)
                        val _tmpSongArtistMapCollection_3: ArrayList<SongArtistMap>
                        val _key_27: String
                        _key_27 = _stmt_4.getText(_columnIndexOfId_4)
                        _tmpSongArtistMapCollection_3 = _collectionSongArtistMap_3.getValue(_key_27)
                        val _tmpAlbum_4: AlbumEntity?
                        val _tmpKey_7: String
                        _tmpKey_7 = _stmt_4.getText(_columnIndexOfId_4)
                        _tmpAlbum_4 = _collectionAlbum_3.get(_tmpKey_7)
                        val _tmpFormat_3: FormatEntity?
                        val _tmpKey_8: String
                        _tmpKey_8 = _stmt_4.getText(_columnIndexOfId_4)
                        _tmpFormat_3 = _collectionFormat_3.get(_tmpKey_8)
                        _item_4 = Song(_tmpSongEntity_3,_tmpArtistsCollection_4,_tmpSongArtistMapCollection_3,_tmpAlbum_4,_tmpFormat_3)
                        _result_4.add(_item_4)
                    }
                    // The list keeps the ascending totalPlayTime order of the second pass.
                    return _result_4
                } finally {
                    _stmt_4.close()
                }
            }
            // classId 5: the playlist whose browseId equals key, with its computed song count and
            // the ids of its songs, or null if none matches.
            5 -> {
                // The correlated subquery counts the playlist_song_map rows of each playlist.
                // COUNT(*) gives 0, not NULL, for a playlist with no rows. If several playlists
                // shared one browseId, the first pass would collect all their ids, but only the
                // first row would be returned.
                val _stmt_5: SQLiteStatement = _connection.prepare("SELECT *, (SELECT COUNT(*) FROM playlist_song_map WHERE playlistId = playlist.id) AS songCount FROM playlist WHERE browseId = ?")
                try {
                    var _argIndex_5: Int = 1
                    _stmt_5.bindText(_argIndex_5, key!!)
                    val _columnIndexOfId_5: Int = getColumnIndexOrThrow(_stmt_5, "id")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt_5, "name")
                    val _columnIndexOfBrowseId: Int = getColumnIndexOrThrow(_stmt_5, "browseId")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt_5, "createdAt")
                    val _columnIndexOfLastUpdateTime_1: Int = getColumnIndexOrThrow(_stmt_5, "lastUpdateTime")
                    val _columnIndexOfIsEditable: Int = getColumnIndexOrThrow(_stmt_5, "isEditable")
                    val _columnIndexOfBookmarkedAt_1: Int = getColumnIndexOrThrow(_stmt_5, "bookmarkedAt")
                    val _columnIndexOfRemoteSongCount: Int = getColumnIndexOrThrow(_stmt_5, "remoteSongCount")
                    val _columnIndexOfPlayEndpointParams: Int = getColumnIndexOrThrow(_stmt_5, "playEndpointParams")
                    val _columnIndexOfThumbnailUrl_4: Int = getColumnIndexOrThrow(_stmt_5, "thumbnailUrl")
                    val _columnIndexOfShuffleEndpointParams: Int = getColumnIndexOrThrow(_stmt_5, "shuffleEndpointParams")
                    val _columnIndexOfRadioEndpointParams: Int = getColumnIndexOrThrow(_stmt_5, "radioEndpointParams")
                    val _columnIndexOfIsLocal_5: Int = getColumnIndexOrThrow(_stmt_5, "isLocal")
                    val _columnIndexOfIsAutoSync: Int = getColumnIndexOrThrow(_stmt_5, "isAutoSync")
                    // songCount is the subquery's alias, not a playlist column, and is looked up
                    // by that alias. Renaming the alias in the SQL breaks this lookup.
                    val _columnIndexOfSongCount_1: Int = getColumnIndexOrThrow(_stmt_5, "songCount")
                    // Here the relation is a plain list of song id strings per playlist id, filled
                    // by the string helper rather than by the Song helpers.
                    val _collectionSong_1: MutableMap<String, ArrayList<String>> = ArrayMap()
                    while (_stmt_5.step()) {
                        val _key_28: String = _stmt_5.getText(_columnIndexOfId_5)
                        if (!_collectionSong_1.containsKey(_key_28)) {
                            _collectionSong_1.put(_key_28, ArrayList())
                        }
                    }
                    _stmt_5.reset()
                    dao.__fetchRelationshipsongAsjavaLangString(_connection, _collectionSong_1)
                    val _result_5: Playlist?
                    if (_stmt_5.step()) {
                        val _item_5: PlaylistEntity
                        val _tmpId_5: String
                        _tmpId_5 = _stmt_5.getText(_columnIndexOfId_5)
                        val _tmpName: String
                        _tmpName = _stmt_5.getText(_columnIndexOfName)
                        val _tmpBrowseId: String?
                        if (_stmt_5.isNull(_columnIndexOfBrowseId)) {
                            _tmpBrowseId = null
                        } else {
                            _tmpBrowseId = _stmt_5.getText(_columnIndexOfBrowseId)
                        }
                        val _tmpCreatedAt: LocalDateTime?
                        val _tmp_63: Long?
                        if (_stmt_5.isNull(_columnIndexOfCreatedAt)) {
                            _tmp_63 = null
                        } else {
                            _tmp_63 = _stmt_5.getLong(_columnIndexOfCreatedAt)
                        }
                        _tmpCreatedAt = Converters.fromTimestamp(_tmp_63)
                        val _tmpLastUpdateTime_1: LocalDateTime?
                        val _tmp_64: Long?
                        if (_stmt_5.isNull(_columnIndexOfLastUpdateTime_1)) {
                            _tmp_64 = null
                        } else {
                            _tmp_64 = _stmt_5.getLong(_columnIndexOfLastUpdateTime_1)
                        }
                        _tmpLastUpdateTime_1 = Converters.fromTimestamp(_tmp_64)
                        val _tmpIsEditable: Boolean
                        val _tmp_65: Int
                        _tmp_65 = _stmt_5.getLong(_columnIndexOfIsEditable).toInt()
                        // isEditable follows the integer-to-Boolean rule: non-zero is true.
                        _tmpIsEditable = _tmp_65 != 0
                        val _tmpBookmarkedAt_1: LocalDateTime?
                        val _tmp_66: Long?
                        if (_stmt_5.isNull(_columnIndexOfBookmarkedAt_1)) {
                            _tmp_66 = null
                        } else {
                            _tmp_66 = _stmt_5.getLong(_columnIndexOfBookmarkedAt_1)
                        }
                        _tmpBookmarkedAt_1 = Converters.fromTimestamp(_tmp_66)
                        val _tmpRemoteSongCount: Int?
                        if (_stmt_5.isNull(_columnIndexOfRemoteSongCount)) {
                            _tmpRemoteSongCount = null
                        } else {
                            // remoteSongCount is a stored, nullable column kept apart from the
                            // computed songCount. A playlist can have a remoteSongCount of null
                            // and a songCount of 4.
                            _tmpRemoteSongCount = _stmt_5.getLong(_columnIndexOfRemoteSongCount).toInt()
                        }
                        val _tmpPlayEndpointParams: String?
                        if (_stmt_5.isNull(_columnIndexOfPlayEndpointParams)) {
                            _tmpPlayEndpointParams = null
                        } else {
                            _tmpPlayEndpointParams = _stmt_5.getText(_columnIndexOfPlayEndpointParams)
                        }
                        val _tmpThumbnailUrl_4: String?
                        if (_stmt_5.isNull(_columnIndexOfThumbnailUrl_4)) {
                            _tmpThumbnailUrl_4 = null
                        } else {
                            _tmpThumbnailUrl_4 = _stmt_5.getText(_columnIndexOfThumbnailUrl_4)
                        }
                        val _tmpShuffleEndpointParams: String?
                        if (_stmt_5.isNull(_columnIndexOfShuffleEndpointParams)) {
                            _tmpShuffleEndpointParams = null
                        } else {
                            _tmpShuffleEndpointParams = _stmt_5.getText(_columnIndexOfShuffleEndpointParams)
                        }
                        val _tmpRadioEndpointParams: String?
                        if (_stmt_5.isNull(_columnIndexOfRadioEndpointParams)) {
                            _tmpRadioEndpointParams = null
                        } else {
                            _tmpRadioEndpointParams = _stmt_5.getText(_columnIndexOfRadioEndpointParams)
                        }
                        val _tmpIsLocal_5: Boolean
                        val _tmp_67: Int
                        _tmp_67 = _stmt_5.getLong(_columnIndexOfIsLocal_5).toInt()
                        _tmpIsLocal_5 = _tmp_67 != 0
                        val _tmpIsAutoSync: Boolean
                        val _tmp_68: Int
                        _tmp_68 = _stmt_5.getLong(_columnIndexOfIsAutoSync).toInt()
                        _tmpIsAutoSync = _tmp_68 != 0
                        // PlaylistEntity is built from playlist columns only. The computed count
                        // is read next and passed to Playlist beside it.
                        _item_5 = PlaylistEntity(_tmpId_5,_tmpName,_tmpBrowseId,_tmpCreatedAt,_tmpLastUpdateTime_1,_tmpIsEditable,_tmpBookmarkedAt_1,_tmpRemoteSongCount,_tmpPlayEndpointParams,_tmpThumbnailUrl_4,_tmpShuffleEndpointParams,_tmpRadioEndpointParams,_tmpIsLocal_5,_tmpIsAutoSync)
                        val _tmpSongCount_1: Int
                        _tmpSongCount_1 = _stmt_5.getLong(_columnIndexOfSongCount_1).toInt()
                        val _tmpSongsCollection_1: ArrayList<String>
                        val _key_29: String
                        _key_29 = _stmt_5.getText(_columnIndexOfId_5)
                        _tmpSongsCollection_1 = _collectionSong_1.getValue(_key_29)
                        // Playlist pairs the entity, the subquery count and the id list. The count
                        // comes from COUNT(*), the list from the helper, and nothing here checks
                        // that they agree.
                        _result_5 = Playlist(_item_5,_tmpSongCount_1,_tmpSongsCollection_1)
                    } else {
                        _result_5 = null
                    }
                    return _result_5
                } finally {
                    _stmt_5.close()
                }
            }
            // classId 6: at most three library songs credited to the artist key, with relations.
            6 -> {
                // No ORDER BY precedes LIMIT, so the query does not fix which three matching rows
                // SQLite returns.
                val _stmt_6: SQLiteStatement = _connection.prepare("SELECT song.* FROM song_artist_map JOIN song ON song_artist_map.songId = song.id WHERE artistId = ? AND inLibrary IS NOT NULL LIMIT ?")
                try {
                    var _argIndex_6: Int = 1
                    _stmt_6.bindText(_argIndex_6, key!!)
                    _argIndex_6 = 2
                    // The LIMIT placeholder is bound to the constant 3 rather than to number,
                    // which is always 0 for keyed instances. An artist with two library songs
                    // yields two; one with ten yields three.
                    _stmt_6.bindLong(_argIndex_6, 3L)
                    val _columnIndexOfId_6: Int = getColumnIndexOrThrow(_stmt_6, "id")
                    val _columnIndexOfTitle_5: Int = getColumnIndexOrThrow(_stmt_6, "title")
                    val _columnIndexOfDuration_5: Int = getColumnIndexOrThrow(_stmt_6, "duration")
                    val _columnIndexOfThumbnailUrl_5: Int = getColumnIndexOrThrow(_stmt_6, "thumbnailUrl")
                    val _columnIndexOfAlbumId_4: Int = getColumnIndexOrThrow(_stmt_6, "albumId")
                    val _columnIndexOfAlbumName_4: Int = getColumnIndexOrThrow(_stmt_6, "albumName")
                    val _columnIndexOfExplicit_5: Int = getColumnIndexOrThrow(_stmt_6, "explicit")
                    val _columnIndexOfYear_5: Int = getColumnIndexOrThrow(_stmt_6, "year")
                    val _columnIndexOfDate_4: Int = getColumnIndexOrThrow(_stmt_6, "date")
                    val _columnIndexOfDateModified_4: Int = getColumnIndexOrThrow(_stmt_6, "dateModified")
                    val _columnIndexOfLiked_4: Int = getColumnIndexOrThrow(_stmt_6, "liked")
                    val _columnIndexOfLikedDate_5: Int = getColumnIndexOrThrow(_stmt_6, "likedDate")
                    val _columnIndexOfTotalPlayTime_4: Int = getColumnIndexOrThrow(_stmt_6, "totalPlayTime")
                    val _columnIndexOfInLibrary_5: Int = getColumnIndexOrThrow(_stmt_6, "inLibrary")
                    val _columnIndexOfDateDownload_4: Int = getColumnIndexOrThrow(_stmt_6, "dateDownload")
                    val _columnIndexOfIsLocal_6: Int = getColumnIndexOrThrow(_stmt_6, "isLocal")
                    val _columnIndexOfLibraryAddToken_4: Int = getColumnIndexOrThrow(_stmt_6, "libraryAddToken")
                    val _columnIndexOfLibraryRemoveToken_4: Int = getColumnIndexOrThrow(_stmt_6, "libraryRemoveToken")
                    val _columnIndexOfLyricsOffset_4: Int = getColumnIndexOrThrow(_stmt_6, "lyricsOffset")
                    val _columnIndexOfRomanizeLyrics_4: Int = getColumnIndexOrThrow(_stmt_6, "romanizeLyrics")
                    val _columnIndexOfIsDownloaded_4: Int = getColumnIndexOrThrow(_stmt_6, "isDownloaded")
                    val _columnIndexOfIsUploaded_5: Int = getColumnIndexOrThrow(_stmt_6, "isUploaded")
                    val _columnIndexOfIsVideo_4: Int = getColumnIndexOrThrow(_stmt_6, "isVideo")
                    val _columnIndexOfIsEpisode_4: Int = getColumnIndexOrThrow(_stmt_6, "isEpisode")
                    val _columnIndexOfPlaybackPosition_4: Int = getColumnIndexOrThrow(_stmt_6, "playbackPosition")
                    val _columnIndexOfUploadEntityId_4: Int = getColumnIndexOrThrow(_stmt_6, "uploadEntityId")
                    val _columnIndexOfIsCached_4: Int = getColumnIndexOrThrow(_stmt_6, "isCached")
                    val _collectionArtist_5: MutableMap<String, ArrayList<ArtistEntity>> = ArrayMap()
                    val _collectionSongArtistMap_4: MutableMap<String, ArrayList<SongArtistMap>> = ArrayMap()
                    val _collectionAlbum_4: MutableMap<String, AlbumEntity?> = ArrayMap()
                    val _collectionFormat_4: MutableMap<String, FormatEntity?> = ArrayMap()
                    while (_stmt_6.step()) {
                        val _key_30: String = _stmt_6.getText(_columnIndexOfId_6)
                        if (!_collectionArtist_5.containsKey(_key_30)) {
                            _collectionArtist_5.put(_key_30, ArrayList())
                        }
                        val _key_31: String = _stmt_6.getText(_columnIndexOfId_6)
                        if (!_collectionSongArtistMap_4.containsKey(_key_31)) {
                            _collectionSongArtistMap_4.put(_key_31, ArrayList())
                        }
                        val _key_32: String = _stmt_6.getText(_columnIndexOfId_6)
                        _collectionAlbum_4.put(_key_32, null)
                        val _key_33: String = _stmt_6.getText(_columnIndexOfId_6)
                        _collectionFormat_4.put(_key_33, null)
                    }
                    _stmt_6.reset()
                    dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionArtist_5)
                    dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, _collectionSongArtistMap_4)
                    dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum_4)
                    dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionFormat_4)
                    // At most three Songs are built, because the first pass saw at most three ids.
                    val _result_6: ArrayList<Song> = ArrayList()
                    while (_stmt_6.step()) {
                        val _item_6: Song
                        val _tmpId_6: String
                        _tmpId_6 = _stmt_6.getText(_columnIndexOfId_6)
                        val _tmpTitle_5: String
                        _tmpTitle_5 = _stmt_6.getText(_columnIndexOfTitle_5)
                        val _tmpDuration_5: Int
                        _tmpDuration_5 = _stmt_6.getLong(_columnIndexOfDuration_5).toInt()
                        val _tmpThumbnailUrl_5: String?
                        if (_stmt_6.isNull(_columnIndexOfThumbnailUrl_5)) {
                            _tmpThumbnailUrl_5 = null
                        } else {
                            _tmpThumbnailUrl_5 = _stmt_6.getText(_columnIndexOfThumbnailUrl_5)
                        }
                        val _tmpAlbumId_4: String?
                        if (_stmt_6.isNull(_columnIndexOfAlbumId_4)) {
                            _tmpAlbumId_4 = null
                        } else {
                            _tmpAlbumId_4 = _stmt_6.getText(_columnIndexOfAlbumId_4)
                        }
                        val _tmpAlbumName_4: String?
                        if (_stmt_6.isNull(_columnIndexOfAlbumName_4)) {
                            _tmpAlbumName_4 = null
                        } else {
                            _tmpAlbumName_4 = _stmt_6.getText(_columnIndexOfAlbumName_4)
                        }
                        val _tmpExplicit_4: Boolean
                        val _tmp_69: Int
                        _tmp_69 = _stmt_6.getLong(_columnIndexOfExplicit_5).toInt()
                        _tmpExplicit_4 = _tmp_69 != 0
                        val _tmpYear_4: Int?
                        if (_stmt_6.isNull(_columnIndexOfYear_5)) {
                            _tmpYear_4 = null
                        } else {
                            _tmpYear_4 = _stmt_6.getLong(_columnIndexOfYear_5).toInt()
                        }
                        val _tmpDate_4: LocalDateTime?
                        val _tmp_70: Long?
                        if (_stmt_6.isNull(_columnIndexOfDate_4)) {
                            _tmp_70 = null
                        } else {
                            _tmp_70 = _stmt_6.getLong(_columnIndexOfDate_4)
                        }
                        _tmpDate_4 = Converters.fromTimestamp(_tmp_70)
                        val _tmpDateModified_4: LocalDateTime?
                        val _tmp_71: Long?
                        if (_stmt_6.isNull(_columnIndexOfDateModified_4)) {
                            _tmp_71 = null
                        } else {
                            _tmp_71 = _stmt_6.getLong(_columnIndexOfDateModified_4)
                        }
                        _tmpDateModified_4 = Converters.fromTimestamp(_tmp_71)
                        val _tmpLiked_4: Boolean
                        val _tmp_72: Int
                        _tmp_72 = _stmt_6.getLong(_columnIndexOfLiked_4).toInt()
                        _tmpLiked_4 = _tmp_72 != 0
                        val _tmpLikedDate_5: LocalDateTime?
                        val _tmp_73: Long?
                        if (_stmt_6.isNull(_columnIndexOfLikedDate_5)) {
                            _tmp_73 = null
                        } else {
                            _tmp_73 = _stmt_6.getLong(_columnIndexOfLikedDate_5)
                        }
                        _tmpLikedDate_5 = Converters.fromTimestamp(_tmp_73)
                        val _tmpTotalPlayTime_4: Long
                        _tmpTotalPlayTime_4 = _stmt_6.getLong(_columnIndexOfTotalPlayTime_4)
                        val _tmpInLibrary_5: LocalDateTime?
                        val _tmp_74: Long?
                        if (_stmt_6.isNull(_columnIndexOfInLibrary_5)) {
                            _tmp_74 = null
                        } else {
                            _tmp_74 = _stmt_6.getLong(_columnIndexOfInLibrary_5)
                        }
                        _tmpInLibrary_5 = Converters.fromTimestamp(_tmp_74)
                        val _tmpDateDownload_4: LocalDateTime?
                        val _tmp_75: Long?
                        if (_stmt_6.isNull(_columnIndexOfDateDownload_4)) {
                            _tmp_75 = null
                        } else {
                            _tmp_75 = _stmt_6.getLong(_columnIndexOfDateDownload_4)
                        }
                        _tmpDateDownload_4 = Converters.fromTimestamp(_tmp_75)
                        val _tmpIsLocal_6: Boolean
                        val _tmp_76: Int
                        _tmp_76 = _stmt_6.getLong(_columnIndexOfIsLocal_6).toInt()
                        _tmpIsLocal_6 = _tmp_76 != 0
                        val _tmpLibraryAddToken_4: String?
                        if (_stmt_6.isNull(_columnIndexOfLibraryAddToken_4)) {
                            _tmpLibraryAddToken_4 = null
                        } else {
                            _tmpLibraryAddToken_4 = _stmt_6.getText(_columnIndexOfLibraryAddToken_4)
                        }
                        val _tmpLibraryRemoveToken_4: String?
                        if (_stmt_6.isNull(_columnIndexOfLibraryRemoveToken_4)) {
                            _tmpLibraryRemoveToken_4 = null
                        } else {
                            _tmpLibraryRemoveToken_4 = _stmt_6.getText(_columnIndexOfLibraryRemoveToken_4)
                        }
                        val _tmpLyricsOffset_4: Int
                        _tmpLyricsOffset_4 = _stmt_6.getLong(_columnIndexOfLyricsOffset_4).toInt()
                        val _tmpRomanizeLyrics_4: Boolean
                        val _tmp_77: Int
                        _tmp_77 = _stmt_6.getLong(_columnIndexOfRomanizeLyrics_4).toInt()
                        _tmpRomanizeLyrics_4 = _tmp_77 != 0
                        val _tmpIsDownloaded_4: Boolean
                        val _tmp_78: Int
                        _tmp_78 = _stmt_6.getLong(_columnIndexOfIsDownloaded_4).toInt()
                        _tmpIsDownloaded_4 = _tmp_78 != 0
                        val _tmpIsUploaded_5: Boolean
                        val _tmp_79: Int
                        _tmp_79 = _stmt_6.getLong(_columnIndexOfIsUploaded_5).toInt()
                        _tmpIsUploaded_5 = _tmp_79 != 0
                        val _tmpIsVideo_4: Boolean
                        val _tmp_80: Int
                        _tmp_80 = _stmt_6.getLong(_columnIndexOfIsVideo_4).toInt()
                        _tmpIsVideo_4 = _tmp_80 != 0
                        val _tmpIsEpisode_4: Boolean
                        val _tmp_81: Int
                        _tmp_81 = _stmt_6.getLong(_columnIndexOfIsEpisode_4).toInt()
                        _tmpIsEpisode_4 = _tmp_81 != 0
                        val _tmpPlaybackPosition_4: Long?
                        if (_stmt_6.isNull(_columnIndexOfPlaybackPosition_4)) {
                            _tmpPlaybackPosition_4 = null
                        } else {
                            _tmpPlaybackPosition_4 = _stmt_6.getLong(_columnIndexOfPlaybackPosition_4)
                        }
                        val _tmpUploadEntityId_4: String?
                        if (_stmt_6.isNull(_columnIndexOfUploadEntityId_4)) {
                            _tmpUploadEntityId_4 = null
                        } else {
                            _tmpUploadEntityId_4 = _stmt_6.getText(_columnIndexOfUploadEntityId_4)
                        }
                        val _tmpIsCached_4: Boolean
                        val _tmp_82: Int
                        _tmp_82 = _stmt_6.getLong(_columnIndexOfIsCached_4).toInt()
                        _tmpIsCached_4 = _tmp_82 != 0
                        val _tmpSongEntity_4: SongEntity
                        _tmpSongEntity_4 = SongEntity(_tmpId_6,_tmpTitle_5,_tmpDuration_5,_tmpThumbnailUrl_5,_tmpAlbumId_4,_tmpAlbumName_4,_tmpExplicit_4,_tmpYear_4,_tmpDate_4,_tmpDateModified_4,_tmpLiked_4,_tmpLikedDate_5,_tmpTotalPlayTime_4,_tmpInLibrary_5,_tmpDateDownload_4,_tmpIsLocal_6,_tmpLibraryAddToken_4,_tmpLibraryRemoveToken_4,_tmpLyricsOffset_4,_tmpRomanizeLyrics_4,_tmpIsDownloaded_4,_tmpIsUploaded_5,_tmpIsVideo_4,_tmpIsEpisode_4,_tmpPlaybackPosition_4,_tmpUploadEntityId_4,_tmpIsCached_4)
                        val _tmpArtistsCollection_5: ArrayList<ArtistEntity>
                        val _key_34: String
                        _key_34 = _stmt_6.getText(_columnIndexOfId_6)
                        _tmpArtistsCollection_5 = _collectionArtist_5.getValue(_key_34)
                        val _tmpSongArtistMapCollection_4: ArrayList<SongArtistMap>
                        val _key_35: String
                        _key_35 = _stmt_6.getText(_columnIndexOfId_6)
                        _tmpSongArtistMapCollection_4 = _collectionSongArtistMap_4.getValue(_key_35)
                        val _tmpAlbum_5: AlbumEntity?
                        val _tmpKey_9: String
                        _tmpKey_9 = _stmt_6.getText(_columnIndexOfId_6)
                        _tmpAlbum_5 = _collectionAlbum_4.get(_tmpKey_9)
                        val _tmpFormat_4: FormatEntity?
                        val _tmpKey_10: String
                        _tmpKey_10 = _stmt_6.getText(_columnIndexOfId_6)
                        _tmpFormat_4 = _collectionFormat_4.get(_tmpKey_10)
                        _item_6 = Song(_tmpSongEntity_4,_tmpArtistsCollection_5,_tmpSongArtistMapCollection_4,_tmpAlbum_5,_tmpFormat_4)
                        _result_6.add(_item_6)
                    }
                    return _result_6
                } finally {
                    _stmt_6.close()
                }
            }
            // classId 7: up to six albums linked to the artist key through album_artist_map, each
            // returned as an Album with its artists.
            7 -> {
                // The inner JOIN on song drops any album that has no song row with that albumId,
                // even if the map links it to the artist. GROUP BY album.id folds the per-song
                // rows back into one row per album. count(song.dateDownload) counts only non-NULL
                // values, so an album with ten songs, three of them with dateDownload set, gives
                // 3.
                val _stmt_7: SQLiteStatement = _connection.prepare("\n" + 
                        "        SELECT album.*, count(song.dateDownload) downloadCount\n" + 
                        "        FROM album_artist_map\n" + 
                        "            JOIN album ON album_artist_map.albumId = album.id\n" + 
                        "            JOIN song ON album_artist_map.albumId = song.albumId\n" + 
                        "        WHERE artistId = ?\n" + 
                        "        GROUP BY album.id\n" + 
                        "        LIMIT ?\n" + 
                        "    ")
                try {
                    var _argIndex_7: Int = 1
                    _stmt_7.bindText(_argIndex_7, key!!)
                    _argIndex_7 = 2
                    // Binds 6 to the LIMIT placeholder. The LIMIT applies to the grouped rows, so
                    // up to six albums, not six songs, come back. Without an ORDER BY, which six
                    // is left to SQLite.
                    _stmt_7.bindLong(_argIndex_7, 6L)
                    val _columnIndexOfId_7: Int = getColumnIndexOrThrow(_stmt_7, "id")
                    val _columnIndexOfPlaylistId_1: Int = getColumnIndexOrThrow(_stmt_7, "playlistId")
                    val _columnIndexOfTitle_6: Int = getColumnIndexOrThrow(_stmt_7, "title")
                    val _columnIndexOfYear_6: Int = getColumnIndexOrThrow(_stmt_7, "year")
                    val _columnIndexOfThumbnailUrl_6: Int = getColumnIndexOrThrow(_stmt_7, "thumbnailUrl")
                    val _columnIndexOfThemeColor_1: Int = getColumnIndexOrThrow(_stmt_7, "themeColor")
                    val _columnIndexOfSongCount_2: Int = getColumnIndexOrThrow(_stmt_7, "songCount")
                    val _columnIndexOfDuration_6: Int = getColumnIndexOrThrow(_stmt_7, "duration")
                    val _columnIndexOfExplicit_6: Int = getColumnIndexOrThrow(_stmt_7, "explicit")
                    val _columnIndexOfLastUpdateTime_2: Int = getColumnIndexOrThrow(_stmt_7, "lastUpdateTime")
                    val _columnIndexOfBookmarkedAt_2: Int = getColumnIndexOrThrow(_stmt_7, "bookmarkedAt")
                    val _columnIndexOfLikedDate_6: Int = getColumnIndexOrThrow(_stmt_7, "likedDate")
                    val _columnIndexOfInLibrary_6: Int = getColumnIndexOrThrow(_stmt_7, "inLibrary")
                    val _columnIndexOfIsLocal_7: Int = getColumnIndexOrThrow(_stmt_7, "isLocal")
                    val _columnIndexOfIsUploaded_6: Int = getColumnIndexOrThrow(_stmt_7, "isUploaded")
                    // Keyed by album id and handed to the _1 artist helper, like the other album
                    // branches.
                    val _collectionArtist_6: MutableMap<String, ArrayList<ArtistEntity>> = ArrayMap()
                    while (_stmt_7.step()) {
                        val _key_36: String = _stmt_7.getText(_columnIndexOfId_7)
                        if (!_collectionArtist_6.containsKey(_key_36)) {
                            _collectionArtist_6.put(_key_36, ArrayList())
                        }
                    }
                    _stmt_7.reset()
                    dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(_connection, _collectionArtist_6)
                    val _result_7: ArrayList<Album> = ArrayList()
                    while (_stmt_7.step()) {
                        val _item_7: Album
                        val _tmpAlbum_6: AlbumEntity
                        val _tmpId_7: String
                        _tmpId_7 = _stmt_7.getText(_columnIndexOfId_7)
                        val _tmpPlaylistId_1: String?
                        if (_stmt_7.isNull(_columnIndexOfPlaylistId_1)) {
                            _tmpPlaylistId_1 = null
                        } else {
                            _tmpPlaylistId_1 = _stmt_7.getText(_columnIndexOfPlaylistId_1)
                        }
                        val _tmpTitle_6: String
                        _tmpTitle_6 = _stmt_7.getText(_columnIndexOfTitle_6)
                        val _tmpYear_6: Int?
                        if (_stmt_7.isNull(_columnIndexOfYear_6)) {
                            _tmpYear_6 = null
                        } else {
                            _tmpYear_6 = _stmt_7.getLong(_columnIndexOfYear_6).toInt()
                        }
                        val _tmpThumbnailUrl_6: String?
                        if (_stmt_7.isNull(_columnIndexOfThumbnailUrl_6)) {
                            _tmpThumbnailUrl_6 = null
                        } else {
                            _tmpThumbnailUrl_6 = _stmt_7.getText(_columnIndexOfThumbnailUrl_6)
                        }
                        val _tmpThemeColor_1: Int?
                        if (_stmt_7.isNull(_columnIndexOfThemeColor_1)) {
                            _tmpThemeColor_1 = null
                        } else {
                            _tmpThemeColor_1 = _stmt_7.getLong(_columnIndexOfThemeColor_1).toInt()
                        }
                        val _tmpSongCount_2: Int
                        _tmpSongCount_2 = _stmt_7.getLong(_columnIndexOfSongCount_2).toInt()
                        val _tmpDuration_6: Int
                        _tmpDuration_6 = _stmt_7.getLong(_columnIndexOfDuration_6).toInt()
                        val _tmpExplicit_5: Boolean
                        val _tmp_83: Int
                        _tmp_83 = _stmt_7.getLong(_columnIndexOfExplicit_6).toInt()
                        _tmpExplicit_5 = _tmp_83 != 0
                        val _tmpLastUpdateTime_2: LocalDateTime?
                        val _tmp_84: Long?
                        if (_stmt_7.isNull(_columnIndexOfLastUpdateTime_2)) {
                            _tmp_84 = null
                        } else {
                            _tmp_84 = _stmt_7.getLong(_columnIndexOfLastUpdateTime_2)
                        }
                        _tmpLastUpdateTime_2 = Converters.fromTimestamp(_tmp_84)
                        // A NULL lastUpdateTime on any returned album aborts the whole list with
                        // IllegalStateException, not just that one album.
                        if (_tmpLastUpdateTime_2 == null) {
                            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
                        }
                        val _tmpBookmarkedAt_2: LocalDateTime?
                        val _tmp_85: Long?
                        if (_stmt_7.isNull(_columnIndexOfBookmarkedAt_2)) {
                            _tmp_85 = null
                        } else {
                            _tmp_85 = _stmt_7.getLong(_columnIndexOfBookmarkedAt_2)
                        }
                        _tmpBookmarkedAt_2 = Converters.fromTimestamp(_tmp_85)
                        val _tmpLikedDate_6: LocalDateTime?
                        val _tmp_86: Long?
                        if (_stmt_7.isNull(_columnIndexOfLikedDate_6)) {
                            _tmp_86 = null
                        } else {
                            _tmp_86 = _stmt_7.getLong(_columnIndexOfLikedDate_6)
                        }
                        _tmpLikedDate_6 = Converters.fromTimestamp(_tmp_86)
                        val _tmpInLibrary_6: LocalDateTime?
                        val _tmp_87: Long?
                        if (_stmt_7.isNull(_columnIndexOfInLibrary_6)) {
                            _tmp_87 = null
                        } else {
                            _tmp_87 = _stmt_7.getLong(_columnIndexOfInLibrary_6)
                        }
                        _tmpInLibrary_6 = Converters.fromTimestamp(_tmp_87)
                        val _tmpIsLocal_7: Boolean
                        val _tmp_88: Int
                        _tmp_88 = _stmt_7.getLong(_columnIndexOfIsLocal_7).toInt()
                        _tmpIsLocal_7 = _tmp_88 != 0
                        val _tmpIsUploaded_6: Boolean
                        val _tmp_89: Int
                        _tmp_89 = _stmt_7.getLong(_columnIndexOfIsUploaded_6).toInt()
                        _tmpIsUploaded_6 = _tmp_89 != 0
                        _tmpAlbum_6 = AlbumEntity(_tmpId_7,_tmpPlaylistId_1,_tmpTitle_6,_tmpYear_6,_tmpThumbnailUrl_6,_tmpThemeColor_1,_tmpSongCount_2,_tmpDuration_6,_tmpExplicit_5,_tmpLastUpdateTime_2,_tmpBookmarkedAt_2,_tmpLikedDate_6,_tmpInLibrary_6,_tmpIsLocal_7,_tmpIsUploaded_6)
                        val _tmpArtistsCollection_6: ArrayList<ArtistEntity>
                        val _key_37: String
                        _key_37 = _stmt_7.getText(_columnIndexOfId_7)
                        _tmpArtistsCollection_6 = _collectionArtist_6.getValue(_key_37)
                        // The last two Album arguments are passed as null; this query does not
                        // fill them.
                        _item_7 = Album(_tmpAlbum_6,_tmpArtistsCollection_6,null,null)
                        _result_7.add(_item_7)
                    }
                    return _result_7
                } finally {
                    _stmt_7.close()
                }
            }
            // classId 8: the same library songs of artist key as classIds 1 and 4, sorted by
            // title.
            8 -> {
                // ORDER BY title uses the column's collation, which in SQLite is BINARY unless the
                // schema declares another. Under BINARY, uppercase letters sort before lowercase,
                // so Zebra precedes apple. Contrast findLibrarySongs, which asks for NOCASE.
                val _stmt_8: SQLiteStatement = _connection.prepare("SELECT song.* FROM song_artist_map JOIN song ON song_artist_map.songId = song.id WHERE artistId = ? AND inLibrary IS NOT NULL ORDER BY title")
                try {
                    var _argIndex_8: Int = 1
                    _stmt_8.bindText(_argIndex_8, key!!)
                    val _columnIndexOfId_8: Int = getColumnIndexOrThrow(_stmt_8, "id")
                    val _columnIndexOfTitle_7: Int = getColumnIndexOrThrow(_stmt_8, "title")
                    val _columnIndexOfDuration_7: Int = getColumnIndexOrThrow(_stmt_8, "duration")
                    val _columnIndexOfThumbnailUrl_7: Int = getColumnIndexOrThrow(_stmt_8, "thumbnailUrl")
                    val _columnIndexOfAlbumId_5: Int = getColumnIndexOrThrow(_stmt_8, "albumId")
                    val _columnIndexOfAlbumName_5: Int = getColumnIndexOrThrow(_stmt_8, "albumName")
                    val _columnIndexOfExplicit_7: Int = getColumnIndexOrThrow(_stmt_8, "explicit")
                    val _columnIndexOfYear_7: Int = getColumnIndexOrThrow(_stmt_8, "year")
                    val _columnIndexOfDate_5: Int = getColumnIndexOrThrow(_stmt_8, "date")
                    val _columnIndexOfDateModified_5: Int = getColumnIndexOrThrow(_stmt_8, "dateModified")
                    val _columnIndexOfLiked_5: Int = getColumnIndexOrThrow(_stmt_8, "liked")
                    val _columnIndexOfLikedDate_7: Int = getColumnIndexOrThrow(_stmt_8, "likedDate")
                    val _columnIndexOfTotalPlayTime_5: Int = getColumnIndexOrThrow(_stmt_8, "totalPlayTime")
                    val _columnIndexOfInLibrary_7: Int = getColumnIndexOrThrow(_stmt_8, "inLibrary")
                    val _columnIndexOfDateDownload_5: Int = getColumnIndexOrThrow(_stmt_8, "dateDownload")
                    val _columnIndexOfIsLocal_8: Int = getColumnIndexOrThrow(_stmt_8, "isLocal")
                    val _columnIndexOfLibraryAddToken_5: Int = getColumnIndexOrThrow(_stmt_8, "libraryAddToken")
                    val _columnIndexOfLibraryRemoveToken_5: Int = getColumnIndexOrThrow(_stmt_8, "libraryRemoveToken")
                    val _columnIndexOfLyricsOffset_5: Int = getColumnIndexOrThrow(_stmt_8, "lyricsOffset")
                    val _columnIndexOfRomanizeLyrics_5: Int = getColumnIndexOrThrow(_stmt_8, "romanizeLyrics")
                    val _columnIndexOfIsDownloaded_5: Int = getColumnIndexOrThrow(_stmt_8, "isDownloaded")
                    val _columnIndexOfIsUploaded_7: Int = getColumnIndexOrThrow(_stmt_8, "isUploaded")
                    val _columnIndexOfIsVideo_5: Int = getColumnIndexOrThrow(_stmt_8, "isVideo")
                    val _columnIndexOfIsEpisode_5: Int = getColumnIndexOrThrow(_stmt_8, "isEpisode")
                    val _columnIndexOfPlaybackPosition_5: Int = getColumnIndexOrThrow(_stmt_8, "playbackPosition")
                    val _columnIndexOfUploadEntityId_5: Int = getColumnIndexOrThrow(_stmt_8, "uploadEntityId")
                    val _columnIndexOfIsCached_5: Int = getColumnIndexOrThrow(_stmt_8, "isCached")
                    val _collectionArtist_7: MutableMap<String, ArrayList<ArtistEntity>> = ArrayMap()
                    val _collectionSongArtistMap_5: MutableMap<String, ArrayList<SongArtistMap>> = ArrayMap()
                    val _collectionAlbum_5: MutableMap<String, AlbumEntity?> = ArrayMap()
                    val _collectionFormat_5: MutableMap<String, FormatEntity?> = ArrayMap()
                    while (_stmt_8.step()) {
                        val _key_38: String = _stmt_8.getText(_columnIndexOfId_8)
                        if (!_collectionArtist_7.containsKey(_key_38)) {
                            _collectionArtist_7.put(_key_38, ArrayList())
                        }
                        val _key_39: String = _stmt_8.getText(_columnIndexOfId_8)
                        if (!_collectionSongArtistMap_5.containsKey(_key_39)) {
                            _collectionSongArtistMap_5.put(_key_39, ArrayList())
                        }
                        val _key_40: String = _stmt_8.getText(_columnIndexOfId_8)
                        _collectionAlbum_5.put(_key_40, null)
                        val _key_41: String = _stmt_8.getText(_columnIndexOfId_8)
                        _collectionFormat_5.put(_key_41, null)
                    }
                    _stmt_8.reset()
                    dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionArtist_7)
                    dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, _collectionSongArtistMap_5)
                    dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum_5)
                    dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionFormat_5)
                    val _result_8: ArrayList<Song> = ArrayList()
                    while (_stmt_8.step()) {
                        val _item_8: Song
                        val _tmpId_8: String
                        _tmpId_8 = _stmt_8.getText(_columnIndexOfId_8)
                        val _tmpTitle_7: String
                        _tmpTitle_7 = _stmt_8.getText(_columnIndexOfTitle_7)
                        val _tmpDuration_7: Int
                        _tmpDuration_7 = _stmt_8.getLong(_columnIndexOfDuration_7).toInt()
                        val _tmpThumbnailUrl_7: String?
                        if (_stmt_8.isNull(_columnIndexOfThumbnailUrl_7)) {
                            _tmpThumbnailUrl_7 = null
                        } else {
                            _tmpThumbnailUrl_7 = _stmt_8.getText(_columnIndexOfThumbnailUrl_7)
                        }
                        val _tmpAlbumId_5: String?
                        if (_stmt_8.isNull(_columnIndexOfAlbumId_5)) {
                            _tmpAlbumId_5 = null
                        } else {
                            _tmpAlbumId_5 = _stmt_8.getText(_columnIndexOfAlbumId_5)
                        }
                        val _tmpAlbumName_5: String?
                        if (_stmt_8.isNull(_columnIndexOfAlbumName_5)) {
                            _tmpAlbumName_5 = null
                        } else {
                            _tmpAlbumName_5 = _stmt_8.getText(_columnIndexOfAlbumName_5)
                        }
                        val _tmpExplicit_6: Boolean
                        val _tmp_90: Int
                        _tmp_90 = _stmt_8.getLong(_columnIndexOfExplicit_7).toInt()
                        _tmpExplicit_6 = _tmp_90 != 0
                        val _tmpYear_7: Int?
                        if (_stmt_8.isNull(_columnIndexOfYear_7)) {
                            _tmpYear_7 = null
                        } else {
                            _tmpYear_7 = _stmt_8.getLong(_columnIndexOfYear_7).toInt()
                        }
                        val _tmpDate_5: LocalDateTime?
                        val _tmp_91: Long?
                        if (_stmt_8.isNull(_columnIndexOfDate_5)) {
                            _tmp_91 = null
                        } else {
                            _tmp_91 = _stmt_8.getLong(_columnIndexOfDate_5)
                        }
                        _tmpDate_5 = Converters.fromTimestamp(_tmp_91)
                        val _tmpDateModified_5: LocalDateTime?
                        val _tmp_92: Long?
                        if (_stmt_8.isNull(_columnIndexOfDateModified_5)) {
                            _tmp_92 = null
                        } else {
                            _tmp_92 = _stmt_8.getLong(_columnIndexOfDateModified_5)
                        }
                        _tmpDateModified_5 = Converters.fromTimestamp(_tmp_92)
                        val _tmpLiked_5: Boolean
                        val _tmp_93: Int
                        _tmp_93 = _stmt_8.getLong(_columnIndexOfLiked_5).toInt()
                        _tmpLiked_5 = _tmp_93 != 0
                        val _tmpLikedDate_7: LocalDateTime?
                        val _tmp_94: Long?
                        if (_stmt_8.isNull(_columnIndexOfLikedDate_7)) {
                            _tmp_94 = null
                        } else {
                            _tmp_94 = _stmt_8.getLong(_columnIndexOfLikedDate_7)
                        }
                        _tmpLikedDate_7 = Converters.fromTimestamp(_tmp_94)
                        val _tmpTotalPlayTime_5: Long
                        _tmpTotalPlayTime_5 = _stmt_8.getLong(_columnIndexOfTotalPlayTime_5)
                        val _tmpInLibrary_7: LocalDateTime?
                        val _tmp_95: Long?
                        if (_stmt_8.isNull(_columnIndexOfInLibrary_7)) {
                            _tmp_95 = null
                        } else {
                            _tmp_95 = _stmt_8.getLong(_columnIndexOfInLibrary_7)
                        }
                        _tmpInLibrary_7 = Converters.fromTimestamp(_tmp_95)
                        val _tmpDateDownload_5: LocalDateTime?
                        val _tmp_96: Long?
                        if (_stmt_8.isNull(_columnIndexOfDateDownload_5)) {
                            _tmp_96 = null
                        } else {
                            _tmp_96 = _stmt_8.getLong(_columnIndexOfDateDownload_5)
                        }
                        _tmpDateDownload_5 = Converters.fromTimestamp(_tmp_96)
                        val _tmpIsLocal_8: Boolean
                        val _tmp_97: Int
                        _tmp_97 = _stmt_8.getLong(_columnIndexOfIsLocal_8).toInt()
                        _tmpIsLocal_8 = _tmp_97 != 0
                        val _tmpLibraryAddToken_5: String?
                        if (_stmt_8.isNull(_columnIndexOfLibraryAddToken_5)) {
                            _tmpLibraryAddToken_5 = null
                        } else {
                            _tmpLibraryAddToken_5 = _stmt_8.getText(_columnIndexOfLibraryAddToken_5)
                        }
                        val _tmpLibraryRemoveToken_5: String?
                        if (_stmt_8.isNull(_columnIndexOfLibraryRemoveToken_5)) {
                            _tmpLibraryRemoveToken_5 = null
                        } else {
                            _tmpLibraryRemoveToken_5 = _stmt_8.getText(_columnIndexOfLibraryRemoveToken_5)
                        }
                        val _tmpLyricsOffset_5: Int
                        _tmpLyricsOffset_5 = _stmt_8.getLong(_columnIndexOfLyricsOffset_5).toInt()
                        val _tmpRomanizeLyrics_5: Boolean
                        val _tmp_98: Int
                        _tmp_98 = _stmt_8.getLong(_columnIndexOfRomanizeLyrics_5).toInt()
                        _tmpRomanizeLyrics_5 = _tmp_98 != 0
                        val _tmpIsDownloaded_5: Boolean
                        val _tmp_99: Int
                        _tmp_99 = _stmt_8.getLong(_columnIndexOfIsDownloaded_5).toInt()
                        _tmpIsDownloaded_5 = _tmp_99 != 0
                        val _tmpIsUploaded_7: Boolean
                        val _tmp_100: Int
                        _tmp_100 = _stmt_8.getLong(_columnIndexOfIsUploaded_7).toInt()
                        _tmpIsUploaded_7 = _tmp_100 != 0
                        val _tmpIsVideo_5: Boolean
                        val _tmp_101: Int
                        _tmp_101 = _stmt_8.getLong(_columnIndexOfIsVideo_5).toInt()
                        _tmpIsVideo_5 = _tmp_101 != 0
                        val _tmpIsEpisode_5: Boolean
                        val _tmp_102: Int
                        _tmp_102 = _stmt_8.getLong(_columnIndexOfIsEpisode_5).toInt()
                        _tmpIsEpisode_5 = _tmp_102 != 0
                        val _tmpPlaybackPosition_5: Long?
                        if (_stmt_8.isNull(_columnIndexOfPlaybackPosition_5)) {
                            _tmpPlaybackPosition_5 = null
                        } else {
                            _tmpPlaybackPosition_5 = _stmt_8.getLong(_columnIndexOfPlaybackPosition_5)
                        }
                        val _tmpUploadEntityId_5: String?
                        if (_stmt_8.isNull(_columnIndexOfUploadEntityId_5)) {
                            _tmpUploadEntityId_5 = null
                        } else {
                            _tmpUploadEntityId_5 = _stmt_8.getText(_columnIndexOfUploadEntityId_5)
                        }
                        val _tmpIsCached_5: Boolean
                        val _tmp_103: Int
                        _tmp_103 = _stmt_8.getLong(_columnIndexOfIsCached_5).toInt()
                        _tmpIsCached_5 = _tmp_103 != 0
                        val _tmpSongEntity_5: SongEntity
                        _tmpSongEntity_5 = SongEntity(_tmpId_8,_tmpTitle_7,_tmpDuration_7,_tmpThumbnailUrl_7,_tmpAlbumId_5,_tmpAlbumName_5,_tmpExplicit_6,_tmpYear_7,_tmpDate_5,_tmpDateModified_5,_tmpLiked_5,_tmpLikedDate_7,_tmpTotalPlayTime_5,_tmpInLibrary_7,_tmpDateDownload_5,_tmpIsLocal_8,_tmpLibraryAddToken_5,_tmpLibraryRemoveToken_5,_tmpLyricsOffset_5,_tmpRomanizeLyrics_5,_tmpIsDownloaded_5,_tmpIsUploaded_7,_tmpIsVideo_5,_tmpIsEpisode_5,_tmpPlaybackPosition_5,_tmpUploadEntityId_5,_tmpIsCached_5)
                        val _tmpArtistsCollection_7: ArrayList<ArtistEntity>
                        val _key_42: String
                        _key_42 = _stmt_8.getText(_columnIndexOfId_8)
                        _tmpArtistsCollection_7 = _collectionArtist_7.getValue(_key_42)
                        val _tmpSongArtistMapCollection_5: ArrayList<SongArtistMap>
                        val _key_43: String
                        _key_43 = _stmt_8.getText(_columnIndexOfId_8)
                        _tmpSongArtistMapCollection_5 = _collectionSongArtistMap_5.getValue(_key_43)
                        val _tmpAlbum_7: AlbumEntity?
                        val _tmpKey_11: String
                        _tmpKey_11 = _stmt_8.getText(_columnIndexOfId_8)
                        _tmpAlbum_7 = _collectionAlbum_5.get(_tmpKey_11)
                        val _tmpFormat_5: FormatEntity?
                        val _tmpKey_12: String
                        _tmpKey_12 = _stmt_8.getText(_columnIndexOfId_8)
                        _tmpFormat_5 = _collectionFormat_5.get(_tmpKey_12)
                        _item_8 = Song(_tmpSongEntity_5,_tmpArtistsCollection_7,_tmpSongArtistMapCollection_5,_tmpAlbum_7,_tmpFormat_5)
                        _result_8.add(_item_8)
                    }
                    return _result_8
                } finally {
                    _stmt_8.close()
                }
            }
            // classId 9: the album with id key as an Album with artists only, or null. The SQL
            // matches classId 2, but no songs are loaded.
            9 -> {
                val _stmt_9: SQLiteStatement = _connection.prepare("SELECT * FROM album WHERE id = ?")
                try {
                    var _argIndex_9: Int = 1
                    _stmt_9.bindText(_argIndex_9, key!!)
                    val _columnIndexOfId_9: Int = getColumnIndexOrThrow(_stmt_9, "id")
                    val _columnIndexOfPlaylistId_2: Int = getColumnIndexOrThrow(_stmt_9, "playlistId")
                    val _columnIndexOfTitle_8: Int = getColumnIndexOrThrow(_stmt_9, "title")
                    val _columnIndexOfYear_8: Int = getColumnIndexOrThrow(_stmt_9, "year")
                    val _columnIndexOfThumbnailUrl_8: Int = getColumnIndexOrThrow(_stmt_9, "thumbnailUrl")
                    val _columnIndexOfThemeColor_2: Int = getColumnIndexOrThrow(_stmt_9, "themeColor")
                    val _columnIndexOfSongCount_3: Int = getColumnIndexOrThrow(_stmt_9, "songCount")
                    val _columnIndexOfDuration_8: Int = getColumnIndexOrThrow(_stmt_9, "duration")
                    val _columnIndexOfExplicit_8: Int = getColumnIndexOrThrow(_stmt_9, "explicit")
                    val _columnIndexOfLastUpdateTime_3: Int = getColumnIndexOrThrow(_stmt_9, "lastUpdateTime")
                    val _columnIndexOfBookmarkedAt_3: Int = getColumnIndexOrThrow(_stmt_9, "bookmarkedAt")
                    val _columnIndexOfLikedDate_8: Int = getColumnIndexOrThrow(_stmt_9, "likedDate")
                    val _columnIndexOfInLibrary_8: Int = getColumnIndexOrThrow(_stmt_9, "inLibrary")
                    val _columnIndexOfIsLocal_9: Int = getColumnIndexOrThrow(_stmt_9, "isLocal")
                    val _columnIndexOfIsUploaded_8: Int = getColumnIndexOrThrow(_stmt_9, "isUploaded")
                    val _collectionArtist_8: MutableMap<String, ArrayList<ArtistEntity>> = ArrayMap()
                    while (_stmt_9.step()) {
                        val _key_44: String = _stmt_9.getText(_columnIndexOfId_9)
                        if (!_collectionArtist_8.containsKey(_key_44)) {
                            _collectionArtist_8.put(_key_44, ArrayList())
                        }
                    }
                    _stmt_9.reset()
                    // Only artists are needed here, so one helper call on the album-id map comes
                    // before the single step.
                    dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(_connection, _collectionArtist_8)
                    val _result_9: Album?
                    if (_stmt_9.step()) {
                        val _tmpAlbum_8: AlbumEntity
                        val _tmpId_9: String
                        _tmpId_9 = _stmt_9.getText(_columnIndexOfId_9)
                        val _tmpPlaylistId_2: String?
                        if (_stmt_9.isNull(_columnIndexOfPlaylistId_2)) {
                            _tmpPlaylistId_2 = null
                        } else {
                            _tmpPlaylistId_2 = _stmt_9.getText(_columnIndexOfPlaylistId_2)
                        }
                        val _tmpTitle_8: String
                        _tmpTitle_8 = _stmt_9.getText(_columnIndexOfTitle_8)
                        val _tmpYear_8: Int?
                        if (_stmt_9.isNull(_columnIndexOfYear_8)) {
                            _tmpYear_8 = null
                        } else {
                            _tmpYear_8 = _stmt_9.getLong(_columnIndexOfYear_8).toInt()
                        }
                        val _tmpThumbnailUrl_8: String?
                        if (_stmt_9.isNull(_columnIndexOfThumbnailUrl_8)) {
                            _tmpThumbnailUrl_8 = null
                        } else {
                            _tmpThumbnailUrl_8 = _stmt_9.getText(_columnIndexOfThumbnailUrl_8)
                        }
                        val _tmpThemeColor_2: Int?
                        if (_stmt_9.isNull(_columnIndexOfThemeColor_2)) {
                            _tmpThemeColor_2 = null
                        } else {
                            _tmpThemeColor_2 = _stmt_9.getLong(_columnIndexOfThemeColor_2).toInt()
                        }
                        val _tmpSongCount_3: Int
                        _tmpSongCount_3 = _stmt_9.getLong(_columnIndexOfSongCount_3).toInt()
                        val _tmpDuration_8: Int
                        _tmpDuration_8 = _stmt_9.getLong(_columnIndexOfDuration_8).toInt()
                        val _tmpExplicit_7: Boolean
                        val _tmp_104: Int
                        _tmp_104 = _stmt_9.getLong(_columnIndexOfExplicit_8).toInt()
                        _tmpExplicit_7 = _tmp_104 != 0
                        val _tmpLastUpdateTime_3: LocalDateTime?
                        val _tmp_105: Long?
                        if (_stmt_9.isNull(_columnIndexOfLastUpdateTime_3)) {
                            _tmp_105 = null
                        } else {
                            _tmp_105 = _stmt_9.getLong(_columnIndexOfLastUpdateTime_3)
                        }
                        _tmpLastUpdateTime_3 = Converters.fromTimestamp(_tmp_105)
                        if (_tmpLastUpdateTime_3 == null) {
                            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
                        }
                        val _tmpBookmarkedAt_3: LocalDateTime?
                        val _tmp_106: Long?
                        if (_stmt_9.isNull(_columnIndexOfBookmarkedAt_3)) {
                            _tmp_106 = null
                        } else {
                            _tmp_106 = _stmt_9.getLong(_columnIndexOfBookmarkedAt_3)
                        }
                        _tmpBookmarkedAt_3 = Converters.fromTimestamp(_tmp_106)
                        val _tmpLikedDate_8: LocalDateTime?
                        val _tmp_107: Long?
                        if (_stmt_9.isNull(_columnIndexOfLikedDate_8)) {
                            _tmp_107 = null
                        } else {
                            _tmp_107 = _stmt_9.getLong(_columnIndexOfLikedDate_8)
                        }
                        _tmpLikedDate_8 = Converters.fromTimestamp(_tmp_107)
                        val _tmpInLibrary_8: LocalDateTime?
                        val _tmp_108: Long?
                        if (_stmt_9.isNull(_columnIndexOfInLibrary_8)) {
                            _tmp_108 = null
                        } else {
                            _tmp_108 = _stmt_9.getLong(_columnIndexOfInLibrary_8)
                        }
                        _tmpInLibrary_8 = Converters.fromTimestamp(_tmp_108)
                        val _tmpIsLocal_9: Boolean
                        val _tmp_109: Int
                        _tmp_109 = _stmt_9.getLong(_columnIndexOfIsLocal_9).toInt()
                        _tmpIsLocal_9 = _tmp_109 != 0
                        val _tmpIsUploaded_8: Boolean
                        val _tmp_110: Int
                        _tmp_110 = _stmt_9.getLong(_columnIndexOfIsUploaded_8).toInt()
                        _tmpIsUploaded_8 = _tmp_110 != 0
                        _tmpAlbum_8 = AlbumEntity(_tmpId_9,_tmpPlaylistId_2,_tmpTitle_8,_tmpYear_8,_tmpThumbnailUrl_8,_tmpThemeColor_2,_tmpSongCount_3,_tmpDuration_8,_tmpExplicit_7,_tmpLastUpdateTime_3,_tmpBookmarkedAt_3,_tmpLikedDate_8,_tmpInLibrary_8,_tmpIsLocal_9,_tmpIsUploaded_8)
                        val _tmpArtistsCollection_8: ArrayList<ArtistEntity>
                        val _key_45: String
                        _key_45 = _stmt_9.getText(_columnIndexOfId_9)
                        _tmpArtistsCollection_8 = _collectionArtist_8.getValue(_key_45)
                        // As in classId 7, the two trailing Album arguments are null.
                        _result_9 = Album(_tmpAlbum_8,_tmpArtistsCollection_8,null,null)
                    } else {
                        _result_9 = null
                    }
                    return _result_9
                } finally {
                    _stmt_9.close()
                }
            }
            // classId 10: one song by id as Song?, the only keyed branch that accepts a null key.
            10 -> {
                val _stmt_10: SQLiteStatement = _connection.prepare("SELECT * FROM song WHERE id = ?")
                try {
                    var _argIndex_10: Int = 1
                    // A null key is bound as SQL NULL instead of throwing. id = NULL is never true
                    // in SQL, so the query then returns no rows and the branch returns null.
                    if (key == null) {
                        _stmt_10.bindNull(_argIndex_10)
                    } else {
                        _stmt_10.bindText(_argIndex_10, key)
                    }
                    val _columnIndexOfId_10: Int = getColumnIndexOrThrow(_stmt_10, "id")
                    val _columnIndexOfTitle_9: Int = getColumnIndexOrThrow(_stmt_10, "title")
                    val _columnIndexOfDuration_9: Int = getColumnIndexOrThrow(_stmt_10, "duration")
                    val _columnIndexOfThumbnailUrl_9: Int = getColumnIndexOrThrow(_stmt_10, "thumbnailUrl")
                    val _columnIndexOfAlbumId_6: Int = getColumnIndexOrThrow(_stmt_10, "albumId")
                    val _columnIndexOfAlbumName_6: Int = getColumnIndexOrThrow(_stmt_10, "albumName")
                    val _columnIndexOfExplicit_9: Int = getColumnIndexOrThrow(_stmt_10, "explicit")
                    val _columnIndexOfYear_9: Int = getColumnIndexOrThrow(_stmt_10, "year")
                    val _columnIndexOfDate_6: Int = getColumnIndexOrThrow(_stmt_10, "date")
                    val _columnIndexOfDateModified_6: Int = getColumnIndexOrThrow(_stmt_10, "dateModified")
                    val _columnIndexOfLiked_6: Int = getColumnIndexOrThrow(_stmt_10, "liked")
                    val _columnIndexOfLikedDate_9: Int = getColumnIndexOrThrow(_stmt_10, "likedDate")
                    val _columnIndexOfTotalPlayTime_6: Int = getColumnIndexOrThrow(_stmt_10, "totalPlayTime")
                    val _columnIndexOfInLibrary_9: Int = getColumnIndexOrThrow(_stmt_10, "inLibrary")
                    val _columnIndexOfDateDownload_6: Int = getColumnIndexOrThrow(_stmt_10, "dateDownload")
                    val _columnIndexOfIsLocal_10: Int = getColumnIndexOrThrow(_stmt_10, "isLocal")
                    val _columnIndexOfLibraryAddToken_6: Int = getColumnIndexOrThrow(_stmt_10, "libraryAddToken")
                    val _columnIndexOfLibraryRemoveToken_6: Int = getColumnIndexOrThrow(_stmt_10, "libraryRemoveToken")
                    val _columnIndexOfLyricsOffset_6: Int = getColumnIndexOrThrow(_stmt_10, "lyricsOffset")
                    val _columnIndexOfRomanizeLyrics_6: Int = getColumnIndexOrThrow(_stmt_10, "romanizeLyrics")
                    val _columnIndexOfIsDownloaded_6: Int = getColumnIndexOrThrow(_stmt_10, "isDownloaded")
                    val _columnIndexOfIsUploaded_9: Int = getColumnIndexOrThrow(_stmt_10, "isUploaded")
                    val _columnIndexOfIsVideo_6: Int = getColumnIndexOrThrow(_stmt_10, "isVideo")
                    val _columnIndexOfIsEpisode_6: Int = getColumnIndexOrThrow(_stmt_10, "isEpisode")
                    val _columnIndexOfPlaybackPosition_6: Int = getColumnIndexOrThrow(_stmt_10, "playbackPosition")
                    val _columnIndexOfUploadEntityId_6: Int = getColumnIndexOrThrow(_stmt_10, "uploadEntityId")
                    val _columnIndexOfIsCached_6: Int = getColumnIndexOrThrow(_stmt_10, "isCached")
                    val _collectionArtist_9: MutableMap<String, ArrayList<ArtistEntity>> = ArrayMap()
                    val _collectionSongArtistMap_6: MutableMap<String, ArrayList<SongArtistMap>> = ArrayMap()
                    val _collectionAlbum_6: MutableMap<String, AlbumEntity?> = ArrayMap()
                    val _collectionFormat_6: MutableMap<String, FormatEntity?> = ArrayMap()
                    while (_stmt_10.step()) {
                        val _key_46: String = _stmt_10.getText(_columnIndexOfId_10)
                        if (!_collectionArtist_9.containsKey(_key_46)) {
                            _collectionArtist_9.put(_key_46, ArrayList())
                        }
                        val _key_47: String = _stmt_10.getText(_columnIndexOfId_10)
                        if (!_collectionSongArtistMap_6.containsKey(_key_47)) {
                            _collectionSongArtistMap_6.put(_key_47, ArrayList())
                        }
                        val _key_48: String = _stmt_10.getText(_columnIndexOfId_10)
                        _collectionAlbum_6.put(_key_48, null)
                        val _key_49: String = _stmt_10.getText(_columnIndexOfId_10)
                        _collectionFormat_6.put(_key_49, null)
                    }
                    _stmt_10.reset()
                    dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionArtist_9)
                    dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, _collectionSongArtistMap_6)
                    dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum_6)
                    dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionFormat_6)
                    // The result holds at most the first row. The query has no LIMIT, so any extra
                    // rows with the same id would be stepped by the first pass and skipped here.
                    val _result_10: Song?
                    if (_stmt_10.step()) {
                        val _item_9: Song
                        val _tmpId_10: String
                        _tmpId_10 = _stmt_10.getText(_columnIndexOfId_10)
                        val _tmpTitle_9: String
                        _tmpTitle_9 = _stmt_10.getText(_columnIndexOfTitle_9)
                        val _tmpDuration_9: Int
                        _tmpDuration_9 = _stmt_10.getLong(_columnIndexOfDuration_9).toInt()
                        val _tmpThumbnailUrl_9: String?
                        if (_stmt_10.isNull(_columnIndexOfThumbnailUrl_9)) {
                            _tmpThumbnailUrl_9 = null
                        } else {
                            _tmpThumbnailUrl_9 = _stmt_10.getText(_columnIndexOfThumbnailUrl_9)
                        }
                        val _tmpAlbumId_6: String?
                        if (_stmt_10.isNull(_columnIndexOfAlbumId_6)) {
                            _tmpAlbumId_6 = null
                        } else {
                            _tmpAlbumId_6 = _stmt_10.getText(_columnIndexOfAlbumId_6)
                        }
                        val _tmpAlbumName_6: String?
                        if (_stmt_10.isNull(_columnIndexOfAlbumName_6)) {
                            _tmpAlbumName_6 = null
                        } else {
                            _tmpAlbumName_6 = _stmt_10.getText(_columnIndexOfAlbumName_6)
                        }
                        val _tmpExplicit_8: Boolean
                        val _tmp_111: Int
                        _tmp_111 = _stmt_10.getLong(_columnIndexOfExplicit_9).toInt()
                        _tmpExplicit_8 = _tmp_111 != 0
                        val _tmpYear_9: Int?
                        if (_stmt_10.isNull(_columnIndexOfYear_9)) {
                            _tmpYear_9 = null
                        } else {
                            _tmpYear_9 = _stmt_10.getLong(_columnIndexOfYear_9).toInt()
                        }
                        val _tmpDate_6: LocalDateTime?
                        val _tmp_112: Long?
                        if (_stmt_10.isNull(_columnIndexOfDate_6)) {
                            _tmp_112 = null
                        } else {
                            _tmp_112 = _stmt_10.getLong(_columnIndexOfDate_6)
                        }
                        _tmpDate_6 = Converters.fromTimestamp(_tmp_112)
                        val _tmpDateModified_6: LocalDateTime?
                        val _tmp_113: Long?
                        if (_stmt_10.isNull(_columnIndexOfDateModified_6)) {
                            _tmp_113 = null
                        } else {
                            _tmp_113 = _stmt_10.getLong(_columnIndexOfDateModified_6)
                        }
                        _tmpDateModified_6 = Converters.fromTimestamp(_tmp_113)
                        val _tmpLiked_6: Boolean
                        val _tmp_114: Int
                        _tmp_114 = _stmt_10.getLong(_columnIndexOfLiked_6).toInt()
                        _tmpLiked_6 = _tmp_114 != 0
                        val _tmpLikedDate_9: LocalDateTime?
                        val _tmp_115: Long?
                        if (_stmt_10.isNull(_columnIndexOfLikedDate_9)) {
                            _tmp_115 = null
                        } else {
                            _tmp_115 = _stmt_10.getLong(_columnIndexOfLikedDate_9)
                        }
                        _tmpLikedDate_9 = Converters.fromTimestamp(_tmp_115)
                        val _tmpTotalPlayTime_6: Long
                        _tmpTotalPlayTime_6 = _stmt_10.getLong(_columnIndexOfTotalPlayTime_6)
                        val _tmpInLibrary_9: LocalDateTime?
                        val _tmp_116: Long?
                        if (_stmt_10.isNull(_columnIndexOfInLibrary_9)) {
                            _tmp_116 = null
                        } else {
                            _tmp_116 = _stmt_10.getLong(_columnIndexOfInLibrary_9)
                        }
                        _tmpInLibrary_9 = Converters.fromTimestamp(_tmp_116)
                        val _tmpDateDownload_6: LocalDateTime?
                        val _tmp_117: Long?
                        if (_stmt_10.isNull(_columnIndexOfDateDownload_6)) {
                            _tmp_117 = null
                        } else {
                            _tmp_117 = _stmt_10.getLong(_columnIndexOfDateDownload_6)
                        }
                        _tmpDateDownload_6 = Converters.fromTimestamp(_tmp_117)
                        val _tmpIsLocal_10: Boolean
                        val _tmp_118: Int
                        _tmp_118 = _stmt_10.getLong(_columnIndexOfIsLocal_10).toInt()
                        _tmpIsLocal_10 = _tmp_118 != 0
                        val _tmpLibraryAddToken_6: String?
                        if (_stmt_10.isNull(_columnIndexOfLibraryAddToken_6)) {
                            _tmpLibraryAddToken_6 = null
                        } else {
                            _tmpLibraryAddToken_6 = _stmt_10.getText(_columnIndexOfLibraryAddToken_6)
                        }
                        val _tmpLibraryRemoveToken_6: String?
                        if (_stmt_10.isNull(_columnIndexOfLibraryRemoveToken_6)) {
                            _tmpLibraryRemoveToken_6 = null
                        } else {
                            _tmpLibraryRemoveToken_6 = _stmt_10.getText(_columnIndexOfLibraryRemoveToken_6)
                        }
                        val _tmpLyricsOffset_6: Int
                        _tmpLyricsOffset_6 = _stmt_10.getLong(_columnIndexOfLyricsOffset_6).toInt()
                        val _tmpRomanizeLyrics_6: Boolean
                        val _tmp_119: Int
                        _tmp_119 = _stmt_10.getLong(_columnIndexOfRomanizeLyrics_6).toInt()
                        _tmpRomanizeLyrics_6 = _tmp_119 != 0
                        val _tmpIsDownloaded_6: Boolean
                        val _tmp_120: Int
                        _tmp_120 = _stmt_10.getLong(_columnIndexOfIsDownloaded_6).toInt()
                        _tmpIsDownloaded_6 = _tmp_120 != 0
                        val _tmpIsUploaded_10: Boolean
                        val _tmp_121: Int
                        _tmp_121 = _stmt_10.getLong(_columnIndexOfIsUploaded_9).toInt()
                        _tmpIsUploaded_10 = _tmp_121 != 0
                        val _tmpIsVideo_6: Boolean
                        val _tmp_122: Int
                        _tmp_122 = _stmt_10.getLong(_columnIndexOfIsVideo_6).toInt()
                        _tmpIsVideo_6 = _tmp_122 != 0
                        val _tmpIsEpisode_6: Boolean
                        val _tmp_123: Int
                        _tmp_123 = _stmt_10.getLong(_columnIndexOfIsEpisode_6).toInt()
                        _tmpIsEpisode_6 = _tmp_123 != 0
                        val _tmpPlaybackPosition_6: Long?
                        if (_stmt_10.isNull(_columnIndexOfPlaybackPosition_6)) {
                            _tmpPlaybackPosition_6 = null
                        } else {
                            _tmpPlaybackPosition_6 = _stmt_10.getLong(_columnIndexOfPlaybackPosition_6)
                        }
                        val _tmpUploadEntityId_6: String?
                        if (_stmt_10.isNull(_columnIndexOfUploadEntityId_6)) {
                            _tmpUploadEntityId_6 = null
                        } else {
                            _tmpUploadEntityId_6 = _stmt_10.getText(_columnIndexOfUploadEntityId_6)
                        }
                        val _tmpIsCached_6: Boolean
                        val _tmp_124: Int
                        _tmp_124 = _stmt_10.getLong(_columnIndexOfIsCached_6).toInt()
                        _tmpIsCached_6 = _tmp_124 != 0
                        val _tmpSongEntity_6: SongEntity
                        _tmpSongEntity_6 = SongEntity(_tmpId_10,_tmpTitle_9,_tmpDuration_9,_tmpThumbnailUrl_9,_tmpAlbumId_6,_tmpAlbumName_6,_tmpExplicit_8,_tmpYear_9,_tmpDate_6,_tmpDateModified_6,_tmpLiked_6,_tmpLikedDate_9,_tmpTotalPlayTime_6,_tmpInLibrary_9,_tmpDateDownload_6,_tmpIsLocal_10,_tmpLibraryAddToken_6,_tmpLibraryRemoveToken_6,_tmpLyricsOffset_6,_tmpRomanizeLyrics_6,_tmpIsDownloaded_6,_tmpIsUploaded_10,_tmpIsVideo_6,_tmpIsEpisode_6,_tmpPlaybackPosition_6,_tmpUploadEntityId_6,_tmpIsCached_6)
                        val _tmpArtistsCollection_9: ArrayList<ArtistEntity>
                        val _key_50: String
                        _key_50 = _stmt_10.getText(_columnIndexOfId_10)
                        _tmpArtistsCollection_9 = _collectionArtist_9.getValue(_key_50)
                        val _tmpSongArtistMapCollection_6: ArrayList<SongArtistMap>
                        val _key_51: String
                        _key_51 = _stmt_10.getText(_columnIndexOfId_10)
                        _tmpSongArtistMapCollection_6 = _collectionSongArtistMap_6.getValue(_key_51)
                        val _tmpAlbum_9: AlbumEntity?
                        val _tmpKey_13: String
                        _tmpKey_13 = _stmt_10.getText(_columnIndexOfId_10)
                        _tmpAlbum_9 = _collectionAlbum_6.get(_tmpKey_13)
                        val _tmpFormat_6: FormatEntity?
                        val _tmpKey_14: String
                        _tmpKey_14 = _stmt_10.getText(_columnIndexOfId_10)
                        _tmpFormat_6 = _collectionFormat_6.get(_tmpKey_14)
                        _item_9 = Song(_tmpSongEntity_6,_tmpArtistsCollection_9,_tmpSongArtistMapCollection_6,_tmpAlbum_9,_tmpFormat_6)
                        _result_10 = _item_9
                    } else {
                        _result_10 = null
                    }
                    return _result_10
                } finally {
                    _stmt_10.close()
                }
            }
            // classId 11: the playlist whose id is key, with count and song ids. The SQL is the
            // classId 5 query filtered on id instead of browseId.
            11 -> {
                val _stmt_11: SQLiteStatement = _connection.prepare("SELECT *, (SELECT COUNT(*) FROM playlist_song_map WHERE playlistId = playlist.id) AS songCount FROM playlist WHERE id = ?")
                try {
                    var _argIndex_11: Int = 1
                    _stmt_11.bindText(_argIndex_11, key!!)
                    val _columnIndexOfId_11: Int = getColumnIndexOrThrow(_stmt_11, "id")
                    val _columnIndexOfName_1: Int = getColumnIndexOrThrow(_stmt_11, "name")
                    val _columnIndexOfBrowseId_1: Int = getColumnIndexOrThrow(_stmt_11, "browseId")
                    val _columnIndexOfCreatedAt_1: Int = getColumnIndexOrThrow(_stmt_11, "createdAt")
                    val _columnIndexOfLastUpdateTime_4: Int = getColumnIndexOrThrow(_stmt_11, "lastUpdateTime")
                    val _columnIndexOfIsEditable_1: Int = getColumnIndexOrThrow(_stmt_11, "isEditable")
                    val _columnIndexOfBookmarkedAt_4: Int = getColumnIndexOrThrow(_stmt_11, "bookmarkedAt")
                    val _columnIndexOfRemoteSongCount_1: Int = getColumnIndexOrThrow(_stmt_11, "remoteSongCount")
                    val _columnIndexOfPlayEndpointParams_1: Int = getColumnIndexOrThrow(_stmt_11, "playEndpointParams")
                    val _columnIndexOfThumbnailUrl_10: Int = getColumnIndexOrThrow(_stmt_11, "thumbnailUrl")
                    val _columnIndexOfShuffleEndpointParams_1: Int = getColumnIndexOrThrow(_stmt_11, "shuffleEndpointParams")
                    val _columnIndexOfRadioEndpointParams_1: Int = getColumnIndexOrThrow(_stmt_11, "radioEndpointParams")
                    val _columnIndexOfIsLocal_11: Int = getColumnIndexOrThrow(_stmt_11, "isLocal")
                    val _columnIndexOfIsAutoSync_1: Int = getColumnIndexOrThrow(_stmt_11, "isAutoSync")
                    val _columnIndexOfSongCount_4: Int = getColumnIndexOrThrow(_stmt_11, "songCount")
                    val _collectionSong_2: MutableMap<String, ArrayList<String>> = ArrayMap()
                    while (_stmt_11.step()) {
                        val _key_52: String = _stmt_11.getText(_columnIndexOfId_11)
                        if (!_collectionSong_2.containsKey(_key_52)) {
                            _collectionSong_2.put(_key_52, ArrayList())
                        }
                    }
                    _stmt_11.reset()
                    dao.__fetchRelationshipsongAsjavaLangString(_connection, _collectionSong_2)
                    val _result_11: Playlist?
                    if (_stmt_11.step()) {
                        val _item_10: PlaylistEntity
                        val _tmpId_11: String
                        _tmpId_11 = _stmt_11.getText(_columnIndexOfId_11)
                        val _tmpName_1: String
                        _tmpName_1 = _stmt_11.getText(_columnIndexOfName_1)
                        val _tmpBrowseId_1: String?
                        if (_stmt_11.isNull(_columnIndexOfBrowseId_1)) {
                            _tmpBrowseId_1 = null
                        } else {
                            _tmpBrowseId_1 = _stmt_11.getText(_columnIndexOfBrowseId_1)
                        }
                        val _tmpCreatedAt_1: LocalDateTime?
                        val _tmp_125: Long?
                        if (_stmt_11.isNull(_columnIndexOfCreatedAt_1)) {
                            _tmp_125 = null
                        } else {
                            _tmp_125 = _stmt_11.getLong(_columnIndexOfCreatedAt_1)
                        }
                        _tmpCreatedAt_1 = Converters.fromTimestamp(_tmp_125)
                        val _tmpLastUpdateTime_4: LocalDateTime?
                        val _tmp_126: Long?
                        if (_stmt_11.isNull(_columnIndexOfLastUpdateTime_4)) {
                            _tmp_126 = null
                        } else {
                            _tmp_126 = _stmt_11.getLong(_columnIndexOfLastUpdateTime_4)
                        }
                        _tmpLastUpdateTime_4 = Converters.fromTimestamp(_tmp_126)
                        val _tmpIsEditable_1: Boolean
                        val _tmp_127: Int
                        _tmp_127 = _stmt_11.getLong(_columnIndexOfIsEditable_1).toInt()
                        _tmpIsEditable_1 = _tmp_127 != 0
                        val _tmpBookmarkedAt_4: LocalDateTime?
                        val _tmp_128: Long?
                        if (_stmt_11.isNull(_columnIndexOfBookmarkedAt_4)) {
                            _tmp_128 = null
                        } else {
                            _tmp_128 = _stmt_11.getLong(_columnIndexOfBookmarkedAt_4)
                        }
                        _tmpBookmarkedAt_4 = Converters.fromTimestamp(_tmp_128)
                        val _tmpRemoteSongCount_1: Int?
                        if (_stmt_11.isNull(_columnIndexOfRemoteSongCount_1)) {
                            _tmpRemoteSongCount_1 = null
                        } else {
                            _tmpRemoteSongCount_1 = _stmt_11.getLong(_columnIndexOfRemoteSongCount_1).toInt()
                        }
                        val _tmpPlayEndpointParams_1: String?
                        if (_stmt_11.isNull(_columnIndexOfPlayEndpointParams_1)) {
                            _tmpPlayEndpointParams_1 = null
                        } else {
                            _tmpPlayEndpointParams_1 = _stmt_11.getText(_columnIndexOfPlayEndpointParams_1)
                        }
                        val _tmpThumbnailUrl_10: String?
                        if (_stmt_11.isNull(_columnIndexOfThumbnailUrl_10)) {
                            _tmpThumbnailUrl_10 = null
                        } else {
                            _tmpThumbnailUrl_10 = _stmt_11.getText(_columnIndexOfThumbnailUrl_10)
                        }
                        val _tmpShuffleEndpointParams_1: String?
                        if (_stmt_11.isNull(_columnIndexOfShuffleEndpointParams_1)) {
                            _tmpShuffleEndpointParams_1 = null
                        } else {
                            _tmpShuffleEndpointParams_1 = _stmt_11.getText(_columnIndexOfShuffleEndpointParams_1)
                        }
                        val _tmpRadioEndpointParams_1: String?
                        if (_stmt_11.isNull(_columnIndexOfRadioEndpointParams_1)) {
                            _tmpRadioEndpointParams_1 = null
                        } else {
                            _tmpRadioEndpointParams_1 = _stmt_11.getText(_columnIndexOfRadioEndpointParams_1)
                        }
                        val _tmpIsLocal_12: Boolean
                        val _tmp_129: Int
                        _tmp_129 = _stmt_11.getLong(_columnIndexOfIsLocal_11).toInt()
                        _tmpIsLocal_12 = _tmp_129 != 0
                        val _tmpIsAutoSync_1: Boolean
                        val _tmp_130: Int
                        _tmp_130 = _stmt_11.getLong(_columnIndexOfIsAutoSync_1).toInt()
                        _tmpIsAutoSync_1 = _tmp_130 != 0
                        _item_10 = PlaylistEntity(_tmpId_11,_tmpName_1,_tmpBrowseId_1,_tmpCreatedAt_1,_tmpLastUpdateTime_4,_tmpIsEditable_1,_tmpBookmarkedAt_4,_tmpRemoteSongCount_1,_tmpPlayEndpointParams_1,_tmpThumbnailUrl_10,_tmpShuffleEndpointParams_1,_tmpRadioEndpointParams_1,_tmpIsLocal_12,_tmpIsAutoSync_1)
                        val _tmpSongCount_4: Int
                        _tmpSongCount_4 = _stmt_11.getLong(_columnIndexOfSongCount_4).toInt()
                        val _tmpSongsCollection_2: ArrayList<String>
                        val _key_53: String
                        _key_53 = _stmt_11.getText(_columnIndexOfId_11)
                        _tmpSongsCollection_2 = _collectionSong_2.getValue(_key_53)
                        // The first pass stored the playlist id, so getValue finds it here even
                        // for a playlist with no map rows, whose subquery count is 0.
                        _result_11 = Playlist(_item_10,_tmpSongCount_4,_tmpSongsCollection_2)
                    } else {
                        _result_11 = null
                    }
                    return _result_11
                } finally {
                    _stmt_11.close()
                }
            }
            // classId 12: one song by id with its relations, or null when no row matches.
            12 -> {
                // LIMIT 1 caps the result at one row, so both passes see at most one id and every
                // map holds at most one key.
                val _stmt_12: SQLiteStatement = _connection.prepare("SELECT * FROM song WHERE id = ? LIMIT 1")
                try {
                    var _argIndex_12: Int = 1
                    _stmt_12.bindText(_argIndex_12, key!!)
                    val _columnIndexOfId_12: Int = getColumnIndexOrThrow(_stmt_12, "id")
                    val _columnIndexOfTitle_10: Int = getColumnIndexOrThrow(_stmt_12, "title")
                    val _columnIndexOfDuration_10: Int = getColumnIndexOrThrow(_stmt_12, "duration")
                    val _columnIndexOfThumbnailUrl_11: Int = getColumnIndexOrThrow(_stmt_12, "thumbnailUrl")
                    val _columnIndexOfAlbumId_7: Int = getColumnIndexOrThrow(_stmt_12, "albumId")
                    val _columnIndexOfAlbumName_7: Int = getColumnIndexOrThrow(_stmt_12, "albumName")
                    val _columnIndexOfExplicit_10: Int = getColumnIndexOrThrow(_stmt_12, "explicit")
                    val _columnIndexOfYear_10: Int = getColumnIndexOrThrow(_stmt_12, "year")
                    val _columnIndexOfDate_7: Int = getColumnIndexOrThrow(_stmt_12, "date")
                    val _columnIndexOfDateModified_7: Int = getColumnIndexOrThrow(_stmt_12, "dateModified")
                    val _columnIndexOfLiked_7: Int = getColumnIndexOrThrow(_stmt_12, "liked")
                    val _columnIndexOfLikedDate_10: Int = getColumnIndexOrThrow(_stmt_12, "likedDate")
                    val _columnIndexOfTotalPlayTime_7: Int = getColumnIndexOrThrow(_stmt_12, "totalPlayTime")
                    val _columnIndexOfInLibrary_10: Int = getColumnIndexOrThrow(_stmt_12, "inLibrary")
                    val _columnIndexOfDateDownload_7: Int = getColumnIndexOrThrow(_stmt_12, "dateDownload")
                    val _columnIndexOfIsLocal_13: Int = getColumnIndexOrThrow(_stmt_12, "isLocal")
                    val _columnIndexOfLibraryAddToken_7: Int = getColumnIndexOrThrow(_stmt_12, "libraryAddToken")
                    val _columnIndexOfLibraryRemoveToken_7: Int = getColumnIndexOrThrow(_stmt_12, "libraryRemoveToken")
                    val _columnIndexOfLyricsOffset_7: Int = getColumnIndexOrThrow(_stmt_12, "lyricsOffset")
                    val _columnIndexOfRomanizeLyrics_7: Int = getColumnIndexOrThrow(_stmt_12, "romanizeLyrics")
                    val _columnIndexOfIsDownloaded_7: Int = getColumnIndexOrThrow(_stmt_12, "isDownloaded")
                    val _columnIndexOfIsUploaded_10: Int = getColumnIndexOrThrow(_stmt_12, "isUploaded")
                    val _columnIndexOfIsVideo_7: Int = getColumnIndexOrThrow(_stmt_12, "isVideo")
                    val _columnIndexOfIsEpisode_7: Int = getColumnIndexOrThrow(_stmt_12, "isEpisode")
                    val _columnIndexOfPlaybackPosition_7: Int = getColumnIndexOrThrow(_stmt_12, "playbackPosition")
                    val _columnIndexOfUploadEntityId_7: Int = getColumnIndexOrThrow(_stmt_12, "uploadEntityId")
                    val _columnIndexOfIsCached_7: Int = getColumnIndexOrThrow(_stmt_12, "isCached")
                    val _collectionArtist_10: MutableMap<String, ArrayList<ArtistEntity>> = ArrayMap()
                    val _collectionSongArtistMap_7: MutableMap<String, ArrayList<SongArtistMap>> = ArrayMap()
                    val _collectionAlbum_7: MutableMap<String, AlbumEntity?> = ArrayMap()
                    val _collectionFormat_7: MutableMap<String, FormatEntity?> = ArrayMap()
                    while (_stmt_12.step()) {
                        val _key_54: String = _stmt_12.getText(_columnIndexOfId_12)
                        if (!_collectionArtist_10.containsKey(_key_54)) {
                            _collectionArtist_10.put(_key_54, ArrayList())
                        }
                        val _key_55: String = _stmt_12.getText(_columnIndexOfId_12)
                        if (!_collectionSongArtistMap_7.containsKey(_key_55)) {
                            _collectionSongArtistMap_7.put(_key_55, ArrayList())
                        }
                        val _key_56: String = _stmt_12.getText(_columnIndexOfId_12)
                        _collectionAlbum_7.put(_key_56, null)
                        val _key_57: String = _stmt_12.getText(_columnIndexOfId_12)
                        _collectionFormat_7.put(_key_57, null)
                    }
                    _stmt_12.reset()
                    dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionArtist_10)
                    dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, _collectionSongArtistMap_7)
                    dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum_7)
                    dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionFormat_7)
                    val _result_12: Song?
                    if (_stmt_12.step()) {
                        val _item_11: Song
                        val _tmpId_12: String
                        _tmpId_12 = _stmt_12.getText(_columnIndexOfId_12)
                        val _tmpTitle_10: String
                        _tmpTitle_10 = _stmt_12.getText(_columnIndexOfTitle_10)
                        val _tmpDuration_10: Int
                        _tmpDuration_10 = _stmt_12.getLong(_columnIndexOfDuration_10).toInt()
                        val _tmpThumbnailUrl_11: String?
                        if (_stmt_12.isNull(_columnIndexOfThumbnailUrl_11)) {
                            _tmpThumbnailUrl_11 = null
                        } else {
                            _tmpThumbnailUrl_11 = _stmt_12.getText(_columnIndexOfThumbnailUrl_11)
                        }
                        val _tmpAlbumId_7: String?
                        if (_stmt_12.isNull(_columnIndexOfAlbumId_7)) {
                            _tmpAlbumId_7 = null
                        } else {
                            _tmpAlbumId_7 = _stmt_12.getText(_columnIndexOfAlbumId_7)
                        }
                        val _tmpAlbumName_7: String?
                        if (_stmt_12.isNull(_columnIndexOfAlbumName_7)) {
                            _tmpAlbumName_7 = null
                        } else {
                            _tmpAlbumName_7 = _stmt_12.getText(_columnIndexOfAlbumName_7)
                        }
                        val _tmpExplicit_9: Boolean
                        val _tmp_131: Int
                        _tmp_131 = _stmt_12.getLong(_columnIndexOfExplicit_10).toInt()
                        _tmpExplicit_9 = _tmp_131 != 0
                        val _tmpYear_10: Int?
                        if (_stmt_12.isNull(_columnIndexOfYear_10)) {
                            _tmpYear_10 = null
                        } else {
                            _tmpYear_10 = _stmt_12.getLong(_columnIndexOfYear_10).toInt()
                        }
                        val _tmpDate_7: LocalDateTime?
                        val _tmp_132: Long?
                        if (_stmt_12.isNull(_columnIndexOfDate_7)) {
                            _tmp_132 = null
                        } else {
                            _tmp_132 = _stmt_12.getLong(_columnIndexOfDate_7)
                        }
                        _tmpDate_7 = Converters.fromTimestamp(_tmp_132)
                        val _tmpDateModified_7: LocalDateTime?
                        val _tmp_133: Long?
                        if (_stmt_12.isNull(_columnIndexOfDateModified_7)) {
                            _tmp_133 = null
                        } else {
                            _tmp_133 = _stmt_12.getLong(_columnIndexOfDateModified_7)
                        }
                        _tmpDateModified_7 = Converters.fromTimestamp(_tmp_133)
                        val _tmpLiked_7: Boolean
                        val _tmp_134: Int
                        _tmp_134 = _stmt_12.getLong(_columnIndexOfLiked_7).toInt()
                        _tmpLiked_7 = _tmp_134 != 0
                        val _tmpLikedDate_10: LocalDateTime?
                        val _tmp_135: Long?
                        if (_stmt_12.isNull(_columnIndexOfLikedDate_10)) {
                            _tmp_135 = null
                        } else {
                            _tmp_135 = _stmt_12.getLong(_columnIndexOfLikedDate_10)
                        }
                        _tmpLikedDate_10 = Converters.fromTimestamp(_tmp_135)
                        val _tmpTotalPlayTime_7: Long
                        _tmpTotalPlayTime_7 = _stmt_12.getLong(_columnIndexOfTotalPlayTime_7)
                        val _tmpInLibrary_10: LocalDateTime?
                        val _tmp_136: Long?
                        if (_stmt_12.isNull(_columnIndexOfInLibrary_10)) {
                            _tmp_136 = null
                        } else {
                            _tmp_136 = _stmt_12.getLong(_columnIndexOfInLibrary_10)
                        }
                        _tmpInLibrary_10 = Converters.fromTimestamp(_tmp_136)
                        val _tmpDateDownload_7: LocalDateTime?
                        val _tmp_137: Long?
                        if (_stmt_12.isNull(_columnIndexOfDateDownload_7)) {
                            _tmp_137 = null
                        } else {
                            _tmp_137 = _stmt_12.getLong(_columnIndexOfDateDownload_7)
                        }
                        _tmpDateDownload_7 = Converters.fromTimestamp(_tmp_137)
                        val _tmpIsLocal_14: Boolean
                        val _tmp_138: Int
                        _tmp_138 = _stmt_12.getLong(_columnIndexOfIsLocal_13).toInt()
                        _tmpIsLocal_14 = _tmp_138 != 0
                        val _tmpLibraryAddToken_7: String?
                        if (_stmt_12.isNull(_columnIndexOfLibraryAddToken_7)) {
                            _tmpLibraryAddToken_7 = null
                        } else {
                            _tmpLibraryAddToken_7 = _stmt_12.getText(_columnIndexOfLibraryAddToken_7)
                        }
                        val _tmpLibraryRemoveToken_7: String?
                        if (_stmt_12.isNull(_columnIndexOfLibraryRemoveToken_7)) {
                            _tmpLibraryRemoveToken_7 = null
                        } else {
                            _tmpLibraryRemoveToken_7 = _stmt_12.getText(_columnIndexOfLibraryRemoveToken_7)
                        }
                        val _tmpLyricsOffset_7: Int
                        _tmpLyricsOffset_7 = _stmt_12.getLong(_columnIndexOfLyricsOffset_7).toInt()
                        val _tmpRomanizeLyrics_7: Boolean
                        val _tmp_139: Int
                        _tmp_139 = _stmt_12.getLong(_columnIndexOfRomanizeLyrics_7).toInt()
                        _tmpRomanizeLyrics_7 = _tmp_139 != 0
                        val _tmpIsDownloaded_7: Boolean
                        val _tmp_140: Int
                        _tmp_140 = _stmt_12.getLong(_columnIndexOfIsDownloaded_7).toInt()
                        _tmpIsDownloaded_7 = _tmp_140 != 0
                        val _tmpIsUploaded_11: Boolean
                        val _tmp_141: Int
                        _tmp_141 = _stmt_12.getLong(_columnIndexOfIsUploaded_10).toInt()
                        _tmpIsUploaded_11 = _tmp_141 != 0
                        val _tmpIsVideo_7: Boolean
                        val _tmp_142: Int
                        _tmp_142 = _stmt_12.getLong(_columnIndexOfIsVideo_7).toInt()
                        _tmpIsVideo_7 = _tmp_142 != 0
                        val _tmpIsEpisode_7: Boolean
                        val _tmp_143: Int
                        _tmp_143 = _stmt_12.getLong(_columnIndexOfIsEpisode_7).toInt()
                        _tmpIsEpisode_7 = _tmp_143 != 0
                        val _tmpPlaybackPosition_7: Long?
                        if (_stmt_12.isNull(_columnIndexOfPlaybackPosition_7)) {
                            _tmpPlaybackPosition_7 = null
                        } else {
                            _tmpPlaybackPosition_7 = _stmt_12.getLong(_columnIndexOfPlaybackPosition_7)
                        }
                        val _tmpUploadEntityId_7: String?
                        if (_stmt_12.isNull(_columnIndexOfUploadEntityId_7)) {
                            _tmpUploadEntityId_7 = null
                        } else {
                            _tmpUploadEntityId_7 = _stmt_12.getText(_columnIndexOfUploadEntityId_7)
                        }
                        val _tmpIsCached_7: Boolean
                        val _tmp_144: Int
                        _tmp_144 = _stmt_12.getLong(_columnIndexOfIsCached_7).toInt()
                        _tmpIsCached_7 = _tmp_144 != 0
                        val _tmpSongEntity_7: SongEntity
                        _tmpSongEntity_7 = SongEntity(_tmpId_12,_tmpTitle_10,_tmpDuration_10,_tmpThumbnailUrl_11,_tmpAlbumId_7,_tmpAlbumName_7,_tmpExplicit_9,_tmpYear_10,_tmpDate_7,_tmpDateModified_7,_tmpLiked_7,_tmpLikedDate_10,_tmpTotalPlayTime_7,_tmpInLibrary_10,_tmpDateDownload_7,_tmpIsLocal_14,_tmpLibraryAddToken_7,_tmpLibraryRemoveToken_7,_tmpLyricsOffset_7,_tmpRomanizeLyrics_7,_tmpIsDownloaded_7,_tmpIsUploaded_11,_tmpIsVideo_7,_tmpIsEpisode_7,_tmpPlaybackPosition_7,_tmpUploadEntityId_7,_tmpIsCached_7)
                        val _tmpArtistsCollection_10: ArrayList<ArtistEntity>
                        val _key_58: String
                        _key_58 = _stmt_12.getText(_columnIndexOfId_12)
                        _tmpArtistsCollection_10 = _collectionArtist_10.getValue(_key_58)
                        val _tmpSongArtistMapCollection_7: ArrayList<SongArtistMap>
                        val _key_59: String
                        _key_59 = _stmt_12.getText(_columnIndexOfId_12)
                        _tmpSongArtistMapCollection_7 = _collectionSongArtistMap_7.getValue(_key_59)
                        val _tmpAlbum_10: AlbumEntity?
                        val _tmpKey_15: String
                        _tmpKey_15 = _stmt_12.getText(_columnIndexOfId_12)
                        _tmpAlbum_10 = _collectionAlbum_7.get(_tmpKey_15)
                        val _tmpFormat_7: FormatEntity?
                        val _tmpKey_16: String
                        _tmpKey_16 = _stmt_12.getText(_columnIndexOfId_12)
                        _tmpFormat_7 = _collectionFormat_7.get(_tmpKey_16)
                        _item_11 = Song(_tmpSongEntity_7,_tmpArtistsCollection_10,_tmpSongArtistMapCollection_7,_tmpAlbum_10,_tmpFormat_7)
                        _result_12 = _item_11
                    } else {
                        _result_12 = null
                    }
                    return _result_12
                } finally {
                    _stmt_12.close()
                }
            }
            // classId 13: the map rows of playlist key in position order, each paired with its
            // Song, as an ArrayList of PlaylistSong.
            13 -> {
                // ORDER BY position returns entries by ascending position: positions stored as 2,
                // 0, 1 come back as 0, 1, 2. Rows with equal positions have no defined order
                // between them.
                val _stmt_13: SQLiteStatement = _connection.prepare("SELECT * FROM playlist_song_map WHERE playlistId = ? ORDER BY position")
                try {
                    var _argIndex_13: Int = 1
                    _stmt_13.bindText(_argIndex_13, key!!)
                    val _columnIndexOfId_13: Int = getColumnIndexOrThrow(_stmt_13, "id")
                    val _columnIndexOfPlaylistId_3: Int = getColumnIndexOrThrow(_stmt_13, "playlistId")
                    val _columnIndexOfSongId: Int = getColumnIndexOrThrow(_stmt_13, "songId")
                    val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt_13, "position")
                    val _columnIndexOfSetVideoId: Int = getColumnIndexOrThrow(_stmt_13, "setVideoId")
                    // Unlike the song branches, this map is keyed by the map row's songId and
                    // holds one nullable Song per key. A song that appears in the playlist twice
                    // occupies a single key.
                    val _collectionSong_3: MutableMap<String, Song?> = ArrayMap()
                    while (_stmt_13.step()) {
                        // Keys come from songId, not the map row's own id. Two entries for one
                        // song therefore add the same key twice, and the second put just writes
                        // null again.
                        val _key_60: String = _stmt_13.getText(_columnIndexOfSongId)
                        _collectionSong_3.put(_key_60, null)
                    }
                    _stmt_13.reset()
                    // The unsuffixed song helper receives the songId-keyed map with null
                    // placeholders; its name differs from the _1 helper that album branches use
                    // for their song lists.
                    dao.__fetchRelationshipsongAscomObdenixMusicDbEntitiesSong(_connection, _collectionSong_3)
                    val _result_13: ArrayList<PlaylistSong> = ArrayList()
                    while (_stmt_13.step()) {
                        val _item_12: PlaylistSong
                        val _tmpPlaylistSongMap: PlaylistSongMap
                        val _tmpId_13: Int
                        // The map row's id is read as a Long and narrowed to Int for
                        // PlaylistSongMap.
                        _tmpId_13 = _stmt_13.getLong(_columnIndexOfId_13).toInt()
                        val _tmpPlaylistId_3: String
                        _tmpPlaylistId_3 = _stmt_13.getText(_columnIndexOfPlaylistId_3)
                        val _tmpSongId: String
                        _tmpSongId = _stmt_13.getText(_columnIndexOfSongId)
                        val _tmpPosition: Int
                        _tmpPosition = _stmt_13.getLong(_columnIndexOfPosition).toInt()
                        val _tmpSetVideoId: String?
                        if (_stmt_13.isNull(_columnIndexOfSetVideoId)) {
                            _tmpSetVideoId = null
                        } else {
                            _tmpSetVideoId = _stmt_13.getText(_columnIndexOfSetVideoId)
                        }
                        // PlaylistSongMap takes id, playlistId, songId, position and setVideoId in
                        // this order. setVideoId is the only nullable one.
                        _tmpPlaylistSongMap = PlaylistSongMap(_tmpId_13,_tmpPlaylistId_3,_tmpSongId,_tmpPosition,_tmpSetVideoId)
                        val _tmpSong: Song
                        val _tmpKey_17: String
                        _tmpKey_17 = _stmt_13.getText(_columnIndexOfSongId)
                        // The same songId always returns the same map value, so two entries for
                        // one song share a single Song object.
                        val _tmpValue: Song? = _collectionSong_3.get(_tmpKey_17)
                        // The Song is required. If the placeholder is still null when read, the
                        // branch stops with IllegalStateException and drops the whole list, and
                        // finally closes the statement.
                        if (_tmpValue == null) {
                            error("Relationship item 'song' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'songId' and entityColumn named 'id'.")
                        } else {
                            _tmpSong = _tmpValue
                        }
                        _item_12 = PlaylistSong(_tmpPlaylistSongMap,_tmpSong)
                        _result_13.add(_item_12)
                    }
                    return _result_13
                } finally {
                    _stmt_13.close()
                }
            }
            // classId 14: runs the same SQL with the same mapping as classId 12 and likewise
            // returns Song?.
            14 -> {
                val _stmt_14: SQLiteStatement = _connection.prepare("SELECT * FROM song WHERE id = ? LIMIT 1")
                try {
                    var _argIndex_14: Int = 1
                    _stmt_14.bindText(_argIndex_14, key!!)
                    val _columnIndexOfId_14: Int = getColumnIndexOrThrow(_stmt_14, "id")
                    val _columnIndexOfTitle_11: Int = getColumnIndexOrThrow(_stmt_14, "title")
                    val _columnIndexOfDuration_11: Int = getColumnIndexOrThrow(_stmt_14, "duration")
                    val _columnIndexOfThumbnailUrl_12: Int = getColumnIndexOrThrow(_stmt_14, "thumbnailUrl")
                    val _columnIndexOfAlbumId_8: Int = getColumnIndexOrThrow(_stmt_14, "albumId")
                    val _columnIndexOfAlbumName_8: Int = getColumnIndexOrThrow(_stmt_14, "albumName")
                    val _columnIndexOfExplicit_11: Int = getColumnIndexOrThrow(_stmt_14, "explicit")
                    val _columnIndexOfYear_11: Int = getColumnIndexOrThrow(_stmt_14, "year")
                    val _columnIndexOfDate_8: Int = getColumnIndexOrThrow(_stmt_14, "date")
                    val _columnIndexOfDateModified_8: Int = getColumnIndexOrThrow(_stmt_14, "dateModified")
                    val _columnIndexOfLiked_8: Int = getColumnIndexOrThrow(_stmt_14, "liked")
                    val _columnIndexOfLikedDate_11: Int = getColumnIndexOrThrow(_stmt_14, "likedDate")
                    val _columnIndexOfTotalPlayTime_8: Int = getColumnIndexOrThrow(_stmt_14, "totalPlayTime")
                    val _columnIndexOfInLibrary_11: Int = getColumnIndexOrThrow(_stmt_14, "inLibrary")
                    val _columnIndexOfDateDownload_8: Int = getColumnIndexOrThrow(_stmt_14, "dateDownload")
                    val _columnIndexOfIsLocal_15: Int = getColumnIndexOrThrow(_stmt_14, "isLocal")
                    val _columnIndexOfLibraryAddToken_8: Int = getColumnIndexOrThrow(_stmt_14, "libraryAddToken")
                    val _columnIndexOfLibraryRemoveToken_8: Int = getColumnIndexOrThrow(_stmt_14, "libraryRemoveToken")
                    val _columnIndexOfLyricsOffset_8: Int = getColumnIndexOrThrow(_stmt_14, "lyricsOffset")
                    val _columnIndexOfRomanizeLyrics_8: Int = getColumnIndexOrThrow(_stmt_14, "romanizeLyrics")
                    val _columnIndexOfIsDownloaded_8: Int = getColumnIndexOrThrow(_stmt_14, "isDownloaded")
                    val _columnIndexOfIsUploaded_11: Int = getColumnIndexOrThrow(_stmt_14, "isUploaded")
                    val _columnIndexOfIsVideo_8: Int = getColumnIndexOrThrow(_stmt_14, "isVideo")
                    val _columnIndexOfIsEpisode_8: Int = getColumnIndexOrThrow(_stmt_14, "isEpisode")
                    val _columnIndexOfPlaybackPosition_8: Int = getColumnIndexOrThrow(_stmt_14, "playbackPosition")
                    val _columnIndexOfUploadEntityId_8: Int = getColumnIndexOrThrow(_stmt_14, "uploadEntityId")
                    val _columnIndexOfIsCached_8: Int = getColumnIndexOrThrow(_stmt_14, "isCached")
                    val _collectionArtist_11: MutableMap<String, ArrayList<ArtistEntity>> = ArrayMap()
                    val _collectionSongArtistMap_8: MutableMap<String, ArrayList<SongArtistMap>> = ArrayMap()
                    val _collectionAlbum_8: MutableMap<String, AlbumEntity?> = ArrayMap()
                    val _collectionFormat_8: MutableMap<String, FormatEntity?> = ArrayMap()
                    while (_stmt_14.step()) {
                        val _key_61: String = _stmt_14.getText(_columnIndexOfId_14)
                        if (!_collectionArtist_11.containsKey(_key_61)) {
                            _collectionArtist_11.put(_key_61, ArrayList())
                        }
                        val _key_62: String = _stmt_14.getText(_columnIndexOfId_14)
                        if (!_collectionSongArtistMap_8.containsKey(_key_62)) {
                            _collectionSongArtistMap_8.put(_key_62, ArrayList())
                        }
                        val _key_63: String = _stmt_14.getText(_columnIndexOfId_14)
                        _collectionAlbum_8.put(_key_63, null)
                        val _key_64: String = _stmt_14.getText(_columnIndexOfId_14)
                        _collectionFormat_8.put(_key_64, null)
                    }
                    _stmt_14.reset()
                    dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionArtist_11)
                    dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, _collectionSongArtistMap_8)
                    dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum_8)
                    dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionFormat_8)
                    val _result_14: Song?
                    if (_stmt_14.step()) {
                        val _item_13: Song
                        val _tmpId_14: String
                        _tmpId_14 = _stmt_14.getText(_columnIndexOfId_14)
                        val _tmpTitle_11: String
                        _tmpTitle_11 = _stmt_14.getText(_columnIndexOfTitle_11)
                        val _tmpDuration_11: Int
                        _tmpDuration_11 = _stmt_14.getLong(_columnIndexOfDuration_11).toInt()
                        val _tmpThumbnailUrl_12: String?
                        if (_stmt_14.isNull(_columnIndexOfThumbnailUrl_12)) {
                            _tmpThumbnailUrl_12 = null
                        } else {
                            _tmpThumbnailUrl_12 = _stmt_14.getText(_columnIndexOfThumbnailUrl_12)
                        }
                        val _tmpAlbumId_8: String?
                        if (_stmt_14.isNull(_columnIndexOfAlbumId_8)) {
                            _tmpAlbumId_8 = null
                        } else {
                            _tmpAlbumId_8 = _stmt_14.getText(_columnIndexOfAlbumId_8)
                        }
                        val _tmpAlbumName_8: String?
                        if (_stmt_14.isNull(_columnIndexOfAlbumName_8)) {
                            _tmpAlbumName_8 = null
                        } else {
                            _tmpAlbumName_8 = _stmt_14.getText(_columnIndexOfAlbumName_8)
                        }
                        val _tmpExplicit_10: Boolean
                        val _tmp_145: Int
                        _tmp_145 = _stmt_14.getLong(_columnIndexOfExplicit_11).toInt()
                        _tmpExplicit_10 = _tmp_145 != 0
                        val _tmpYear_11: Int?
                        if (_stmt_14.isNull(_columnIndexOfYear_11)) {
                            _tmpYear_11 = null
                        } else {
                            _tmpYear_11 = _stmt_14.getLong(_columnIndexOfYear_11).toInt()
                        }
                        val _tmpDate_8: LocalDateTime?
                        val _tmp_146: Long?
                        if (_stmt_14.isNull(_columnIndexOfDate_8)) {
                            _tmp_146 = null
                        } else {
                            _tmp_146 = _stmt_14.getLong(_columnIndexOfDate_8)
                        }
                        _tmpDate_8 = Converters.fromTimestamp(_tmp_146)
                        val _tmpDateModified_8: LocalDateTime?
                        val _tmp_147: Long?
                        if (_stmt_14.isNull(_columnIndexOfDateModified_8)) {
                            _tmp_147 = null
                        } else {
                            _tmp_147 = _stmt_14.getLong(_columnIndexOfDateModified_8)
                        }
                        _tmpDateModified_8 = Converters.fromTimestamp(_tmp_147)
                        val _tmpLiked_8: Boolean
                        val _tmp_148: Int
                        _tmp_148 = _stmt_14.getLong(_columnIndexOfLiked_8).toInt()
                        _tmpLiked_8 = _tmp_148 != 0
                        val _tmpLikedDate_11: LocalDateTime?
                        val _tmp_149: Long?
                        if (_stmt_14.isNull(_columnIndexOfLikedDate_11)) {
                            _tmp_149 = null
                        } else {
                            _tmp_149 = _stmt_14.getLong(_columnIndexOfLikedDate_11)
                        }
                        _tmpLikedDate_11 = Converters.fromTimestamp(_tmp_149)
                        val _tmpTotalPlayTime_8: Long
                        _tmpTotalPlayTime_8 = _stmt_14.getLong(_columnIndexOfTotalPlayTime_8)
                        val _tmpInLibrary_11: LocalDateTime?
                        val _tmp_150: Long?
                        if (_stmt_14.isNull(_columnIndexOfInLibrary_11)) {
                            _tmp_150 = null
                        } else {
                            _tmp_150 = _stmt_14.getLong(_columnIndexOfInLibrary_11)
                        }
                        _tmpInLibrary_11 = Converters.fromTimestamp(_tmp_150)
                        val _tmpDateDownload_8: LocalDateTime?
                        val _tmp_151: Long?
                        if (_stmt_14.isNull(_columnIndexOfDateDownload_8)) {
                            _tmp_151 = null
                        } else {
                            _tmp_151 = _stmt_14.getLong(_columnIndexOfDateDownload_8)
                        }
                        _tmpDateDownload_8 = Converters.fromTimestamp(_tmp_151)
                        val _tmpIsLocal_16: Boolean
                        val _tmp_152: Int
                        _tmp_152 = _stmt_14.getLong(_columnIndexOfIsLocal_15).toInt()
                        _tmpIsLocal_16 = _tmp_152 != 0
                        val _tmpLibraryAddToken_8: String?
                        if (_stmt_14.isNull(_columnIndexOfLibraryAddToken_8)) {
                            _tmpLibraryAddToken_8 = null
                        } else {
                            _tmpLibraryAddToken_8 = _stmt_14.getText(_columnIndexOfLibraryAddToken_8)
                        }
                        val _tmpLibraryRemoveToken_8: String?
                        if (_stmt_14.isNull(_columnIndexOfLibraryRemoveToken_8)) {
                            _tmpLibraryRemoveToken_8 = null
                        } else {
                            _tmpLibraryRemoveToken_8 = _stmt_14.getText(_columnIndexOfLibraryRemoveToken_8)
                        }
                        val _tmpLyricsOffset_8: Int
                        _tmpLyricsOffset_8 = _stmt_14.getLong(_columnIndexOfLyricsOffset_8).toInt()
                        val _tmpRomanizeLyrics_8: Boolean
                        val _tmp_153: Int
                        _tmp_153 = _stmt_14.getLong(_columnIndexOfRomanizeLyrics_8).toInt()
                        _tmpRomanizeLyrics_8 = _tmp_153 != 0
                        val _tmpIsDownloaded_8: Boolean
                        val _tmp_154: Int
                        _tmp_154 = _stmt_14.getLong(_columnIndexOfIsDownloaded_8).toInt()
                        _tmpIsDownloaded_8 = _tmp_154 != 0
                        val _tmpIsUploaded_12: Boolean
                        val _tmp_155: Int
                        _tmp_155 = _stmt_14.getLong(_columnIndexOfIsUploaded_11).toInt()
                        _tmpIsUploaded_12 = _tmp_155 != 0
                        val _tmpIsVideo_8: Boolean
                        val _tmp_156: Int
                        _tmp_156 = _stmt_14.getLong(_columnIndexOfIsVideo_8).toInt()
                        _tmpIsVideo_8 = _tmp_156 != 0
                        val _tmpIsEpisode_8: Boolean
                        val _tmp_157: Int
                        _tmp_157 = _stmt_14.getLong(_columnIndexOfIsEpisode_8).toInt()
                        _tmpIsEpisode_8 = _tmp_157 != 0
                        val _tmpPlaybackPosition_8: Long?
                        if (_stmt_14.isNull(_columnIndexOfPlaybackPosition_8)) {
                            _tmpPlaybackPosition_8 = null
                        } else {
                            _tmpPlaybackPosition_8 = _stmt_14.getLong(_columnIndexOfPlaybackPosition_8)
                        }
                        val _tmpUploadEntityId_8: String?
                        if (_stmt_14.isNull(_columnIndexOfUploadEntityId_8)) {
                            _tmpUploadEntityId_8 = null
                        } else {
                            _tmpUploadEntityId_8 = _stmt_14.getText(_columnIndexOfUploadEntityId_8)
                        }
                        val _tmpIsCached_8: Boolean
                        val _tmp_158: Int
                        _tmp_158 = _stmt_14.getLong(_columnIndexOfIsCached_8).toInt()
                        _tmpIsCached_8 = _tmp_158 != 0
                        val _tmpSongEntity_8: SongEntity
                        _tmpSongEntity_8 = SongEntity(_tmpId_14,_tmpTitle_11,_tmpDuration_11,_tmpThumbnailUrl_12,_tmpAlbumId_8,_tmpAlbumName_8,_tmpExplicit_10,_tmpYear_11,_tmpDate_8,_tmpDateModified_8,_tmpLiked_8,_tmpLikedDate_11,_tmpTotalPlayTime_8,_tmpInLibrary_11,_tmpDateDownload_8,_tmpIsLocal_16,_tmpLibraryAddToken_8,_tmpLibraryRemoveToken_8,_tmpLyricsOffset_8,_tmpRomanizeLyrics_8,_tmpIsDownloaded_8,_tmpIsUploaded_12,_tmpIsVideo_8,_tmpIsEpisode_8,_tmpPlaybackPosition_8,_tmpUploadEntityId_8,_tmpIsCached_8)
                        val _tmpArtistsCollection_11: ArrayList<ArtistEntity>
                        val _key_65: String
                        _key_65 = _stmt_14.getText(_columnIndexOfId_14)
                        _tmpArtistsCollection_11 = _collectionArtist_11.getValue(_key_65)
                        val _tmpSongArtistMapCollection_8: ArrayList<SongArtistMap>
                        val _key_66: String
                        _key_66 = _stmt_14.getText(_columnIndexOfId_14)
                        _tmpSongArtistMapCollection_8 = _collectionSongArtistMap_8.getValue(_key_66)
                        val _tmpAlbum_11: AlbumEntity?
                        val _tmpKey_18: String
                        _tmpKey_18 = _stmt_14.getText(_columnIndexOfId_14)
                        _tmpAlbum_11 = _collectionAlbum_8.get(_tmpKey_18)
                        val _tmpFormat_8: FormatEntity?
                        val _tmpKey_19: String
                        _tmpKey_19 = _stmt_14.getText(_columnIndexOfId_14)
                        _tmpFormat_8 = _collectionFormat_8.get(_tmpKey_19)
                        _item_13 = Song(_tmpSongEntity_8,_tmpArtistsCollection_11,_tmpSongArtistMapCollection_8,_tmpAlbum_11,_tmpFormat_8)
                        _result_14 = _item_13
                    } else {
                        _result_14 = null
                    }
                    return _result_14
                } finally {
                    _stmt_14.close()
                }
            }
            else -> {
                // Fallback for every other classId, such as 15 or -1: the same playlist-by-id
                // query and Playlist mapping as classId 11.
                val _stmt_15: SQLiteStatement = _connection.prepare("SELECT *, (SELECT COUNT(*) FROM playlist_song_map WHERE playlistId = playlist.id) AS songCount FROM playlist WHERE id = ?")
                try {
                    var _argIndex_15: Int = 1
                    _stmt_15.bindText(_argIndex_15, key!!)
                    val _columnIndexOfId_15: Int = getColumnIndexOrThrow(_stmt_15, "id")
                    val _columnIndexOfName_2: Int = getColumnIndexOrThrow(_stmt_15, "name")
                    val _columnIndexOfBrowseId_2: Int = getColumnIndexOrThrow(_stmt_15, "browseId")
                    val _columnIndexOfCreatedAt_2: Int = getColumnIndexOrThrow(_stmt_15, "createdAt")
                    val _columnIndexOfLastUpdateTime_5: Int = getColumnIndexOrThrow(_stmt_15, "lastUpdateTime")
                    val _columnIndexOfIsEditable_2: Int = getColumnIndexOrThrow(_stmt_15, "isEditable")
                    val _columnIndexOfBookmarkedAt_5: Int = getColumnIndexOrThrow(_stmt_15, "bookmarkedAt")
                    val _columnIndexOfRemoteSongCount_2: Int = getColumnIndexOrThrow(_stmt_15, "remoteSongCount")
                    val _columnIndexOfPlayEndpointParams_2: Int = getColumnIndexOrThrow(_stmt_15, "playEndpointParams")
                    val _columnIndexOfThumbnailUrl_13: Int = getColumnIndexOrThrow(_stmt_15, "thumbnailUrl")
                    val _columnIndexOfShuffleEndpointParams_2: Int = getColumnIndexOrThrow(_stmt_15, "shuffleEndpointParams")
                    val _columnIndexOfRadioEndpointParams_2: Int = getColumnIndexOrThrow(_stmt_15, "radioEndpointParams")
                    val _columnIndexOfIsLocal_16: Int = getColumnIndexOrThrow(_stmt_15, "isLocal")
                    val _columnIndexOfIsAutoSync_2: Int = getColumnIndexOrThrow(_stmt_15, "isAutoSync")
                    val _columnIndexOfSongCount_5: Int = getColumnIndexOrThrow(_stmt_15, "songCount")
                    val _collectionSong_4: MutableMap<String, ArrayList<String>> = ArrayMap()
                    while (_stmt_15.step()) {
                        val _key_67: String = _stmt_15.getText(_columnIndexOfId_15)
                        if (!_collectionSong_4.containsKey(_key_67)) {
                            _collectionSong_4.put(_key_67, ArrayList())
                        }
                    }
                    _stmt_15.reset()
                    dao.__fetchRelationshipsongAsjavaLangString(_connection, _collectionSong_4)
                    val _result_15: Playlist?
                    if (_stmt_15.step()) {
                        val _item_14: PlaylistEntity
                        val _tmpId_15: String
                        _tmpId_15 = _stmt_15.getText(_columnIndexOfId_15)
                        val _tmpName_2: String
                        _tmpName_2 = _stmt_15.getText(_columnIndexOfName_2)
                        val _tmpBrowseId_2: String?
                        if (_stmt_15.isNull(_columnIndexOfBrowseId_2)) {
                            _tmpBrowseId_2 = null
                        } else {
                            _tmpBrowseId_2 = _stmt_15.getText(_columnIndexOfBrowseId_2)
                        }
                        val _tmpCreatedAt_2: LocalDateTime?
                        val _tmp_159: Long?
                        if (_stmt_15.isNull(_columnIndexOfCreatedAt_2)) {
                            _tmp_159 = null
                        } else {
                            _tmp_159 = _stmt_15.getLong(_columnIndexOfCreatedAt_2)
                        }
                        _tmpCreatedAt_2 = Converters.fromTimestamp(_tmp_159)
                        val _tmpLastUpdateTime_5: LocalDateTime?
                        val _tmp_160: Long?
                        if (_stmt_15.isNull(_columnIndexOfLastUpdateTime_5)) {
                            _tmp_160 = null
                        } else {
                            _tmp_160 = _stmt_15.getLong(_columnIndexOfLastUpdateTime_5)
                        }
                        _tmpLastUpdateTime_5 = Converters.fromTimestamp(_tmp_160)
                        val _tmpIsEditable_2: Boolean
                        val _tmp_161: Int
                        _tmp_161 = _stmt_15.getLong(_columnIndexOfIsEditable_2).toInt()
                        _tmpIsEditable_2 = _tmp_161 != 0
                        val _tmpBookmarkedAt_5: LocalDateTime?
                        val _tmp_162: Long?
                        if (_stmt_15.isNull(_columnIndexOfBookmarkedAt_5)) {
                            _tmp_162 = null
                        } else {
                            _tmp_162 = _stmt_15.getLong(_columnIndexOfBookmarkedAt_5)
                        }
                        _tmpBookmarkedAt_5 = Converters.fromTimestamp(_tmp_162)
                        val _tmpRemoteSongCount_2: Int?
                        if (_stmt_15.isNull(_columnIndexOfRemoteSongCount_2)) {
                            _tmpRemoteSongCount_2 = null
                        } else {
                            _tmpRemoteSongCount_2 = _stmt_15.getLong(_columnIndexOfRemoteSongCount_2).toInt()
                        }
                        val _tmpPlayEndpointParams_2: String?
                        if (_stmt_15.isNull(_columnIndexOfPlayEndpointParams_2)) {
                            _tmpPlayEndpointParams_2 = null
                        } else {
                            _tmpPlayEndpointParams_2 = _stmt_15.getText(_columnIndexOfPlayEndpointParams_2)
                        }
                        val _tmpThumbnailUrl_13: String?
                        if (_stmt_15.isNull(_columnIndexOfThumbnailUrl_13)) {
                            _tmpThumbnailUrl_13 = null
                        } else {
                            _tmpThumbnailUrl_13 = _stmt_15.getText(_columnIndexOfThumbnailUrl_13)
                        }
                        val _tmpShuffleEndpointParams_2: String?
                        if (_stmt_15.isNull(_columnIndexOfShuffleEndpointParams_2)) {
                            _tmpShuffleEndpointParams_2 = null
                        } else {
                            _tmpShuffleEndpointParams_2 = _stmt_15.getText(_columnIndexOfShuffleEndpointParams_2)
                        }
                        val _tmpRadioEndpointParams_2: String?
                        if (_stmt_15.isNull(_columnIndexOfRadioEndpointParams_2)) {
                            _tmpRadioEndpointParams_2 = null
                        } else {
                            _tmpRadioEndpointParams_2 = _stmt_15.getText(_columnIndexOfRadioEndpointParams_2)
                        }
                        val _tmpIsLocal_17: Boolean
                        val _tmp_163: Int
                        _tmp_163 = _stmt_15.getLong(_columnIndexOfIsLocal_16).toInt()
                        _tmpIsLocal_17 = _tmp_163 != 0
                        val _tmpIsAutoSync_2: Boolean
                        val _tmp_164: Int
                        _tmp_164 = _stmt_15.getLong(_columnIndexOfIsAutoSync_2).toInt()
                        _tmpIsAutoSync_2 = _tmp_164 != 0
                        _item_14 = PlaylistEntity(_tmpId_15,_tmpName_2,_tmpBrowseId_2,_tmpCreatedAt_2,_tmpLastUpdateTime_5,_tmpIsEditable_2,_tmpBookmarkedAt_5,_tmpRemoteSongCount_2,_tmpPlayEndpointParams_2,_tmpThumbnailUrl_13,_tmpShuffleEndpointParams_2,_tmpRadioEndpointParams_2,_tmpIsLocal_17,_tmpIsAutoSync_2)
                        val _tmpSongCount_5: Int
                        _tmpSongCount_5 = _stmt_15.getLong(_columnIndexOfSongCount_5).toInt()
                        val _tmpSongsCollection_3: ArrayList<String>
                        val _key_68: String
                        _key_68 = _stmt_15.getText(_columnIndexOfId_15)
                        _tmpSongsCollection_3 = _collectionSong_4.getValue(_key_68)
                        _result_15 = Playlist(_item_14,_tmpSongCount_5,_tmpSongsCollection_3)
                    } else {
                        _result_15 = null
                    }
                    return _result_15
                } finally {
                    _stmt_15.close()
                }
            }
        }
    }

  /**
   * Runs one of four searches chosen by kind, each with a LIKE filter on term and a LIMIT of
   * limit. SQLite treats a negative LIMIT as no limit, so limit -1 returns every match, and 0
   * returns an empty list. The declared return type is Any. The value is a MutableList of
   * Playlist, Song or Album depending on kind.
   */
  private fun search(_connection: SQLiteConnection): Any = when(kind) {
    // kind 0: playlists whose name contains term, each with its computed song count and song id
    // list.
    0.toByte() -> {
      val connection = _connection
      // The SQL wraps term as '%' || term || '%' with no ESCAPE clause, so a % or _ inside term
      // acts as a wildcard: a_c matches abc. An empty term gives %% and matches every non-NULL
      // name. SQLite's built-in LIKE ignores case only for ASCII letters, so rock matches Punk
      // Rock.
      val _sql: String =
          "SELECT *, (SELECT COUNT(*) FROM playlist_song_map WHERE playlistId = playlist.id) AS songCount FROM playlist WHERE name LIKE '%' || ? || '%' LIMIT ?"
      val _stmt: SQLiteStatement = connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, term)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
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
        // Keyed by playlist id. The lists hold song id strings, the same type the string helper
        // fills in the keyed playlist branches.
        val _collectionsong: ArrayMap<String, MutableList<String>> = ArrayMap<String,
            MutableList<String>>()
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfId)
          if (!_collectionsong.containsKey(_key)) {
            _collectionsong.put(_key, mutableListOf<String>())
          }
        }
        _stmt.reset()
        dao.__fetchRelationshipsongAsjavaLangString(connection, _collectionsong)
        val _result: MutableList<Playlist> = mutableListOf<Playlist>()
        while (_stmt.step()) {
          val _item: Playlist
          val _tmpSongCount: Int
          // songCount is read first here, unlike in the keyed branches. Column reads within a row
          // may come in any order, since each uses its own index.
          _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount).toInt()
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpBrowseId: String?
          if (_stmt.isNull(_columnIndexOfBrowseId)) {
            _tmpBrowseId = null
          } else {
            _tmpBrowseId = _stmt.getText(_columnIndexOfBrowseId)
          }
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
          _tmpPlaylist =
              PlaylistEntity(_tmpId,_tmpName,_tmpBrowseId,_tmpCreatedAt,_tmpLastUpdateTime,_tmpIsEditable,_tmpBookmarkedAt,_tmpRemoteSongCount,_tmpPlayEndpointParams,_tmpThumbnailUrl,_tmpShuffleEndpointParams,_tmpRadioEndpointParams,_tmpIsLocal,_tmpIsAutoSync)
          val _tmpSongsCollection: MutableList<String>
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          _tmpSongsCollection = _collectionsong.getValue(_tmpKey)
          _item = Playlist(_tmpPlaylist,_tmpSongCount,_tmpSongsCollection)
          _result.add(_item)
        }
        // The try's value is this list; the finally block closes the statement without changing
        // it.
        _result
      } finally {
        _stmt.close()
      }
    }
    // kind 1: songs that match term by title, by any credited artist's name, by their album's
    // title, or by the name of any playlist containing them.
    1.toByte() -> {
      val connection = _connection
      // Each EXISTS is a correlated subquery on song.id or song.albumId, so a song matching
      // several ways still appears once. ORDER BY totalPlayTime DESC puts the largest totals
      // first, and id ASC breaks ties, so two songs at 300 always come out in the same order.
      // LIMIT applies after sorting, so the top rows by play time are kept.
      val _sql: String =
          "\n    SELECT * FROM song \n    WHERE (\n        title LIKE '%' || ? || '%' \n        OR EXISTS (\n            SELECT 1 FROM song_artist_map \n            JOIN artist ON song_artist_map.artistId = artist.id \n            WHERE song_artist_map.songId = song.id \n            AND artist.name LIKE '%' || ? || '%'\n        ) \n        OR EXISTS (\n            SELECT 1 FROM album \n            WHERE album.id = song.albumId \n            AND album.title LIKE '%' || ? || '%'\n        )\n        OR EXISTS (\n            SELECT 1 FROM playlist_song_map \n            JOIN playlist ON playlist_song_map.playlistId = playlist.id \n            WHERE playlist_song_map.songId = song.id \n            AND playlist.name LIKE '%' || ? || '%'\n        )\n    )\n    ORDER BY totalPlayTime DESC, id ASC\n    LIMIT ?\n    "
      val _stmt: SQLiteStatement = connection.prepare(_sql)
      try {
        // The same term is bound to each of the four LIKE placeholders, 1 through 4, and limit
        // goes to placeholder 5. Adding a condition to the SQL shifts these indexes.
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
        // Song-id maps as in the keyed song branches, typed as MutableList. They are filled with
        // keys on the first pass and read on the second.
        val _collectionartists: ArrayMap<String, MutableList<ArtistEntity>> =
            ArrayMap<String, MutableList<ArtistEntity>>()
        val _collectionsongArtistMap: ArrayMap<String, MutableList<SongArtistMap>> =
            ArrayMap<String, MutableList<SongArtistMap>>()
        val _collectionalbum: ArrayMap<String, AlbumEntity?> =
            ArrayMap<String, AlbumEntity?>()
        val _collectionformat: ArrayMap<String, FormatEntity?> =
            ArrayMap<String, FormatEntity?>()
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
        _stmt.reset()
        // Helpers run after the reset and before the second loop, in the same order as in the
        // keyed song branches.
        dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(connection,
            _collectionartists)
        dao.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(connection,
            _collectionsongArtistMap)
        dao.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(connection,
            _collectionalbum)
        dao.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(connection,
            _collectionformat)
        val _result: MutableList<Song> = mutableListOf<Song>()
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
          _tmpAlbumCollection = _collectionalbum.get(_tmpKey_2)
          val _tmpFormatCollection: FormatEntity?
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfId)
          _tmpFormatCollection = _collectionformat.get(_tmpKey_3)
          _item =
              Song(_tmpSong,_tmpArtistsCollection,_tmpSongArtistMapsCollection,_tmpAlbumCollection,_tmpFormatCollection)
          _result.add(_item)
        }
        // The list keeps the play-time order, with id order for ties.
        _result
      } finally {
        _stmt.close()
      }
    }
    // kind 2 hands off to findLibrarySongs, whose pattern handling differs from the other three
    // searches.
    2.toByte() -> findLibrarySongs(_connection)
    else -> {
      // Any other kind: albums whose title contains term and that have at least one library song,
      // each returned as an Album with artists.
      val connection = _connection
      // EXISTS keeps an album only if some song row points to it with inLibrary set. An album
      // whose songs are all outside the library is dropped even when its title matches. With no
      // ORDER BY, which albums fill the LIMIT is up to SQLite.
      val _sql: String =
          "SELECT * FROM album WHERE title LIKE '%' || ? || '%' AND EXISTS(SELECT * FROM song WHERE song.albumId = album.id AND song.inLibrary IS NOT NULL) LIMIT ?"
      val _stmt: SQLiteStatement = connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, term)
        _argIndex = 2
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
        // Albums use the _1 artist helper with album ids as keys.
        dao.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(connection,
            _collectionartists)
        val _result: MutableList<Album> = mutableListOf<Album>()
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
          _tmpExplicit = _stmt.getLong(_columnIndexOfExplicit).toInt() != 0
          val _tmpLastUpdateTime: LocalDateTime
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastUpdateTime)
          }
          val _tmp_1: LocalDateTime?
          _tmp_1 = Converters.fromTimestamp(_tmp)
          // Same non-null rule for lastUpdateTime as the keyed album branches, written as an
          // explicit if with else.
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
          // Album's two trailing arguments are null here, as in the keyed album branches.
          _item = Album(_tmpAlbum,_tmpArtistsCollection,null,null)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Searches songs that pass a library test and match term on title, albumName or a credited
   * artist's name. A song passes if inLibrary or dateDownload is set, or if isDownloaded or
   * isLocal equals 1. A stored isDownloaded of 2 would not pass, although the mapping below would
   * read it as true.
   */
  private fun findLibrarySongs(_connection: SQLiteConnection): MutableList<Song> {
    val connection = _connection
    // Unlike the other searches, the SQL adds no % around the placeholder, so term must carry its
    // own wildcards. love matches only a value equal to love, ignoring ASCII case, while %love%
    // matches any value containing it. The ESCAPE clause names a single backslash, so 100\%
    // matches the literal text 100%.
    val _sql: String =
        "\n    SELECT * FROM song\n    WHERE (inLibrary IS NOT NULL OR dateDownload IS NOT NULL OR isDownloaded = 1 OR isLocal = 1)\n    AND (\n        title LIKE ? ESCAPE '\\'\n        OR albumName LIKE ? ESCAPE '\\'\n        OR EXISTS (\n            SELECT 1 FROM song_artist_map\n            JOIN artist ON song_artist_map.artistId = artist.id\n            WHERE song_artist_map.songId = song.id\n            AND artist.name LIKE ? ESCAPE '\\'\n        )\n    )\n    ORDER BY totalPlayTime DESC, title COLLATE NOCASE ASC\n    LIMIT ?\n    "
    // Ties in totalPlayTime are sorted by title with COLLATE NOCASE, so apple comes before Banana
    // regardless of case.
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The same term goes to all three LIKE placeholders, and limit to the fourth.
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
      // Id collection matches the song search. A song matching on both title and artist is still a
      // single row, because the artist test is an EXISTS.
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
        _tmpAlbumCollection = _collectionalbum.get(_tmpKey_2)
        val _tmpFormatCollection: FormatEntity?
        val _tmpKey_3: String
        _tmpKey_3 = _stmt.getText(_columnIndexOfId)
        _tmpFormatCollection = _collectionformat.get(_tmpKey_3)
        _item =
            Song(_tmpSong,_tmpArtistsCollection,_tmpSongArtistMapsCollection,_tmpAlbumCollection,_tmpFormatCollection)
        _result.add(_item)
      }
      // Returned from within try; finally still closes the statement.
      return _result
    } finally {
      _stmt.close()
    }
  }

    /**
     * Adds count to the position of every playlist_song_map row of playlist key in one UPDATE.
     * Positions 0, 1, 2 with count 3 become 3, 4, 5, and with count -1 they become -1, 0, 1.
     * Relative order is kept because every row moves by the same amount. Returns Unit, which
     * invoke passes on as its result.
     */
    private fun shiftPositions(_connection: SQLiteConnection) {
        val _stmt = _connection.prepare("UPDATE playlist_song_map SET position = position + ? WHERE playlistId = ?")
        try {
            var _argIndex = 1
            // count is bound first because position + ? is the first placeholder in the SQL; the
            // playlist id is second.
            _stmt.bindLong(_argIndex, count.toLong())
            _argIndex = 2
            // key!! always finds a value here, since the shift constructor takes a non-null
            // String.
            _stmt.bindText(_argIndex, key!!)
            // One step executes the UPDATE; its return value is ignored because an UPDATE yields
            // no rows. A playlist with no map rows is left unchanged without error.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Values of shape. invoke tests only SEARCH and SHIFT explicitly, so KEYED is whatever
     * remains.
     */
    private companion object {
        const val KEYED: Byte = 0
        const val SEARCH: Byte = 1
        const val SHIFT: Byte = 2
    }
}

/**
 * Searches artists by name and returns those with at least one library song, each paired with that
 * count. key is the text searched for and count is the LIMIT. No relationship maps are filled, so
 * each row is read only once.
 */
class ArtistSearchQuery(
    val key: String,
    val count: Int,
) : (SQLiteConnection) -> List<Artist> {
    override fun invoke(_connection: SQLiteConnection): List<Artist> {
        // SQLite lets WHERE refer to the result alias songCount, so songCount > 0 filters on the
        // correlated count. An artist whose name matches but whose songs all have inLibrary NULL
        // gets 0 and is dropped. key is wrapped in % with no ESCAPE, so % and _ in key act as
        // wildcards.
        val _stmt = _connection.prepare("SELECT *, (SELECT COUNT(1) FROM song_artist_map JOIN song ON song_artist_map.songId = song.id WHERE artistId = artist.id AND song.inLibrary IS NOT NULL) AS songCount FROM artist WHERE name LIKE '%' || ? || '%' AND songCount > 0 LIMIT ?")
        // The try is an expression, so the list is returned after finally closes the statement.
        return try {
            var _argIndex = 1
            _stmt.bindText(_argIndex, key)
            _argIndex = 2
            // A negative count means no limit to SQLite, and 0 yields an empty list.
            _stmt.bindLong(_argIndex, count.toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
            val _columnIndexOfChannelId = getColumnIndexOrThrow(_stmt, "channelId")
            val _columnIndexOfLastUpdateTime = getColumnIndexOrThrow(_stmt, "lastUpdateTime")
            val _columnIndexOfBookmarkedAt = getColumnIndexOrThrow(_stmt, "bookmarkedAt")
            val _columnIndexOfIsLocal = getColumnIndexOrThrow(_stmt, "isLocal")
            val _columnIndexOfIsPodcastChannel = getColumnIndexOrThrow(_stmt, "isPodcastChannel")
            val _columnIndexOfCachedPageJson = getColumnIndexOrThrow(_stmt, "cachedPageJson")
            val _columnIndexOfSongCount = getColumnIndexOrThrow(_stmt, "songCount")
            val _result = mutableListOf<Artist>()
            while (_stmt.step()) {
                val _item: Artist
                val _tmpSongCount: Int
                _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount).toInt()
                val _tmpArtist: com.obdenix.music.db.entities.ArtistEntity
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpName: String
                _tmpName = _stmt.getText(_columnIndexOfName)
                val _tmpThumbnailUrl: String?
                if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
                }
                val _tmpChannelId: String?
                if (_stmt.isNull(_columnIndexOfChannelId)) {
                    _tmpChannelId = null
                } else {
                    _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                }
                val _tmpLastUpdateTime: LocalDateTime
                val _tmp: Long?
                if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(_columnIndexOfLastUpdateTime)
                }
                // The elvis operator turns a null conversion into IllegalStateException, which
                // aborts the whole search. bookmarkedAt below stays nullable.
                _tmpLastUpdateTime = Converters.fromTimestamp(_tmp)
                    ?: error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
                val _tmpBookmarkedAt: LocalDateTime?
                val _tmp_1: Long?
                if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(_columnIndexOfBookmarkedAt)
                }
                _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_1)
                val _tmpIsLocal: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_columnIndexOfIsLocal).toInt()
                _tmpIsLocal = _tmp_2 != 0
                val _tmpIsPodcastChannel: Boolean
                val _tmp_3: Int
                _tmp_3 = _stmt.getLong(_columnIndexOfIsPodcastChannel).toInt()
                _tmpIsPodcastChannel = _tmp_3 != 0
                val _tmpCachedPageJson: String?
                if (_stmt.isNull(_columnIndexOfCachedPageJson)) {
                    _tmpCachedPageJson = null
                } else {
                    _tmpCachedPageJson = _stmt.getText(_columnIndexOfCachedPageJson)
                }
                // ArtistEntity is written with its full package name, the same class as the import
                // at the top.
                _tmpArtist = com.obdenix.music.db.entities.ArtistEntity(_tmpId, _tmpName, _tmpThumbnailUrl,
                        _tmpChannelId, _tmpLastUpdateTime, _tmpBookmarkedAt, _tmpIsLocal, _tmpIsPodcastChannel,
                        _tmpCachedPageJson)
                // Artist takes the entity, the library song count from the subquery, and null for
                // its third argument.
                _item = Artist(_tmpArtist, _tmpSongCount, null)
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }
}
