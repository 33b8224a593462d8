/*
 * Reads rows of the song table and turns each into a Song with its artists, song-artist maps,
 * album and format attached. invoke picks one of two query methods by classId. The two methods
 * differ only in their SQL filter and sort column. Each method steps the same prepared statement
 * twice. The first pass records every song id as a key in four maps. The statement is then reset,
 * the dao's fetch helpers receive those maps on the same connection, and a second pass builds each
 * SongEntity and reads its relations from the maps by song id.
 */
package com.obdenix.music.db

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.FormatEntity
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity

// Query bodies that read songs together with their artists, song-artist maps, album and format
// from a connection; classId selects which query the function runs.
class SongQueryFunction(
    @JvmField val dao: DatabaseDao_Impl,
    @JvmField val classId: Byte,
) : Function1<Any?, Any?> {
    /** classId 0 reads the liked songs, any other value the episodes; [o] is the connection. */
    override fun invoke(o: Any?): Any? = when (classId.toInt()) {
        // Only the exact value 0 takes this branch; every other byte, such as 1 or -1, runs the
        // episode query.
        0 -> getLikedSongsByCreateDateAsc(o)
        else -> getEpisodesByAddDateAsc(o)
    }

    /**
     * Returns an ArrayList<Song> of liked rows in ascending likedDate order. The cast and prepare
     * happen before the try, so a failure in either leaves nothing for the finally block to close.
     */
    private fun getLikedSongsByCreateDateAsc(o: Any?): Any {
        val impl = dao
        // The argument must be a SQLiteConnection; anything else, including null, makes this cast
        // throw before a statement exists.
        val connection = o as SQLiteConnection
        // WHERE liked keeps rows whose liked value is nonzero. In SQLite an ascending sort puts
        // rows with a NULL likedDate first.
        val statement = connection.prepare("SELECT * FROM song WHERE liked ORDER BY likedDate")
        try {
            // Each column is looked up once by name, so the position of columns in SELECT * does
            // not matter. A column missing from the table throws here, inside the try, so the
            // statement is still closed.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val titleIndex = getColumnIndexOrThrow(statement, "title")
            val durationIndex = getColumnIndexOrThrow(statement, "duration")
            val thumbnailUrlIndex = getColumnIndexOrThrow(statement, "thumbnailUrl")
            val albumIdIndex = getColumnIndexOrThrow(statement, "albumId")
            val albumNameIndex = getColumnIndexOrThrow(statement, "albumName")
            val explicitIndex = getColumnIndexOrThrow(statement, "explicit")
            val yearIndex = getColumnIndexOrThrow(statement, "year")
            val dateIndex = getColumnIndexOrThrow(statement, "date")
            val dateModifiedIndex = getColumnIndexOrThrow(statement, "dateModified")
            val likedIndex = getColumnIndexOrThrow(statement, "liked")
            val likedDateIndex = getColumnIndexOrThrow(statement, "likedDate")
            val totalPlayTimeIndex = getColumnIndexOrThrow(statement, "totalPlayTime")
            val inLibraryIndex = getColumnIndexOrThrow(statement, "inLibrary")
            val dateDownloadIndex = getColumnIndexOrThrow(statement, "dateDownload")
            val isLocalIndex = getColumnIndexOrThrow(statement, "isLocal")
            val libraryAddTokenIndex = getColumnIndexOrThrow(statement, "libraryAddToken")
            val libraryRemoveTokenIndex = getColumnIndexOrThrow(statement, "libraryRemoveToken")
            val lyricsOffsetIndex = getColumnIndexOrThrow(statement, "lyricsOffset")
            val romanizeLyricsIndex = getColumnIndexOrThrow(statement, "romanizeLyrics")
            val isDownloadedIndex = getColumnIndexOrThrow(statement, "isDownloaded")
            val isUploadedIndex = getColumnIndexOrThrow(statement, "isUploaded")
            val isVideoIndex = getColumnIndexOrThrow(statement, "isVideo")
            val isEpisodeIndex = getColumnIndexOrThrow(statement, "isEpisode")
            val playbackPositionIndex = getColumnIndexOrThrow(statement, "playbackPosition")
            val uploadEntityIdIndex = getColumnIndexOrThrow(statement, "uploadEntityId")
            val isCachedIndex = getColumnIndexOrThrow(statement, "isCached")
            // All four maps are keyed by song id. Artists and song-artist maps hold a list per
            // song, while album and format hold at most one nullable value each.
            val artistMap = ArrayMap<String, ArrayList<ArtistEntity>>(0)
            val songArtistMap = ArrayMap<String, ArrayList<SongArtistMap>>(0)
            val albumMap = ArrayMap<String, AlbumEntity?>(0)
            val formatMap = ArrayMap<String, FormatEntity?>(0)
            // First pass collects the keys of the relations to load.
            while (statement.step()) {
                // The song id is the key for every relation, so each map ends up with exactly one
                // key per distinct id in the result.
                val artistKey = statement.getText(idIndex)
                // The containsKey check keeps the first list if an id ever repeats, so duplicate
                // rows share one list instead of replacing it.
                if (!artistMap.containsKey(artistKey)) {
                    artistMap.put(artistKey, ArrayList())
                }
                val songArtistKey = statement.getText(idIndex)
                if (!songArtistMap.containsKey(songArtistKey)) {
                    songArtistMap.put(songArtistKey, ArrayList())
                }
                // Putting null is enough to register the key. A repeated id only overwrites null
                // with null.
                albumMap.put(statement.getText(idIndex), null)
                formatMap.put(statement.getText(idIndex), null)
            }
            // Rewinds the statement so the second loop sees the same rows again. Without the
            // reset, step() would return false at once and the method would return an empty list.
            statement.reset()
            // The maps are passed to the dao helpers while the statement sits reset. The second
            // pass reads whatever values the maps hold once these four calls return.
            impl.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(connection, artistMap)
            impl.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(connection, songArtistMap)
            impl.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(connection, albumMap)
            impl.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(connection, formatMap)
            val list = ArrayList<Song>()
            while (statement.step()) {
                val id = statement.getText(idIndex)
                val title = statement.getText(titleIndex)
                // The column is read as Long and truncated to Int, which keeps only the low 32
                // bits. For example, 4294967297 becomes 1.
                val duration = statement.getLong(durationIndex).toInt()
                val thumbnailUrl = if (statement.isNull(thumbnailUrlIndex)) null else statement.getText(thumbnailUrlIndex)
                val albumId = if (statement.isNull(albumIdIndex)) null else statement.getText(albumIdIndex)
                val albumName = if (statement.isNull(albumNameIndex)) null else statement.getText(albumNameIndex)
                // A flag is true for any value whose low 32 bits are nonzero. For example, 2 gives
                // true, while 4294967296 truncates to 0 and gives false.
                val explicit = statement.getLong(explicitIndex).toInt() != 0
                // isNull is checked before getLong so that a NULL year stays null instead of
                // turning into a number.
                val year: Int? = if (statement.isNull(yearIndex)) null else statement.getLong(yearIndex).toInt()
                // Converters.fromTimestamp receives null for a NULL column and the stored Long
                // otherwise. The same pattern applies to each of the five timestamp columns.
                val date = Converters.fromTimestamp(
                    if (statement.isNull(dateIndex)) null else statement.getLong(dateIndex)
                )
                val dateModified = Converters.fromTimestamp(
                    if (statement.isNull(dateModifiedIndex)) null else statement.getLong(dateModifiedIndex)
                )
                val liked = statement.getLong(likedIndex).toInt() != 0
                val likedDate = Converters.fromTimestamp(
                    if (statement.isNull(likedDateIndex)) null else statement.getLong(likedDateIndex)
                )
                // totalPlayTime stays a Long, unlike duration and lyricsOffset, which are narrowed
                // to Int.
                val totalPlayTime = statement.getLong(totalPlayTimeIndex)
                val inLibrary = Converters.fromTimestamp(
                    if (statement.isNull(inLibraryIndex)) null else statement.getLong(inLibraryIndex)
                )
                val dateDownload = Converters.fromTimestamp(
                    if (statement.isNull(dateDownloadIndex)) null else statement.getLong(dateDownloadIndex)
                )
                val isLocal = statement.getLong(isLocalIndex).toInt() != 0
                val libraryAddToken =
                    if (statement.isNull(libraryAddTokenIndex)) null else statement.getText(libraryAddTokenIndex)
                val libraryRemoveToken =
                    if (statement.isNull(libraryRemoveTokenIndex)) null else statement.getText(libraryRemoveTokenIndex)
                val lyricsOffset = statement.getLong(lyricsOffsetIndex).toInt()
                val romanizeLyrics = statement.getLong(romanizeLyricsIndex).toInt() != 0
                val isDownloaded = statement.getLong(isDownloadedIndex).toInt() != 0
                val isUploaded = statement.getLong(isUploadedIndex).toInt() != 0
                val isVideo = statement.getLong(isVideoIndex).toInt() != 0
                val isEpisode = statement.getLong(isEpisodeIndex).toInt() != 0
                // playbackPosition is the only nullable Long that is passed through without a
                // converter.
                val playbackPosition: Long? =
                    if (statement.isNull(playbackPositionIndex)) null else statement.getLong(playbackPositionIndex)
                val uploadEntityId =
                    if (statement.isNull(uploadEntityIdIndex)) null else statement.getText(uploadEntityIdIndex)
                val isCached = statement.getLong(isCachedIndex).toInt() != 0
                // The arguments are positional and must match the SongEntity constructor order.
                // Swapping two values of the same type, such as isDownloaded and isUploaded, would
                // still compile but would store each in the other field.
                val entity = SongEntity(
                    id, title, duration, thumbnailUrl, albumId, albumName, explicit, year, date, dateModified,
                    liked, likedDate, totalPlayTime, inLibrary, dateDownload, isLocal, libraryAddToken,
                    libraryRemoveToken, lyricsOffset, romanizeLyrics, isDownloaded, isUploaded, isVideo,
                    isEpisode, playbackPosition, uploadEntityId, isCached,
                )
                // getValue throws if the key is absent. The first pass put every id of this result
                // into both list maps, so each lookup here finds its key. Rows with the same id
                // get the same list instance.
                val artists: List<ArtistEntity> = artistMap.getValue(statement.getText(idIndex))
                val songArtists: List<SongArtistMap> = songArtistMap.getValue(statement.getText(idIndex))
                // get returns null both for an id that has no album and for a stored null, so
                // album and format stay nullable in the Song.
                val album = albumMap.get(statement.getText(idIndex))
                val format = formatMap.get(statement.getText(idIndex))
                list.add(Song(entity, artists, songArtists, album, format))
            }
            // The list keeps the SQL row order. A query with no matching rows leaves all maps
            // empty and returns an empty list.
            return list
        } finally {
            // Runs whether the method returns or throws after prepare, covering failures in column
            // lookup, the fetch helpers and row decoding.
            statement.close()
        }
    }

    /**
     * Mirrors getLikedSongsByCreateDateAsc line for line, apart from the SQL. Any change to column
     * reading or relation loading has to be made in both methods to keep their Song objects alike.
     */
    private fun getEpisodesByAddDateAsc(o: Any?): Any {
        val impl = dao
        val connection = o as SQLiteConnection
        // isEpisode = 1 matches only the exact value 1. A row storing 2 is therefore left out
        // here, whereas the bare WHERE liked test in the liked query would keep it. Rows with a
        // NULL inLibrary sort first.
        val statement = connection.prepare("SELECT * FROM song WHERE isEpisode = 1 ORDER BY inLibrary")
        try {
            // The index lookups repeat the ones in the liked query. A renamed column must be
            // changed in both lists.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val titleIndex = getColumnIndexOrThrow(statement, "title")
            val durationIndex = getColumnIndexOrThrow(statement, "duration")
            val thumbnailUrlIndex = getColumnIndexOrThrow(statement, "thumbnailUrl")
            val albumIdIndex = getColumnIndexOrThrow(statement, "albumId")
            val albumNameIndex = getColumnIndexOrThrow(statement, "albumName")
            val explicitIndex = getColumnIndexOrThrow(statement, "explicit")
            val yearIndex = getColumnIndexOrThrow(statement, "year")
            val dateIndex = getColumnIndexOrThrow(statement, "date")
            val dateModifiedIndex = getColumnIndexOrThrow(statement, "dateModified")
            val likedIndex = getColumnIndexOrThrow(statement, "liked")
            val likedDateIndex = getColumnIndexOrThrow(statement, "likedDate")
            val totalPlayTimeIndex = getColumnIndexOrThrow(statement, "totalPlayTime")
            val inLibraryIndex = getColumnIndexOrThrow(statement, "inLibrary")
            val dateDownloadIndex = getColumnIndexOrThrow(statement, "dateDownload")
            val isLocalIndex = getColumnIndexOrThrow(statement, "isLocal")
            val libraryAddTokenIndex = getColumnIndexOrThrow(statement, "libraryAddToken")
            val libraryRemoveTokenIndex = getColumnIndexOrThrow(statement, "libraryRemoveToken")
            val lyricsOffsetIndex = getColumnIndexOrThrow(statement, "lyricsOffset")
            val romanizeLyricsIndex = getColumnIndexOrThrow(statement, "romanizeLyrics")
            val isDownloadedIndex = getColumnIndexOrThrow(statement, "isDownloaded")
            val isUploadedIndex = getColumnIndexOrThrow(statement, "isUploaded")
            val isVideoIndex = getColumnIndexOrThrow(statement, "isVideo")
            val isEpisodeIndex = getColumnIndexOrThrow(statement, "isEpisode")
            val playbackPositionIndex = getColumnIndexOrThrow(statement, "playbackPosition")
            val uploadEntityIdIndex = getColumnIndexOrThrow(statement, "uploadEntityId")
            val isCachedIndex = getColumnIndexOrThrow(statement, "isCached")
            // These maps are built afresh on every call, so no relation data carries over between
            // invocations or between the two queries.
            val artistMap = ArrayMap<String, ArrayList<ArtistEntity>>(0)
            val songArtistMap = ArrayMap<String, ArrayList<SongArtistMap>>(0)
            val albumMap = ArrayMap<String, AlbumEntity?>(0)
            val formatMap = ArrayMap<String, FormatEntity?>(0)
            // First pass collects the keys of the relations to load.
            while (statement.step()) {
                val artistKey = statement.getText(idIndex)
                if (!artistMap.containsKey(artistKey)) {
                    artistMap.put(artistKey, ArrayList())
                }
                val songArtistKey = statement.getText(idIndex)
                if (!songArtistMap.containsKey(songArtistKey)) {
                    songArtistMap.put(songArtistKey, ArrayList())
                }
                albumMap.put(statement.getText(idIndex), null)
                formatMap.put(statement.getText(idIndex), null)
            }
            // As in the liked query, the reset must come before the fetch calls and the second
            // loop, or no Song is produced.
            statement.reset()
            impl.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(connection, artistMap)
            impl.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(connection, songArtistMap)
            impl.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(connection, albumMap)
            impl.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(connection, formatMap)
            val list = ArrayList<Song>()
            while (statement.step()) {
                val id = statement.getText(idIndex)
                val title = statement.getText(titleIndex)
                // The duration is truncated to Int in the same way as in the liked query.
                val duration = statement.getLong(durationIndex).toInt()
                val thumbnailUrl = if (statement.isNull(thumbnailUrlIndex)) null else statement.getText(thumbnailUrlIndex)
                val albumId = if (statement.isNull(albumIdIndex)) null else statement.getText(albumIdIndex)
                val albumName = if (statement.isNull(albumNameIndex)) null else statement.getText(albumNameIndex)
                val explicit = statement.getLong(explicitIndex).toInt() != 0
                val year: Int? = if (statement.isNull(yearIndex)) null else statement.getLong(yearIndex).toInt()
                val date = Converters.fromTimestamp(
                    if (statement.isNull(dateIndex)) null else statement.getLong(dateIndex)
                )
                val dateModified = Converters.fromTimestamp(
                    if (statement.isNull(dateModifiedIndex)) null else statement.getLong(dateModifiedIndex)
                )
                // liked is read as a plain flag here, so episodes that are liked and episodes that
                // are not both appear.
                val liked = statement.getLong(likedIndex).toInt() != 0
                val likedDate = Converters.fromTimestamp(
                    if (statement.isNull(likedDateIndex)) null else statement.getLong(likedDateIndex)
                )
                // The inLibrary column is both the sort key of this query and a timestamp field
                // passed through Converters.fromTimestamp.
                val totalPlayTime = statement.getLong(totalPlayTimeIndex)
                val inLibrary = Converters.fromTimestamp(
                    if (statement.isNull(inLibraryIndex)) null else statement.getLong(inLibraryIndex)
                )
                val dateDownload = Converters.fromTimestamp(
                    if (statement.isNull(dateDownloadIndex)) null else statement.getLong(dateDownloadIndex)
                )
                val isLocal = statement.getLong(isLocalIndex).toInt() != 0
                val libraryAddToken =
                    if (statement.isNull(libraryAddTokenIndex)) null else statement.getText(libraryAddTokenIndex)
                val libraryRemoveToken =
                    if (statement.isNull(libraryRemoveTokenIndex)) null else statement.getText(libraryRemoveTokenIndex)
                val lyricsOffset = statement.getLong(lyricsOffsetIndex).toInt()
                val romanizeLyrics = statement.getLong(romanizeLyricsIndex).toInt() != 0
                val isDownloaded = statement.getLong(isDownloadedIndex).toInt() != 0
                val isUploaded = statement.getLong(isUploadedIndex).toInt() != 0
                val isVideo = statement.getLong(isVideoIndex).toInt() != 0
                // Every row from this query stored exactly 1, so this value is true for each
                // episode returned.
                val isEpisode = statement.getLong(isEpisodeIndex).toInt() != 0
                val playbackPosition: Long? =
                    if (statement.isNull(playbackPositionIndex)) null else statement.getLong(playbackPositionIndex)
                val uploadEntityId =
                    if (statement.isNull(uploadEntityIdIndex)) null else statement.getText(uploadEntityIdIndex)
                val isCached = statement.getLong(isCachedIndex).toInt() != 0
                // The constructor order must match the one in the liked query and the SongEntity
                // declaration.
                val entity = SongEntity(
                    id, title, duration, thumbnailUrl, albumId, albumName, explicit, year, date, dateModified,
                    liked, likedDate, totalPlayTime, inLibrary, dateDownload, isLocal, libraryAddToken,
                    libraryRemoveToken, lyricsOffset, romanizeLyrics, isDownloaded, isUploaded, isVideo,
                    isEpisode, playbackPosition, uploadEntityId, isCached,
                )
                // Each lookup succeeds for the same reason as in the liked query: the first pass
                // registered every id this loop reads.
                val artists: List<ArtistEntity> = artistMap.getValue(statement.getText(idIndex))
                val songArtists: List<SongArtistMap> = songArtistMap.getValue(statement.getText(idIndex))
                val album = albumMap.get(statement.getText(idIndex))
                val format = formatMap.get(statement.getText(idIndex))
                list.add(Song(entity, artists, songArtists, album, format))
            }
            // Episodes come back in ascending inLibrary order, or as an empty list when none
            // match.
            return list
        } finally {
            // Closes the statement on both normal return and exception paths after prepare.
            statement.close()
        }
    }
}
