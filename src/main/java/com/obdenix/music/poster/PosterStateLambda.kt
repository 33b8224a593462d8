/*
 * Returns a fresh read from PosterState on each call: cutout progress for code 0, and the result
 * of frame for any other code.
 */
package com.obdenix.music.poster

internal class PosterStateLambda(
    private val classId: Byte,
	private val state: PosterState,
) : () -> Any {
    override fun invoke(): Any {
        return when (classId.toInt()) {
            0 -> state.cutoutProgress
            else -> PosterBlur.frame(state)
        }
    }
}
