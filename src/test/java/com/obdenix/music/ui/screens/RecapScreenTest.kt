/*
 * Drives the recap route end to end inside MainActivity under Robolectric. The test seeds the
 * database with one song, its artist and two play events on either side of the start of the
 * current month, then opens "recap" and checks that only this month's listening is counted. It
 * then taps share and expects a chooser wrapping a PNG intent. Finally it taps save and expects a
 * MediaStore row that finishes with is_pending "0" under Pictures/Auralys while the registered
 * stream receives PNG bytes. The eventually helper polls for results that come from background
 * work, not from composition alone.
 */
package com.obdenix.music.ui.screens

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.MainActivity
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.Event
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.utils.DownloadExporterTest
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecapScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /** Waits for [done], letting the main thread run what the poster's background work posts to it. */
    private fun eventually(done: () -> Boolean) {
        // The deadline uses wall-clock time, so a hang fails with "timed out" after 60 000 ms
        // instead of blocking the whole run.
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round, waitForIdle drains the main looper and composition, so whatever the
            // background work has posted back gets to run; the sleep then gives that work time
            // before the next check.
            rule.waitForIdle()
            Thread.sleep(200)
        }
    }

    @Test
    fun recapShowsThisMonthsTopSongAndSharesAndSavesItsPoster() {
        // Midnight on the first day of the current month; run on the 17th, for example, it is the
        // 1st at 00:00.
        val monthStart = LocalDate.now().withDayOfMonth(1).atStartOfDay()
        // Both events belong to s1: 7 minutes exactly at the period's start and 60 minutes three
        // days earlier. The screen's "7" can only appear if the boundary event is kept and the
        // earlier one is left out.
        rule.activity.database.query {
            insert(ArtistEntity(id = "a1", name = "Nadia Rose"))
            insert(SongEntity(id = "s1", title = "Night Drive", duration = 200))
            insert(SongArtistMap(songId = "s1", artistId = "a1", position = 0))
            insert(Event(songId = "s1", timestamp = monthStart, playTime = 7 * 60_000)) // the period's first instant
            insert(Event(songId = "s1", timestamp = monthStart.minusDays(3), playTime = 60 * 60_000)) // last month
        }
        // Registers DownloadExporterTest's provider under the "media" authority, so MediaStore
        // inserts land in its rows, which the save step reads back.
        val media = Robolectric.setupContentProvider(DownloadExporterTest.Media::class.java, "media")
        val png = ByteArrayOutputStream()
        // The saved image is written to the content URI of the first inserted row; registering a
        // stream for ".../1" captures those bytes in png.
        shadowOf(rule.activity.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), png)
        // The screen is not opened until both inserted events can be read back through the
        // readable database.
        rule.waitUntil(30_000) { rule.activity.database.openHelper.readableDatabase.query("SELECT * FROM event").use { it.count } == 2 }
        rule.runOnUiThread { rule.activity.navController.navigate("recap") }
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Night Drive").fetchSemanticsNodes().isNotEmpty() }
        // The 7 comes from the in-period event alone; the 60-minute event from last month must not
        // be added to it.
        rule.onNodeWithText("7").assertExists()

        rule.onNodeWithText("Share recap").performClick()
        val app = shadowOf(rule.activity.application)
        // The chooser is started only after the poster has been rendered, which happens off the
        // main thread, so the test polls for it.
        eventually { app.peekNextStartedActivity() != null }
        val chooser = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real share intent in EXTRA_INTENT, and that inner intent must be
        // typed image/png.
        assertEquals("image/png", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)

        rule.onNodeWithText("Save poster").performClick()
        // The row may be missing or still pending at first; is_pending reading "0" marks the write
        // as finished.
        eventually { media.rows.firstOrNull()?.getAsString("is_pending") == "0" }
        assertEquals("Pictures/Auralys", media.rows.single().getAsString("relative_path"))
        // 0x89 is the first byte of the PNG file signature, so the stream received an encoded PNG.
        assertEquals(0x89.toByte(), png.toByteArray().first())
    }
}
