package com.obdenix.music.ui.utils

private val GOOGLE_SIZE = Regex("""=w\d+-h\d+.*$|=s\d+.*$""")

/**
 * The same image at [width] x [height] where the host serves sizes on request (Google's
 * `=wW-hH` and `=sN` suffixes); other URLs (i.ytimg.com, local files) are returned as they are.
 * A null side takes the other's value.
 */
fun String.resize(width: Int? = null, height: Int? = null): String {
    if (width == null && height == null) return this
    val w = width ?: height!!
    val h = height ?: width!!
    if (!contains("googleusercontent.com") && !contains("ggpht.com")) return this
    val base = GOOGLE_SIZE.replace(this, "")
    return "$base=w$w-h$h-p-l90-rj"
}
