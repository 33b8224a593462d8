/*
 * Holds one local playlist's fields plus its mutable song list.
 */
package com.obdenix.music.sync

import java.util.ArrayList

class RawPlaylist(val id: String, val name: String?, val browseId: String?, val createdAt: Long?, val editable: Boolean) {
    /**
     * Starts empty; the constructor takes no songs.
     */
    val songs = ArrayList<LocalPlaylistSong>()
}
