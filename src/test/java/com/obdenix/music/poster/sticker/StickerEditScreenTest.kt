/*
 * Opens a sticker saved to PosterStickerLibrary from PosterScreen's sticker panel, runs the colour
 * cut, undoes it and finishes with Done. It checks the session's mask bytes along the way and that
 * the saved key ends up in the state's stickerImages. The screen is hosted in a plain
 * ComponentActivity, and the model is captured from viewModel(). The state is set straight to EDIT
 * with one song and one library item. The until helper polls because the session opens and closes
 * asynchronously.
 */
package com.obdenix.music.poster.sticker

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.poster.PosterScreen
import com.obdenix.music.poster.PosterSong
import com.obdenix.music.poster.PosterStickerLibrary
import com.obdenix.music.poster.PosterViewModel
import com.obdenix.music.poster.StickerLibItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerEditScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /** Waits in real time: the library sticker opens on the IO threads. */
    private fun until(done: () -> Boolean) {
        // Each wait gives up after 30 seconds with "timed out".
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            // Between sleeps the Compose rule is brought idle, so the UI reflects the state that
            // was just polled.
            rule.waitForIdle()
        }
    }

    @Test
    fun aLibraryStickerOpensFromThePosterEditorAndItsColourCutAndUndoChangeTheMask() {
        // A red square on a green backdrop, saved to the sticker library as it is.
        val w = 60
        // On a 60 by 40 image, the red square covers x 20..39 and y 10..29.
        val px = IntArray(w * 40) { i -> if (i % w in 20 until 40 && i / w in 10 until 30) 0xFFD02020.toInt() else 0xFF20C040.toInt() }
        // Every byte is -1, which reads as 255 once masked with 255. The copy gives the session a
        // second array that does not share storage with the first.
        val opaque = ByteArray(px.size) { -1 }
        val saved = PosterStickerLibrary(rule.activity).save(StickerEditSession(w, 40, px, opaque, opaque.copyOf(), ""))!!
        lateinit var model: PosterViewModel
        rule.setContent {
            model = viewModel()
            PosterScreen(rememberNavController())
        }
        // The state that Compose reads is changed on the UI thread.
        rule.runOnUiThread {
            model.state.setSongs(listOf(PosterSong("s0", "Night Drive", "Aria", null, 180)))
            model.libraryItems.add(StickerLibItem(saved.key, saved.thumb))
            model.stage = PosterViewModel.Stage.EDIT
        }
        rule.onNodeWithText("Stickers").performClick()
        // The Edit button is scrolled into view before it is clicked.
        rule.onNodeWithText("Edit").performScrollTo().performClick()
        until { model.stickerFlow.session != null }
        rule.onNodeWithText("Edit sticker").assertExists()
        val session = model.stickerFlow.session!!

        rule.onNodeWithText("Colour").performClick()
        // canUndo turning true marks that the colour cut has finished.
        until { session.canUndo }
        // Index 0 is a green corner and drops to 0. Index 20 * 60 + 30 is x 30, y 20, inside the
        // square, and stays 255.
        assertEquals(0 to 255, (session.mask[0].toInt() and 255) to (session.mask[20 * w + 30].toInt() and 255))

        rule.onNodeWithContentDescription("Undo").performClick()
        rule.waitForIdle()
        // Undo brings the corner back to 255 and makes redo available.
        assertEquals(255 to true, (session.mask[0].toInt() and 255) to session.canRedo)

        // Done saves over the library sticker and closes the editor.
        rule.onNodeWithText("Done").performClick()
        until { model.stickerFlow.session == null }
        assertEquals(true, saved.key in model.state.stickerImages)
    }
}
