package com.obdenix.innertube.utils

/** "3:25" or "1:02:03" to seconds; null for anything else. */
fun String.parseTime(): Int? {
    val parts = trim().split(":")
    if (parts.size !in 2..3) return null
    var seconds = 0
    for (part in parts) seconds = seconds * 60 + (part.toIntOrNull()?.takeIf { it >= 0 } ?: return null)
    return seconds
}
