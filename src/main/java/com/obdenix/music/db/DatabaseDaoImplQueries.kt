/*
 * Implements DatabaseDao on a RoomDatabase. Writes go through per-entity adapter objects that bind
 * entity fields to fixed SQL, single reads prepare a statement and map its row, and observable
 * reads are wrapped in createFlow so they run again when a listed table changes. Reads that return
 * Song, Album, Playlist or EventWithSong use two passes over one statement: the first collects
 * keys into ArrayMaps of empty slots, the statement is reset, the __fetchRelationship helpers fill
 * the slots with IN queries, and the second pass builds results from the filled maps. The helpers
 * nest, because the Song helper runs the artist, artist-map, album and format helpers itself, and
 * a helper given more than 999 keys hands the work to __recursiveFetch. Several operations
 * delegate to separate query classes that receive this DAO or their parameters.
 */
package com.obdenix.music.db

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.sqlite.SQLiteStatement
import com.obdenix.music.db.entities.AlbumArtistMap
import com.obdenix.music.db.entities.AlbumWithSongs
import com.obdenix.music.db.entities.Event
import com.obdenix.music.db.entities.EventWithSong
import com.obdenix.music.db.entities.EventStamp
import com.obdenix.music.db.entities.LyricsEntity
import com.obdenix.music.db.entities.PlaylistSong
import com.obdenix.music.db.entities.PlaylistSongMap
import com.obdenix.music.db.entities.PodcastEntity
import com.obdenix.music.db.entities.RecognitionHistory
import com.obdenix.music.db.entities.SearchHistory
import com.obdenix.music.db.entities.SongAlbumMap
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

import com.obdenix.music.db.entities.Album
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.FormatEntity
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.db.entities.SongPlayTime

import java.time.LocalDateTime

