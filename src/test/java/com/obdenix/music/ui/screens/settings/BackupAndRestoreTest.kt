/*
 * Exercises two import actions on the Backup and restore page, reached from the You tab. The first
 * feeds a CSV through a simulated document picker and checks that the resulting playlist is named
 * after the file and holds the songs in row order. The second points InnerTube at a
 * YouTubeMusicStandIn server and sets up a signed-in, online state with history merging on. It
 * then waits for the remote plays to arrive as event rows. Results in both tests are read straight
 * from the app's SQLite database.
 */
package com.obdenix.music.ui.screens.settings

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.datastore.preferences.core.edit
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.innertube.YouTube
import com.obdenix.innertubex.InnerTube
import com.obdenix.music.MainActivity
import com.obdenix.music.constants.RemoteHistoryMergeKey
import com.obdenix.music.utils.dataStore
import com.obdenix.stubs.YouTubeMusicStandIn
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackupAndRestoreTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /** The playlists of song.db with their songs in order, as "name: id id …". */
    private fun playlists(): List<String> = rule.activity.database.openHelper.readableDatabase.query(
        "SELECT p.name, group_concat(m.songId, ' ') FROM playlist p JOIN (SELECT * FROM playlist_song_map ORDER BY position) m ON m.playlistId = p.id GROUP BY p.id",
    ).use { c -> buildList { while (c.moveToNext()) add(c.getString(0) + ": " + c.getString(1)) } }

    @Test
    fun aCsvPickedOnThePageFromTheYouTabBecomesAPlaylist() {
        rule.onNodeWithText("You").performClick()
        rule.onNodeWithText("Backup and restore").performScrollTo().performClick()
        rule.onNodeWithText("Import a CSV playlist").performScrollTo().performClick()

        // The system picker's answer: a document of the content resolver, read afresh at each open.
        val csv = Uri.parse("content://picker/Road%20trip.csv")
        shadowOf(rule.activity.contentResolver).registerInputStreamSupplier(csv) { ByteArrayInputStream(
            "Title,Artist,URL\nNight Ferry,The Harbor Keys,https://youtu.be/stHarbor001\nLighthouse Waltz,Mirae,stHarbor002\n".toByteArray()) }
        // Tapping the action started the picker for a result, and the shadow returns that pending
        // request.
        val picker = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // Answers the request with RESULT_OK and the CSV's Uri as data, as the system picker
        // would.
        rule.runOnUiThread { shadowOf(rule.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(csv)) }

        // The import stops at a confirmation step, and its Import button must appear before the
        // click.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Import").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Import").performClick()
        rule.waitUntil(30_000) { playlists().isNotEmpty() }
        // The playlist takes the file's name with ".csv" removed and "%20" decoded, and its songs
        // keep the CSV's row order.
        assertEquals(listOf("Road trip: stHarbor001 stHarbor002"), playlists())
    }

    @Test
    fun theYouTubeMusicHistoryImportOnThePageAddsTheRemotePlays() {
        // Signed in, online, with the merge switched on; the stand-in's history has three plays.
        val standIn = YouTubeMusicStandIn.start().also { System.setProperty(InnerTube.BASE_PROPERTY, it.baseUrl) }
        // Setting the cookie is what gives the signed-in state here; it is cleared in finally.
        YouTube.cookie = "SAPISID=standin"
        val cm = rule.activity.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network the internet capability, so the app sees itself as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // The merge setting is written before the page opens, so the page sees it already on.
        runBlocking { rule.activity.dataStore.edit { it[RemoteHistoryMergeKey] = true } }
        try {
            rule.onNodeWithText("You").performClick()
            rule.onNodeWithText("Backup and restore").performScrollTo().performClick()
            rule.onNodeWithText("Import history from YouTube Music").performScrollTo().performClick()
            // The poll ends only when all three ids from the server's history are present, sorted,
            // as event rows.
            rule.waitUntil(30_000) {
                rule.activity.database.openHelper.readableDatabase.query("SELECT songId FROM event ORDER BY songId")
                    .use { c -> buildList { while (c.moveToNext()) add(c.getString(0)) } } == listOf("stHarbor001", "stLumen0002", "stMirae0002")
            }
        } finally {
            // The cookie and the system property are process-wide, so cleanup runs even on failure
            // to keep them out of later tests.
            YouTube.cookie = null
            System.clearProperty(InnerTube.BASE_PROPERTY)
            standIn.stop()
        }
    }
}
