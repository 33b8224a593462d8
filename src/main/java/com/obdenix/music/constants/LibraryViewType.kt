package com.obdenix.music.constants

/**
 * How a library list is laid out: as a list or as a grid (the switch's icon and description are
 * picked by these ordinals, list first). [toggle] gives the other one.
 */
enum class LibraryViewType {
    LIST, GRID;

    fun toggle(): LibraryViewType = if (this == LIST) GRID else LIST
}
