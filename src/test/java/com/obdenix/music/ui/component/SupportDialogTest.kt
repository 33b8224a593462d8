/*
 * Opens the support dialog from the about settings screen under Robolectric, presses Share, and
 * checks what comes out. Sharing must start a chooser whose inner intent streams the MediaStore
 * image row written during the save. That row must have the expected display name. The bytes
 * written to it must decode to a bitmap 290 * 4 (1160) pixels wide. The content provider and the
 * output stream for the row are set up before navigating, so the save made by the click lands in
 * them.
 */
package com.obdenix.music.ui.component

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.MainActivity
import com.obdenix.music.utils.DownloadExporterTest
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SupportDialogTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun sharingTheQrSavesItScaledUpAndOffersItInTheChooser() {
        // Registers DownloadExporterTest.Media as the "media" authority, so MediaStore inserts
        // made by the app land in its rows, which the display-name assert reads back.
        val media = Robolectric.setupContentProvider(DownloadExporterTest.Media::class.java, "media")
        val row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")
        val png = ByteArrayOutputStream()
        // Bytes the app writes to image row 1 are captured here and decoded at the end; the
        // share's stream URI must be this same row.
        shadowOf(rule.activity.contentResolver).registerOutputStream(row, png)
        rule.runOnUiThread { rule.activity.navController.navigate("settings/about") }
        rule.onNodeWithText("Support Auralys").performClick()
        rule.onNodeWithText("Share").performClick()

        val app = shadowOf(rule.activity.application)
        val end = System.currentTimeMillis() + 60_000
        // Polls for up to 60 s, letting Compose go idle and sleeping 200 ms between checks, until
        // an activity start is recorded. If none is recorded, nextStartedActivity below is null
        // and the test fails there.
        while (app.peekNextStartedActivity() == null && System.currentTimeMillis() < end) { rule.waitForIdle(); Thread.sleep(200) }
        val chooser = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser's EXTRA_INTENT is the actual share, and its EXTRA_STREAM must be the row the
        // image was written to.
        assertEquals(row, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        assertEquals("QRIS-Auralys-share.png", media.rows.single().getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        val saved = png.toByteArray().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(290 * 4, saved.width)
    }
}
