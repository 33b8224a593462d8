package com.obdenix.music.poster

import android.graphics.Bitmap
import androidx.core.graphics.scale

/**
 * The renderer's bitmap caches, shared with the view model and the cut-out under a lock on this
 * object: the photo as a bitmap and the cut-out subject, each keyed by photo uid and version.
 */
class PosterAssets {
    var photo: Slot? = null
    var cutout: Slot? = null

    class Slot(val uid: Int, val version: Int, val image: PosterMips)
}

/**
 * A bitmap with halved copies made on demand, so a strong downscale draws from a copy at most
 * twice the target size instead of skipping pixels.
 */
class PosterMips(private val full: Bitmap) {
    private val levels = ArrayList<Bitmap>().apply { add(full) }

    /** The smallest level still at least [scale] of the full bitmap times two, when scale < 0.5. */
    fun forScale(scale: Float): Bitmap = synchronized(levels) {
        var level = 0
        var s = scale
        while (s < 0.5f && (full.width shr (level + 1)) >= 1 && (full.height shr (level + 1)) >= 1) {
            level++
            s *= 2f
        }
        while (levels.size <= level) {
            val last = levels.last()
            levels.add(last.scale(maxOf(1, last.width / 2), maxOf(1, last.height / 2)))
        }
        levels[level]
    }
}
