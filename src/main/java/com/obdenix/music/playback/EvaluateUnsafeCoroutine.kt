package com.obdenix.music.playback

import kotlinx.coroutines.delay

internal class EvaluateUnsafeCoroutine(
  private val timeout: Long,
  private val controller: DynamicIslandController,
  private val classId: Byte
) {
  // 0 re-evaluates shortly after the timeout, anything else collapses the island after it
  suspend fun execute() {
    when (classId) {
      0.toByte() -> {
        // Waits 50 ms beyond the timeout, so a 1000 ms timeout re-evaluates at 1050 ms.
        delay(timeout + 50L)
        controller.evaluate()
      }
      else -> {
        delay(timeout)
        // The job reference is dropped before collapsing.
        controller.collapseJob = null
        controller.collapse()
      }
    }
  }
}
