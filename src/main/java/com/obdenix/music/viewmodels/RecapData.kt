package com.obdenix.music.viewmodels

import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.ArtistEntity
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A song of the recap: its plays and minutes in the period. */
data class RecapSong(
    val id: String,
    val title: String,
    val artist: String,
    val thumbnailUrl: String?,
    val plays: Int,
    val minutes: Int,
)

/** An artist of the recap with the minutes listened to its songs. */
data class RecapArtist(
    val artist: ArtistEntity,
    val minutes: Int,
) {
    val name: String get() = artist.name
    val thumbnailUrl: String? get() = artist.thumbnailUrl
}

/** The listening recap of a period: totals, then the songs and artists by minutes, most first. */
data class RecapData(
    val totalMinutes: Int,
    val songCount: Int,
    val artistCount: Int,
    val songs: List<RecapSong>,
    val artists: List<RecapArtist>,
) {
    /** The poster's backdrop: the top song's cover. */
    val coverThumbnail: String? get() = songs.firstOrNull()?.thumbnailUrl

    companion object {
        /** The recap of song.db's play events in [[from], [to]), with up to [top] songs and artists. */
        suspend fun load(database: MusicDatabase, from: LocalDateTime, to: LocalDateTime, top: Int = 10): RecapData =
            withContext(Dispatchers.IO) {
                val plays = database.songPlayTimes(from, to)
                // The totals' queries count their end instant: they end at the last millisecond before [to].
                val last = to.truncatedTo(ChronoUnit.MILLIS).minusNanos(1)
                val songs = plays.mapNotNull { stat -> database.getSongById(stat.songId)?.let { it to stat } }
                // Each artist of a song gets the song's whole play time.
                val artistTime = LinkedHashMap<String, Pair<ArtistEntity, Long>>()
                songs.forEach { (song, stat) ->
                    song.artists.forEach { a ->
                        artistTime[a.id] = a to ((artistTime[a.id]?.second ?: 0L) + stat.playTime)
                    }
                }
                RecapData(
                    totalMinutes = ((database.totalPlayTime(from, last) ?: 0L) / 60_000).toInt(),
                    songCount = database.distinctSongCount(from, last),
                    artistCount = database.distinctArtistCount(from, last),
                    songs = songs.take(top).map { (song, stat) ->
                        RecapSong(song.id, song.song.title, song.artists.joinToString(", ") { it.name },
                            song.song.thumbnailUrl, stat.plays, (stat.playTime / 60_000).toInt())
                    },
                    artists = artistTime.values.sortedByDescending { it.second }.take(top)
                        .map { (artist, time) -> RecapArtist(artist, (time / 60_000).toInt()) },
                )
            }
    }
}
