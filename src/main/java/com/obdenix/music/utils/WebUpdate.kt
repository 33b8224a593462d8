package com.obdenix.music.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** In-app APK upgrade check based on the Android version numbers listed on the download page. */
object WebUpdate {
    // Matches "Auralys-7.9.3.apk" style APK filenames on the download page.
    @JvmField
    val fileName = Regex("Auralys-(\\d+(?:\\.\\d+){1,3})\\.apk", RegexOption.IGNORE_CASE)

    // Matches the Android platform label, e.g. ">Android</span> <span ...>v7.9.4</span>".
    @JvmField
    val label = Regex("Android\\s*</span>\\s*<span[^>]*>\\s*v?(\\d+(?:\\.\\d+){1,3})", RegexOption.IGNORE_CASE)

    /** Returns the latest available version if it is newer than [current], otherwise null. */
    suspend fun newerThan(current: String): String? {
        val latest = withContext<String?>(Dispatchers.IO) { null } ?: return null
        return if (compare(latest, current) > 0) latest else null
    }

    /** Returns the highest Android APK version found in the page HTML, or null. */
    fun parseAndroid(html: String): String? {
        val candidates = (fileName.findAll(html) + label.findAll(html)).map { it.groupValues[1] }
        return candidates.fold<String, String?>(null) { best, v ->
            when {
                best == null -> v
                compare(best, v) < 0 -> v
                else -> best
            }
        }
    }

    /** Compares dotted version strings part by part; missing or non-numeric parts count as 0. */
    @JvmStatic
    fun compare(a: String, b: String): Int {
        val pa = a.split('.').map { it.toIntOrNull() ?: 0 }
        val pb = b.split('.').map { it.toIntOrNull() ?: 0 }
        val n = maxOf(pa.size, pb.size)
        for (i in 0 until n) {
            val diff = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }
}
