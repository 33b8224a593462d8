/*
 * Renders lyrics cards with LyricsCardRenderer in Robolectric's native graphics mode, so getPixel
 * reads pixels that were really drawn. One test checks the size of a STORY card and the colour of
 * a solid plate at a corner. The other draws a cover in four coloured quarters on a BLUR
 * background. It checks that each quarter shows unchanged inside the art box.
 */
package com.obdenix.music.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LyricsCardRendererTest {
    @Test
    fun cardRendersAtTheRequestedSizeOnTheChosenPlate() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val style = LyricsCardStyle(
            ratio = LyricsCardRatio.STORY,
            background = LyricsCardBackground.SOLID,
            font = LyricsCardFont.EDITORIAL,
            backgroundColor = Color.rgb(20, 60, 120),
        )
        val card = LyricsCardRenderer.render(
            540, style, null, null, "Paper Lanterns", "Lumen Vale", "Paper lanterns on the water", context,
        )
        // At the STORY ratio a 540 px width gives a 960 px height, that is 9:16.
        assertEquals(540, card.width)
        assertEquals(960, card.height)
        // A corner away from the text is painted in the chosen (blue) plate's colours.
        val corner = card.getPixel(2, 2)
        assertEquals(255, Color.alpha(corner))
        // The plate is rgb(20, 60, 120), where blue exceeds red by 100; the check only needs the
        // corner to stay clearly blue, not to match exactly.
        assertTrue(Color.blue(corner) > Color.red(corner) + 40)
    }

    @Test
    fun theArtBoxShowsTheCoversOwnColoursOverTheWashedBackdrop() = runBlocking {
        val cover = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        Canvas(cover).apply {
            val quarters = listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)
            // i % 2 picks the column and i / 2 the row, so red is top-left, green top-right, blue
            // bottom-left and yellow bottom-right, each 50 px square.
            quarters.forEachIndexed { i, c -> drawRect(i % 2 * 50f, i / 2 * 50f, i % 2 * 50f + 50f, i / 2 * 50f + 50f, Paint().apply { color = c }) }
        }
        val style = LyricsCardStyle(ratio = LyricsCardRatio.STORY, background = LyricsCardBackground.BLUR, font = LyricsCardFont.EDITORIAL)
        val card = LyricsCardRenderer.render(1080, style, null, cover, "Paper Lanterns", "Lumen Vale", "Paper lanterns", ApplicationProvider.getApplicationContext())
        // The art box is 160 px square at (100, 100) on a 1080 px card: one point inside each quarter.
        assertEquals(listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW), listOf(140 to 140, 220 to 140, 140 to 220, 220 to 220).map { (x, y) -> card.getPixel(x, y) })
    }
}
