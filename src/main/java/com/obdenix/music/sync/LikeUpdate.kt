/*
 * Holds a song id, a nullable `at` value and a newlyLiked flag, all compared by value.
 */
package com.obdenix.music.sync

internal data class LikeUpdate(val songId: String, val at: Long?, val newlyLiked: Boolean)
