/*
 * Adapts a flow to the controller: kind 0 stores each new song in inputs and ticks, and any other
 * kind only ticks.
 */
package com.obdenix.music.video

import kotlinx.coroutines.flow.FlowCollector

/** Feeds song changes (kind 0) or boolean flag changes (other kinds) into the controller. */
class VideoModeFollower(
    private val controller: VideoModeController,
    private val kind: Byte,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val song = value as VideoModeSong?
                if (controller.inputs.song != song) {
                    controller.inputs = controller.inputs.copy(song = song)
                    controller.tick()
                }
            }
            else -> {
                // The flag value is not stored; the cast only checks its type.
                value as Boolean
                controller.tick()
            }
        }
    }
}
