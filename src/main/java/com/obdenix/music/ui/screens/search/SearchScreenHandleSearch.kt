/*
 * Records a search query as a new row in the search history table. Both branches of run insert the
 * same SearchHistory row, so classId never changes the outcome.
 */
package com.obdenix.music.ui.screens.search

import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.SearchHistory

internal class SearchScreenHandleSearch(
    private val database: MusicDatabase,
    private val searchQuery: String,
    private val classId: Byte,
) {
    suspend fun run() {
        when (classId.toInt()) {
            0 -> database.query { insert(SearchHistory(query = searchQuery)) }
            else -> {
                database.query { insert(SearchHistory(query = searchQuery)) }
            }
        }
    }
}
