/*
 * Runs one of three suspend routines chosen by the constructor byte: a delayed view removal, or
 * one of two collections of the app's preference store that drive the controller.
 */
package com.obdenix.music.playback

import com.obdenix.music.constants.DynamicIslandEnabledKey
import com.obdenix.music.constants.AppIconKey
import com.obdenix.music.utils.dataStore

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

internal class HideCoroutine(
  private val controller: DynamicIslandController,
  private val classId: Byte
) {
  /**
   * The opt-in is needed for transformLatest, which is an experimental API.
   */
  @OptIn(ExperimentalCoroutinesApi::class)
  suspend fun execute() {
    when (classId) {
      // Removes the view once the hide animation has run
      0.toByte() -> {
        // If the coroutine is cancelled during this wait, removeViewNow never runs.
        delay(260L)
        controller.removeViewNow()
      }
      // Re-evaluates the island whenever the watched preference changes
      1.toByte() -> controller.context.dataStore.data
          .map { it[AppIconKey] ?: "APP" }
          .catch { }
          .distinctUntilChanged()
          .collect { controller.evaluate() }
      // Shows or removes the island as its enabled setting changes
      else -> controller.context.dataStore.data
          .map { it[DynamicIslandEnabledKey] ?: false }
          .catch { }
          .distinctUntilChanged()
          .transformLatest { emit(it) }
          .distinctUntilChanged()
          .collectLatest {
            // collectLatest cancels a running ExpandCoroutine when the flag changes again; true
            // with overlay permission starts background observation, and false or no permission
            // removes the view.
            ExpandCoroutine(it, controller, 1.toByte()).execute()
          }
    }
  }
}
