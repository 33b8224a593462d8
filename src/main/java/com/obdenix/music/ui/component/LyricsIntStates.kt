/*
 * Holds an array of mutable int states as one object.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.MutableIntState

class LyricsIntStates(
    val states: Array<MutableIntState>,
)
