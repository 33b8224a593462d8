/*
 * Writes fresh MediaMetadata into a stored song and, when asked, rebuilds the song's artist links,
 * all through the DatabaseDao_Impl it is given.
 */
package com.obdenix.music.db

import androidx.sqlite.SQLiteConnection
import coil3.util.generateLocalId
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.models.MediaMetadata

class SongMetadataUpdate(
    val dao: DatabaseDao_Impl,
    val song: Song,
    val metadata: MediaMetadata,
    val useMetadataTitle: Boolean,
    val linkArtists: Boolean,
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection) {
        val songEntity: SongEntity
        val cachedArtists: List<MediaMetadata.Artist>
        val updated: SongEntity
        songEntity = song.song
        cachedArtists = metadata.artists
        // The copy keeps the song's id, so dao.update targets the same row. Every listed field
        // except title is overwritten even when the metadata value is null; e.g. a missing album
        // clears albumId and albumName.
        updated = songEntity.copy(
                title = if (useMetadataTitle) metadata.title else songEntity.title,
                duration = metadata.duration,
                thumbnailUrl = metadata.thumbnailUrl,
                albumId = metadata.album?.id,
                albumName = metadata.album?.title,
                libraryAddToken = metadata.libraryAddToken,
                libraryRemoveToken = metadata.libraryRemoveToken,
            )
        dao.update(updated)
        // An empty artist list leaves existing links untouched. Otherwise all old mappings are
        // deleted first, so the new ones replace them instead of adding to them.
        if (linkArtists && cachedArtists.isNotEmpty()) {
            dao.songArtistMap(songEntity.id).forEach { dao.delete(it) }
            cachedArtists.forEachIndexed { index, mediaMetadataArtist ->
                val artistName = mediaMetadataArtist.name
                var artistId = mediaMetadataArtist.id
                // Artists without an id are matched by name, otherwise they get a local id
                if (artistId == null) {
                    artistId = dao.artistByName(artistName)?.id ?: generateLocalId("LA")
                }
                // channelId takes the metadata id, so it stays null for artists that were matched
                // by name or given a local id.
                dao.insert(
                    ArtistEntity(
                        id = artistId,
                        name = artistName,
                        channelId = mediaMetadataArtist.id,
                    )
                )
                // Positions follow the metadata order, starting at 0 for the first artist.
                dao.insert(
                    SongArtistMap(
                        songId = songEntity.id,
                        artistId = artistId,
                        position = index
                    )
                )
            }
        }
    }
}
