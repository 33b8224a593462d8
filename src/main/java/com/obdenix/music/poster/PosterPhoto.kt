/*
 * Pairs an image with a byte mask that is edited in place. Compose state lets readers recompose
 * when the mask changes.
 */
package com.obdenix.music.poster

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import java.util.concurrent.atomic.AtomicInteger

class PosterPhoto(
    @JvmField val image: ImageFile,
    @JvmField val alpha: ByteArray,
) {
    val uid = nextUid.incrementAndGet()
    var version by mutableIntStateOf(0)
        private set
    var hasMask by mutableStateOf(alpha.any { it != 0.toByte() })
        private set

    /**
     * Copies only the overlapping prefix. The alpha array itself stays the same object, so bumping
     * version is what signals the change.
     */
    fun setMask(mask: ByteArray) {
        mask.copyInto(alpha, 0, 0, minOf(mask.size, alpha.size))
        hasMask = true
        version += 1
    }

    companion object {
        @JvmField val nextUid = AtomicInteger(0)
    }
}
