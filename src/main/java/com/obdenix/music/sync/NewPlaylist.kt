/*
 * Bundles two ids, a name, createdAt and a mutable ArrayList of song ids, so editing that list
 * changes equals and hashCode.
 */
package com.obdenix.music.sync

internal data class NewPlaylist(
    val localId: String,
    val sid: String,
    val name: String,
    val createdAt: Long,
    val songIds: ArrayList<String>,
)
