/*
 * Edits the newline-separated id list under LyricsTiming.KEY in mutable preferences, removing or
 * appending one id.
 */
package com.obdenix.music.lyrics

import androidx.datastore.preferences.core.MutablePreferences

fun removeMarkedLine(prefs: MutablePreferences, lineId: String) {
    val currentLines = prefs[LyricsTiming.KEY].orEmpty()
    // Newlines become spaces so each id stays one stored line.
    val safeLineId = lineId.replace('\n', ' ')
    prefs[LyricsTiming.KEY] = currentLines.lineSequence()
        .filter { line -> line.isNotBlank() && line != safeLineId }
        .joinToString("\n")
}


fun addMarkedLine(prefs: MutablePreferences, lineId: String) {
    val existing = prefs[LyricsTiming.KEY].orEmpty().lineSequence()
        .filter { line -> line.isNotBlank() && '\n' !in line && '\r' !in line }
        .toList()
    // Insertion order is kept, so duplicates collapse and first() is the oldest entry.
    val updated = existing.toCollection(LinkedHashSet())
    val safeLineId = lineId.replace('\n', ' ')
    // Re-adding moves an existing entry to the end.
    updated.remove(safeLineId)
    updated.add(safeLineId)
    // Keeps at most 450 entries, evicting the oldest.
    while (updated.size > 450) {
        updated.remove(updated.first())
    }
    prefs[LyricsTiming.KEY] = updated.joinToString("\n")
}
