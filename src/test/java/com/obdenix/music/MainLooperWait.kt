package com.obdenix.music

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Waits up to [timeoutMillis] for [condition], running what the app posts to the main thread meanwhile. */
fun waitFor(what: String, timeoutMillis: Long = 30_000, condition: () -> Boolean) {
    val until = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}
