package com.obdenix.music.local

import android.provider.MediaStore

/** A MediaStore tag as shown: trimmed, or null when it is blank or MediaStore's "<unknown>". */
fun cleanTag(value: String?): String? =
    value?.trim()?.takeUnless { it.isEmpty() || it.equals(MediaStore.UNKNOWN_STRING, ignoreCase = true) }

/** The release year of the track; MediaStore gives 0 when the tag has none. */
fun LocalTrack.yearOf(): Int? = year?.takeIf { it > 0 }
