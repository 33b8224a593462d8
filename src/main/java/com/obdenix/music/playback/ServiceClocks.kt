package com.obdenix.music.playback

import android.os.SystemClock

/** The clock of the service's stall watchdog: elapsed real time in ms. */
object `MusicService$stallWatchdog$1` : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
