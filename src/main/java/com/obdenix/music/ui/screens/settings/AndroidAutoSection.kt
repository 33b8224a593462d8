package com.obdenix.music.ui.screens.settings

/**
 * A section of the Android Auto browse tree that the Android Auto page orders and shows or hides;
 * stored as "id:shown" entries.
 */
enum class AndroidAutoSection(val id: String) {
    LIKED("liked"),
    DOWNLOADED("downloaded"),
    PLAYLISTS("playlists"),
    SONGS("songs"),
    ALBUMS("albums"),
    ARTISTS("artists"),
}
