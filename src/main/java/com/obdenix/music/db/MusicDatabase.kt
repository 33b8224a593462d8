package com.obdenix.music.db

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.PlaylistSongMap
import java.io.File
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.ArtistEntity
import coil3.util.generateLocalId
import com.obdenix.music.models.MediaMetadata

/**
 * The database as the app uses it: the DAO's members, plus [query] and [transaction], which run a
 * block of DAO calls off the calling thread (the latter inside one transaction).
 */
class MusicDatabase(
    val delegate: InternalDatabase,
    private val dao: DatabaseDao = delegate.dao,
) : DatabaseDao by dao {
    val openHelper: SupportSQLiteOpenHelper
        get() = delegate.openHelper

    fun query(block: MusicDatabase.() -> Unit) = with(delegate) {
        queryExecutor.execute {
            block(this@MusicDatabase)
        }
    }

    fun transaction(block: MusicDatabase.() -> Unit) = with(delegate) {
        transactionExecutor.execute {
            runInTransaction {
                block(this@MusicDatabase)
            }
        }
    }

    /** Copies the write-ahead log into the database file, so that the file alone holds all data. */
    fun checkpoint() {
        delegate.openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
    }

    /** The file a backup copies for this database in [context]; null when it lives in memory. */
    fun backupSettingsTo(context: Context): File? = openHelper.databaseName?.let(context::getDatabasePath)

    /**
     * Writes a song the app met (played or imported) with its artists; rows already there are kept,
     * and an artist with no id is the stored one of the same name, if any.
     */
    fun insert(mediaMetadata: MediaMetadata) {
        if (insert(mediaMetadata.toSongEntity()) == -1L) return
        mediaMetadata.artists.forEachIndexed { position, artist ->
            val artistId = artist.id ?: artistByName(artist.name)?.id ?: generateLocalId("LA")
            insert(ArtistEntity(id = artistId, name = artist.name))
            insert(SongArtistMap(mediaMetadata.id, artistId, position))
        }
    }

    fun close() = delegate.close()

    /** Removes [song]'s row; its artist, album and playlist entries and its play events go with it. */
    fun delete(song: Song) = deleteSongs(listOf(song.id))

    /**
     * Adds [songs] (song id, setVideoId) to [playlist] in their order: after its
     * [Playlist.songCount] entries, or ahead of them when [atTop].
     */
    fun addSongsToPlaylist(playlist: Playlist, songs: List<Pair<String, String?>>, atTop: Boolean) {
        if (atTop) incrementSongPositions(playlist.id, songs.size)
        val start = if (atTop) 0 else playlist.songCount
        songs.forEachIndexed { index, (songId, setVideoId) ->
            insert(PlaylistSongMap(playlistId = playlist.id, songId = songId, position = start + index, setVideoId = setVideoId))
        }
    }
}
