/*
 * Describes a playlist by local id and name, with a nullable browseId and an ordered list of song
 * ids.
 */
package com.obdenix.music.sync

internal data class LocalPlaylist(val localId: String, val name: String, val browseId: String?, val songIds: List<String>)
