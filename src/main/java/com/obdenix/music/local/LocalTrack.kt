/*
 * Immutable record of one track's metadata; text fields, album ID and year are nullable, the rest
 * required.
 */
package com.obdenix.music.local

data class LocalTrack(
    val mediaStoreId: Long,
    val title: String?,
    val artist: String?,
    val album: String?,
    val albumId: Long?,
    val durationMs: Long,
    val dateAddedSec: Long,
    val dateModifiedSec: Long,
    val year: Int?,
    val displayName: String?,
    val folder: String?,
)
