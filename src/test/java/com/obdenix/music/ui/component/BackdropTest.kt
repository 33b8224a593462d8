/*
 * Renders with Robolectric's native graphics and reads real pixels to check backdrop drawing. A
 * red and blue area is recorded as a layer backdrop and covered by an opaque white sheet. A 40 dp
 * surface that draws the backdrop must show blue at its centre, both plainly and with a lens
 * effect. A separate test checks that rememberGlassLensMode turns to LensMode.FLAT when battery
 * saver switches on after composition.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import android.app.Application
import android.content.Intent
import android.os.PowerManager
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.ui.component.backdrop.backdrops.layerBackdrop
import com.obdenix.music.ui.component.backdrop.backdrops.rememberLayerBackdrop
import com.obdenix.music.ui.component.backdrop.BackdropEffectScope
import com.obdenix.music.ui.component.backdrop.drawBackdrop
import com.obdenix.music.ui.component.backdrop.effects.lens
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics makes the view draw real pixels into the bitmap that the pixel check reads.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackdropTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun surfaceDrawsThePartOfTheBackdropThatLiesBehindIt() = drawsTheBlueHalfBehindTheSurface {}

    /**
     * Same scene with a lens effect; the pixel at the surface's centre must still be the blue
     * directly behind it.
     */
    @Test
    fun aLensSurfaceDrawsTheBackdropBehindItsMiddle() = drawsTheBlueHalfBehindTheSurface { lens(8f, 4f) }

    /**
     * Shared body of both drawing tests; effects is handed to drawBackdrop unchanged.
     */
    private fun drawsTheBlueHalfBehindTheSurface(effects: BackdropEffectScope.() -> Unit) {
        rule.setContent {
            val backdrop = rememberLayerBackdrop()
            Box(Modifier.size(200.dp)) {
                // Left half red, right half blue, recorded as the backdrop.
                Box(Modifier.size(200.dp).layerBackdrop(backdrop)) {
                    Box(Modifier.size(100.dp, 200.dp).background(Color.Red))
                    Box(Modifier.offset(x = 100.dp).size(100.dp, 200.dp).background(Color.Blue))
                }
                // An opaque sheet hides the backdrop; the glass surface over the blue half shows it again.
                Box(Modifier.size(200.dp).background(Color.White))
                // The surface spans 120 to 160 dp across and 40 to 80 dp down, inside the blue
                // half from 100 to 200 dp, so its centre lies 40 dp from the red edge.
                Box(
                    Modifier
                        .offset(x = 120.dp, y = 40.dp)
                        .size(40.dp)
                        .drawBackdrop(backdrop, { RectangleShape }, effects = effects),
                )
            }
        }
        // Once composition settles, the activity's content view is drawn into an ARGB bitmap by
        // hand.
        rule.waitForIdle()
        val view = rule.activity.findViewById<android.view.View>(android.R.id.content)!!
        val bitmap = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        // density converts dp to pixels; at density 2 the centre is read at pixel (280, 120).
        val px = view.resources.displayMetrics.density
        // The middle of the glass surface (140dp, 60dp) shows the blue half behind it.
        assertEquals(Color.Blue.toArgb(), bitmap.getPixel((140 * px).toInt(), (60 * px).toInt()))
    }

    @Test
    fun batterySaverTurnedOnWhileTheScreenShowsFlattensTheGlass() {
        // Set by the composition, so the test can see the mode it returns.
        var mode: LensMode? = null
        // As in a fresh process: the receiver is registered by the first glass surface.
        GlassLensSystem.started = false
        rule.setContent { mode = rememberGlassLensMode() }
        // Before any broadcast, power save reads as off.
        rule.runOnIdle { assertEquals(false, GlassLensSystem.powerSave) }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The shadow PowerManager now reports power save, and the broadcast reaches the receiver
        // that the composition registered.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true)
        app.sendBroadcast(Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        rule.runOnIdle { assertEquals(LensMode.FLAT, mode) }
        // GlassLensSystem's state is shared by every test in the process, so it is turned back off
        // here.
        GlassLensSystem.powerSave = false
    }
}
