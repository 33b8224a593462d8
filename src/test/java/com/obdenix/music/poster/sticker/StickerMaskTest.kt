/*
 * Checks StickerMask.colorCut on a 60 by 40 image with a red square at x 20..39, y 10..29 on
 * green. The mask must hold one byte per pixel, 0 at two border points and 255 at (30, 20).
 */
package com.obdenix.music.poster.sticker

import org.junit.Assert.assertEquals
import org.junit.Test

class StickerMaskTest {
    @Test
    fun colorCutClearsAUniformBorderAndKeepsTheCentre() {
        val w = 60
        val h = 40
        val pixels = IntArray(w * h) { i ->
            val x = i % w
            val y = i / w
            if (x in 20 until 40 && y in 10 until 30) 0xFFD02020.toInt() else 0xFF20C040.toInt()
        }
        val mask = StickerMask.colorCut(pixels, w, h, 0.3f, 0f) { false }
        assertEquals(w * h, mask.size)
        assertEquals(0, mask[0].toInt() and 0xff)
        assertEquals(0, mask[5 * w + 50].toInt() and 0xff)
        assertEquals(255, mask[20 * w + 30].toInt() and 0xff)
    }
}
