package com.obdenix.music.playback

import android.os.SystemClock

/** The clock of the service's stall watchdog: elapsed real time in ms. */
object StallWatchdogClock : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}

/** The clock of the service's playback recovery: elapsed real time in ms. */
object PlaybackRecoveryClock : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
