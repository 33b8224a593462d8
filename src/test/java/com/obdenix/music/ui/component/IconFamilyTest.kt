/*
 * Checks that painterResource returns a different painter under each LocalIconFamily. DEFAULT
 * gives the drawable's own painter, while IOS and BULAT wrap theirs in WhiteDefaultPainter. The
 * two wrapped painters are told apart by the name their inner vector was built with.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.auralyst.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class IconFamilyTest {
    @get:Rule val rule = createComposeRule()

    // The name the painter's ImageVector was built with ("" for a drawable resource).
    private fun vectorName(painter: Painter) =
        VectorPainter::class.java.getMethod("getName\$ui").invoke(painter) as String

    @Test
    fun iconFamilyPicksThePainterTable() {
        val painters = mutableMapOf<IconFamily, Painter>()
        rule.setContent {
            // One composition provides each family in turn and records the painter it yields for
            // the same resource.
            for (family in IconFamily.entries) {
                CompositionLocalProvider(LocalIconFamily provides family) {
                    painters[family] = painterResource(R.drawable.play)
                }
            }
        }
        // The map is read only after composition has settled.
        rule.waitForIdle()
        // Plain: the drawable itself.
        assertFalse(painters[IconFamily.DEFAULT] is WhiteDefaultPainter)
        // iOS: the cx_ twin drawable, drawn white by default.
        val ios = painters[IconFamily.IOS] as WhiteDefaultPainter
        assertEquals("", vectorName(ios.inner))
        // Bulat: the table's vector.
        val bulat = painters[IconFamily.BULAT] as WhiteDefaultPainter
        assertEquals("Bulat.Play", vectorName(bulat.inner))
    }
}
