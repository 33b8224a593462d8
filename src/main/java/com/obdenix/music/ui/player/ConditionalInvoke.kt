/*
 * Runs the wrapped action only when the construction-time flag is true.
 */
package com.obdenix.music.ui.player

internal class ConditionalInvoke(private val shouldInvoke: Boolean, private val action: () -> Unit) : () -> Unit {
  override fun invoke() {
    if (shouldInvoke) {
      action.invoke()
    }
  }

}
