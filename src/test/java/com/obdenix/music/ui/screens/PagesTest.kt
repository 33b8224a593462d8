/*
 * Opens single pages of MainActivity by navigating to their routes directly, then checks what each
 * does. A local playlist reorders and removes rows in song.db, and a theme colour is saved to the
 * DataStore and colours AuralysTheme. A malformed sync invite shows its error, and the equalizer
 * route shows its title. navigate runs on the UI thread and then waits for idle. order() reads
 * playlist p straight from the database as songId@position strings, so moves and removals are
 * checked against stored data and not just the screen.
 */
package com.obdenix.music.ui.screens

import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import com.auralyst.app.R
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.AuralysTheme
import com.obdenix.music.MainActivity
import com.obdenix.music.constants.ColorModeKey
import com.obdenix.music.constants.SelectedThemeColorKey
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.db.entities.PlaylistSongMap
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.ui.screens.settings.ThemeColors
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.graphics.toArgb
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PagesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun navigate(route: String) {
        rule.runOnUiThread { rule.activity.navController.navigate(route) }
        rule.waitForIdle()
    }

    /** The songs of playlist "p" in song.db, by position. */
    private fun order(): List<String> = rule.activity.database.openHelper.readableDatabase
        .query("SELECT songId, position FROM playlist_song_map WHERE playlistId = 'p' ORDER BY position").use { c ->
            buildList { while (c.moveToNext()) add(c.getString(0) + "@" + c.getInt(1)) }
        }

    @Test
    fun localPlaylistMovesAndRemovesSongsInSongDb() {
        rule.activity.database.query {
            insert(PlaylistEntity(id = "p", name = "Road trip"))
            listOf("a", "b", "c").forEachIndexed { i, id ->
                insert(SongEntity(id = id, title = "Song $id"))
                insert(PlaylistSongMap(playlistId = "p", songId = id, position = i))
            }
        }
        // Waits until all three rows are stored before opening the page.
        rule.waitUntil(30_000) { order().size == 3 }
        navigate("local_playlist/p")
        // One Move down button per song means all three rows have composed.
        rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription("Move down").fetchSemanticsNodes().size == 3 }

        // Moving the first song, a, down swaps it with b, giving b@0, a@1, c@2.
        rule.onAllNodesWithContentDescription("Move down")[0].performClick()
        rule.waitUntil(30_000) { order() == listOf("b@0", "a@1", "c@2") }

        // Waits until the first Song row on screen reads Song b, so the removal below hits b and
        // not a row drawn before the move.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Song ", substring = true).fetchSemanticsNodes().firstOrNull()?.let { "Song b" in it.config[SemanticsProperties.Text].toString() } == true }
        rule.onAllNodesWithContentDescription("Remove from playlist")[0].performClick()
        // Removing b renumbers the rest from 0: a@0, c@1.
        rule.waitUntil(30_000) { order() == listOf("a@0", "c@1") }
    }

    @Test
    fun aThemeColourIsStoredAndColoursTheTheme() {
        var primary = Color.Unspecified
        navigate("settings/appearance/theme")
        // Swatch 1 matches ThemeColors[1]; picking it stores the colour mode KUSTOM and that
        // colour's ARGB value.
        rule.onNodeWithTag("theme_color_1").performClick()
        rule.waitUntil(30_000) { rule.activity.dataStore[ColorModeKey] == "KUSTOM" }
        assertEquals(ThemeColors[1].toArgb(), rule.activity.dataStore[SelectedThemeColorKey])

        // Replaces the activity's content with a bare AuralysTheme that copies its primary colour
        // out for comparison.
        rule.runOnUiThread { rule.activity.setContent { AuralysTheme { primary = MaterialTheme.colorScheme.primary } } }
        rule.waitUntil(30_000) { primary == ThemeColors[1] }
        // A colour mode the enum lacks reads as neutral, which keeps Horizon's accents.
        runBlocking { rule.activity.dataStore.edit { it[ColorModeKey] = "RETIRED" } }
        // Any other primary passes, so this only checks that the stored custom colour no longer
        // applies.
        rule.waitUntil(30_000) { primary != ThemeColors[1] }
    }

    @Test
    fun aBadSyncInviteShowsItsErrorKind() {
        navigate("settings/sync_pc")
        // The invite field is the editable node whose text matches Invite.
        rule.onNode(hasText("Invite") and hasSetTextAction()).performTextInput("hello")
        rule.onNodeWithText("Start sync").performScrollTo().performClick()
        // Checked right after the tap with no wait, so the error must already be showing by then.
        rule.onNodeWithText("Sync failed").assertExists()
        rule.onNodeWithText("This is not a valid invite or code.").assertExists()
    }

    @Test
    fun theEqualizerRouteOpensTheEqualizer() {
        navigate("equalizer")
        assertEquals("equalizer", rule.activity.navController.currentDestination?.route)
        // The title is looked up from the app's string resource, so the check does not depend on
        // the wording.
        rule.onNodeWithText(rule.activity.getString(R.string.equalizer)).assertExists()
    }
}
