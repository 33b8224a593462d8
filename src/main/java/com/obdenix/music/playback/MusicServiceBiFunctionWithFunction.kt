/*
 * Wraps a caller-supplied two-argument function as a BiFunction, checking its result type by a
 * byte id.
 */
package com.obdenix.music.playback

import com.obdenix.music.utils.InnerTubeXPlayer.FailedStreamClients
import java.util.function.BiFunction

internal class MusicServiceBiFunctionWithFunction(
    private val function: (Any?, Any?) -> Any?,
    private val classId: Byte
) : BiFunction<Any?, Any?, Any?> {
    override fun apply(p1: Any?, p2: Any?): Any? {
        // Ids 0 and 1 both require an Int result. Every other id requires FailedStreamClients, and
        // a mismatch throws ClassCastException.
        return when (classId.toInt()) {
            0 -> function(p1, p2) as Int
            1 -> function(p1, p2) as Int
            else -> function(p1, p2) as FailedStreamClients
        }
    }
}
