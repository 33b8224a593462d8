package com.obdenix.music.constants

/** Where songs added to a playlist go: ahead of its songs or after them. */
enum class AddToPlaylistPosition { BEGINNING, END }
