/*
 * Pairs a saved item's kind and id as an equality-based key.
 */
package com.obdenix.music.sync

data class SavedKey(val kind: String, val id: String)
