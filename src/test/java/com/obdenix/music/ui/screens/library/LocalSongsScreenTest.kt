/*
 * Covers two ways local music reaches the library UI in MainActivity. The "local_songs" route
 * lists database songs flagged isLocal, in an order that reverses on a second tap. The "On this
 * device" search entry requests the audio permission, then lists what FakeMediaProvider returns.
 * Titles are read from the semantics tree so the on-screen order can be compared as a list.
 */
package com.obdenix.music.ui.screens.library

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.MainActivity
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.local.FakeMediaProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocalSongsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Matches every text node containing "Song " and joins each node's text parts into one string,
     * keeping the semantics tree's order.
     */
    private fun titles() = rule.onAllNodesWithText("Song ", substring = true).fetchSemanticsNodes()
        .map { it.config[SemanticsProperties.Text].joinToString() }

    @Test
    fun theLocalSongsRouteListsTheDevicesSongsInTheChosenOrder() {
        rule.activity.database.query {
            insert(SongEntity(id = "LOCAL_1", title = "Song Apple", isLocal = true))
            insert(SongEntity(id = "LOCAL_2", title = "Song Zebra", isLocal = true))
            // This song is not flagged local, so it must stay off the screen, and the count below
            // stays at 2.
            insert(SongEntity(id = "remote", title = "Song Online"))
        }
        rule.runOnUiThread { rule.activity.navController.navigate("local_songs") }
        // The starting order puts Song Zebra before Song Apple.
        rule.waitUntil(30_000) { titles() == listOf("Song Zebra", "Song Apple") }
        // Only the two local songs are counted.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("2 songs").fetchSemanticsNodes().isNotEmpty() }
        // A second tap on the chosen order turns it round.
        rule.onNodeWithText("Title").performClick()
        rule.waitUntil(30_000) { titles() == listOf("Song Apple", "Song Zebra") }
    }

    @Test
    fun onThisDeviceAsksForTheAudioPermissionAndListsTheSongsOnceGiven() {
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
        // rows is reached through the class, not an instance, so it persists between tests; it is
        // cleared before this test's single row is added.
        FakeMediaProvider.rows.clear()
        FakeMediaProvider.rows += FakeMediaProvider.row(1, "Song Harbour", "Nadia Rose", "Night Drive")
        rule.onNodeWithText("Search").performClick()
        rule.onNodeWithText("On this device").performClick()
        val activity = shadowOf(rule.activity)
        // Robolectric records the permission request but never answers it, so the test waits for
        // the request to be made.
        rule.waitUntil(30_000) { activity.lastRequestedPermission != null }
        val request = activity.lastRequestedPermission
        // The test grants exactly the permissions that were requested.
        shadowOf(rule.activity.application).grantPermissions(*request.requestedPermissions)
        rule.runOnUiThread {
            // It then delivers the result by hand; a fresh IntArray is all zeros, which is
            // PERMISSION_GRANTED for every entry.
            rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Song Harbour").fetchSemanticsNodes().isNotEmpty() }
    }
}
