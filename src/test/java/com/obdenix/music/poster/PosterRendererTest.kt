/*
 * Renders one PosterFrame at 1080 by 1920 with Robolectric's native graphics, then checks the
 * bitmap's size and one pixel's colour. The list and map helpers cast the Compose runtime's
 * persistent collections to AbstractPersistentList and PersistentHashMap, the concrete types the
 * frame is built from. The frame carries three songs, a cover bitmap for the first, a colour for
 * the second and one card pose per song.
 */
package com.obdenix.music.poster

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractPersistentList
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap
import androidx.compose.runtime.external.kotlinx.collections.immutable.persistentHashMapOf
import androidx.compose.runtime.external.kotlinx.collections.immutable.persistentListOf
import androidx.compose.ui.graphics.Color
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PosterRendererTest {
    @Suppress("UNCHECKED_CAST")
    private fun <T> list(vararg items: T) = persistentListOf(*items) as AbstractPersistentList<T>

    @Suppress("UNCHECKED_CAST")
    private fun <V> map(vararg items: Pair<String, V>) = persistentHashMapOf(*items) as PersistentHashMap<String, V>

    @Test
    fun threeSongsRenderToAFullSizePoster() {
        val songs = listOf(
            PosterSong("a", "Morning Light", "Aria", null, 185),
            PosterSong("b", "Night Drive", "Bex", null, 241),
            PosterSong("c", "Low Tide", "Cato", null, 199),
        )
        val cover = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFE0457B.toInt()) }
        // Every pose has x at 540 and y at 420, 960 and 1500 for indices 0, 1 and 2. The fourth
        // argument, (it - 1) * 6, gives -6, 0 and 6.
        val poses = songs.indices.map { CardPose(540f, 420f + it * 540f, 0.6f, (it - 1) * 6f, 0f, 4f, 0.5f) }
        val frame = PosterFrame(
            list(*songs.toTypedArray()), map("a" to cover), map("b" to Color(0xFF3A7BD5)), null, 0, CutoutPhase.NONE,
            list(*poses.toTypedArray()), 0.6f, null, 0f, 0f, 1f, 0f, 0f,
            0.3f, 0.3f, 0.5f, 0.5f, 0.5f, 0.5f, 0f, 0.6f, 0.4f, 0.4f, 45f, ShadowTone.NETRAL,
            list<PosterSticker>(), map<Bitmap>(), PosterGrade.HANGAT, 0.4f, 0.3f, 0f, 0.5f, 0.2f, 0.3f,
        )
        val bmp = PosterRenderer(ApplicationProvider.getApplicationContext<Context>(), PosterAssets()).render(frame, 1080, 1920, 0)
        assertEquals(1080, bmp.width)
        assertEquals(1920, bmp.height)
        // The first card's cover (pink) shows where the plain backdrop would be dark.
        val onCover = bmp.getPixel(540, 300)
        // The pixel at (20, 20) is the reference the cover point must differ from.
        assertNotEquals(bmp.getPixel(20, 20), onCover)
        // Pixels are ARGB ints, so shr 16 and 255 takes red and and 255 takes blue. The cover
        // colour 0xFFE0457B has red 224 above blue 123.
        assertEquals(true, (onCover shr 16 and 255) > (onCover and 255))
    }
}
