/*
 * Holds a bookmarked flag and a nullable local id, compared field by field as a data class.
 */
package com.obdenix.music.sync

internal data class LocalSavedRow(val bookmarked: Boolean, val localId: String?)
