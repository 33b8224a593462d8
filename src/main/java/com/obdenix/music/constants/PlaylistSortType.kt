package com.obdenix.music.constants

/** Orders of the saved playlists: as stored (custom), by creation, name, size or last change. */
enum class PlaylistSortType { CUSTOM, CREATE_DATE, NAME, SONG_COUNT, LAST_UPDATED }
