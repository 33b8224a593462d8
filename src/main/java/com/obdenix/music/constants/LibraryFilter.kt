package com.obdenix.music.constants

/** The library's tabs, in the order LibraryTabs shows them. */
enum class LibraryFilter { LIBRARY, PLAYLISTS, SONGS, ALBUMS, ARTISTS, PODCASTS }
