package com.obdenix.music.ui.screens.library

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.MainActivity
import com.obdenix.music.db.entities.SongEntity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocalSongsScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun titles() = rule.onAllNodesWithText("Song ", substring = true).fetchSemanticsNodes()
        .map { it.config[SemanticsProperties.Text].joinToString() }

    @Test
    fun theLocalSongsRouteListsTheDevicesSongsInTheChosenOrder() {
        rule.activity.database.query {
            insert(SongEntity(id = "LOCAL_1", title = "Song Apple", isLocal = true))
            insert(SongEntity(id = "LOCAL_2", title = "Song Zebra", isLocal = true))
            insert(SongEntity(id = "remote", title = "Song Online"))
        }
        rule.runOnUiThread { rule.activity.navController.navigate("local_songs") }
        rule.waitUntil(30_000) { titles() == listOf("Song Zebra", "Song Apple") }
        rule.waitUntil(30_000) { rule.onAllNodesWithText("2 songs").fetchSemanticsNodes().isNotEmpty() }
        // A second tap on the chosen order turns it round.
        rule.onNodeWithText("Title").performClick()
        rule.waitUntil(30_000) { titles() == listOf("Song Apple", "Song Zebra") }
    }
}
