package com.obdenix.music.local

/** The orders of the local songs list; stored by name under LocalSongSortKey. */
enum class LocalSongSort {
    TITLE,
    ARTIST,
    DATE_ADDED,
}
