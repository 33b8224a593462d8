/*
 * Renders a recap poster through DownloadExporter.create from a RecapData with one song and one
 * artist, with "March" as its label. Native graphics mode lets the test read real pixels. It
 * checks that the poster is 1080 by 1920 and that two points down its centre differ.
 */
package com.obdenix.music.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.viewmodels.RecapArtist
import com.obdenix.music.viewmodels.RecapData
import com.obdenix.music.viewmodels.RecapSong
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The recap poster of RecapDataTest's top song (s1 by Nadia Rose, 2 plays, 6 minutes). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecapPosterTest {
    @Test
    fun recapPosterRendersAt1080x1920() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The last two numbers are the song's 2 plays and 6 minutes from the class comment, and
        // the artist's 6 matches them.
        val songs = listOf(RecapSong("s1", "Song s1", "Nadia Rose", null, 2, 6))
        val artists = listOf(RecapArtist(ArtistEntity(id = "a1", name = "Nadia Rose"), 6))
        val data = RecapData(6, 1, 1, songs, artists)
        val poster = DownloadExporter.create(app, data, "March")
        assertEquals(1080 to 1920, poster.width to poster.height)
        // Pixels at y 100 and y 1000 on the centre column must differ, so a blank or single-colour
        // poster fails.
        assertNotEquals(poster.getPixel(540, 100), poster.getPixel(540, 1000))
    }
}
