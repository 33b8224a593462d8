package com.obdenix.music.sync

import kotlinx.serialization.Serializable

/**
 * A saved item, identified by its [kind] and [id].
 */
@Serializable
data class SyncSaved(
    val kind: String,
    val id: String,
    val title: String = "",
    val subtitle: String? = null,
    val thumb: String? = null,
)
