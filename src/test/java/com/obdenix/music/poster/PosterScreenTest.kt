/*
 * Drives MainActivity's poster route end to end. Two songs go into the activity's database, and a
 * PosterPending is left on PosterBlur.pending before navigating to "poster". The picker's order
 * and the editor's sticker and undo actions are then checked through the PosterViewModel of the
 * current back stack entry. Each wait polls for up to 30 seconds because the inserts and the
 * screen's loading finish asynchronously.
 */
package com.obdenix.music.poster

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.MainActivity
import com.obdenix.music.db.entities.SongEntity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PosterScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun thePosterRouteOpensThePickerAndTheEditorsActionsChangeThePoster() {
        rule.activity.database.query {
            listOf("Morning Light", "Night Drive").forEachIndexed { i, title -> insert(SongEntity(id = "s$i", title = title)) }
        }
        rule.waitUntil(30_000) {
            rule.activity.database.openHelper.readableDatabase.query("SELECT COUNT(*) FROM song").use { it.moveToFirst(); it.getInt(0) } == 2
        }
        // The pending list names s1 before s0, so the checks below can tell that the picked order
        // comes from it and not from the order of insertion.
        PosterBlur.pending = PosterPending("Mine", listOf("s1", "s0"))
        rule.runOnUiThread { rule.activity.navController.navigate("poster") }
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Night Drive").fetchSemanticsNodes().isNotEmpty() }
        // A ViewModelProvider on the back stack entry returns the instance scoped to that entry,
        // which is the one the screen uses.
        val model = rule.runOnUiThread {
            ViewModelProvider(rule.activity.navController.currentBackStackEntry!!)[PosterViewModel::class.java]
        }
        assertEquals(listOf("s1", "s0"), model.picked)

        // The button label carries the number of picked songs, here 2.
        rule.onNodeWithText("Make poster (2)").performClick()
        rule.waitUntil(30_000) { model.stage == PosterViewModel.Stage.EDIT }
        // The titles follow the picked ids s1 and s0: Night Drive was inserted at index 1 and
        // Morning Light at index 0.
        assertEquals(listOf("Night Drive", "Morning Light"), model.state.songs.map { it.title })

        rule.onNodeWithText("Stickers").performClick()
        rule.onNodeWithText("Bird").performClick()
        rule.waitForIdle()
        assertEquals(listOf(StickerKind.BURUNG), model.state.stickers.map { it.kind })
        // Undoing the single sticker added above must leave none.
        rule.onNodeWithContentDescription("Undo").performClick()
        rule.waitForIdle()
        assertEquals(0, model.state.stickers.size)
    }
}
