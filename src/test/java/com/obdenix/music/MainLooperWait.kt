package com.obdenix.music

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Waits up to 30 s for [condition], running what the app posts to the main thread meanwhile and
 * [step] (such as moving a compose clock that is held by hand) between looks.
 */
fun waitFor(what: String, step: () -> Unit = {}, condition: () -> Boolean) {
    val until = System.currentTimeMillis() + 30_000
    while (!condition()) {
        check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        step()
        Thread.sleep(5)
    }
}

/** Waits up to 30 s for [text] to show. */
fun ComposeTestRule.waitForText(text: String) = waitUntil(30_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
