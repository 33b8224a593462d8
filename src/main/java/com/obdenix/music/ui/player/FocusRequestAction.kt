/*
 * Requests focus on the given FocusRequester only when the flag passed at construction is true.
 */
package com.obdenix.music.ui.player

import androidx.compose.ui.focus.FocusRequester

internal class FocusRequestAction(private val requester: FocusRequester, private val shouldRequest: Boolean) : () -> Unit {
  override fun invoke() {
    if (shouldRequest) {
      requester.requestFocus()
      return
    }
  }

}
