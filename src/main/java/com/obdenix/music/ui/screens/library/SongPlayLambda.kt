/*
 * Handles a tap on a song in a library list: if it is already the current track, playback toggles;
 * otherwise a queue of every song in the list starts at the tapped one.
 */
package com.obdenix.music.ui.screens.library

import androidx.compose.runtime.State
import coil3.util.toMediaItem
import com.obdenix.music.db.entities.LocalItem
import com.obdenix.music.db.entities.Song
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.playback.queues.ListQueue

class SongPlayLambda(
    private val it: LocalItem,
    private val playerConnection: PlayerConnection,
    private val items: List<*>,
    private val str: String,
    private val mediaMetadata: State<MediaMetadata?>,
) : Function0<Unit> {
    override fun invoke() {
        // The tapped item must be a Song, or the cast throws.
        val song  = (it as Song).song
        if (song.id == mediaMetadata.value?.id) {
            playerConnection.togglePlayPause()
            return
        }
        val items2 = ArrayList<Song>()

        // Non-song entries are dropped, so the index below counts songs only: in [album, songA,
        // songB], tapping songB starts the queue at index 1.
        for (next in items) {
            if (next is Song) {
                items2.add(next)
            }
        }
        val some_list = items2.map { item -> item.toMediaItem() }
        val index  = items2.indexOfFirst { item ->
            item.song.id == song.id
        }
        playerConnection.playQueue(
            ListQueue(str, some_list, index),
            true,
            null
        )
    }
}
