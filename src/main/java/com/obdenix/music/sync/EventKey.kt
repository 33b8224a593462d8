/*
 * Pairs a song id with a Long `at` value; as a data class, two keys with the same fields are equal
 * and hash alike.
 */
package com.obdenix.music.sync

internal data class EventKey(val songId: String, val at: Long)
