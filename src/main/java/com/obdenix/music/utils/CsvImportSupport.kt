package com.obdenix.music.utils

import kotlin.text.RegexOption

/**
 * Pure helpers that make CSV playlist import forgiving. Exports vary in header wording and column
 * order; sometimes there is no header row at all and the video id has to be spotted by its shape.
 * These helpers normalise that so the caller only has to hand over raw rows.
 */
object CsvImportSupport {
    data class Columns(
        val title: Int,
        val artist: Int,
        val video: Int,
        val hasHeader: Boolean,
    )

    // A YouTube video id is exactly 11 characters of [A-Za-z0-9_-].
    val videoIdPattern = Regex("^[A-Za-z0-9_-]{11}$")
    private val videoIdInLink =
        Regex("(?:[?&]v=|youtu\\.be/|/shorts/|/embed/|/live/)([A-Za-z0-9_-]{11})")

    // Engagement counts ("pemutaran", "views") that must never be mistaken for artist names.
    private val playCountPattern =
        Regex(
            "^[\\d.,\\s]+\\s*(rb|ribu|jt|juta|m|k|b|t|miliar|mio|mln)?\\s*(x\\s*)?(pemutaran|ditonton|penayangan|views?|plays?|streams?|kali\\s+diputar)$",
            RegexOption.IGNORE_CASE,
        )

    private val titleNames = listOf("title", "judul", "track", "song", "lagu")
    private val artistNames = listOf("artist", "artis", "penyanyi", "performer")
    private val videoNames =
        listOf("video id", "videoid", "youtube id", "youtube video id", "youtube url", "url", "link", "tautan")

    /** Splits artists on ';' if present, else on ',', dropping empties, play counts and duplicates. */
    fun artistsOf(text: String): List<String> {
        /**
         * ';' wins over ',', so "A, B; C" gives ["A, B", "C"].
         */
        val separator = if (text.contains(';')) ';' else ','
        return text.split(separator)
            .map { it.trim() }
            .filter { it.isNotEmpty() && !playCountPattern.matches(it) }
            .distinct()
    }

    /**
     * Finds the useful columns from the first row. A header row is assumed when both title and artist
     * are found by name; when no video column is named it falls back to scanning for the column whose
     * values look like YouTube video ids / URLs.
     */
    fun detectColumns(rows: List<List<String>>): Columns? {
        val firstRow = rows.firstOrNull() ?: return null
        var title = indexOfName(firstRow, titleNames)
        var artist = indexOfName(firstRow, artistNames)
        var video = indexOfName(firstRow, videoNames)

        // Both names are needed for a header; a row matching only one stays in the data, though
        // the index found in it is still kept.
        val hasHeader = title >= 0 && artist >= 0
        val dataRows = if (hasHeader) rows.drop(1) else rows

        if (video < 0 && dataRows.isNotEmpty()) {
            // Width covers every row, so columns past the first row's length are scanned too.
            val width = rows.maxOf { it.size }
            video = (0 until width).firstOrNull { col ->
                val values = dataRows.mapNotNull { it.getOrNull(col) }.filter { it.isNotBlank() }
                // At least 80% of non-blank cells must yield an id: 8 of 10 passes, 7 of 10 fails.
                // Integer arithmetic avoids rounding.
                values.isNotEmpty() && values.count { videoIdOf(it) != null } * 10 >= values.size * 8
            } ?: -1
        }

        // Individual indexes may still be -1; callers must check each one.
        if (title < 0 && artist < 0 && video < 0) return null
        return Columns(title, artist, video, hasHeader)
    }

    /** Index of the first header whose name matches one of [names], preferring exact over substring. */
    private fun indexOfName(headers: List<String>, names: List<String>): Int {
        // The exact pass runs first, so "Title" beats an earlier "Subtitle" column that would
        // match by substring.
        val exact = headers.indexOfFirst { h -> names.any { it.equals(h.trim(), ignoreCase = true) } }
        if (exact >= 0) return exact
        return headers.indexOfFirst { h -> names.any { h.trim().contains(it, ignoreCase = true) } }
    }

    /** Extracts a clean 11-char video id from a bare id, a watch/shorts/embed URL, or null if none. */
    fun videoIdOf(value: String): String? {
        val trimmed = value.trim()
        if (videoIdPattern.matches(trimmed)) return trimmed
        return videoIdInLink.find(trimmed)?.groupValues?.get(1)
    }
}
