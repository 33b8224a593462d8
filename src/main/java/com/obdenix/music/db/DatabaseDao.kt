package com.obdenix.music.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import androidx.room.Upsert
import com.obdenix.music.db.entities.Album
import com.obdenix.music.db.entities.AlbumArtistMap
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.AlbumWithSongs
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.Event
import com.obdenix.music.db.entities.EventStamp
import com.obdenix.music.db.entities.EventWithSong
import com.obdenix.music.db.entities.FormatEntity
import com.obdenix.music.db.entities.LyricsEntity
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.db.entities.PlaylistSong
import com.obdenix.music.db.entities.PlaylistSongMap
import com.obdenix.music.db.entities.PodcastEntity
import com.obdenix.music.db.entities.RecognitionHistory
import com.obdenix.music.db.entities.SearchHistory
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongAlbumMap
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.db.entities.SongPlayTime
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

/**
 * The data access object of song.db. The SQL of each query is in the DatabaseDao_Impl body that
 * serves it (the Room compiler does not run in this build).
 */
@Dao
interface DatabaseDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(song: SongEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(artist: ArtistEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(album: AlbumEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(playlist: PlaylistEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(map: SongArtistMap)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(map: SongAlbumMap)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(map: AlbumArtistMap)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(map: PlaylistSongMap)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(searchHistory: SearchHistory)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(event: Event)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(podcast: PodcastEntity): Long

    @Update
    fun update(song: SongEntity)

    @Update
    fun update(artist: ArtistEntity)

    @Update
    fun update(album: AlbumEntity)

    @Update
    fun update(playlist: PlaylistEntity)

    @Update
    fun update(podcast: PodcastEntity)

    @Update
    fun update(map: PlaylistSongMap)

    @Delete
    fun delete(map: SongArtistMap)

    @Delete
    fun delete(map: AlbumArtistMap)

    @Delete
    fun delete(playlist: PlaylistEntity)

    @Upsert
    fun upsert(map: SongAlbumMap)

    @Upsert
    fun upsert(format: FormatEntity)

    @Upsert
    fun upsert(lyrics: LyricsEntity)

    /** The stored lyrics of a song, or null. */
    fun lyrics(id: String?): Flow<LyricsEntity?>

    /** Playlists whose name contains [query]. */
    fun searchPlaylists(query: String, previewSize: Int = Int.MAX_VALUE): Flow<List<Playlist>>

    /** Songs whose title, artist, album or playlist name contains [query]. */
    fun searchSongs(query: String, previewSize: Int = Int.MAX_VALUE): Flow<List<Song>>

    /** Library, downloaded or local songs matching [pattern], a LIKE pattern with '\' as escape. */
    fun searchLibrarySongs(pattern: String, previewSize: Int = Int.MAX_VALUE): Flow<List<Song>>

    /** Library albums whose title contains [query]. */
    fun searchAlbums(query: String, previewSize: Int = Int.MAX_VALUE): Flow<List<Album>>

    /** Adds [count] to the position of every entry of a playlist. */
    fun incrementSongPositions(playlistId: String, count: Int)

    fun playlistsByLastUpdateTime(): Flow<List<Playlist>>

    fun uploadedSongsByDateDownload(): Flow<List<Song>>

    /** Albums with at least one library song, by year. */
    fun libraryAlbumsByYear(): Flow<List<Album>>

    fun albumsByDuration(): Flow<List<Album>>

    fun albumsByYear(): Flow<List<Album>>

    fun localSongs(): Flow<List<Song>>

    fun firstEvent(): Flow<EventWithSong?>

    fun albumSongs(albumId: String): Flow<List<Song>>

    fun artistSongsByCreateDateAsc(artistId: String): Flow<List<Song>>

    fun albumWithSongs(albumId: String): Flow<AlbumWithSongs?>

    fun relatedSongs(songId: String): List<Song>

    fun artistSongsByPlayTimeAsc(artistId: String): Flow<List<Song>>

    fun playlistByBrowseId(browseId: String): Flow<Playlist?>

    fun artistSongsByNameAsc(artistId: String): Flow<List<Song>>

    /** Three library songs of an artist. */
    fun artistSongsPreview(artistId: String): Flow<List<Song>>

    /** Six albums of an artist. */
    fun artistAlbumsPreview(artistId: String): Flow<List<Album>>

    fun getSongById(songId: String): Song?

    /** The songs with these ids that exist, in the order of [songIds]. */
    fun getSongsByIds(songIds: List<String>): List<Song>

    fun songEntitiesByIdList(songIds: List<String>): List<SongEntity>

    /** Those of [songIds] that have an artist. */
    fun songIdsWithArtist(songIds: List<String>): List<String>

    /** Those of [songIds] that have an album. */
    fun songIdsWithAlbum(songIds: List<String>): List<String>

    fun songArtistMap(songId: String): List<SongArtistMap>

    fun deleteSongAlbumMaps(songId: String)

    fun renameArtist(artistId: String, name: String)

    /** Songs of the device's own library (ids LOCAL_…). */
    fun localSongCount(): Flow<Int>

    fun localSongIds(): List<String>

    fun deleteSongs(songIds: List<String>)

    fun deleteOrphanLocalAlbums()

    fun deleteOrphanLocalArtists()

    /** Recounts the songs and duration of the device's albums. */
    fun refreshLocalAlbums()

    /** The days (UTC epoch days) with at least one play, newest first. */
    fun eventDays(): List<Long>

    /** Per song, the plays and play time of the events in [[from], [to]), most played first. */
    fun songPlayTimes(from: LocalDateTime, to: LocalDateTime): List<SongPlayTime>

    /** The play time of the events in [start, end] (both ends inclusive); null when there are none. */
    fun totalPlayTime(start: LocalDateTime, end: LocalDateTime): Long?

    /** How many songs the events in [start, end] played. */
    fun distinctSongCount(start: LocalDateTime, end: LocalDateTime): Int

    /** How many artists the events in [start, end] played, through the songs' artist maps. */
    fun distinctArtistCount(start: LocalDateTime, end: LocalDateTime): Int

    fun clearRecognitionHistory()

    /** Saves one recognised song; returns its row id. */
    fun insert(recognition: RecognitionHistory): Long

    /** The recognised songs, newest first. */
    fun recognitionHistory(): Flow<List<RecognitionHistory>>

    fun clearSearchHistory()

    fun clearListenHistory()

    /** Sets the time a song was added to the library. */
    fun inLibrary(songId: String, inLibrary: LocalDateTime)

    fun songEntity(songId: String): SongEntity?

    fun albumEntity(albumId: String): AlbumEntity?

    fun artistEntity(artistId: String): ArtistEntity?

    /** The playlist with this id, read on the calling thread. */
    fun playlistBlocking(playlistId: String): Playlist?

    /** The position after the last entry of a playlist (0 when it is empty). */
    fun nextPlaylistSongPosition(playlistId: String): Int

    fun updatePlaylistLastUpdated(playlistId: String, lastUpdateTime: LocalDateTime)

    /** Adds [playTime] ms to a song's total play time. */
    fun incrementTotalPlayTime(playTime: Long, songId: String)

    /** Songs and times of the plays in [[start], [end]). */
    suspend fun eventStampsBetween(start: LocalDateTime, end: LocalDateTime): List<EventStamp>

    /** The songs with the most play time from [fromTimeStamp] to [toTimeStamp]. */
    fun mostPlayedSongs(fromTimeStamp: LocalDateTime, limit: Int = 6, offset: Int = 0,
        toTimeStamp: LocalDateTime = LocalDateTime.now()): Flow<List<Song>>

    fun album(albumId: String): Flow<Album?>

    fun song(songId: String?): Flow<Song?>

    /** The stream format stored for a song. */
    fun format(id: String?): Flow<FormatEntity?>

    fun playlist(playlistId: String): Flow<Playlist?>

    fun playlistSongs(playlistId: String): Flow<List<PlaylistSong>>

    /**
     * Moves the entry at [fromPosition] of a playlist to [toPosition], shifting the entries between
     * by one so that the positions stay in order.
     */
    fun move(fromPosition: Int, toPosition: Int, playlistId: String)

    fun delete(map: PlaylistSongMap)

    /** The liked songs, newest like first. */
    fun likedSongs(): Flow<List<Song>>

    /** The downloaded songs, newest download first. */
    fun downloadedSongs(): Flow<List<Song>>

    /** Searches made, newest first; with [query], those that start with it. */
    fun searchHistory(query: String = ""): Flow<List<SearchHistory>>

    /** The last [limit] songs played, most recent play first. */
    fun recentlyPlayedSongs(limit: Int = 10): Flow<List<Song>>

    /** The artists with the most play time after [fromTimeStamp]; songCount counts their plays. */
    fun mostPlayedArtists(fromTimeStamp: LocalDateTime, limit: Int): Flow<List<Artist>>

    /** Artists whose name contains [query]; songCount counts their songs. */
    fun searchArtists(query: String, previewSize: Int = Int.MAX_VALUE): Flow<List<Artist>>
    /** Every play with its song, newest first. */
    fun events(): Flow<List<EventWithSong>>

    /** Artists with library songs or bookmarked, by name, with their library song count. */
    fun libraryArtists(): Flow<List<Artist>>

    /** The first artist of that exact name, or null. */
    fun artistByName(name: String): ArtistEntity?

    /** The saved podcast shows, last saved first. */
    fun savedPodcasts(): Flow<List<PodcastEntity>>
}
