package com.obdenix.music.utils

import android.content.Context
import android.graphics.Color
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
        assertEquals(540, card.width)
        assertEquals(960, card.height)
        // A corner away from the text is painted in the chosen (blue) plate's colours.
        val corner = card.getPixel(2, 2)
        assertEquals(255, Color.alpha(corner))
        assertTrue(Color.blue(corner) > Color.red(corner) + 40)
    }
}
