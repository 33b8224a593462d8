/*
 * Serializable model that carries a single artwork URL string and is visible only within its
 * module.
 */
package com.obdenix.paxsenix.models

import kotlinx.serialization.Serializable

@Serializable
internal data class AppleMusicArtwork(
    val url: String,
)
