/*
 * Sends a stylus handwriting trigger on the adapter's flow when enabled. Nothing is sent when the
 * flag is false or the flow is null.
 */
package com.obdenix.music.ui.player

import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter

internal class StylusHandwritingTriggerEmitter(private val adapter: AndroidLegacyPlatformTextInputServiceAdapter, private val shouldEmit: Boolean) : () -> Unit {
  override fun invoke() {
    if (shouldEmit) {
      val triggerFlow = adapter.stylusHandwritingTrigger
      triggerFlow?.tryEmit(Unit)
    }
  }

}
