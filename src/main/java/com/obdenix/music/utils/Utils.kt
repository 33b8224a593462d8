package com.obdenix.music.utils

/** A duration in ms as m:ss, or h:mm:ss from an hour on; "" when unknown. */
fun makeTimeString(duration: Long?): String {
    if (duration == null || duration < 0L) return ""
    val total = duration / 1000L
    val hours = total / 3600L
    val minutes = total % 3600L / 60L
    val seconds = total % 60L
    return if (hours > 0L) "%d:%02d:%02d".format(hours, minutes, seconds) else "%d:%02d".format(minutes, seconds)
}
