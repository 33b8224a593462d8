/*
 * Serializable model that maps string keys to songs; the map is null when the field is absent.
 */
package com.obdenix.paxsenix.models

import kotlinx.serialization.Serializable

@Serializable
internal data class AppleMusicResources(
    val songs: Map<String, AppleMusicSong>? = null,
)
