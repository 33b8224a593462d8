package com.obdenix.music.poster

/** A decoded photo: ARGB pixels, row-major, [width] by [height]. */
class ImageFile(@JvmField val pixels: IntArray, @JvmField val width: Int, @JvmField val height: Int)
