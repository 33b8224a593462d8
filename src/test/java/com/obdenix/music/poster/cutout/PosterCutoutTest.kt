/*
 * Runs PosterCutout on synthetic images. A light photo with a dark figure must end DONE with a
 * mask of the photo's size that is high on the figure and low on the background. A plain white
 * image passed to cut must come back as CutoutOutcome.NoSubject. run writes its mask into the
 * PosterPhoto it receives and reports progress through a callback.
 */
package com.obdenix.music.poster.cutout

import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.poster.CutoutPhase
import com.obdenix.music.poster.ImageFile
import com.obdenix.music.poster.PosterAssets
import com.obdenix.music.poster.PosterPhoto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PosterCutoutTest {
    /** A light photo with a dark figure in the middle. */
    private fun photo(w: Int, h: Int) = ImageFile(IntArray(w * h) { i ->
        val x = i % w
        val y = i / w
        // The figure spans x from w/3 to 2w/3 and y from h/4 to the bottom edge. For 300 by 400
        // that is x 100..199 and y 100..399.
        if (x in w / 3 until 2 * w / 3 && y in h / 4 until h) 0xFF302020.toInt() else 0xFFE8E4DC.toInt()
    }, w, h)

    @Test
    fun cutRunsTheNetworkAndReturnsAMaskOfThePhotoSize() = runBlocking {
        val photo = PosterPhoto(photo(300, 400), ByteArray(300 * 400))
        var progress = -1f
        val phase = PosterCutout.run(ApplicationProvider.getApplicationContext(), photo, PosterAssets()) { progress = it }
        assertEquals(CutoutPhase.DONE, phase)
        assertEquals(300 * 400, photo.alpha.size)
        assertTrue(photo.hasMask)
        // Index 300 * 300 + 150 is x 150, y 300, inside the figure. The next check's 20 * 300 + 20
        // is x 20, y 20, on the light area.
        assertTrue(photo.alpha[300 * 300 + 150].toInt() and 0xff > 200) // on the figure
        assertTrue(photo.alpha[20 * 300 + 20].toInt() and 0xff < 50) // background
        // progress starts at -1, so this also shows that the callback was called at least once.
        assertTrue(progress in 0f..1f)
    }

    @Test
    fun aPhotoWithoutSubjectIsReportedAsSuch() = runBlocking {
        val blank = IntArray(64 * 64) { 0xFFFFFFFF.toInt() }
        val outcome = PosterCutout.cut(ApplicationProvider.getApplicationContext(), blank, 64, 64) {}
        assertTrue(outcome is CutoutOutcome.NoSubject)
    }
}
