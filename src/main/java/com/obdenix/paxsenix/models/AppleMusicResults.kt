/*
 * Serializable wrapper that holds an optional songs result, which defaults to null when the field
 * is missing.
 */
package com.obdenix.paxsenix.models

import kotlinx.serialization.Serializable

@Serializable
internal data class AppleMusicResults(
    val songs: AppleMusicSongsResult? = null,
)
