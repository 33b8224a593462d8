package com.obdenix.music

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Waits up to 30 s for [condition], running what the app posts to the main thread meanwhile. */
fun waitFor(what: String, condition: () -> Boolean) {
    val until = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}
