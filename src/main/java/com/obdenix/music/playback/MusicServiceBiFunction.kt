/*
 * Adapts three two-argument functions to java.util.function.BiFunction, picking one by the byte
 * given at construction.
 */
package com.obdenix.music.playback

import com.obdenix.music.sync.`RoomSyncStore$apply$2$3$8`
import com.obdenix.music.utils.PlayTimeSum
import java.util.function.BiFunction

internal class MusicServiceBiFunction(private val classId: Byte) : BiFunction<Any?, Any?, Any?> {
    override fun apply(p1: Any?, p2: Any?): Any? {
        // Id 0 casts the result to Int and id 1 to Long. Any other id, negatives included, runs
        // PlayTimeSum and casts to Long. A result of another type throws ClassCastException.
        return when (classId.toInt()) {
            0 -> `MusicService$createDataSourceFactory$streamFactory$1$2`.INSTANCE.invoke(p1, p2) as Int
            1 -> `RoomSyncStore$apply$2$3$8`.INSTANCE.invoke(p1, p2) as Long
            else -> PlayTimeSum.INSTANCE.invoke(p1, p2) as Long
        }
    }
}