// Read queries for bookmarked playlists, uploaded songs and library albums. Each query
// collects the row ids first, lets the fetch helpers fill the related entries, then
// builds the result rows.
class DatabaseDao_Impl(
  private val __db: RoomDatabase,
) : DatabaseDao {
  /**
   * Inserts all 27 song columns. With OR IGNORE, a row whose key already exists is kept unchanged
   * and the new one is dropped without an error, so insert(song) never overwrites a stored song.
   * The order of the column list in createQuery must match the placeholder numbers used in bind.
   */
  internal val __insertAdapterOfSongEntity: EntityInsertAdapter<SongEntity> = object : EntityInsertAdapter<SongEntity>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `song` (`id`,`title`,`duration`,`thumbnailUrl`,`albumId`,`albumName`,`explicit`,`year`,`date`,`dateModified`,`liked`,`likedDate`,`totalPlayTime`,`inLibrary`,`dateDownload`,`isLocal`,`libraryAddToken`,`libraryRemoveToken`,`lyricsOffset`,`romanizeLyrics`,`isDownloaded`,`isUploaded`,`isVideo`,`isEpisode`,`playbackPosition`,`uploadEntityId`,`isCached`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    // Placeholders are filled by position. A nullable field becomes NULL through bindNull, a
    // Boolean is stored as 1 or 0, an Int is widened to Long, and a LocalDateTime is stored as the
    // Long that Converters.dateToTimestamp returns.
    protected override fun bind(statement: SQLiteStatement, entity: SongEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.title)
      statement.bindLong(3, entity.duration.toLong())
      if (entity.thumbnailUrl == null) statement.bindNull(4) else statement.bindText(4, entity.thumbnailUrl)
      if (entity.albumId == null) statement.bindNull(5) else statement.bindText(5, entity.albumId)
      if (entity.albumName == null) statement.bindNull(6) else statement.bindText(6, entity.albumName)
      statement.bindLong(7, (if (entity.explicit) 1L else 0L))
      if (entity.year == null) statement.bindNull(8) else statement.bindLong(8, entity.year.toLong())
      // The converter's result is nullable, so a null date, or a date the converter maps to null,
      // is stored as NULL rather than as a number.
      Converters.dateToTimestamp(entity.date).let { if (it == null) statement.bindNull(9) else statement.bindLong(9, it) }
      Converters.dateToTimestamp(entity.dateModified).let { if (it == null) statement.bindNull(10) else statement.bindLong(10, it) }
      statement.bindLong(11, (if (entity.liked) 1L else 0L))
      Converters.dateToTimestamp(entity.likedDate).let { if (it == null) statement.bindNull(12) else statement.bindLong(12, it) }
      statement.bindLong(13, entity.totalPlayTime)
      Converters.dateToTimestamp(entity.inLibrary).let { if (it == null) statement.bindNull(14) else statement.bindLong(14, it) }
      Converters.dateToTimestamp(entity.dateDownload).let { if (it == null) statement.bindNull(15) else statement.bindLong(15, it) }
      statement.bindLong(16, (if (entity.isLocal) 1L else 0L))
      if (entity.libraryAddToken == null) statement.bindNull(17) else statement.bindText(17, entity.libraryAddToken)
      if (entity.libraryRemoveToken == null) statement.bindNull(18) else statement.bindText(18, entity.libraryRemoveToken)
      statement.bindLong(19, entity.lyricsOffset.toLong())
      statement.bindLong(20, (if (entity.romanizeLyrics) 1L else 0L))
      statement.bindLong(21, (if (entity.isDownloaded) 1L else 0L))
      statement.bindLong(22, (if (entity.isUploaded) 1L else 0L))
      statement.bindLong(23, (if (entity.isVideo) 1L else 0L))
      statement.bindLong(24, (if (entity.isEpisode) 1L else 0L))
      // playbackPosition is already a Long, so it is bound without widening. A null position
      // stores NULL, not zero, so callers can tell "never set" apart from "at the start".
      if (entity.playbackPosition == null) statement.bindNull(25) else statement.bindLong(25, entity.playbackPosition)
      if (entity.uploadEntityId == null) statement.bindNull(26) else statement.bindText(26, entity.uploadEntityId)
      statement.bindLong(27, (if (entity.isCached) 1L else 0L))
    }
  }

  /**
   * Inserts all 9 artist columns. OR IGNORE keeps an existing artist with the same key untouched,
   * and update(artist) is the way to change one.
   */
  internal val __insertAdapterOfArtistEntity: EntityInsertAdapter<ArtistEntity> = object : EntityInsertAdapter<ArtistEntity>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `artist` (`id`,`name`,`thumbnailUrl`,`channelId`,`lastUpdateTime`,`bookmarkedAt`,`isLocal`,`isPodcastChannel`,`cachedPageJson`) VALUES (?,?,?,?,?,?,?,?,?)"
    protected override fun bind(statement: SQLiteStatement, entity: ArtistEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.name)
      if (entity.thumbnailUrl == null) statement.bindNull(3) else statement.bindText(3, entity.thumbnailUrl)
      if (entity.channelId == null) statement.bindNull(4) else statement.bindText(4, entity.channelId)
      Converters.dateToTimestamp(entity.lastUpdateTime).let { if (it == null) statement.bindNull(5) else statement.bindLong(5, it) }
      Converters.dateToTimestamp(entity.bookmarkedAt).let { if (it == null) statement.bindNull(6) else statement.bindLong(6, it) }
      statement.bindLong(7, (if (entity.isLocal) 1L else 0L))
      statement.bindLong(8, (if (entity.isPodcastChannel) 1L else 0L))
      if (entity.cachedPageJson == null) statement.bindNull(9) else statement.bindText(9, entity.cachedPageJson)
    }
  }

  /**
   * Inserts all 15 album columns. year and themeColor are nullable Ints that are widened to Long
   * only when present; songCount and duration are always bound.
   */
  internal val __insertAdapterOfAlbumEntity: EntityInsertAdapter<AlbumEntity> = object : EntityInsertAdapter<AlbumEntity>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `album` (`id`,`playlistId`,`title`,`year`,`thumbnailUrl`,`themeColor`,`songCount`,`duration`,`explicit`,`lastUpdateTime`,`bookmarkedAt`,`likedDate`,`inLibrary`,`isLocal`,`isUploaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    protected override fun bind(statement: SQLiteStatement, entity: AlbumEntity) {
      statement.bindText(1, entity.id)
      if (entity.playlistId == null) statement.bindNull(2) else statement.bindText(2, entity.playlistId)
      statement.bindText(3, entity.title)
      if (entity.year == null) statement.bindNull(4) else statement.bindLong(4, entity.year.toLong())
      if (entity.thumbnailUrl == null) statement.bindNull(5) else statement.bindText(5, entity.thumbnailUrl)
      if (entity.themeColor == null) statement.bindNull(6) else statement.bindLong(6, entity.themeColor.toLong())
      statement.bindLong(7, entity.songCount.toLong())
      statement.bindLong(8, entity.duration.toLong())
      statement.bindLong(9, (if (entity.explicit) 1L else 0L))
      Converters.dateToTimestamp(entity.lastUpdateTime).let { if (it == null) statement.bindNull(10) else statement.bindLong(10, it) }
      Converters.dateToTimestamp(entity.bookmarkedAt).let { if (it == null) statement.bindNull(11) else statement.bindLong(11, it) }
      Converters.dateToTimestamp(entity.likedDate).let { if (it == null) statement.bindNull(12) else statement.bindLong(12, it) }
      Converters.dateToTimestamp(entity.inLibrary).let { if (it == null) statement.bindNull(13) else statement.bindLong(13, it) }
      statement.bindLong(14, (if (entity.isLocal) 1L else 0L))
      statement.bindLong(15, (if (entity.isUploaded) 1L else 0L))
    }
  }

  /**
   * Inserts all 14 playlist columns. Timestamps go through the converter, and the four optional
   * text fields get NULL when absent.
   */
  internal val __insertAdapterOfPlaylistEntity: EntityInsertAdapter<PlaylistEntity> = object : EntityInsertAdapter<PlaylistEntity>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `playlist` (`id`,`name`,`browseId`,`createdAt`,`lastUpdateTime`,`isEditable`,`bookmarkedAt`,`remoteSongCount`,`playEndpointParams`,`thumbnailUrl`,`shuffleEndpointParams`,`radioEndpointParams`,`isLocal`,`isAutoSync`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    protected override fun bind(statement: SQLiteStatement, entity: PlaylistEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.name)
      if (entity.browseId == null) statement.bindNull(3) else statement.bindText(3, entity.browseId)
      Converters.dateToTimestamp(entity.createdAt).let { if (it == null) statement.bindNull(4) else statement.bindLong(4, it) }
      Converters.dateToTimestamp(entity.lastUpdateTime).let { if (it == null) statement.bindNull(5) else statement.bindLong(5, it) }
      statement.bindLong(6, (if (entity.isEditable) 1L else 0L))
      Converters.dateToTimestamp(entity.bookmarkedAt).let { if (it == null) statement.bindNull(7) else statement.bindLong(7, it) }
      if (entity.remoteSongCount == null) statement.bindNull(8) else statement.bindLong(8, entity.remoteSongCount.toLong())
      if (entity.playEndpointParams == null) statement.bindNull(9) else statement.bindText(9, entity.playEndpointParams)
      if (entity.thumbnailUrl == null) statement.bindNull(10) else statement.bindText(10, entity.thumbnailUrl)
      if (entity.shuffleEndpointParams == null) statement.bindNull(11) else statement.bindText(11, entity.shuffleEndpointParams)
      if (entity.radioEndpointParams == null) statement.bindNull(12) else statement.bindText(12, entity.radioEndpointParams)
      statement.bindLong(13, (if (entity.isLocal) 1L else 0L))
      statement.bindLong(14, (if (entity.isAutoSync) 1L else 0L))
    }
  }

  /**
   * Links a song to an artist. The position bound here is the value the artist fetch for songs
   * sorts by, so it controls the order of a song's artists.
   */
  internal val __insertAdapterOfSongArtistMap: EntityInsertAdapter<SongArtistMap> = object : EntityInsertAdapter<SongArtistMap>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `song_artist_map` (`songId`,`artistId`,`position`) VALUES (?,?,?)"
    protected override fun bind(statement: SQLiteStatement, entity: SongArtistMap) {
      statement.bindText(1, entity.songId)
      statement.bindText(2, entity.artistId)
      statement.bindLong(3, entity.position.toLong())
    }
  }

  /**
   * The column name index is quoted with backticks because INDEX is an SQL keyword. OR IGNORE
   * skips a pair that is already linked, and upsert(map) is the path that changes its index.
   */
  internal val __insertAdapterOfSongAlbumMap: EntityInsertAdapter<SongAlbumMap> = object : EntityInsertAdapter<SongAlbumMap>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `song_album_map` (`songId`,`albumId`,`index`) VALUES (?,?,?)"
    protected override fun bind(statement: SQLiteStatement, entity: SongAlbumMap) {
      statement.bindText(1, entity.songId)
      statement.bindText(2, entity.albumId)
      statement.bindLong(3, entity.index.toLong())
    }
  }

  /**
   * order is quoted with backticks because ORDER is an SQL keyword. A repeated album and artist
   * pair is skipped by OR IGNORE.
   */
  internal val __insertAdapterOfAlbumArtistMap: EntityInsertAdapter<AlbumArtistMap> = object : EntityInsertAdapter<AlbumArtistMap>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `album_artist_map` (`albumId`,`artistId`,`order`) VALUES (?,?,?)"
    protected override fun bind(statement: SQLiteStatement, entity: AlbumArtistMap) {
      statement.bindText(1, entity.albumId)
      statement.bindText(2, entity.artistId)
      statement.bindLong(3, entity.order.toLong())
    }
  }

  /**
   * nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign a fresh row id. For example,
   * id 0 is stored under a new id, while id 7 is stored as 7, or skipped by OR IGNORE if row 7
   * exists.
   */
  internal val __insertAdapterOfPlaylistSongMap: EntityInsertAdapter<PlaylistSongMap> = object : EntityInsertAdapter<PlaylistSongMap>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `playlist_song_map` (`id`,`playlistId`,`songId`,`position`,`setVideoId`) VALUES (nullif(?, 0),?,?,?,?)"
    protected override fun bind(statement: SQLiteStatement, entity: PlaylistSongMap) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.playlistId)
      statement.bindText(3, entity.songId)
      statement.bindLong(4, entity.position.toLong())
      if (entity.setVideoId == null) statement.bindNull(5) else statement.bindText(5, entity.setVideoId)
    }
  }

  /**
   * OR REPLACE deletes any row that conflicts on a unique key and stores the new one. Combined
   * with nullif, an entity with id 0 always gets a fresh id.
   */
  internal val __insertAdapterOfSearchHistory: EntityInsertAdapter<SearchHistory> = object : EntityInsertAdapter<SearchHistory>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `search_history` (`id`,`query`) VALUES (nullif(?, 0),?)"
    protected override fun bind(statement: SQLiteStatement, entity: SearchHistory) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.query)
    }
  }

  /**
   * As with the other id-generating inserts, an id of 0 becomes NULL and SQLite picks the row id.
   * OR IGNORE drops an event whose explicit id already exists.
   */
  internal val __insertAdapterOfEvent: EntityInsertAdapter<Event> = object : EntityInsertAdapter<Event>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `event` (`id`,`songId`,`timestamp`,`playTime`) VALUES (nullif(?, 0),?,?,?)"
    protected override fun bind(statement: SQLiteStatement, entity: Event) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.songId)
      // The event time goes through the same converter as every other date, so range queries on
      // event.timestamp compare the converter's Long values.
      Converters.dateToTimestamp(entity.timestamp).let { if (it == null) statement.bindNull(3) else statement.bindLong(3, it) }
      statement.bindLong(4, entity.playTime)
    }
  }

  /**
   * Inserts all 9 podcast columns. author, thumbnailUrl, channelId and both library tokens are
   * optional and stored as NULL when absent.
   */
  internal val __insertAdapterOfPodcastEntity: EntityInsertAdapter<PodcastEntity> = object : EntityInsertAdapter<PodcastEntity>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `podcast` (`id`,`title`,`author`,`thumbnailUrl`,`channelId`,`bookmarkedAt`,`lastUpdateTime`,`libraryAddToken`,`libraryRemoveToken`) VALUES (?,?,?,?,?,?,?,?,?)"
    protected override fun bind(statement: SQLiteStatement, entity: PodcastEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.title)
      if (entity.author == null) statement.bindNull(3) else statement.bindText(3, entity.author)
      if (entity.thumbnailUrl == null) statement.bindNull(4) else statement.bindText(4, entity.thumbnailUrl)
      if (entity.channelId == null) statement.bindNull(5) else statement.bindText(5, entity.channelId)
      Converters.dateToTimestamp(entity.bookmarkedAt).let { if (it == null) statement.bindNull(6) else statement.bindLong(6, it) }
      Converters.dateToTimestamp(entity.lastUpdateTime).let { if (it == null) statement.bindNull(7) else statement.bindLong(7, it) }
      if (entity.libraryAddToken == null) statement.bindNull(8) else statement.bindText(8, entity.libraryAddToken)
      if (entity.libraryRemoveToken == null) statement.bindNull(9) else statement.bindText(9, entity.libraryRemoveToken)
    }
  }

  /**
   * Rewrites every column of the song whose id equals the entity's id. The 28th placeholder
   * carries the WHERE id, and because the same id fills both the SET and the WHERE, an update
   * never changes a song's key. An entity with no stored row changes nothing, and a constraint
   * violation aborts the statement with an exception.
   */
  internal val __updateAdapterOfSongEntity: EntityDeleteOrUpdateAdapter<SongEntity> = object : EntityDeleteOrUpdateAdapter<SongEntity>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `song` SET `id` = ?,`title` = ?,`duration` = ?,`thumbnailUrl` = ?,`albumId` = ?,`albumName` = ?,`explicit` = ?,`year` = ?,`date` = ?,`dateModified` = ?,`liked` = ?,`likedDate` = ?,`totalPlayTime` = ?,`inLibrary` = ?,`dateDownload` = ?,`isLocal` = ?,`libraryAddToken` = ?,`libraryRemoveToken` = ?,`lyricsOffset` = ?,`romanizeLyrics` = ?,`isDownloaded` = ?,`isUploaded` = ?,`isVideo` = ?,`isEpisode` = ?,`playbackPosition` = ?,`uploadEntityId` = ?,`isCached` = ? WHERE `id` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: SongEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.title)
      statement.bindLong(3, entity.duration.toLong())
      if (entity.thumbnailUrl == null) statement.bindNull(4) else statement.bindText(4, entity.thumbnailUrl)
      if (entity.albumId == null) statement.bindNull(5) else statement.bindText(5, entity.albumId)
      if (entity.albumName == null) statement.bindNull(6) else statement.bindText(6, entity.albumName)
      statement.bindLong(7, (if (entity.explicit) 1L else 0L))
      if (entity.year == null) statement.bindNull(8) else statement.bindLong(8, entity.year.toLong())
      Converters.dateToTimestamp(entity.date).let { if (it == null) statement.bindNull(9) else statement.bindLong(9, it) }
      Converters.dateToTimestamp(entity.dateModified).let { if (it == null) statement.bindNull(10) else statement.bindLong(10, it) }
      statement.bindLong(11, (if (entity.liked) 1L else 0L))
      Converters.dateToTimestamp(entity.likedDate).let { if (it == null) statement.bindNull(12) else statement.bindLong(12, it) }
      statement.bindLong(13, entity.totalPlayTime)
      Converters.dateToTimestamp(entity.inLibrary).let { if (it == null) statement.bindNull(14) else statement.bindLong(14, it) }
      Converters.dateToTimestamp(entity.dateDownload).let { if (it == null) statement.bindNull(15) else statement.bindLong(15, it) }
      statement.bindLong(16, (if (entity.isLocal) 1L else 0L))
      if (entity.libraryAddToken == null) statement.bindNull(17) else statement.bindText(17, entity.libraryAddToken)
      if (entity.libraryRemoveToken == null) statement.bindNull(18) else statement.bindText(18, entity.libraryRemoveToken)
      statement.bindLong(19, entity.lyricsOffset.toLong())
      statement.bindLong(20, (if (entity.romanizeLyrics) 1L else 0L))
      statement.bindLong(21, (if (entity.isDownloaded) 1L else 0L))
      statement.bindLong(22, (if (entity.isUploaded) 1L else 0L))
      statement.bindLong(23, (if (entity.isVideo) 1L else 0L))
      statement.bindLong(24, (if (entity.isEpisode) 1L else 0L))
      if (entity.playbackPosition == null) statement.bindNull(25) else statement.bindLong(25, entity.playbackPosition)
      if (entity.uploadEntityId == null) statement.bindNull(26) else statement.bindText(26, entity.uploadEntityId)
      statement.bindLong(27, (if (entity.isCached) 1L else 0L))
      // This placeholder selects the row to update. It must stay equal to placeholder 1, or the
      // update would move a row to a different id.
      statement.bindText(28, entity.id)
    }
  }

  /**
   * Rewrites every artist column, selected by id. Placeholder 10 repeats the id for the WHERE
   * clause.
   */
  internal val __updateAdapterOfArtistEntity: EntityDeleteOrUpdateAdapter<ArtistEntity> = object : EntityDeleteOrUpdateAdapter<ArtistEntity>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `artist` SET `id` = ?,`name` = ?,`thumbnailUrl` = ?,`channelId` = ?,`lastUpdateTime` = ?,`bookmarkedAt` = ?,`isLocal` = ?,`isPodcastChannel` = ?,`cachedPageJson` = ? WHERE `id` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: ArtistEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.name)
      if (entity.thumbnailUrl == null) statement.bindNull(3) else statement.bindText(3, entity.thumbnailUrl)
      if (entity.channelId == null) statement.bindNull(4) else statement.bindText(4, entity.channelId)
      Converters.dateToTimestamp(entity.lastUpdateTime).let { if (it == null) statement.bindNull(5) else statement.bindLong(5, it) }
      Converters.dateToTimestamp(entity.bookmarkedAt).let { if (it == null) statement.bindNull(6) else statement.bindLong(6, it) }
      statement.bindLong(7, (if (entity.isLocal) 1L else 0L))
      statement.bindLong(8, (if (entity.isPodcastChannel) 1L else 0L))
      if (entity.cachedPageJson == null) statement.bindNull(9) else statement.bindText(9, entity.cachedPageJson)
      statement.bindText(10, entity.id)
    }
  }

  /**
   * Rewrites every album column, selected by id. Placeholder 16 repeats the id.
   */
  internal val __updateAdapterOfAlbumEntity: EntityDeleteOrUpdateAdapter<AlbumEntity> = object : EntityDeleteOrUpdateAdapter<AlbumEntity>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `album` SET `id` = ?,`playlistId` = ?,`title` = ?,`year` = ?,`thumbnailUrl` = ?,`themeColor` = ?,`songCount` = ?,`duration` = ?,`explicit` = ?,`lastUpdateTime` = ?,`bookmarkedAt` = ?,`likedDate` = ?,`inLibrary` = ?,`isLocal` = ?,`isUploaded` = ? WHERE `id` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: AlbumEntity) {
      statement.bindText(1, entity.id)
      if (entity.playlistId == null) statement.bindNull(2) else statement.bindText(2, entity.playlistId)
      statement.bindText(3, entity.title)
      if (entity.year == null) statement.bindNull(4) else statement.bindLong(4, entity.year.toLong())
      if (entity.thumbnailUrl == null) statement.bindNull(5) else statement.bindText(5, entity.thumbnailUrl)
      if (entity.themeColor == null) statement.bindNull(6) else statement.bindLong(6, entity.themeColor.toLong())
      statement.bindLong(7, entity.songCount.toLong())
      statement.bindLong(8, entity.duration.toLong())
      statement.bindLong(9, (if (entity.explicit) 1L else 0L))
      Converters.dateToTimestamp(entity.lastUpdateTime).let { if (it == null) statement.bindNull(10) else statement.bindLong(10, it) }
      Converters.dateToTimestamp(entity.bookmarkedAt).let { if (it == null) statement.bindNull(11) else statement.bindLong(11, it) }
      Converters.dateToTimestamp(entity.likedDate).let { if (it == null) statement.bindNull(12) else statement.bindLong(12, it) }
      Converters.dateToTimestamp(entity.inLibrary).let { if (it == null) statement.bindNull(13) else statement.bindLong(13, it) }
      statement.bindLong(14, (if (entity.isLocal) 1L else 0L))
      statement.bindLong(15, (if (entity.isUploaded) 1L else 0L))
      statement.bindText(16, entity.id)
    }
  }

  /**
   * Rewrites every playlist column, selected by id. Placeholder 15 repeats the id.
   */
  internal val __updateAdapterOfPlaylistEntity: EntityDeleteOrUpdateAdapter<PlaylistEntity> = object : EntityDeleteOrUpdateAdapter<PlaylistEntity>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `playlist` SET `id` = ?,`name` = ?,`browseId` = ?,`createdAt` = ?,`lastUpdateTime` = ?,`isEditable` = ?,`bookmarkedAt` = ?,`remoteSongCount` = ?,`playEndpointParams` = ?,`thumbnailUrl` = ?,`shuffleEndpointParams` = ?,`radioEndpointParams` = ?,`isLocal` = ?,`isAutoSync` = ? WHERE `id` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: PlaylistEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.name)
      if (entity.browseId == null) statement.bindNull(3) else statement.bindText(3, entity.browseId)
      Converters.dateToTimestamp(entity.createdAt).let { if (it == null) statement.bindNull(4) else statement.bindLong(4, it) }
      Converters.dateToTimestamp(entity.lastUpdateTime).let { if (it == null) statement.bindNull(5) else statement.bindLong(5, it) }
      statement.bindLong(6, (if (entity.isEditable) 1L else 0L))
      Converters.dateToTimestamp(entity.bookmarkedAt).let { if (it == null) statement.bindNull(7) else statement.bindLong(7, it) }
      if (entity.remoteSongCount == null) statement.bindNull(8) else statement.bindLong(8, entity.remoteSongCount.toLong())
      if (entity.playEndpointParams == null) statement.bindNull(9) else statement.bindText(9, entity.playEndpointParams)
      if (entity.thumbnailUrl == null) statement.bindNull(10) else statement.bindText(10, entity.thumbnailUrl)
      if (entity.shuffleEndpointParams == null) statement.bindNull(11) else statement.bindText(11, entity.shuffleEndpointParams)
      if (entity.radioEndpointParams == null) statement.bindNull(12) else statement.bindText(12, entity.radioEndpointParams)
      statement.bindLong(13, (if (entity.isLocal) 1L else 0L))
      statement.bindLong(14, (if (entity.isAutoSync) 1L else 0L))
      statement.bindText(15, entity.id)
    }
  }

  /**
   * Rewrites every podcast column, selected by id. Placeholder 10 repeats the id.
   */
  internal val __updateAdapterOfPodcastEntity: EntityDeleteOrUpdateAdapter<PodcastEntity> = object : EntityDeleteOrUpdateAdapter<PodcastEntity>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `podcast` SET `id` = ?,`title` = ?,`author` = ?,`thumbnailUrl` = ?,`channelId` = ?,`bookmarkedAt` = ?,`lastUpdateTime` = ?,`libraryAddToken` = ?,`libraryRemoveToken` = ? WHERE `id` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: PodcastEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.title)
      if (entity.author == null) statement.bindNull(3) else statement.bindText(3, entity.author)
      if (entity.thumbnailUrl == null) statement.bindNull(4) else statement.bindText(4, entity.thumbnailUrl)
      if (entity.channelId == null) statement.bindNull(5) else statement.bindText(5, entity.channelId)
      Converters.dateToTimestamp(entity.bookmarkedAt).let { if (it == null) statement.bindNull(6) else statement.bindLong(6, it) }
      Converters.dateToTimestamp(entity.lastUpdateTime).let { if (it == null) statement.bindNull(7) else statement.bindLong(7, it) }
      if (entity.libraryAddToken == null) statement.bindNull(8) else statement.bindText(8, entity.libraryAddToken)
      if (entity.libraryRemoveToken == null) statement.bindNull(9) else statement.bindText(9, entity.libraryRemoveToken)
      statement.bindText(10, entity.id)
    }
  }

  /**
   * Selects the mapping row by its row id, so it can move a song to another playlist or position
   * while keeping the same mapping row.
   */
  internal val __updateAdapterOfPlaylistSongMap: EntityDeleteOrUpdateAdapter<PlaylistSongMap> = object : EntityDeleteOrUpdateAdapter<PlaylistSongMap>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `playlist_song_map` SET `id` = ?,`playlistId` = ?,`songId` = ?,`position` = ?,`setVideoId` = ? WHERE `id` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: PlaylistSongMap) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.playlistId)
      statement.bindText(3, entity.songId)
      statement.bindLong(4, entity.position.toLong())
      if (entity.setVideoId == null) statement.bindNull(5) else statement.bindText(5, entity.setVideoId)
      statement.bindLong(6, entity.id.toLong())
    }
  }

  /**
   * Deletes by the pair of songId and artistId only, so the entity's position is ignored and every
   * row for that pair is removed.
   */
  internal val __deleteAdapterOfSongArtistMap: EntityDeleteOrUpdateAdapter<SongArtistMap> = object : EntityDeleteOrUpdateAdapter<SongArtistMap>() {
    protected override fun createQuery(): String = "DELETE FROM `song_artist_map` WHERE `songId` = ? AND `artistId` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: SongArtistMap) {
      statement.bindText(1, entity.songId)
      statement.bindText(2, entity.artistId)
    }
  }

  /**
   * Deletes by albumId and artistId only; the order field of the entity plays no part.
   */
  internal val __deleteAdapterOfAlbumArtistMap: EntityDeleteOrUpdateAdapter<AlbumArtistMap> = object : EntityDeleteOrUpdateAdapter<AlbumArtistMap>() {
    protected override fun createQuery(): String = "DELETE FROM `album_artist_map` WHERE `albumId` = ? AND `artistId` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: AlbumArtistMap) {
      statement.bindText(1, entity.albumId)
      statement.bindText(2, entity.artistId)
    }
  }

  /**
   * Only the playlist id matters for the delete, and every other field of the entity is ignored.
   */
  internal val __deleteAdapterOfPlaylistEntity: EntityDeleteOrUpdateAdapter<PlaylistEntity> = object : EntityDeleteOrUpdateAdapter<PlaylistEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `playlist` WHERE `id` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: PlaylistEntity) {
      statement.bindText(1, entity.id)
    }
  }

  /**
   * Uses a plain INSERT, with no conflict clause, so a duplicate key raises a constraint error.
   * The upsert adapter relies on that error to switch to the update statement.
   */
  private val __upsertInsertOfSongAlbumMap: EntityInsertAdapter<SongAlbumMap> = object : EntityInsertAdapter<SongAlbumMap>() {
    protected override fun createQuery(): String = "INSERT INTO `song_album_map` (`songId`,`albumId`,`index`) VALUES (?,?,?)"
    protected override fun bind(statement: SQLiteStatement, entity: SongAlbumMap) {
      statement.bindText(1, entity.songId)
      statement.bindText(2, entity.albumId)
      statement.bindLong(3, entity.index.toLong())
    }
  }

  /**
   * Selects the row by the songId and albumId pair. Since the SET clause writes the same pair
   * back, the only value that can change is index.
   */
  private val __upsertUpdateOfSongAlbumMap: EntityDeleteOrUpdateAdapter<SongAlbumMap> = object : EntityDeleteOrUpdateAdapter<SongAlbumMap>() {
    protected override fun createQuery(): String = "UPDATE `song_album_map` SET `songId` = ?,`albumId` = ?,`index` = ? WHERE `songId` = ? AND `albumId` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: SongAlbumMap) {
      statement.bindText(1, entity.songId)
      statement.bindText(2, entity.albumId)
      statement.bindLong(3, entity.index.toLong())
      statement.bindText(4, entity.songId)
      statement.bindText(5, entity.albumId)
    }
  }

  /**
   * EntityUpsertAdapter tries the insert first and runs the update when the insert hits a unique
   * constraint. For example, upserting (s1, a1, 3) over a stored (s1, a1, 0) leaves index 3.
   */
  internal val __upsertAdapterOfSongAlbumMap: EntityUpsertAdapter<SongAlbumMap> = EntityUpsertAdapter<SongAlbumMap>(__upsertInsertOfSongAlbumMap, __upsertUpdateOfSongAlbumMap)

  /**
   * The insert half of the format upsert. A duplicate id makes it fail, which sends the entity to
   * the update half.
   */
  private val __upsertInsertOfFormatEntity: EntityInsertAdapter<FormatEntity> = object : EntityInsertAdapter<FormatEntity>() {
    protected override fun createQuery(): String = "INSERT INTO `format` (`id`,`itag`,`mimeType`,`codecs`,`bitrate`,`sampleRate`,`contentLength`,`loudnessDb`,`perceptualLoudnessDb`,`playbackUrl`) VALUES (?,?,?,?,?,?,?,?,?,?)"
    protected override fun bind(statement: SQLiteStatement, entity: FormatEntity) {
      statement.bindText(1, entity.id)
      statement.bindLong(2, entity.itag.toLong())
      statement.bindText(3, entity.mimeType)
      statement.bindText(4, entity.codecs)
      statement.bindLong(5, entity.bitrate.toLong())
      if (entity.sampleRate == null) statement.bindNull(6) else statement.bindLong(6, entity.sampleRate.toLong())
      statement.bindLong(7, entity.contentLength)
      // The two loudness values are Double? fields and are stored as REAL, or as NULL when
      // unknown.
      if (entity.loudnessDb == null) statement.bindNull(8) else statement.bindDouble(8, entity.loudnessDb)
      if (entity.perceptualLoudnessDb == null) statement.bindNull(9) else statement.bindDouble(9, entity.perceptualLoudnessDb)
      if (entity.playbackUrl == null) statement.bindNull(10) else statement.bindText(10, entity.playbackUrl)
    }
  }

  /**
   * The update half rewrites every format column of the row with the entity's id. Placeholder 11
   * repeats that id.
   */
  private val __upsertUpdateOfFormatEntity: EntityDeleteOrUpdateAdapter<FormatEntity> = object : EntityDeleteOrUpdateAdapter<FormatEntity>() {
    protected override fun createQuery(): String = "UPDATE `format` SET `id` = ?,`itag` = ?,`mimeType` = ?,`codecs` = ?,`bitrate` = ?,`sampleRate` = ?,`contentLength` = ?,`loudnessDb` = ?,`perceptualLoudnessDb` = ?,`playbackUrl` = ? WHERE `id` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: FormatEntity) {
      statement.bindText(1, entity.id)
      statement.bindLong(2, entity.itag.toLong())
      statement.bindText(3, entity.mimeType)
      statement.bindText(4, entity.codecs)
      statement.bindLong(5, entity.bitrate.toLong())
      if (entity.sampleRate == null) statement.bindNull(6) else statement.bindLong(6, entity.sampleRate.toLong())
      statement.bindLong(7, entity.contentLength)
      if (entity.loudnessDb == null) statement.bindNull(8) else statement.bindDouble(8, entity.loudnessDb)
      if (entity.perceptualLoudnessDb == null) statement.bindNull(9) else statement.bindDouble(9, entity.perceptualLoudnessDb)
      if (entity.playbackUrl == null) statement.bindNull(10) else statement.bindText(10, entity.playbackUrl)
      statement.bindText(11, entity.id)
    }
  }

  /**
   * Pairs the plain insert with the update, so upsert(format) writes the entity whether or not a
   * format row with that id exists.
   */
  internal val __upsertAdapterOfFormatEntity: EntityUpsertAdapter<FormatEntity> = EntityUpsertAdapter<FormatEntity>(__upsertInsertOfFormatEntity, __upsertUpdateOfFormatEntity)

  /**
   * Every lyrics field is bound with bindText and has no null branch, so all six fields must be
   * non-null when they reach this adapter.
   */
  private val __upsertInsertOfLyricsEntity: EntityInsertAdapter<LyricsEntity> = object : EntityInsertAdapter<LyricsEntity>() {
    protected override fun createQuery(): String = "INSERT INTO `lyrics` (`id`,`lyrics`,`provider`,`translatedLyrics`,`translationLanguage`,`translationMode`) VALUES (?,?,?,?,?,?)"
    protected override fun bind(statement: SQLiteStatement, entity: LyricsEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.lyrics)
      statement.bindText(3, entity.provider)
      statement.bindText(4, entity.translatedLyrics)
      statement.bindText(5, entity.translationLanguage)
      statement.bindText(6, entity.translationMode)
    }
  }

  /**
   * The update half of the lyrics upsert, keyed by id. Placeholder 7 repeats the id.
   */
  private val __upsertUpdateOfLyricsEntity: EntityDeleteOrUpdateAdapter<LyricsEntity> = object : EntityDeleteOrUpdateAdapter<LyricsEntity>() {
    protected override fun createQuery(): String = "UPDATE `lyrics` SET `id` = ?,`lyrics` = ?,`provider` = ?,`translatedLyrics` = ?,`translationLanguage` = ?,`translationMode` = ? WHERE `id` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: LyricsEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.lyrics)
      statement.bindText(3, entity.provider)
      statement.bindText(4, entity.translatedLyrics)
      statement.bindText(5, entity.translationLanguage)
      statement.bindText(6, entity.translationMode)
      statement.bindText(7, entity.id)
    }
  }

  /**
   * Combines the two halves, so storing lyrics for an id replaces the earlier text, provider and
   * translation in place.
   */
  internal val __upsertAdapterOfLyricsEntity: EntityUpsertAdapter<LyricsEntity> = EntityUpsertAdapter<LyricsEntity>(__upsertInsertOfLyricsEntity, __upsertUpdateOfLyricsEntity)


  /**
   * Splits a relationship fetch of more than 999 keys into batches (SQLite's limit of bound
   * arguments); the batches go through [fetchBlock], which calls the same fetch again.
   */
  private fun __recursiveFetch(_map: MutableMap<String, *>, isRelationCollection: Boolean,
      fetchBlock: DatabaseDaoImplLambda63) {
    // The cast lets one routine serve maps whose values are lists of related rows as well as maps
    // whose values are single nullable entities.
    @Suppress("UNCHECKED_CAST")
    val _target = _map as MutableMap<String, Any?>
    // An ArrayMap argument is used as it is. Any other map is copied into a new ArrayMap sized to
    // match, because recursiveFetchArrayMap accepts only ArrayMap.
    val _arrayMap: ArrayMap<String, Any?> = _target as? ArrayMap<String, Any?>
        ?: ArrayMap<String, Any?>(_target.size).also { it.putAll(_target) }
    // Walks the keys in batches and hands each batch to fetchBlock. The filled values end up in
    // _arrayMap.
    recursiveFetchArrayMap(_arrayMap, isRelationCollection, fetchBlock)
    // When a copy was made, its filled values are written back into the caller's map. Without this
    // step the caller would keep its empty slots; an ArrayMap argument was already filled in
    // place.
    if (_arrayMap !== _target) {
      _target.putAll(_arrayMap)
    }
  }

  /**
   * Writes inside a transaction, which is why the second and third arguments are false and true.
   * The result is the new row id; because of OR IGNORE, Room reports -1 when the song already
   * existed.
   */
  public override fun insert(song: SongEntity): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfSongEntity.insertAndReturnId(_connection, song)
  }

  /**
   * ArtistEntityWrite receives this DAO, the entity and an int. update(artist) passes the same
   * class with 1 instead of 0.
   */
  public override fun insert(artist: ArtistEntity): Unit = performBlocking(__db, false, true,
      ArtistEntityWrite(this, artist, 0))

  /**
   * Returns the inserted album's row id, or -1 when OR IGNORE skipped an existing album.
   */
  public override fun insert(album: AlbumEntity): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfAlbumEntity.insertAndReturnId(_connection, album)
  }

  /**
   * The same PlaylistEntityWrite class serves insert, update and delete, with 1, 0 and 2 passed
   * respectively.
   */
  public override fun insert(playlist: PlaylistEntity): Unit = performBlocking(__db, false, true,
      PlaylistEntityWrite(this, playlist, 1))

  /**
   * delete(map) for a SongArtistMap passes the same class with 1.
   */
  public override fun insert(map: SongArtistMap): Unit = performBlocking(__db, false, true,
      SongArtistMapWrite(this, map, 0))

  /**
   * upsert(map) for a SongAlbumMap passes the same class with 1, so this insert path and the
   * upsert share one class.
   */
  public override fun insert(map: SongAlbumMap): Unit = performBlocking(__db, false, true,
      SongAlbumMapWrite(this, map, 0))

  /**
   * delete(map) for an AlbumArtistMap passes the same class with 1.
   */
  public override fun insert(map: AlbumArtistMap): Unit = performBlocking(__db, false, true,
      AlbumArtistMapWrite(this, map, 0))

  /**
   * The row id that SQLite assigns to a zero id is not returned to the caller.
   * nextPlaylistSongPosition and playlistSongs are the ways to learn about the stored row.
   */
  public override fun insert(map: PlaylistSongMap): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfPlaylistSongMap.insert(_connection, map)
  }

  /**
   * Because of OR REPLACE, a conflicting history row is replaced rather than kept, unlike the
   * other inserts in this DAO.
   */
  public override fun insert(searchHistory: SearchHistory): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfSearchHistory.insert(_connection, searchHistory)
  }

  /**
   * Records one event. The adapter's OR IGNORE drops an event whose explicit id is already stored.
   */
  public override fun insert(event: Event): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfEvent.insert(_connection, event)
  }

  /**
   * PodcastEntityInvoker is shared with update(podcast), which passes 0. Only this path casts the
   * result to Long.
   */
  public override fun insert(podcast: PodcastEntity): Long = performBlocking(__db, false, true,
      PodcastEntityInvoker(this, podcast, 1)) as Long

  /**
   * handle returns the number of rows changed, and that count is discarded here, so updating a
   * song that is not stored ends quietly.
   */
  public override fun update(song: SongEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfSongEntity.handle(_connection, song)
  }

  public override fun update(artist: ArtistEntity): Unit = performBlocking(__db, false, true,
      ArtistEntityWrite(this, artist, 1))

  /**
   * As with songs, an album that has no stored row leaves the table unchanged and raises no error.
   */
  public override fun update(album: AlbumEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfAlbumEntity.handle(_connection, album)
  }

  public override fun update(playlist: PlaylistEntity): Unit = performBlocking(__db, false, true,
      PlaylistEntityWrite(this, playlist, 0))

  /**
   * The invoker's result is dropped, so update(podcast) returns Unit even though it shares the
   * class with insert(podcast), which returns a Long.
   */
  public override fun update(podcast: PodcastEntity) {
    performBlocking(__db, false, true, PodcastEntityInvoker(this, podcast, 0))
  }

  /**
   * Matches the mapping row by its id, so its playlistId, songId, position and setVideoId can all
   * change together.
   */
  public override fun update(map: PlaylistSongMap): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfPlaylistSongMap.handle(_connection, map)
  }

  /**
   * Removes one song and artist link through the same write class that insert(map) uses, here with
   * 1.
   */
  public override fun delete(map: SongArtistMap): Unit = performBlocking(__db, false, true,
      SongArtistMapWrite(this, map, 1))

  public override fun delete(map: AlbumArtistMap): Unit = performBlocking(__db, false, true,
      AlbumArtistMapWrite(this, map, 1))

  /**
   * Only the playlist's id selects what is deleted.
   */
  public override fun delete(playlist: PlaylistEntity): Unit = performBlocking(__db, false, true,
      PlaylistEntityWrite(this, playlist, 2))

  /**
   * Storing an existing song and album pair replaces its index instead of being ignored, unlike
   * insert(map).
   */
  public override fun upsert(map: SongAlbumMap): Unit = performBlocking(__db, false, true,
      SongAlbumMapWrite(this, map, 1))

  /**
   * Writes the format row whether or not it already exists. Song reads then pick it up by the
   * song's id.
   */
  public override fun upsert(format: FormatEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfFormatEntity.upsert(_connection, format)
  }

  /**
   * Replaces the stored lyrics for this id, or adds them when none are stored.
   */
  public override fun upsert(lyrics: LyricsEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfLyricsEntity.upsert(_connection, lyrics)
  }

  /**
   * Observes only the lyrics table and runs without a transaction, because a single-row read has
   * no second query to keep consistent.
   */
  public override fun lyrics(id: String?): Flow<LyricsEntity?> = createFlow(__db, false, arrayOf("lyrics")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM lyrics WHERE id = ?")
    try {
      // A null id binds NULL. Since id = NULL is never true in SQL, a null id makes the flow emit
      // null rather than fail.
      if (id == null) _stmt.bindNull(1) else _stmt.bindText(1, id)
      // Only the first row is read, and a missing row produces null.
      if (_stmt.step()) {
        LyricsEntity(
          _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "lyrics")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "provider")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "translatedLyrics")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "translationLanguage")),
          _stmt.getText(getColumnIndexOrThrow(_stmt, "translationMode")),
        )
      } else {
        null
      }
    } finally {
      // The statement is closed in finally, so it is released even when a column lookup throws.
      _stmt.close()
    }
  }

  /**
   * The four searches share DatabaseDaoQuery and differ in the byte passed and in the tables they
   * observe. A change in any listed table runs the search again.
   */
  public override fun searchPlaylists(query: String, previewSize: Int): Flow<List<Playlist>> =
      createFlow(__db, true, arrayOf("playlist_song_map", "song", "playlist")) { _connection ->
    DatabaseDaoQuery(query, previewSize, this, 0.toByte()).invoke(_connection) as List<Playlist>
  }

  /**
   * This search observes the playlist tables as well as the song tables.
   */
  public override fun searchSongs(query: String, previewSize: Int): Flow<List<Song>> =
      createFlow(__db, true, arrayOf("song_artist_map", "artist", "song_album_map", "album", "format", "song",
      "playlist_song_map", "playlist")) { _connection ->
    DatabaseDaoQuery(query, previewSize, this, 1.toByte()).invoke(_connection) as List<Song>
  }

  /**
   * Unlike searchSongs, this search observes no playlist table, so playlist edits do not run it
   * again.
   */
  public override fun searchLibrarySongs(pattern: String, previewSize: Int): Flow<List<Song>> =
      createFlow(__db, true, arrayOf("song_artist_map", "artist", "song_album_map", "album", "format",
      "song")) { _connection ->
    DatabaseDaoQuery(pattern, previewSize, this, 2.toByte()).invoke(_connection) as List<Song>
  }

  /**
   * Observes album_artist_map and artist, which supply each album's artists, as well as album and
   * song.
   */
  public override fun searchAlbums(query: String, previewSize: Int): Flow<List<Album>> =
      createFlow(__db, true, arrayOf("album_artist_map", "artist", "album", "song")) { _connection ->
    DatabaseDaoQuery(query, previewSize, this, 3.toByte()).invoke(_connection) as List<Album>
  }

  /**
   * Runs as one transaction, so every affected position in the playlist changes together or not at
   * all.
   */
  public override fun incrementSongPositions(playlistId: String, count: Int) {
    performBlocking(__db, false, true, DatabaseDaoQuery(count, playlistId))
  }

  /**
   * Runs queryBookmarkedPlaylists inside a transaction, so the count subquery, the playlist rows
   * and the thumbnail fetch see one state of the database.
   */
  public override fun playlistsByLastUpdateTime(): Flow<List<Playlist>> = createFlow(__db, true,
      arrayOf("playlist_song_map", "song", "playlist"), ::queryBookmarkedPlaylists)

  /**
   * Observes every table that querySongsUploaded and its nested fetches read, so a change to an
   * uploaded song's artists, album or format emits a new list.
   */
  public override fun uploadedSongsByDateDownload(): Flow<List<Song>> = createFlow(__db, true,
      arrayOf("song_artist_map", "artist", "song_album_map", "album", "format", "song"), ::querySongsUploaded)

  /**
   * song is observed because queryLibraryAlbums chooses albums by whether a stored song is in the
   * library.
   */
  public override fun libraryAlbumsByYear(): Flow<List<Album>> = createFlow(__db, true,
      arrayOf("album_artist_map", "artist", "album", "song"), ::queryLibraryAlbums)

  /**
   * Observes no song table, because albumsBookmarkedOrderByDuration reads only albums and their
   * artists.
   */
  public override fun albumsByDuration(): Flow<List<Album>> = createFlow(__db, true,
      arrayOf("album_artist_map", "artist", "album"), ::albumsBookmarkedOrderByDuration)

  public override fun albumsByYear(): Flow<List<Album>> = createFlow(__db, true,
      arrayOf("album_artist_map", "artist", "album"), ::albumsBookmarkedOrderByYear)

  /**
   * The lambda calls the internal localSongs(SQLiteConnection) overload, chosen by parameter type,
   * not this public function, so there is no recursion.
   */
  public override fun localSongs(): Flow<List<Song>> = createFlow(__db, true,
      arrayOf("song_artist_map", "artist", "song_album_map", "album", "format", "song")) { localSongs(it) }

  /**
   * Observes event along with every song table, since earliestEvent loads the song of the first
   * event with all its relations.
   */
  public override fun firstEvent(): Flow<EventWithSong?> = createFlow(__db, true,
      arrayOf("song_artist_map", "artist", "song_album_map", "album", "format", "song", "event"), ::earliestEvent)

  /**
   * Shared by the keyed reads. It runs DatabaseDaoQuery with the key, this DAO and classId inside
   * a transaction and casts the result to the caller's T, so the classId and the declared return
   * type must agree or a ClassCastException appears when the value is used.
   */
  private fun <T> keyed(tables: Array<String>, key: String?, classId: Int): Flow<T> =
      createFlow(__db, true, tables) { _connection ->
    @Suppress("UNCHECKED_CAST")
    DatabaseDaoQuery(key, this, classId).invoke(_connection) as T
  }

  /**
   * Each keyed read passes its own classId and the tables that its result depends on; song reads
   * use SONG_TABLES.
   */
  public override fun albumSongs(albumId: String): Flow<List<Song>> = keyed(SONG_TABLES, albumId, 0)

  public override fun artistSongsByCreateDateAsc(artistId: String): Flow<List<Song>> = keyed(SONG_TABLES, artistId, 1)

  /**
   * Uses the song tables only, so a change to the album table alone does not emit a new value
   * here.
   */
  public override fun albumWithSongs(albumId: String): Flow<AlbumWithSongs?> = keyed(SONG_TABLES, albumId, 2)

  /**
   * A one-off read rather than a flow. It runs in a read transaction so DatabaseDaoQuery's queries
   * see one state.
   */
  public override fun relatedSongs(songId: String): List<Song> = performBlocking(__db, true, true) { _connection ->
    @Suppress("UNCHECKED_CAST")
    DatabaseDaoQuery(songId, this, 3).invoke(_connection) as List<Song>
  }

  public override fun artistSongsByPlayTimeAsc(artistId: String): Flow<List<Song>> = keyed(SONG_TABLES, artistId, 4)

  /**
   * Looks up a playlist by browse id and observes the same three tables as the other playlist
   * reads.
   */
  public override fun playlistByBrowseId(browseId: String): Flow<Playlist?> =
      keyed(arrayOf("playlist_song_map", "song", "playlist"), browseId, 5)

  public override fun artistSongsPreview(artistId: String): Flow<List<Song>> = keyed(SONG_TABLES, artistId, 6)

  public override fun artistAlbumsPreview(artistId: String): Flow<List<Album>> =
      keyed(arrayOf("album_artist_map", "artist", "album", "song"), artistId, 7)

  public override fun artistSongsByNameAsc(artistId: String): Flow<List<Song>> = keyed(SONG_TABLES, artistId, 8)

  public override fun album(albumId: String): Flow<Album?> =
      keyed(arrayOf("album_artist_map", "artist", "album"), albumId, 9)

  /**
   * A null songId is handed on to DatabaseDaoQuery as it is.
   */
  public override fun song(songId: String?): Flow<Song?> = keyed(SONG_TABLES, songId, 10)

  /**
   * Maps the format row by column name. The optional columns are read through isNull checks, so a
   * NULL comes back as null instead of 0 or 0.0.
   */
  public override fun format(id: String?): Flow<FormatEntity?> = createFlow(__db, false, arrayOf("format")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM format WHERE id = ?")
    try {
      if (id == null) _stmt.bindNull(1) else _stmt.bindText(1, id)
      if (_stmt.step()) {
        // The local helpers resolve column indexes by name, so the mapping does not depend on the
        // column order of SELECT *.
        fun col(name: String) = getColumnIndexOrThrow(_stmt, name)
        fun longOrNull(name: String) = col(name).let { if (_stmt.isNull(it)) null else _stmt.getLong(it) }
        fun doubleOrNull(name: String) = col(name).let { if (_stmt.isNull(it)) null else _stmt.getDouble(it) }
        FormatEntity(
          id = _stmt.getText(col("id")),
          itag = _stmt.getLong(col("itag")).toInt(),
          mimeType = _stmt.getText(col("mimeType")),
          codecs = _stmt.getText(col("codecs")),
          bitrate = _stmt.getLong(col("bitrate")).toInt(),
          sampleRate = longOrNull("sampleRate")?.toInt(),
          contentLength = _stmt.getLong(col("contentLength")),
          loudnessDb = doubleOrNull("loudnessDb"),
          perceptualLoudnessDb = doubleOrNull("perceptualLoudnessDb"),
          playbackUrl = col("playbackUrl").let { if (_stmt.isNull(it)) null else _stmt.getText(it) },
        )
      } else {
        // A missing row, or a null id that matches nothing, emits null.
        null
      }
    } finally {
      _stmt.close()
    }
  }

  public override fun playlist(playlistId: String): Flow<Playlist?> =
      keyed(arrayOf("playlist_song_map", "song", "playlist"), playlistId, 11)

  /**
   * Reads one song with its relations inside a read transaction and returns null when
   * DatabaseDaoQuery finds nothing.
   */
  public override fun getSongById(songId: String): Song? = performBlocking(__db, true, true) { _connection ->
    DatabaseDaoQuery(songId, this, 12).invoke(_connection) as Song?
  }

  /**
   * Reuses the batched Song fetch instead of a dedicated query, so the artists, artist maps, album
   * and format come along, and lists of more than 999 ids are split in batches.
   */
  public override fun getSongsByIds(songIds: List<String>): List<Song> = performBlocking(__db, true, true) { _connection ->
    val _collectionSong: MutableMap<String, Song?> = ArrayMap()
    // Each id gets a null slot, so a repeated id collapses into one key and the IN list holds each
    // id once.
    for (_key in songIds) _collectionSong.put(_key, null)
    __fetchRelationshipsongAscomObdenixMusicDbEntitiesSong(_connection, _collectionSong)
    // Keeps the caller's order by first appearance and drops ids with no stored song. For example,
    // [a, b, a, x] with x not stored gives [song a, song b].
    songIds.distinct().mapNotNull { _collectionSong[it] }
  }

  public override fun playlistSongs(playlistId: String): Flow<List<PlaylistSong>> =
      keyed(SONG_TABLES + "playlist_song_map", playlistId, 13)

  /**
   * appendPlaceholders writes one ? per id, so three ids give IN (?,?,?) and the list is bound in
   * the same order. The read runs without a transaction, since it is a single statement.
   */
  public override fun songEntitiesByIdList(songIds: List<String>): List<SongEntity> {
    val _stringBuilder: StringBuilder = StringBuilder("SELECT * FROM song WHERE id IN (")
    appendPlaceholders(_stringBuilder, songIds.size)
    _stringBuilder.append(")")
    @Suppress("UNCHECKED_CAST")
    return performBlocking(__db, true, false,
        DatabaseDaoImplLambda51(_stringBuilder.toString(), ArrayList(songIds), this)) as List<SongEntity>
  }

  /**
   * DISTINCT returns each song id that has at least one artist link once, however many artists it
   * has.
   */
  public override fun songIdsWithArtist(songIds: List<String>): List<String> {
    val _stringBuilder: StringBuilder = StringBuilder("SELECT DISTINCT songId FROM song_artist_map WHERE songId IN (")
    appendPlaceholders(_stringBuilder, songIds.size)
    _stringBuilder.append(")")
    @Suppress("UNCHECKED_CAST")
    return performBlocking(__db, true, false,
        DatabaseDaoImplLambda51(_stringBuilder.toString(), ArrayList(songIds), 1)) as List<String>
  }

  /**
   * Returns each song id that has at least one album link. An id with no link is simply absent
   * from the result.
   */
  public override fun songIdsWithAlbum(songIds: List<String>): List<String> {
    val _stringBuilder: StringBuilder = StringBuilder("SELECT DISTINCT songId FROM song_album_map WHERE songId IN (")
    appendPlaceholders(_stringBuilder, songIds.size)
    _stringBuilder.append(")")
    @Suppress("UNCHECKED_CAST")
    return performBlocking(__db, true, false,
        DatabaseDaoImplLambda53(_stringBuilder.toString(), songIds, 1)) as List<String>
  }

  /**
   * Returns every artist link of the song in the order SQLite delivers them, since the query has
   * no ORDER BY.
   */
  public override fun songArtistMap(songId: String): List<SongArtistMap> = performBlocking(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM song_artist_map WHERE songId = ?")
    try {
      _stmt.bindText(1, songId)
      val _columnIndexOfSongId: Int = getColumnIndexOrThrow(_stmt, "songId")
      val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
      val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
      val _result: MutableList<SongArtistMap> = mutableListOf()
      // Each row becomes a SongArtistMap; the position is stored as a 64-bit integer and narrowed
      // to Int.
      while (_stmt.step()) {
        _result.add(SongArtistMap(_stmt.getText(_columnIndexOfSongId), _stmt.getText(_columnIndexOfArtistId),
            _stmt.getLong(_columnIndexOfPosition).toInt()))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every album link of the song in one write transaction. The song row itself stays.
   */
  public override fun deleteSongAlbumMaps(songId: String) {
    performBlocking(__db, false, true, DatabaseDaoImplLambda53("DELETE FROM song_album_map WHERE songId = ?",
        listOf(songId), 0))
  }

  /**
   * The list order is name, then artistId, matching the placeholders in SET name = ? WHERE id = ?.
   */
  public override fun renameArtist(artistId: String, name: String) {
    performBlocking(__db, false, true, DatabaseDaoImplLambda53("UPDATE artist SET name = ? WHERE id = ?",
        listOf(name, artistId), 3))
  }

  /**
   * Observes only the song table, so the count is emitted again whenever a song row changes.
   */
  public override fun localSongCount(): Flow<Int> = createFlow(__db, false, arrayOf("song")) { _connection ->
    DatabaseDaoLambda5(1).invoke(_connection) as Int
  }

  @Suppress("UNCHECKED_CAST")
  public override fun localSongIds(): List<String> =
      performBlocking(__db, true, false, DatabaseDaoLambda5(23)) as List<String>

  /**
   * Builds one ? per id and deletes all the listed songs in one write transaction, so either all
   * are removed or none are.
   */
  public override fun deleteSongs(songIds: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder("DELETE FROM song WHERE id IN (")
    appendPlaceholders(_stringBuilder, songIds.size)
    _stringBuilder.append(")")
    performBlocking(__db, false, true, DatabaseDaoImplLambda53(_stringBuilder.toString(), songIds, 0))
  }

  /**
   * Runs inside a write transaction, as do the two cleanup calls that follow.
   */
  public override fun deleteOrphanLocalAlbums() {
    performBlocking(__db, false, true, DatabaseDaoLambda5(18))
  }

  public override fun deleteOrphanLocalArtists() {
    performBlocking(__db, false, true, DatabaseDaoLambda5(19))
  }

  public override fun refreshLocalAlbums() {
    performBlocking(__db, false, true, DatabaseDaoLambda5(22))
  }

  /**
   * A read without a transaction; the result is cast to List<Long>.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun eventDays(): List<Long> =
      performBlocking(__db, true, false, DatabaseDaoLambda5(16)) as List<Long>

  /**
   * The start and end bounds are handed to the query object, which applies them.
   */
  public override fun totalPlayTime(start: LocalDateTime, end: LocalDateTime): Long? =
      performBlocking(__db, true, false, TotalPlayTimeQuery(start, end))

  public override fun distinctSongCount(start: LocalDateTime, end: LocalDateTime): Int =
      performBlocking(__db, true, false, DistinctSongCountQuery(start, end))

  public override fun distinctArtistCount(start: LocalDateTime, end: LocalDateTime): Int =
      performBlocking(__db, true, false, DatabaseDaoEventQuery(start, end))

  /**
   * The range is half-open: an event exactly at from counts and one exactly at to does not. Songs
   * are ordered by total play time, most first, and equal totals are ordered by songId so the
   * order is stable.
   */
  public override fun songPlayTimes(from: LocalDateTime, to: LocalDateTime): List<SongPlayTime> =
      performBlocking(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT songId, COUNT(1), SUM(playTime) FROM event " +
        "WHERE timestamp >= ? AND timestamp < ? GROUP BY songId ORDER BY SUM(playTime) DESC, songId")
    try {
      // The !! makes the call fail with a NullPointerException if the converter returns null for a
      // bound, instead of binding nothing.
      _stmt.bindLong(1, Converters.dateToTimestamp(from)!!)
      _stmt.bindLong(2, Converters.dateToTimestamp(to)!!)
      val _result: MutableList<SongPlayTime> = mutableListOf()
      while (_stmt.step()) {
        // Columns are read by position: 0 is songId, 1 is the count of events and 2 is the summed
        // play time.
        _result.add(SongPlayTime(_stmt.getText(0), _stmt.getLong(1).toInt(), _stmt.getLong(2)))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun clearRecognitionHistory() {
    performBlocking(__db, false, true, DatabaseDaoLambda5(0))
  }

  /**
   * Inserts a recognition row and returns the id SQLite gave it. The write transaction keeps the
   * insert and the id lookup on one connection.
   */
  public override fun insert(recognition: RecognitionHistory): Long = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("INSERT INTO `recognition_history` (`trackId`,`title`,`artist`," +
        "`album`,`coverArtUrl`,`coverArtHqUrl`,`genre`,`releaseDate`,`label`,`shazamUrl`,`appleMusicUrl`,`spotifyUrl`,`isrc`," +
        "`youtubeVideoId`,`recognizedAt`,`liked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
    try {
      // The list order must match the first 14 columns of the INSERT, since each text is bound by
      // its index in the list.
      val texts = listOf(recognition.trackId, recognition.title, recognition.artist, recognition.album, recognition.coverArtUrl,
          recognition.coverArtHqUrl, recognition.genre, recognition.releaseDate, recognition.label, recognition.shazamUrl,
          recognition.appleMusicUrl, recognition.spotifyUrl, recognition.isrc, recognition.youtubeVideoId)
      // SQL placeholders start at 1, so list item i fills placeholder i + 1, and a null text
      // stores NULL.
      texts.forEachIndexed { i, text -> if (text == null) _stmt.bindNull(i + 1) else _stmt.bindText(i + 1, text) }
      _stmt.bindLong(15, recognition.recognizedAt)
      _stmt.bindLong(16, if (recognition.liked) 1L else 0L)
      // step runs the INSERT. The statement returns no rows, so the result of step is not needed.
      _stmt.step()
      // last_insert_rowid gives the row id of the last insert on this connection, which is the row
      // just added; use closes the helper statement.
      _connection.prepare("SELECT last_insert_rowid()").use { it.step(); it.getLong(0) }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Newest recognitions come first; rows with the same recognizedAt are ordered by id, highest
   * first.
   */
  public override fun recognitionHistory(): Flow<List<RecognitionHistory>> =
      createFlow(__db, false, arrayOf("recognition_history")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM recognition_history ORDER BY recognizedAt DESC, id DESC")
    try {
      val _result: MutableList<RecognitionHistory> = mutableListOf()
      while (_stmt.step()) {
        // Reads a text column by name and returns null for SQL NULL.
        fun text(name: String): String? = getColumnIndexOrThrow(_stmt, name).let { if (_stmt.isNull(it)) null else _stmt.getText(it) }
        // trackId, title and artist are asserted non-null with !!, so a row missing one of them
        // makes the read throw; liked is any non-zero value.
        _result.add(RecognitionHistory(_stmt.getLong(getColumnIndexOrThrow(_stmt, "id")), text("trackId")!!, text("title")!!,
            text("artist")!!, text("album"), text("coverArtUrl"), text("coverArtHqUrl"), text("genre"), text("releaseDate"),
            text("label"), text("shazamUrl"), text("appleMusicUrl"), text("spotifyUrl"), text("isrc"), text("youtubeVideoId"),
            _stmt.getLong(getColumnIndexOrThrow(_stmt, "recognizedAt")), _stmt.getLong(getColumnIndexOrThrow(_stmt, "liked")) != 0L))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun clearSearchHistory() {
    performBlocking(__db, false, true, DatabaseDaoLambda5(20))
  }

  public override fun clearListenHistory() {
    performBlocking(__db, false, true, DatabaseDaoLambda5(21))
  }

  /**
   * Sets the library date of one song inside a write transaction through DatabaseDaoDateUpdate.
   */
  public override fun inLibrary(songId: String, inLibrary: LocalDateTime): Unit = performBlocking(__db, false, true,
      DatabaseDaoDateUpdate(inLibrary, songId))

  /**
   * Reuses the list query with a single id and keeps the first row, or returns null when there is
   * none.
   */
  public override fun songEntity(songId: String): SongEntity? = (performBlocking(__db, true, false,
      DatabaseDaoImplLambda51("SELECT * FROM song WHERE id = ?", arrayListOf(songId), this)) as List<*>).firstOrNull() as SongEntity?

  public override fun albumEntity(albumId: String): AlbumEntity? = performBlocking(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT id, playlistId, title, year, thumbnailUrl, themeColor, songCount, duration, explicit, lastUpdateTime, bookmarkedAt, likedDate, inLibrary, isLocal, isUploaded FROM album WHERE id = ?")
    try {
      _stmt.bindText(1, albumId)
      // The columns are read by their position in the explicit SELECT list, so reordering that
      // list means renumbering every index. No row yields null.
      if (!_stmt.step()) null else AlbumEntity(
        id = _stmt.getText(0),
        playlistId = if (_stmt.isNull(1)) null else _stmt.getText(1),
        title = _stmt.getText(2),
        year = if (_stmt.isNull(3)) null else _stmt.getLong(3).toInt(),
        thumbnailUrl = if (_stmt.isNull(4)) null else _stmt.getText(4),
        themeColor = if (_stmt.isNull(5)) null else _stmt.getLong(5).toInt(),
        songCount = _stmt.getLong(6).toInt(),
        duration = _stmt.getLong(7).toInt(),
        explicit = _stmt.getLong(8) != 0L,
        lastUpdateTime = checkNotNull(Converters.fromTimestamp(if (_stmt.isNull(9)) null else _stmt.getLong(9))),
        bookmarkedAt = Converters.fromTimestamp(if (_stmt.isNull(10)) null else _stmt.getLong(10)),
        likedDate = Converters.fromTimestamp(if (_stmt.isNull(11)) null else _stmt.getLong(11)),
        inLibrary = Converters.fromTimestamp(if (_stmt.isNull(12)) null else _stmt.getLong(12)),
        isLocal = _stmt.getLong(13) != 0L,
        isUploaded = _stmt.getLong(14) != 0L,
      )
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads the artist by positions that follow the explicit column list, and returns null when
   * there is no row.
   */
  public override fun artistEntity(artistId: String): ArtistEntity? = performBlocking(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT id, name, thumbnailUrl, channelId, lastUpdateTime, bookmarkedAt, isLocal, isPodcastChannel, cachedPageJson FROM artist WHERE id = ?")
    try {
      _stmt.bindText(1, artistId)
      if (!_stmt.step()) null else ArtistEntity(
        id = _stmt.getText(0),
        name = _stmt.getText(1),
        thumbnailUrl = if (_stmt.isNull(2)) null else _stmt.getText(2),
        channelId = if (_stmt.isNull(3)) null else _stmt.getText(3),
        lastUpdateTime = checkNotNull(Converters.fromTimestamp(if (_stmt.isNull(4)) null else _stmt.getLong(4))),
        bookmarkedAt = Converters.fromTimestamp(if (_stmt.isNull(5)) null else _stmt.getLong(5)),
        isLocal = _stmt.getLong(6) != 0L,
        isPodcastChannel = _stmt.getLong(7) != 0L,
        cachedPageJson = if (_stmt.isNull(8)) null else _stmt.getText(8),
      )
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads one playlist inside a read transaction through DatabaseDaoQuery, then casts the result
   * to Playlist?.
   */
  public override fun playlistBlocking(playlistId: String): Playlist? = performBlocking(__db, true, true) { _connection ->
    DatabaseDaoQuery(playlistId, this, 15).invoke(_connection) as Playlist?
  }

  /**
   * Gives the position just past the last one. An empty playlist has MAX of NULL, so COALESCE
   * yields 0, and a playlist with positions 0 to 4 yields 5.
   */
  public override fun nextPlaylistSongPosition(playlistId: String): Int = performBlocking(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT COALESCE(MAX(position) + 1, 0) FROM playlist_song_map WHERE playlistId = ?")
    try {
      _stmt.bindText(1, playlistId)
      // An aggregate query always returns one row, so the result of step is not checked.
      _stmt.step()
      _stmt.getLong(0).toInt()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Moves one entry and shifts the entries between the two positions in a single UPDATE. Moving 1
   * to 3 sets 1 to 3 and 2 and 3 to 1 and 2; moving 3 to 1 sets 3 to 1 and 1 and 2 to 2 and 3;
   * rows outside the range keep their positions.
   */
  public override fun move(fromPosition: Int, toPosition: Int, playlistId: String): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(
        "UPDATE playlist_song_map SET position = CASE WHEN position = ?1 THEN ?2 " +
        "WHEN ?1 < ?2 AND position > ?1 AND position <= ?2 THEN position - 1 " +
        "WHEN ?1 > ?2 AND position >= ?2 AND position < ?1 THEN position + 1 ELSE position END WHERE playlistId = ?3")
    try {
      // The SQL uses numbered placeholders ?1, ?2 and ?3, so each value is bound once and reused
      // wherever its number appears.
      _stmt.bindLong(1, fromPosition.toLong())
      _stmt.bindLong(2, toPosition.toLong())
      _stmt.bindText(3, playlistId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes by row id only, so the entity's playlistId, songId and position do not affect which
   * row goes.
   */
  public override fun delete(map: PlaylistSongMap): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM playlist_song_map WHERE id = ?")
    try {
      _stmt.bindLong(1, map.id.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * WHERE liked keeps every non-zero value, and the most recently liked song comes first.
   */
  public override fun likedSongs(): Flow<List<Song>> = songsOf("SELECT id FROM song WHERE liked ORDER BY likedDate DESC")

  /**
   * The most recent download comes first.
   */
  public override fun downloadedSongs(): Flow<List<Song>> = songsOf("SELECT id FROM song WHERE isDownloaded = 1 ORDER BY dateDownload DESC")

  /** The songs whose ids [idSql] selects, in its order, with their relations. */
  private fun songsOf(idSql: String, tables: Array<String> = SONG_TABLES, bind: (SQLiteStatement) -> Unit = {}): Flow<List<Song>> =
      createFlow(__db, true, tables) { _connection ->
    val _ids = ArrayList<String>()
    // bind fills any placeholders before the ids are read in the query's order; use closes the
    // statement.
    _connection.prepare(idSql).use { _stmt -> bind(_stmt); while (_stmt.step()) _ids.add(_stmt.getText(0)) }
    val _collectionSong: MutableMap<String, Song?> = ArrayMap()
    // The ids become keys with null slots, and the Song fetch fills them in batches.
    for (_key in _ids) _collectionSong.put(_key, null)
    __fetchRelationshipsongAscomObdenixMusicDbEntitiesSong(_connection, _collectionSong)
    // Mapping the ordered id list keeps the order chosen by idSql and drops any id that has no
    // song row.
    _ids.mapNotNull { _collectionSong[it] }
  }

  /**
   * Grouping by songId gives one id per song, ordered by that song's latest play, and the LIMIT
   * caps how many come back.
   */
  public override fun recentlyPlayedSongs(limit: Int): Flow<List<Song>> =
      songsOf("SELECT songId FROM event GROUP BY songId ORDER BY MAX(timestamp) DESC LIMIT ?", SONG_TABLES + "event") {
    it.bindLong(1, limit.toLong())
  }

  /**
   * Counts plays and sums play time per artist for events strictly after fromTimeStamp. A song
   * with two artists counts toward both, and the top artists by time listened come first, up to
   * the limit.
   */
  public override fun mostPlayedArtists(fromTimeStamp: LocalDateTime, limit: Int): Flow<List<Artist>> =
      artistsOf("SELECT artist.*, COUNT(event.id) AS songCount, SUM(event.playTime) AS timeListened FROM event " +
      "JOIN song_artist_map ON song_artist_map.songId = event.songId JOIN artist ON artist.id = song_artist_map.artistId " +
      "WHERE event.timestamp > ? GROUP BY artist.id ORDER BY timeListened DESC LIMIT ?", arrayOf("event", "song_artist_map", "artist")) {
    // The !! fails with a NullPointerException if the converter returns null for the start time.
    it.bindLong(1, Converters.dateToTimestamp(fromTimeStamp)!!)
    it.bindLong(2, limit.toLong())
  }

  /**
   * Matches artist names that contain the query anywhere; a % or _ in the query acts as a
   * wildcard. songCount counts the artist's song links, and timeListened is always NULL here.
   */
  public override fun searchArtists(query: String, previewSize: Int): Flow<List<Artist>> =
      artistsOf("SELECT artist.*, (SELECT COUNT(*) FROM song_artist_map WHERE artistId = artist.id) AS songCount, NULL AS timeListened " +
      "FROM artist WHERE name LIKE '%' || ? || '%' LIMIT ?", arrayOf("song_artist_map", "artist")) {
    it.bindText(1, query)
    it.bindLong(2, previewSize.toLong())
  }

  /** The rows of [sql] (artist columns, songCount, timeListened) as Artists. */
  private fun artistsOf(sql: String, tables: Array<String>, bind: (SQLiteStatement) -> Unit): Flow<List<Artist>> =
      createFlow(__db, false, tables) { _connection ->
    _connection.prepare(sql).use { _stmt ->
      bind(_stmt)
      // Resolving columns by name lets both SQL strings feed this mapper, as long as each returns
      // the artist columns plus songCount and timeListened.
      fun col(name: String) = getColumnIndexOrThrow(_stmt, name)
      fun textOrNull(name: String) = col(name).let { if (_stmt.isNull(it)) null else _stmt.getText(it) }
      fun longOrNull(name: String) = col(name).let { if (_stmt.isNull(it)) null else _stmt.getLong(it) }
      val _result = ArrayList<Artist>()
      while (_stmt.step()) {
        // timeListened is read as nullable, which lets searchArtists send NULL while
        // mostPlayedArtists sends a sum.
        _result.add(Artist(ArtistEntity(
          id = _stmt.getText(col("id")),
          name = _stmt.getText(col("name")),
          thumbnailUrl = textOrNull("thumbnailUrl"),
          channelId = textOrNull("channelId"),
          lastUpdateTime = checkNotNull(Converters.fromTimestamp(longOrNull("lastUpdateTime"))),
          bookmarkedAt = Converters.fromTimestamp(longOrNull("bookmarkedAt")),
          isLocal = _stmt.getLong(col("isLocal")) != 0L,
          isPodcastChannel = _stmt.getLong(col("isPodcastChannel")) != 0L,
          cachedPageJson = textOrNull("cachedPageJson"),
        ), _stmt.getLong(col("songCount")).toInt(), longOrNull("timeListened")))
      }
      _result
    }
  }

  /**
   * Sets the playlist's lastUpdateTime inside a write transaction through
   * PlaylistUpdateTimeUpdate.
   */
  public override fun updatePlaylistLastUpdated(playlistId: String, lastUpdateTime: LocalDateTime): Unit =
      performBlocking(__db, false, true, PlaylistUpdateTimeUpdate(lastUpdateTime, playlistId))

  /**
   * The addition happens in SQL, so no read and write round trip is needed and the new total is
   * the old one plus playTime. An unknown songId changes no row.
   */
  public override fun incrementTotalPlayTime(playTime: Long, songId: String): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("UPDATE song SET totalPlayTime = totalPlayTime + ? WHERE id = ?")
    try {
      _stmt.bindLong(1, playTime)
      _stmt.bindText(2, songId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The suspending counterpart of performBlocking; it reads without a transaction.
   */
  public override suspend fun eventStampsBetween(start: LocalDateTime, end: LocalDateTime): List<EventStamp> =
      performSuspending(__db, true, false, EventStampQuery(start, end))

  /**
   * Observes the song tables and event, so a new play emits a new list.
   */
  public override fun mostPlayedSongs(fromTimeStamp: LocalDateTime, limit: Int, offset: Int,
      toTimeStamp: LocalDateTime): Flow<List<Song>> = createFlow(__db, true, SONG_TABLES + "event",
      SongsByPlayTimeQuery(this, fromTimeStamp, toTimeStamp, limit, offset))

  /**
   * Matches entries that start with the query, newest id first. An empty query matches every
   * entry. query is quoted with backticks because QUERY is an SQLite keyword.
   */
  public override fun searchHistory(query: String): Flow<List<SearchHistory>> =
      createFlow(__db, false, arrayOf("search_history")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM search_history WHERE `query` LIKE ? || '%' ORDER BY id DESC")
    try {
      _stmt.bindText(1, query)
      val _result: MutableList<SearchHistory> = mutableListOf()
      while (_stmt.step()) {
        _result.add(SearchHistory(_stmt.getLong(getColumnIndexOrThrow(_stmt, "id")), _stmt.getText(getColumnIndexOrThrow(_stmt, "query"))))
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun events(): Flow<List<EventWithSong>> = createFlow(__db, true, SONG_TABLES + "event") { _connection ->
    val _events = ArrayList<Event>()
    // Events come newest first, and events with the same timestamp are ordered by rowId, highest
    // first.
    _connection.prepare("SELECT id, songId, timestamp, playTime FROM event ORDER BY timestamp DESC, rowId DESC").use { _stmt ->
      while (_stmt.step()) {
        // The event time goes through the converter, and the !! rejects a null result.
        _events.add(Event(_stmt.getLong(0), _stmt.getText(1), Converters.fromTimestamp(_stmt.getLong(2))!!, _stmt.getLong(3)))
      }
    }
    val _collectionSong: MutableMap<String, Song?> = ArrayMap()
    // Several events of one song share one map key, so each song is fetched once.
    for (_event in _events) _collectionSong.put(_event.songId, null)
    __fetchRelationshipsongAscomObdenixMusicDbEntitiesSong(_connection, _collectionSong)
    // An event whose song has no stored row is left out instead of failing the whole list.
    _events.mapNotNull { _event -> _collectionSong[_event.songId]?.let { EventWithSong(_event, it) } }
  }

  /**
   * songCount counts only linked songs that are in the library, and the WHERE uses that alias,
   * which SQLite resolves. An artist is listed if it has such a song or is bookmarked, sorted by
   * name regardless of ASCII case.
   */
  public override fun libraryArtists(): Flow<List<Artist>> =
      createFlow(__db, false, arrayOf("song_artist_map", "song", "artist")) { _connection ->
    _connection.prepare("SELECT artist.*, (SELECT COUNT(*) FROM song_artist_map m JOIN song s ON s.id = m.songId " +
        "WHERE m.artistId = artist.id AND s.inLibrary IS NOT NULL) AS songCount FROM artist " +
        "WHERE songCount > 0 OR bookmarkedAt IS NOT NULL ORDER BY name COLLATE NOCASE").use { _stmt ->
      val _result = ArrayList<Artist>()
      // artistRow maps the artist columns by name, and the extra songCount column is read
      // separately.
      while (_stmt.step()) _result.add(Artist(artistRow(_stmt), _stmt.getLong(getColumnIndexOrThrow(_stmt, "songCount")).toInt()))
      _result
    }
  }

  /**
   * An exact, case-sensitive name match. When several artists share a name, LIMIT 1 returns
   * whichever row SQLite yields first.
   */
  public override fun artistByName(name: String): ArtistEntity? = performBlocking(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM artist WHERE name = ? LIMIT 1").use { _stmt ->
      _stmt.bindText(1, name)
      if (_stmt.step()) artistRow(_stmt) else null
    }
  }

  /** The artist of the current row of a `SELECT artist.*` statement. */
  private fun artistRow(_stmt: SQLiteStatement): ArtistEntity {
    // Both helpers return null for SQL NULL, and time converts a stored Long back to a
    // LocalDateTime.
    fun text(name: String) = getColumnIndexOrThrow(_stmt, name).let { if (_stmt.isNull(it)) null else _stmt.getText(it) }
    fun time(name: String) = getColumnIndexOrThrow(_stmt, name).let { if (_stmt.isNull(it)) null else Converters.fromTimestamp(_stmt.getLong(it)) }
    // id, name and lastUpdateTime are required, so a NULL in any of them throws a
    // NullPointerException through !!.
    return ArtistEntity(text("id")!!, text("name")!!, text("thumbnailUrl"), text("channelId"), time("lastUpdateTime")!!,
        time("bookmarkedAt"), _stmt.getLong(getColumnIndexOrThrow(_stmt, "isLocal")) != 0L,
        _stmt.getLong(getColumnIndexOrThrow(_stmt, "isPodcastChannel")) != 0L, text("cachedPageJson"))
  }

  /**
   * Lists only bookmarked podcasts, with the most recent bookmark first.
   */
  public override fun savedPodcasts(): Flow<List<PodcastEntity>> = createFlow(__db, false, arrayOf("podcast")) { _connection ->
    _connection.prepare("SELECT * FROM podcast WHERE bookmarkedAt IS NOT NULL ORDER BY bookmarkedAt DESC").use { _stmt ->
      val _result = ArrayList<PodcastEntity>()
      while (_stmt.step()) {
        // The helpers resolve columns by name on each row, and title and lastUpdateTime are
        // asserted non-null.
        fun text(name: String) = getColumnIndexOrThrow(_stmt, name).let { if (_stmt.isNull(it)) null else _stmt.getText(it) }
        fun time(name: String) = getColumnIndexOrThrow(_stmt, name).let { if (_stmt.isNull(it)) null else Converters.fromTimestamp(_stmt.getLong(it)) }
        _result.add(PodcastEntity(text("id")!!, text("title")!!, text("author"), text("thumbnailUrl"), text("channelId"),
            time("bookmarkedAt"), time("lastUpdateTime")!!, text("libraryAddToken"), text("libraryRemoveToken")))
      }
      _result
    }
  }

  /**
   * Holds the table list shared by the Song reads and the converter list.
   */
  public companion object {
    /** The tables a read of Song rows with their relations depends on. */
    private val SONG_TABLES: Array<String> = arrayOf("song_artist_map", "artist", "song_album_map", "album",
        "format", "song")

    /**
     * Lists no converter classes, since Converters is called directly as an object.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }

  /**
   * Fills, for each song id key, its list with the linked artists. A helper such as this one
   * returns at once for an empty map and sends maps of more than 999 keys to batching.
   */
  internal fun __fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection: SQLiteConnection, _map: MutableMap<String, out MutableList<ArtistEntity>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // SQLite limits how many values one statement can bind, so larger maps are split. The lambda
    // receives this DAO and the same connection.
    if (_map.size > 999) {
      __recursiveFetch(_map, true, DatabaseDaoImplLambda63(this, _connection, 6))
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `artist`.`id` AS `id`, `artist`.`name` AS `name`, `artist`.`thumbnailUrl` AS `thumbnailUrl`, `artist`.`channelId` AS `channelId`, `artist`.`lastUpdateTime` AS `lastUpdateTime`, `artist`.`bookmarkedAt` AS `bookmarkedAt`, `artist`.`isLocal` AS `isLocal`, `artist`.`isPodcastChannel` AS `isPodcastChannel`, `artist`.`cachedPageJson` AS `cachedPageJson`,_junction.`songId` FROM `sorted_song_artist_map` AS _junction INNER JOIN `artist` ON (_junction.`artistId` = `artist`.`id`) WHERE _junction.`songId` IN (")
    appendPlaceholders(_stringBuilder, __mapKeySet.size)
    // Sorting by the junction's position gives each song's artists in position order.
    _stringBuilder.append(") ORDER BY _junction.`position`")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      // Keys are bound in the key set's iteration order, and appendPlaceholders wrote the same
      // count of ?, so placeholders and keys match.
      var _argIndex: Int = 1
      for (_item: String in __mapKeySet) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // Column 9 is _junction.songId, the first column after the nine artist columns 0 to 8, and
      // it tells which song each row belongs to.
      val _itemKeyIndex: Int = 9
      while (_stmt.step()) {
        // A songId that is not a key gives null, and its row is skipped.
        val _tmpRelation: MutableList<ArtistEntity>? = _map.get(_stmt.getText(_itemKeyIndex))
        if (_tmpRelation != null) {
          _tmpRelation.add(ArtistEntity(
            id = _stmt.getText(0),
            name = _stmt.getText(1),
            thumbnailUrl = if (_stmt.isNull(2)) null else _stmt.getText(2),
            channelId = if (_stmt.isNull(3)) null else _stmt.getText(3),
            lastUpdateTime = checkNotNull(Converters.fromTimestamp(if (_stmt.isNull(4)) null else _stmt.getLong(4))) { "Expected NON-NULL 'java.time.LocalDateTime', but it was NULL." },
            bookmarkedAt = Converters.fromTimestamp(if (_stmt.isNull(5)) null else _stmt.getLong(5)),
            isLocal = _stmt.getLong(6) != 0L,
            isPodcastChannel = _stmt.getLong(7) != 0L,
            cachedPageJson = if (_stmt.isNull(8)) null else _stmt.getText(8),
          ))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills, for each album id key, the list of artists linked to it through album_artist_map.
   */
  internal fun __fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(_connection: SQLiteConnection, _map: MutableMap<String, out MutableList<ArtistEntity>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      __recursiveFetch(_map, true, DatabaseDaoImplLambda63(this, _connection, 1))
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `artist`.`id` AS `id`, `artist`.`name` AS `name`, `artist`.`thumbnailUrl` AS `thumbnailUrl`, `artist`.`channelId` AS `channelId`, `artist`.`lastUpdateTime` AS `lastUpdateTime`, `artist`.`bookmarkedAt` AS `bookmarkedAt`, `artist`.`isLocal` AS `isLocal`, `artist`.`isPodcastChannel` AS `isPodcastChannel`, `artist`.`cachedPageJson` AS `cachedPageJson`,_junction.`albumId` FROM `album_artist_map` AS _junction INNER JOIN `artist` ON (_junction.`artistId` = `artist`.`id`) WHERE _junction.`albumId` IN (")
    appendPlaceholders(_stringBuilder, __mapKeySet.size)
    // No ORDER BY is added, so an album's artists come in the order SQLite returns them.
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      var _argIndex: Int = 1
      for (_item: String in __mapKeySet) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // Column 9 is _junction.albumId, the first column after the nine artist columns.
      val _itemKeyIndex: Int = 9
      while (_stmt.step()) {
        val _tmpRelation: MutableList<ArtistEntity>? = _map.get(_stmt.getText(_itemKeyIndex))
        if (_tmpRelation != null) {
          _tmpRelation.add(ArtistEntity(
            id = _stmt.getText(0),
            name = _stmt.getText(1),
            thumbnailUrl = if (_stmt.isNull(2)) null else _stmt.getText(2),
            channelId = if (_stmt.isNull(3)) null else _stmt.getText(3),
            lastUpdateTime = checkNotNull(Converters.fromTimestamp(if (_stmt.isNull(4)) null else _stmt.getLong(4))) { "Expected NON-NULL 'java.time.LocalDateTime', but it was NULL." },
            bookmarkedAt = Converters.fromTimestamp(if (_stmt.isNull(5)) null else _stmt.getLong(5)),
            isLocal = _stmt.getLong(6) != 0L,
            isPodcastChannel = _stmt.getLong(7) != 0L,
            cachedPageJson = if (_stmt.isNull(8)) null else _stmt.getText(8),
          ))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills, for each song id key, the list of its artist link rows.
   */
  internal fun __fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection: SQLiteConnection, _map: MutableMap<String, out MutableList<SongArtistMap>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      __recursiveFetch(_map, true, DatabaseDaoImplLambda63(this, _connection, 3))
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `songId`,`artistId`,`position` FROM `song_artist_map` WHERE `songId` IN (")
    appendPlaceholders(_stringBuilder, __mapKeySet.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      var _argIndex: Int = 1
      for (_item: String in __mapKeySet) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // The key is column 0, songId, which is also the first field of the SongArtistMap being
      // built.
      val _itemKeyIndex: Int = 0
      while (_stmt.step()) {
        val _tmpRelation: MutableList<SongArtistMap>? = _map.get(_stmt.getText(_itemKeyIndex))
        if (_tmpRelation != null) {
          _tmpRelation.add(SongArtistMap(
            songId = _stmt.getText(0),
            artistId = _stmt.getText(1),
            position = _stmt.getLong(2).toInt(),
          ))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills the single album slot of each song id key from song_album_map.
   */
  internal fun __fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection: SQLiteConnection, _map: MutableMap<String, AlbumEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      __recursiveFetch(_map, false, DatabaseDaoImplLambda63(this, _connection, 5))
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `album`.`id` AS `id`, `album`.`playlistId` AS `playlistId`, `album`.`title` AS `title`, `album`.`year` AS `year`, `album`.`thumbnailUrl` AS `thumbnailUrl`, `album`.`themeColor` AS `themeColor`, `album`.`songCount` AS `songCount`, `album`.`duration` AS `duration`, `album`.`explicit` AS `explicit`, `album`.`lastUpdateTime` AS `lastUpdateTime`, `album`.`bookmarkedAt` AS `bookmarkedAt`, `album`.`likedDate` AS `likedDate`, `album`.`inLibrary` AS `inLibrary`, `album`.`isLocal` AS `isLocal`, `album`.`isUploaded` AS `isUploaded`,_junction.`songId` FROM `song_album_map` AS _junction INNER JOIN `album` ON (_junction.`albumId` = `album`.`id`) WHERE _junction.`songId` IN (")
    appendPlaceholders(_stringBuilder, __mapKeySet.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      var _argIndex: Int = 1
      for (_item: String in __mapKeySet) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // Column 15, _junction.songId, follows the 15 album columns.
      val _itemKeyIndex: Int = 15
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // containsKey is used rather than get, because every slot starts out null and get could
        // not tell a missing key from an empty slot.
        if (_map.containsKey(_tmpKey)) {
          // put replaces the slot, so when a song is linked to several albums the last row
          // returned wins.
          _map.put(_tmpKey, AlbumEntity(
            id = _stmt.getText(0),
            playlistId = if (_stmt.isNull(1)) null else _stmt.getText(1),
            title = _stmt.getText(2),
            year = if (_stmt.isNull(3)) null else _stmt.getLong(3).toInt(),
            thumbnailUrl = if (_stmt.isNull(4)) null else _stmt.getText(4),
            themeColor = if (_stmt.isNull(5)) null else _stmt.getLong(5).toInt(),
            songCount = _stmt.getLong(6).toInt(),
            duration = _stmt.getLong(7).toInt(),
            explicit = _stmt.getLong(8) != 0L,
            lastUpdateTime = checkNotNull(Converters.fromTimestamp(if (_stmt.isNull(9)) null else _stmt.getLong(9))) { "Expected NON-NULL 'java.time.LocalDateTime', but it was NULL." },
            bookmarkedAt = Converters.fromTimestamp(if (_stmt.isNull(10)) null else _stmt.getLong(10)),
            likedDate = Converters.fromTimestamp(if (_stmt.isNull(11)) null else _stmt.getLong(11)),
            inLibrary = Converters.fromTimestamp(if (_stmt.isNull(12)) null else _stmt.getLong(12)),
            isLocal = _stmt.getLong(13) != 0L,
            isUploaded = _stmt.getLong(14) != 0L,
          ))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Looks up formats by their own id. Since the callers key the map by song id, a song's format is
   * the format row whose id equals the song id.
   */
  internal fun __fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection: SQLiteConnection, _map: MutableMap<String, FormatEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      __recursiveFetch(_map, false, DatabaseDaoImplLambda63(this, _connection, 4))
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `format`.`id` AS `id`, `format`.`itag` AS `itag`, `format`.`mimeType` AS `mimeType`, `format`.`codecs` AS `codecs`, `format`.`bitrate` AS `bitrate`, `format`.`sampleRate` AS `sampleRate`, `format`.`contentLength` AS `contentLength`, `format`.`loudnessDb` AS `loudnessDb`, `format`.`perceptualLoudnessDb` AS `perceptualLoudnessDb`, `format`.`playbackUrl` AS `playbackUrl` FROM `format` WHERE `id` IN (")
    appendPlaceholders(_stringBuilder, __mapKeySet.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      var _argIndex: Int = 1
      for (_item: String in __mapKeySet) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // The key is column 0, the format id, which matches the map key directly.
      val _itemKeyIndex: Int = 0
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          _map.put(_tmpKey, FormatEntity(
            id = _stmt.getText(0),
            itag = _stmt.getLong(1).toInt(),
            mimeType = _stmt.getText(2),
            codecs = _stmt.getText(3),
            bitrate = _stmt.getLong(4).toInt(),
            sampleRate = if (_stmt.isNull(5)) null else _stmt.getLong(5).toInt(),
            contentLength = _stmt.getLong(6),
            loudnessDb = if (_stmt.isNull(7)) null else _stmt.getDouble(7),
            perceptualLoudnessDb = if (_stmt.isNull(8)) null else _stmt.getDouble(8),
            playbackUrl = if (_stmt.isNull(9)) null else _stmt.getText(9),
          ))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each playlist id key with the thumbnail URLs of the songs listed for it in
   * playlist_song_map_preview.
   */
  internal fun __fetchRelationshipsongAsjavaLangString(_connection: SQLiteConnection, _map: MutableMap<String, out MutableList<String>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      __recursiveFetch(_map, true, DatabaseDaoImplLambda63(this, _connection, 7))
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `song`.`thumbnailUrl` AS `thumbnailUrl`,_junction.`playlistId` FROM `playlist_song_map_preview` AS _junction INNER JOIN `song` ON (_junction.`songId` = `song`.`id`) WHERE _junction.`playlistId` IN (")
    appendPlaceholders(_stringBuilder, __mapKeySet.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      var _argIndex: Int = 1
      for (_item: String in __mapKeySet) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // Column 1 is _junction.playlistId; column 0 is the song's thumbnail.
      val _itemKeyIndex: Int = 1
      while (_stmt.step()) {
        val _tmpRelation: MutableList<String>? = _map.get(_stmt.getText(_itemKeyIndex))
        // A song without a thumbnail adds nothing to the preview.
        if (_tmpRelation != null && !_stmt.isNull(0)) {
          _tmpRelation.add(_stmt.getText(0))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each song id slot with a full Song. It runs its IN query twice: the first pass collects
   * song ids for the four relation maps, and the second builds the Songs once those maps are
   * filled.
   */
  internal fun __fetchRelationshipsongAscomObdenixMusicDbEntitiesSong(_connection: SQLiteConnection, _map: MutableMap<String, Song?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      __recursiveFetch(_map, false, DatabaseDaoImplLambda63(this, _connection, 0))
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `song`.`id` AS `id`, `song`.`title` AS `title`, `song`.`duration` AS `duration`, `song`.`thumbnailUrl` AS `thumbnailUrl`, `song`.`albumId` AS `albumId`, `song`.`albumName` AS `albumName`, `song`.`explicit` AS `explicit`, `song`.`year` AS `year`, `song`.`date` AS `date`, `song`.`dateModified` AS `dateModified`, `song`.`liked` AS `liked`, `song`.`likedDate` AS `likedDate`, `song`.`totalPlayTime` AS `totalPlayTime`, `song`.`inLibrary` AS `inLibrary`, `song`.`dateDownload` AS `dateDownload`, `song`.`isLocal` AS `isLocal`, `song`.`libraryAddToken` AS `libraryAddToken`, `song`.`libraryRemoveToken` AS `libraryRemoveToken`, `song`.`lyricsOffset` AS `lyricsOffset`, `song`.`romanizeLyrics` AS `romanizeLyrics`, `song`.`isDownloaded` AS `isDownloaded`, `song`.`isUploaded` AS `isUploaded`, `song`.`isVideo` AS `isVideo`, `song`.`isEpisode` AS `isEpisode`, `song`.`playbackPosition` AS `playbackPosition`, `song`.`uploadEntityId` AS `uploadEntityId`, `song`.`isCached` AS `isCached` FROM `song` WHERE `id` IN (")
    appendPlaceholders(_stringBuilder, __mapKeySet.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      var _argIndex: Int = 1
      for (_item: String in __mapKeySet) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // The key is column 0, the song's own id, because the map is keyed by song id.
      val _itemKeyIndex: Int = 0
      // Each relation map is keyed by song id; lists start empty and single relations start as
      // null slots.
      val _collectionArtist: ArrayMap<String, ArrayList<ArtistEntity>> = ArrayMap()
      val _collectionSongArtistMap: ArrayMap<String, ArrayList<SongArtistMap>> = ArrayMap()
      val _collectionAlbum: ArrayMap<String, AlbumEntity?> = ArrayMap()
      val _collectionFormat: ArrayMap<String, FormatEntity?> = ArrayMap()
      while (_stmt.step()) {
        val _key: String = _stmt.getText(0)
        if (!_collectionArtist.containsKey(_key)) {
          _collectionArtist.put(_key, ArrayList())
        }
        if (!_collectionSongArtistMap.containsKey(_key)) {
          _collectionSongArtistMap.put(_key, ArrayList())
        }
        // put with null is enough for single relations, since a repeated id only writes null
        // again.
        _collectionAlbum.put(_key, null)
        _collectionFormat.put(_key, null)
      }
      // reset rewinds the statement and keeps its bindings, so the second pass sees the same rows
      // after the nested fetches run on the same connection.
      _stmt.reset()
      // The four nested fetches each run their own IN query and may batch again when more than 999
      // songs were found.
      __fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionArtist)
      __fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, _collectionSongArtistMap)
      __fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum)
      __fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionFormat)
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        val _tmpId: String = _stmt.getText(0)
        // getValue cannot miss, because the first pass created a list for every id that the second
        // pass reads. The album and format can still be null when no related row exists.
        val _item_1: Song = Song(SongEntity(
            id = _stmt.getText(0),
            title = _stmt.getText(1),
            duration = _stmt.getLong(2).toInt(),
            thumbnailUrl = if (_stmt.isNull(3)) null else _stmt.getText(3),
            albumId = if (_stmt.isNull(4)) null else _stmt.getText(4),
            albumName = if (_stmt.isNull(5)) null else _stmt.getText(5),
            explicit = _stmt.getLong(6) != 0L,
            year = if (_stmt.isNull(7)) null else _stmt.getLong(7).toInt(),
            date = Converters.fromTimestamp(if (_stmt.isNull(8)) null else _stmt.getLong(8)),
            dateModified = Converters.fromTimestamp(if (_stmt.isNull(9)) null else _stmt.getLong(9)),
            liked = _stmt.getLong(10) != 0L,
            likedDate = Converters.fromTimestamp(if (_stmt.isNull(11)) null else _stmt.getLong(11)),
            totalPlayTime = _stmt.getLong(12),
            inLibrary = Converters.fromTimestamp(if (_stmt.isNull(13)) null else _stmt.getLong(13)),
            dateDownload = Converters.fromTimestamp(if (_stmt.isNull(14)) null else _stmt.getLong(14)),
            isLocal = _stmt.getLong(15) != 0L,
            libraryAddToken = if (_stmt.isNull(16)) null else _stmt.getText(16),
            libraryRemoveToken = if (_stmt.isNull(17)) null else _stmt.getText(17),
            lyricsOffset = _stmt.getLong(18).toInt(),
            romanizeLyrics = _stmt.getLong(19) != 0L,
            isDownloaded = _stmt.getLong(20) != 0L,
            isUploaded = _stmt.getLong(21) != 0L,
            isVideo = _stmt.getLong(22) != 0L,
            isEpisode = _stmt.getLong(23) != 0L,
            playbackPosition = if (_stmt.isNull(24)) null else _stmt.getLong(24),
            uploadEntityId = if (_stmt.isNull(25)) null else _stmt.getText(25),
            isCached = _stmt.getLong(26) != 0L,
          ), _collectionArtist.getValue(_tmpId), _collectionSongArtistMap.getValue(_tmpId), _collectionAlbum.get(_tmpId), _collectionFormat.get(_tmpId))
        // Rows whose id is not a key are ignored, so only the requested slots are filled.
        if (_map.containsKey(_tmpKey)) {
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills, for each album id key, the list of its songs with all their relations, in the order the
   * sorted_song_album_map junction yields them.
   */
  internal fun __fetchRelationshipsongAscomObdenixMusicDbEntitiesSong_1(_connection: SQLiteConnection, _map: MutableMap<String, out MutableList<Song>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      __recursiveFetch(_map, true, DatabaseDaoImplLambda63(this, _connection, 2))
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `song`.`id` AS `id`, `song`.`title` AS `title`, `song`.`duration` AS `duration`, `song`.`thumbnailUrl` AS `thumbnailUrl`, `song`.`albumId` AS `albumId`, `song`.`albumName` AS `albumName`, `song`.`explicit` AS `explicit`, `song`.`year` AS `year`, `song`.`date` AS `date`, `song`.`dateModified` AS `dateModified`, `song`.`liked` AS `liked`, `song`.`likedDate` AS `likedDate`, `song`.`totalPlayTime` AS `totalPlayTime`, `song`.`inLibrary` AS `inLibrary`, `song`.`dateDownload` AS `dateDownload`, `song`.`isLocal` AS `isLocal`, `song`.`libraryAddToken` AS `libraryAddToken`, `song`.`libraryRemoveToken` AS `libraryRemoveToken`, `song`.`lyricsOffset` AS `lyricsOffset`, `song`.`romanizeLyrics` AS `romanizeLyrics`, `song`.`isDownloaded` AS `isDownloaded`, `song`.`isUploaded` AS `isUploaded`, `song`.`isVideo` AS `isVideo`, `song`.`isEpisode` AS `isEpisode`, `song`.`playbackPosition` AS `playbackPosition`, `song`.`uploadEntityId` AS `uploadEntityId`, `song`.`isCached` AS `isCached`,_junction.`albumId` FROM `sorted_song_album_map` AS _junction INNER JOIN `song` ON (_junction.`songId` = `song`.`id`) WHERE _junction.`albumId` IN (")
    appendPlaceholders(_stringBuilder, __mapKeySet.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      var _argIndex: Int = 1
      for (_item: String in __mapKeySet) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // Column 27 is _junction.albumId, after the 27 song columns, and it groups the songs by
      // album.
      val _itemKeyIndex: Int = 27
      val _collectionArtist: ArrayMap<String, ArrayList<ArtistEntity>> = ArrayMap()
      val _collectionSongArtistMap: ArrayMap<String, ArrayList<SongArtistMap>> = ArrayMap()
      val _collectionAlbum: ArrayMap<String, AlbumEntity?> = ArrayMap()
      val _collectionFormat: ArrayMap<String, FormatEntity?> = ArrayMap()
      while (_stmt.step()) {
        val _key: String = _stmt.getText(0)
        if (!_collectionArtist.containsKey(_key)) {
          _collectionArtist.put(_key, ArrayList())
        }
        if (!_collectionSongArtistMap.containsKey(_key)) {
          _collectionSongArtistMap.put(_key, ArrayList())
        }
        _collectionAlbum.put(_key, null)
        _collectionFormat.put(_key, null)
      }
      _stmt.reset()
      __fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionArtist)
      __fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, _collectionSongArtistMap)
      __fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum)
      __fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionFormat)
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        val _tmpId: String = _stmt.getText(0)
        val _item_1: Song = Song(SongEntity(
            id = _stmt.getText(0),
            title = _stmt.getText(1),
            duration = _stmt.getLong(2).toInt(),
            thumbnailUrl = if (_stmt.isNull(3)) null else _stmt.getText(3),
            albumId = if (_stmt.isNull(4)) null else _stmt.getText(4),
            albumName = if (_stmt.isNull(5)) null else _stmt.getText(5),
            explicit = _stmt.getLong(6) != 0L,
            year = if (_stmt.isNull(7)) null else _stmt.getLong(7).toInt(),
            date = Converters.fromTimestamp(if (_stmt.isNull(8)) null else _stmt.getLong(8)),
            dateModified = Converters.fromTimestamp(if (_stmt.isNull(9)) null else _stmt.getLong(9)),
            liked = _stmt.getLong(10) != 0L,
            likedDate = Converters.fromTimestamp(if (_stmt.isNull(11)) null else _stmt.getLong(11)),
            totalPlayTime = _stmt.getLong(12),
            inLibrary = Converters.fromTimestamp(if (_stmt.isNull(13)) null else _stmt.getLong(13)),
            dateDownload = Converters.fromTimestamp(if (_stmt.isNull(14)) null else _stmt.getLong(14)),
            isLocal = _stmt.getLong(15) != 0L,
            libraryAddToken = if (_stmt.isNull(16)) null else _stmt.getText(16),
            libraryRemoveToken = if (_stmt.isNull(17)) null else _stmt.getText(17),
            lyricsOffset = _stmt.getLong(18).toInt(),
            romanizeLyrics = _stmt.getLong(19) != 0L,
            isDownloaded = _stmt.getLong(20) != 0L,
            isUploaded = _stmt.getLong(21) != 0L,
            isVideo = _stmt.getLong(22) != 0L,
            isEpisode = _stmt.getLong(23) != 0L,
            playbackPosition = if (_stmt.isNull(24)) null else _stmt.getLong(24),
            uploadEntityId = if (_stmt.isNull(25)) null else _stmt.getText(25),
            isCached = _stmt.getLong(26) != 0L,
          ), _collectionArtist.getValue(_tmpId), _collectionSongArtistMap.getValue(_tmpId), _collectionAlbum.get(_tmpId), _collectionFormat.get(_tmpId))
        // Songs are appended, so an album's list grows in row order; an albumId that is not a key
        // is skipped through the safe call.
        _map.get(_tmpKey)?.add(_item_1)
      }
    } finally {
      _stmt.close()
    }
  }



  /**
   * Lists bookmarked playlists ordered by lastUpdateTime ascending, where SQLite puts NULL times
   * first. Each playlist comes with its mapping count and the thumbnails of its preview songs.
   */
  private fun queryBookmarkedPlaylists(_connection: SQLiteConnection): List<Playlist> {
    val _sql: String =
        "SELECT *, (SELECT COUNT(*) FROM playlist_song_map WHERE playlistId = playlist.id) AS songCount FROM playlist WHERE bookmarkedAt IS NOT NULL ORDER BY lastUpdateTime"
    // use closes the statement whether the mapping completes or throws.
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
      // Holds one thumbnail list per playlist id, filled in the first pass and read back in the
      // second.
      val _collectionSong: ArrayMap<String, MutableList<String>> = ArrayMap()
      while (_stmt.step()) {
        val _key: String
        _key = _stmt.getText(_columnIndexOfId)
        if (!_collectionSong.containsKey(_key)) {
          _collectionSong.put(_key, mutableListOf())
        }
      }
      // Rewinds the statement so the second loop reads the same playlists after the thumbnail
      // fetch.
      _stmt.reset()
      __fetchRelationshipsongAsjavaLangString(_connection, _collectionSong)
      val _result: MutableList<Playlist> = mutableListOf()
      while (_stmt.step()) {
        val _item: Playlist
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
        val _tmpCreatedAt: LocalDateTime?
        val _tmp: Long?
        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
        }
        // A NULL createdAt goes through the converter as null, so the playlist gets a null date.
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
        // Any non-zero stored value counts as true.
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
        // The song count comes from the correlated subquery, which counts mapping rows rather than
        // the preview thumbnails.
        _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount).toInt()
        val _tmpSongsCollection: MutableList<String>
        val _key_1: String
        _key_1 = _stmt.getText(_columnIndexOfId)
        // getValue cannot miss, because the first pass created a list for each playlist id read
        // here.
        _tmpSongsCollection = _collectionSong.getValue(_key_1)
        // A playlist whose preview songs all lack thumbnails gets an empty list.
        _item =
            Playlist(playlist=_tmpPlaylist,songCount=_tmpSongCount,songThumbnails=_tmpSongsCollection)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Lists songs flagged as uploaded, in ascending download date, with NULL dates first, and
   * attaches artists, artist maps, album and format.
   */
  private fun querySongsUploaded(_connection: SQLiteConnection): List<Song> {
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
      // Four maps keyed by song id are prepared in the first pass so the relation fetches can fill
      // them.
      val _collectionArtists: ArrayMap<String, MutableList<ArtistEntity>> = ArrayMap()
      val _collectionArtistMaps: ArrayMap<String, MutableList<SongArtistMap>> = ArrayMap()
      val _collectionAlbum: ArrayMap<String, AlbumEntity?> = ArrayMap()
      val _collectionFormat: ArrayMap<String, FormatEntity?> = ArrayMap()
      // The id column is read again for each map, but every map ends up with the same song ids as
      // keys.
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
          _collectionAlbum.put(_key_2, null)
        }
        val _key_3: String
        _key_3 = _stmt.getText(_columnIndexOfId)
        if (!_collectionFormat.containsKey(_key_3)) {
          _collectionFormat.put(_key_3, null)
        }
      }
      // Rewinds the statement so the songs can be built after the four relation fetches.
      _stmt.reset()
      // These run on the same connection inside the flow's transaction, so the relations match the
      // song rows.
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
        // Every nullable date goes through Converters.fromTimestamp, and a NULL column stays null.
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
        // The entity is built from the values read above; the relations are attached next.
        _tmpSong =
            SongEntity(id=_tmpId,title=_tmpTitle,duration=_tmpDuration,thumbnailUrl=_tmpThumbnailUrl,albumId=_tmpAlbumId,albumName=_tmpAlbumName,explicit=_tmpExplicit,year=_tmpYear,date=_tmpDate,dateModified=_tmpDateModified,liked=_tmpLiked,likedDate=_tmpLikedDate,totalPlayTime=_tmpTotalPlayTime,inLibrary=_tmpInLibrary,dateDownload=_tmpDateDownload,isLocal=_tmpIsLocal,libraryAddToken=_tmpLibraryAddToken,libraryRemoveToken=_tmpLibraryRemoveToken,lyricsOffset=_tmpLyricsOffset,romanizeLyrics=_tmpRomanizeLyrics,isDownloaded=_tmpIsDownloaded,isUploaded=_tmpIsUploaded,isVideo=_tmpIsVideo,isEpisode=_tmpIsEpisode,playbackPosition=_tmpPlaybackPosition,uploadEntityId=_tmpUploadEntityId,isCached=_tmpIsCached)
        val _tmpArtistsCollection: MutableList<ArtistEntity>
        val _key_4: String
        _key_4 = _stmt.getText(_columnIndexOfId)
        // getValue cannot miss, because the first pass added every song id.
        _tmpArtistsCollection = _collectionArtists.getValue(_key_4)
        val _tmpArtistmapsCollection: MutableList<SongArtistMap>
        val _key_5: String
        _key_5 = _stmt.getText(_columnIndexOfId)
        _tmpArtistmapsCollection = _collectionArtistMaps.getValue(_key_5)
        val _tmpAlbumCollection: AlbumEntity?
        val _key_6: String
        _key_6 = _stmt.getText(_columnIndexOfId)
        // get returns null when the song has no album link.
        _tmpAlbumCollection = _collectionAlbum.get(_key_6)
        val _tmpFormatCollection: FormatEntity?
        val _key_7: String
        _key_7 = _stmt.getText(_columnIndexOfId)
        _tmpFormatCollection = _collectionFormat.get(_key_7)
        // A song with no format row gets a null format.
        _item =
            Song(song=_tmpSong,artists=_tmpArtistsCollection,artistMaps=_tmpArtistmapsCollection,album=_tmpAlbumCollection,format=_tmpFormatCollection)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Lists albums that have at least one song pointing at them through song.albumId with a library
   * date, ordered by year with NULL years first. Only the artists are attached; songs and
   * songCount stay null.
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
      // Collects album ids in the first pass for the album artist fetch.
      val _collectionArtist: ArrayMap<String, MutableList<ArtistEntity>> = ArrayMap()
      while (_stmt.step()) {
        val _key: String
        _key = _stmt.getText(_columnIndexOfId)
        if (!_collectionArtist.containsKey(_key)) {
          _collectionArtist.put(_key, mutableListOf())
        }
      }
      // Rewinds so the albums are built after their artists are loaded.
      _stmt.reset()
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
        // lastUpdateTime is required, so a NULL or unconvertible timestamp stops the read with an
        // IllegalStateException.
        val _tmp_2: LocalDateTime? = Converters.fromTimestamp(_tmp_1)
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
        // Songs and song count are not loaded here and are passed as null.
        _item =
            Album(album=_tmpAlbum,artists=_tmpArtistsCollection,songs=null,songCount=null)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Lists bookmarked albums by ascending duration, with their artists, using the same two-pass
   * pattern and an explicit close in finally.
   */
  internal fun albumsBookmarkedOrderByDuration(_connection: SQLiteConnection): List<Album> {
    val _sql: String = "SELECT * FROM album WHERE bookmarkedAt IS NOT NULL ORDER BY duration"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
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
      val _collectionArtists: ArrayMap<String, MutableList<ArtistEntity>> = ArrayMap()
      // The first pass collects the album ids whose artists are needed.
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfId)
        if (!_collectionArtists.containsKey(_tmpKey)) {
          _collectionArtists.put(_tmpKey, mutableListOf<ArtistEntity>())
        }
      }
      // Rewinds the statement and keeps its state, so the second pass reads the same albums.
      _stmt.reset()
      // The album artist fetch fills the lists in place before the albums are built.
      __fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(_connection, _collectionArtists)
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
        val _tmp: Long
        _tmp = _stmt.getLong(_columnIndexOfExplicit)
        _tmpExplicit = _tmp != 0L
        val _tmpLastUpdateTime: LocalDateTime?
        val _tmp_1: Long?
        if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdateTime)
        }
        _tmpLastUpdateTime = Converters.fromTimestamp(_tmp_1)
        // A bookmarked album without a usable lastUpdateTime makes the whole read throw instead of
        // being skipped.
        if (_tmpLastUpdateTime == null) {
          error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
        }
        val _tmpBookmarkedAt: LocalDateTime?
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfBookmarkedAt)
        }
        _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_2)
        val _tmpLikedDate: LocalDateTime?
        val _tmp_3: Long?
        if (_stmt.isNull(_columnIndexOfLikedDate)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getLong(_columnIndexOfLikedDate)
        }
        _tmpLikedDate = Converters.fromTimestamp(_tmp_3)
        val _tmpInLibrary: LocalDateTime?
        val _tmp_4: Long?
        if (_stmt.isNull(_columnIndexOfInLibrary)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getLong(_columnIndexOfInLibrary)
        }
        _tmpInLibrary = Converters.fromTimestamp(_tmp_4)
        val _tmpIsLocal: Boolean
        val _tmp_5: Long
        _tmp_5 = _stmt.getLong(_columnIndexOfIsLocal)
        _tmpIsLocal = _tmp_5 != 0L
        val _tmpIsUploaded: Boolean
        val _tmp_6: Long
        _tmp_6 = _stmt.getLong(_columnIndexOfIsUploaded)
        _tmpIsUploaded = _tmp_6 != 0L
        // The songs and song count arguments are null, as in the other album lists.
        _item = Album(album =
            AlbumEntity(id = _tmpId, playlistId = _tmpPlaylistId, title = _tmpTitle, year =
            _tmpYear, thumbnailUrl = _tmpThumbnailUrl, themeColor = _tmpThemeColor, songCount =
            _tmpSongCount, duration = _tmpDuration, explicit = _tmpExplicit, lastUpdateTime =
            _tmpLastUpdateTime, bookmarkedAt = _tmpBookmarkedAt, likedDate = _tmpLikedDate,
            inLibrary = _tmpInLibrary, isLocal = _tmpIsLocal, isUploaded = _tmpIsUploaded), artists
            =
            _collectionArtists.getValue(_stmt.getText(_columnIndexOfId)), null, null)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same as albumsBookmarkedOrderByDuration but ordered by year, where NULL years come first.
   */
  internal fun albumsBookmarkedOrderByYear(_connection: SQLiteConnection): List<Album> {
    val _sql: String = "SELECT * FROM album WHERE bookmarkedAt IS NOT NULL ORDER BY year"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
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
      val _collectionArtists: ArrayMap<String, MutableList<ArtistEntity>> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfId)
        if (!_collectionArtists.containsKey(_tmpKey)) {
          _collectionArtists.put(_tmpKey, mutableListOf<ArtistEntity>())
        }
      }
      _stmt.reset()
      __fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(_connection, _collectionArtists)
      val _result: MutableList<Album> = mutableListOf()
      // The second pass builds each album and attaches its artist list by id.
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
        val _tmp: Long
        _tmp = _stmt.getLong(_columnIndexOfExplicit)
        _tmpExplicit = _tmp != 0L
        val _tmpLastUpdateTime: LocalDateTime?
        val _tmp_1: Long?
        if (_stmt.isNull(_columnIndexOfLastUpdateTime)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(_columnIndexOfLastUpdateTime)
        }
        _tmpLastUpdateTime = Converters.fromTimestamp(_tmp_1)
        if (_tmpLastUpdateTime == null) {
          error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
        }
        val _tmpBookmarkedAt: LocalDateTime?
        val _tmp_2: Long?
        if (_stmt.isNull(_columnIndexOfBookmarkedAt)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.getLong(_columnIndexOfBookmarkedAt)
        }
        _tmpBookmarkedAt = Converters.fromTimestamp(_tmp_2)
        val _tmpLikedDate: LocalDateTime?
        val _tmp_3: Long?
        if (_stmt.isNull(_columnIndexOfLikedDate)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getLong(_columnIndexOfLikedDate)
        }
        _tmpLikedDate = Converters.fromTimestamp(_tmp_3)
        val _tmpInLibrary: LocalDateTime?
        val _tmp_4: Long?
        if (_stmt.isNull(_columnIndexOfInLibrary)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getLong(_columnIndexOfInLibrary)
        }
        _tmpInLibrary = Converters.fromTimestamp(_tmp_4)
        val _tmpIsLocal: Boolean
        val _tmp_5: Long
        _tmp_5 = _stmt.getLong(_columnIndexOfIsLocal)
        _tmpIsLocal = _tmp_5 != 0L
        val _tmpIsUploaded: Boolean
        val _tmp_6: Long
        _tmp_6 = _stmt.getLong(_columnIndexOfIsUploaded)
        _tmpIsUploaded = _tmp_6 != 0L
        _item = Album(album =
            AlbumEntity(id = _tmpId, playlistId = _tmpPlaylistId, title = _tmpTitle, year =
            _tmpYear, thumbnailUrl = _tmpThumbnailUrl, themeColor = _tmpThemeColor, songCount =
            _tmpSongCount, duration = _tmpDuration, explicit = _tmpExplicit, lastUpdateTime =
            _tmpLastUpdateTime, bookmarkedAt = _tmpBookmarkedAt, likedDate = _tmpLikedDate,
            inLibrary = _tmpInLibrary, isLocal = _tmpIsLocal, isUploaded = _tmpIsUploaded), artists
            =
            _collectionArtists.getValue(_stmt.getText(_columnIndexOfId)), null, null)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Lists songs marked local whose id starts with the literal text LOCAL_, in rowid order, with
   * all their relations.
   */
  internal fun localSongs(_connection: SQLiteConnection): List<Song> {
    // In Kotlin, \\_ is \_ in SQL, and ESCAPE makes that underscore literal. So LOCAL_7 matches
    // and LOCALX7 does not, although a bare _ would match any character; SQLite's LIKE also
    // ignores ASCII case.
    val _sql: String = "SELECT * FROM song WHERE isLocal = 1 AND id LIKE 'LOCAL\\_%' ESCAPE '\\' ORDER BY rowId"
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
      val _collectionArtists: ArrayMap<String, MutableList<ArtistEntity>> = ArrayMap()
      val _collectionArtistMaps: ArrayMap<String, MutableList<SongArtistMap>> = ArrayMap()
      val _collectionAlbum: ArrayMap<String, AlbumEntity?> = ArrayMap()
      val _collectionFormat: ArrayMap<String, FormatEntity?> = ArrayMap()
      // Every song id gets an empty list in the two list maps and a null slot in the album and
      // format maps.
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfId)
        if (!_collectionArtists.containsKey(_tmpKey)) {
          _collectionArtists.put(_tmpKey, mutableListOf<ArtistEntity>())
        }
        val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
        if (!_collectionArtistMaps.containsKey(_tmpKey_1)) {
          _collectionArtistMaps.put(_tmpKey_1, mutableListOf<SongArtistMap>())
        }
        val _tmpKey_2: String = _stmt.getText(_columnIndexOfId)
        _collectionAlbum.put(_tmpKey_2, null)
        val _tmpKey_3: String = _stmt.getText(_columnIndexOfId)
        _collectionFormat.put(_tmpKey_3, null)
      }
      // Rewinds the statement so the songs can be read again after the relation fetches.
      _stmt.reset()
      __fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, _collectionArtists)
      __fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, _collectionArtistMaps)
      __fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, _collectionAlbum)
      __fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, _collectionFormat)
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
        val _tmp: Long
        _tmp = _stmt.getLong(_columnIndexOfExplicit)
        _tmpExplicit = _tmp != 0L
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
        val _tmp_3: Long
        _tmp_3 = _stmt.getLong(_columnIndexOfLiked)
        _tmpLiked = _tmp_3 != 0L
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
        _tmpDateDownload = Converters.fromTimestamp(_tmp_6)
        val _tmpIsLocal: Boolean
        val _tmp_7: Long
        _tmp_7 = _stmt.getLong(_columnIndexOfIsLocal)
        _tmpIsLocal = _tmp_7 != 0L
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
        val _tmp_8: Long
        _tmp_8 = _stmt.getLong(_columnIndexOfRomanizeLyrics)
        _tmpRomanizeLyrics = _tmp_8 != 0L
        val _tmpIsDownloaded: Boolean
        val _tmp_9: Long
        _tmp_9 = _stmt.getLong(_columnIndexOfIsDownloaded)
        _tmpIsDownloaded = _tmp_9 != 0L
        val _tmpIsUploaded: Boolean
        val _tmp_10: Long
        _tmp_10 = _stmt.getLong(_columnIndexOfIsUploaded)
        _tmpIsUploaded = _tmp_10 != 0L
        val _tmpIsVideo: Boolean
        val _tmp_11: Long
        _tmp_11 = _stmt.getLong(_columnIndexOfIsVideo)
        _tmpIsVideo = _tmp_11 != 0L
        val _tmpIsEpisode: Boolean
        val _tmp_12: Long
        _tmp_12 = _stmt.getLong(_columnIndexOfIsEpisode)
        _tmpIsEpisode = _tmp_12 != 0L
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
        val _tmp_13: Long
        _tmp_13 = _stmt.getLong(_columnIndexOfIsCached)
        _tmpIsCached = _tmp_13 != 0L
        // The relations are looked up by re-reading the id column; each lookup finds the entry
        // that the first pass created.
        _item = Song(song = SongEntity(id = _tmpId, title = _tmpTitle, duration = _tmpDuration,
            thumbnailUrl = _tmpThumbnailUrl, albumId = _tmpAlbumId, albumName = _tmpAlbumName,
            explicit = _tmpExplicit, year = _tmpYear, date = _tmpDate, dateModified =
            _tmpDateModified, liked = _tmpLiked, likedDate = _tmpLikedDate, totalPlayTime =
            _tmpTotalPlayTime, inLibrary = _tmpInLibrary, dateDownload = _tmpDateDownload, isLocal
            = _tmpIsLocal, libraryAddToken = _tmpLibraryAddToken, libraryRemoveToken =
            _tmpLibraryRemoveToken, lyricsOffset = _tmpLyricsOffset, romanizeLyrics =
            _tmpRomanizeLyrics, isDownloaded = _tmpIsDownloaded, isUploaded = _tmpIsUploaded,
            isVideo = _tmpIsVideo, isEpisode = _tmpIsEpisode, playbackPosition = _tmpPlaybackPosition,
            uploadEntityId = _tmpUploadEntityId, isCached = _tmpIsCached), artists =
            _collectionArtists.getValue(_stmt.getText(_columnIndexOfId)), artistMaps =
            _collectionArtistMaps.getValue(_stmt.getText(_columnIndexOfId)), album =
            _collectionAlbum.get(_stmt.getText(_columnIndexOfId)), format =
            _collectionFormat.get(_stmt.getText(_columnIndexOfId)))
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the earliest event with its song, or null when the event table is empty. Ties on
   * timestamp are settled by the lowest rowId.
   */
  internal fun earliestEvent(_connection: SQLiteConnection): EventWithSong? {
    val _sql: String = "SELECT * FROM event ORDER BY timestamp ASC, rowId ASC LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSongId: Int = getColumnIndexOrThrow(_stmt, "songId")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfPlayTime: Int = getColumnIndexOrThrow(_stmt, "playTime")
      val _collectionSong: ArrayMap<String, Song?> = ArrayMap()
      // LIMIT 1 means at most one song id is collected.
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfSongId)
        _collectionSong.put(_tmpKey, null)
      }
      // Rewinds so the same single row can be read again after its song is fetched.
      _stmt.reset()
      __fetchRelationshipsongAscomObdenixMusicDbEntitiesSong(_connection, _collectionSong)
      val _result: EventWithSong?
      if (_stmt.step()) {
        val _tmpEvent: Event
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpSongId: String
        _tmpSongId = _stmt.getText(_columnIndexOfSongId)
        val _tmpTimestamp: LocalDateTime?
        val _tmp: Long?
        if (_stmt.isNull(_columnIndexOfTimestamp)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(_columnIndexOfTimestamp)
        }
        _tmpTimestamp = Converters.fromTimestamp(_tmp)
        // A stored event without a convertible timestamp makes the read throw.
        if (_tmpTimestamp == null) {
          error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
        }
        val _tmpPlayTime: Long
        _tmpPlayTime = _stmt.getLong(_columnIndexOfPlayTime)
        _tmpEvent =
            Event(id = _tmpId, songId = _tmpSongId, timestamp = _tmpTimestamp, playTime =
            _tmpPlayTime)
        val _tmpSong: Song
        val _tmpSong_1: Song?
        _tmpSong_1 = _collectionSong.get(_stmt.getText(_columnIndexOfSongId))
        // An event whose song row is gone makes the read throw an IllegalStateException instead of
        // returning null.
        if (_tmpSong_1 == null) {
          error("Relationship item 'song' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'songId' and entityColumn named 'id'.")
        } else {
          _tmpSong = _tmpSong_1
        }
        _result = EventWithSong(event = _tmpEvent, song = _tmpSong)
      } else {
        // No event row gives null.
        _result = null
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
