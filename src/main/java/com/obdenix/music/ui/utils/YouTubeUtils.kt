package com.obdenix.music.ui.utils

/**
 * A thumbnail URL at the given size. Google's image hosts take the size after the last '='
 * ("…=w544-h544"); other URLs have no size to change and come back as they are.
 */
fun String.resize(width: Int? = null, height: Int? = null): String {
    if (width == null && height == null) return this
    val host = substringAfter("://").substringBefore('/')
    if (!host.endsWith("googleusercontent.com") && !host.endsWith("ggpht.com")) return this
    val base = if ('=' in substringAfterLast('/')) substringBeforeLast('=') else this
    val size = listOfNotNull(width?.let { "w$it" }, height?.let { "h$it" }).joinToString("-")
    return "$base=$size"
}
