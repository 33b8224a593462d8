/*
 * Applies one queue action to a list of songs, chosen by classId, and calls onStart and onFinish
 * around it. 0 inserts the songs to play next, 1 plays them as a shuffled queue, and 2 appends
 * them, each casting every element to Song. Any other value, which the four-argument constructor
 * picks, casts each element to SongItem and appends them, calling onStart only after the queue has
 * changed.
 */
package com.obdenix.music.ui.menu

import coil3.util.toMediaItem
import com.obdenix.innertube.models.SongItem
import com.obdenix.music.db.entities.Song
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.playback.queues.ListQueue

class SelectionSongsMenuKtLambda40(
    private val onStart: () -> Unit,
    private val connection: PlayerConnection,
    private val songs: ArrayList<*>,
    private val onFinish: () -> Unit,
    private val classId: Byte
) : Function0<Unit> {
    constructor(
        connection: PlayerConnection,
        songs: ArrayList<*>,
        onStart: () -> Unit,
        onFinish: () -> Unit
    ) : this(onStart, connection, songs, onFinish, 3)
    
    override fun invoke() {
        when (classId) {
            0.toByte() -> {
                onStart()
                // If any element is not a Song, the cast throws before playNext, after onStart has
                // already run.
                val mediaItems = songs.map { (it as Song).toMediaItem() }
                connection.playNext(mediaItems)
                onFinish()
            }
            1.toByte() -> {
                onStart()
                val mediaItems = songs.map { (it as Song).toMediaItem() }
                connection.playQueue(ListQueue.shuffled("Selection", mediaItems), true, null)
                onFinish()
            }
            2.toByte() -> {
                onStart()
                val mediaItems = songs.map { (it as Song).toMediaItem() }
                connection.addToQueue(mediaItems)
                onFinish()
            }
            else -> {
                val mediaItems = songs.map { (it as SongItem).toMediaItem() }
                connection.addToQueue(mediaItems)
                onStart()
                onFinish()
            }
        }
    }
}
