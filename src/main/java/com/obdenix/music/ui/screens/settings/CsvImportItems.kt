package com.obdenix.music.ui.screens.settings

/** A CSV row imported as a song, as the import's result list shows it. */
data class CsvImportedItem(val songId: String, val title: String, val artists: String)

/** A CSV row ([row], counted from the first data row) that gave no song. */
data class CsvFailedItem(val row: Int, val title: String, val artists: String)
