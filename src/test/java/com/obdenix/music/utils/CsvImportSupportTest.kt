package com.obdenix.music.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CsvImportSupportTest {
    private fun rows(csv: String) = csv.trim().lines().map { it.split(',') }

    /** The rows of a CSV as the import reads them: (video id or null, title, artists); unusable rows dropped. */
    private fun read(csv: String): List<Triple<String?, String, List<String>>> {
        val rows = rows(csv)
        val c = CsvImportSupport.detectColumns(rows)!!
        return (if (c.hasHeader) rows.drop(1) else rows).mapNotNull { row ->
            val id = row.getOrNull(c.video)?.let(CsvImportSupport::videoIdOf)
            val title = row.getOrNull(c.title).orEmpty().trim()
            if (id == null && title.isEmpty()) null else Triple(id, title, CsvImportSupport.artistsOf(row.getOrNull(c.artist).orEmpty()))
        }
    }

    @Test
    fun headerVariantsAndHeaderlessRowsGiveTheSameSongs() {
        val expected = listOf(
            Triple("stHarbor001", "Night Ferry", listOf("The Harbor Keys")),
            Triple("stHarbor002", "Lighthouse Waltz", listOf("The Harbor Keys", "Mirae")),
        )
        // English header, ids in watch links, a play-count cell among the artists and a row with nothing usable.
        assertEquals(expected, read("""
            Track Name,Artist Name(s),YouTube URL
            Night Ferry,The Harbor Keys; 1.2 jt x pemutaran,https://music.youtube.com/watch?v=stHarbor001&si=x
            Lighthouse Waltz,The Harbor Keys; Mirae,https://youtu.be/stHarbor002
            ,,not a link
        """))
        // Indonesian header.
        assertEquals(expected, read("""
            Judul,Artis,Tautan
            Night Ferry,The Harbor Keys,stHarbor001
            Lighthouse Waltz,The Harbor Keys; Mirae,stHarbor002
        """))
        // No header: the id column is found by its values.
        val headerless = CsvImportSupport.detectColumns(rows("Night Ferry,stHarbor001\nLighthouse Waltz,stHarbor002"))!!
        assertEquals(CsvImportSupport.Columns(-1, -1, 1, false), headerless)
        assertNull(CsvImportSupport.videoIdOf("https://example.com/watch?x=1"))
    }
}
